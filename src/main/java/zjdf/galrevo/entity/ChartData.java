/*
 * One pie slice, set once through the constructor and read back through getters; the class has no
 * setters.
 */
package zjdf.galrevo.entity;

/**
 * 饼图的一项：颜色、占比 num（0~1）、名称和人数 count。
 * icon 为图标资源（-1 表示无图标），checked 为该项是否选中。
 */
public class ChartData {
    private int color;
    /**
     * A boxed Float filled from a float, so it is never null here. For example, 0.25 is a quarter
     * of the pie.
     */
    private Float num;
    private int icon;
    private boolean checked;
    private String name;
    /**
     * count is a head count kept beside the share num; neither value is derived from the other.
     */
    private int count;

    public ChartData(int color, float num, int icon, boolean checked, String name, int count) {
        this.color = color;
        this.num = num;
        this.icon = icon;
        this.checked = checked;
        this.name = name;
        this.count = count;
    }

    public int getColor() {
        return color;
    }

    public Float getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        return "ChartData{color=" + color + ", num=" + num + ", icon=" + icon + ", checked=" + checked
                + ", name='" + name + "', count=" + count + "}";
    }
}
