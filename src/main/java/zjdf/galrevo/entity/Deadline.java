/*
 * Carries a projected end date and a per-day count, both as strings, in a no-argument bean that
 * can be Java-serialized.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;

/**
 * 按当前设置用完所有刷新次数的预计日期 deadLine，以及每天刷新的次数 times。
 */
public class Deadline implements Serializable {
    private String deadLine;
    /**
     * Kept as text, so any arithmetic on the daily count needs an explicit parse first.
     */
    private String times;

    public String getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(String deadLine) {
        this.deadLine = deadLine;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }
}
