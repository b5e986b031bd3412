/*
 * One page of a list reply, generic over the item type. Serializing it succeeds only when T and
 * SimpleCompanyEntity are Serializable too.
 */
package zjdf.galrevo.domain;

import java.io.Serializable;
import java.util.List;

import zjdf.galrevo.entity.SimpleCompanyEntity;

/**
 * 列表接口的 data：一页条目 list、总数 count、是否需要推荐 need_rec，
 * 搜索结果中可能带有匹配到的公司 company。
 */
public class BaseListItemModel<T> implements Serializable {
    private List<T> list;
    /**
     * count is the total across all pages, so it can exceed the size of list; list is null if the
     * reply omits it.
     */
    private int count;
    private int need_rec;
    private SimpleCompanyEntity company;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getNeed_rec() {
        return need_rec;
    }

    public void setNeed_rec(int need_rec) {
        this.need_rec = need_rec;
    }

    public SimpleCompanyEntity getCompany() {
        return company;
    }

    public void setCompany(SimpleCompanyEntity company) {
        this.company = company;
    }
}
