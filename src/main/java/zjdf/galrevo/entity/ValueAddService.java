/*
 * Plain Serializable record of one paid service offer. Every field is a String, so flags such as
 * status and is_show are compared as text, and the prices and end_time are never parsed here.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;

/**
 * 增值服务：status 为 "1" 表示已开通（end_time 为到期时间），价格按 1 个月、3 个月或单次计，
 * is_show 为 "1" 时才展示该服务，url 为服务介绍页。
 */
public class ValueAddService implements Serializable {
    private String service_id;
    private String service_name;
    /**
     * status is kept as text, so a check must compare strings; any other value, including null,
     * falls outside the opened state named in the class comment.
     */
    private String status;
    private String url;
    /**
     * The three prices are strings, so arithmetic or formatting needs parsing first, and a missing
     * price stays null rather than zero.
     */
    private String one_month_price;
    private String three_month_price;
    private String once_price;
    /**
     * end_time is never compared with the current time here, so deciding whether an opened service
     * has expired is left to callers.
     */
    private String end_time;
    private String is_show;

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOne_month_price() {
        return one_month_price;
    }

    public void setOne_month_price(String one_month_price) {
        this.one_month_price = one_month_price;
    }

    public String getThree_month_price() {
        return three_month_price;
    }

    public void setThree_month_price(String three_month_price) {
        this.three_month_price = three_month_price;
    }

    public String getOnce_price() {
        return once_price;
    }

    public void setOnce_price(String once_price) {
        this.once_price = once_price;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }
}
