/*
 * Holds one resume certificate entry as five strings in a serializable bean, with the date it was
 * obtained split into year and month.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;

/**
 * 简历证书：证书名称、说明和获得年月。
 */
public class ResumeCertificate implements Serializable {
    private String id;
    private String certificate_cn;
    private String detail_cn;
    /**
     * Year and month are separate strings with no range check. Building a date or sorting entries
     * needs both parsed, because month "3" sorts after "11" as text but before it as a number.
     */
    private String obtained_year;
    private String obtained_month;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCertificate_cn() {
        return certificate_cn;
    }

    public void setCertificate_cn(String certificate_cn) {
        this.certificate_cn = certificate_cn;
    }

    public String getDetail_cn() {
        return detail_cn;
    }

    public void setDetail_cn(String detail_cn) {
        this.detail_cn = detail_cn;
    }

    public String getObtained_year() {
        return obtained_year;
    }

    public void setObtained_year(String obtained_year) {
        this.obtained_year = obtained_year;
    }

    public String getObtained_month() {
        return obtained_month;
    }

    public void setObtained_month(String obtained_month) {
        this.obtained_month = obtained_month;
    }
}
