/*
 * Pairs a service end time string with a nested Refresh settings object in a serializable bean.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;

/**
 * 简历代刷新服务：到期时间和刷新设置。
 */
public class RefreshModel implements Serializable {
    /**
     * Kept as text; nothing here parses it into a date.
     */
    private String end_time;
    /**
     * Serializing this model serializes refresh too, so Refresh must implement Serializable or
     * writeObject throws NotSerializableException.
     */
    private Refresh refresh;

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public Refresh getRefresh() {
        return refresh;
    }

    public void setRefresh(Refresh refresh) {
        this.refresh = refresh;
    }
}
