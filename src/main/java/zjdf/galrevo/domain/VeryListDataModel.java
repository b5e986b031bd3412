/*
 * Home recommendation data, generic over the page type T.
 */
package zjdf.galrevo.domain;

import java.io.Serializable;
import java.util.List;

import zjdf.galrevo.entity.NavigationData;

/**
 * 首页推荐接口的 data：list 为一页职位（含分页信息），navigation 为首页导航格子，
 * job_nums 为职位总数，random 为下一次请求要带回的随机种子。
 */
public class VeryListDataModel<T> implements Serializable {
    /**
     * T is a whole page object rather than a List, so the paging info travels along with the
     * items.
     */
    private T list;
    private List<NavigationData> navigation;
    /**
     * Stored as text, not a number, so any arithmetic needs a parse first.
     */
    private String job_nums;
    /**
     * Set to 0 when the reply omits it.
     */
    private int random;

    public T getList() {
        return list;
    }

    public void setList(T list) {
        this.list = list;
    }

    public List<NavigationData> getNavigation() {
        return navigation;
    }

    public void setNavigation(List<NavigationData> navigation) {
        this.navigation = navigation;
    }

    public String getJob_nums() {
        return job_nums;
    }

    public void setJob_nums(String job_nums) {
        this.job_nums = job_nums;
    }

    public int getRandom() {
        return random;
    }

    public void setRandom(int random) {
        this.random = random;
    }
}
