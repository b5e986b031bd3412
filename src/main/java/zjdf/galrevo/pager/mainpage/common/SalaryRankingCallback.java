package zjdf.galrevo.pager.mainpage.common;

import java.util.List;

import zjdf.galrevo.entity.RecommPosition;

public interface SalaryRankingCallback {
    /**
     * One call carries the result code, message, rate and position list together.
     */
    void showSalaryRanking(int code, String message, int rateProgress, List<RecommPosition> positions);
}
