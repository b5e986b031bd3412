/*
 * Pairs a search term with its count in a plain bean; the count is a primitive int that reads 0
 * until set.
 */
package zjdf.galrevo.entity;

/**
 * 一条搜索历史：关键词和被搜索的次数。
 */
public class Keywords {
    private String keywords;
    private int count;

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
