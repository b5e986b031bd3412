package zjdf.galrevo.view.common;

import java.util.Map;

import zjdf.galrevo.base.ActionListener;

public interface RecommendLoadListener extends ActionListener {

    void loadHomeRecommend(String location, int page);

    /**
     * Unlike loadHomeRecommend, the page here goes with a whole map of filters rather than one
     * location.
     */
    void loadRecommendPositions(Map<String, String> params, int page);
}
