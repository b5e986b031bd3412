/*
 * Paging state mapped from JSON: "cur" is the current page and "allPages" is the total count,
 * exposed through accessors with different names.
 */
package zjdf.galrevo.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VeryPagerBean implements Serializable {
    @SerializedName(value = "allPages")
    private int allPages;
    @SerializedName(value = "cur")
    private int cur;
    private static final long serialVersionUID = -736741092608736038L;

    /**
     * getPage and setPage read and write cur; getPageCount and setPageCount read and write
     * allPages.
     */
    public int getPage() {
        return this.cur;
    }

    public int getPageCount() {
        return this.allPages;
    }

    public void setPage(int page) {
        this.cur = page;
    }

    public void setPageCount(int pageCount) {
        this.allPages = pageCount;
    }
}
