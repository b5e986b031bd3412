/*
 * Offers two separate success paths, a single SearchTip and a HotWord list, and has no error path.
 */
package zjdf.galrevo.pager.mainpage.recommend;

import java.util.List;

import zjdf.galrevo.entity.HotWord;
import zjdf.galrevo.entity.SearchTip;

/**
 * Callback for search tip.
 */
public interface SearchTipCallback {
    void showSearchTip(SearchTip searchTip);
    void showHotWords(List<HotWord> hotWordList);

}
