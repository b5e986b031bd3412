/*
 * Holds results of order, payment and word-count requests in one bean. Each response fills only
 * its own fields, so the rest stay null or 0.
 */
package zjdf.galrevo.entity;

/**
 * 订单与简历字数统计：下单返回订单号 order_num 和金额 money，
 * 支付请求返回支付参数 params，翻译统计返回简历字数 count 和所需金额 money。
 */
public class ResumeCount {
    private String order_num;
    private String params;
    private int count;
    /**
     * Primitive int, so no fractional amount can be held, and an unset amount reads as 0.
     */
    private int money;

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
