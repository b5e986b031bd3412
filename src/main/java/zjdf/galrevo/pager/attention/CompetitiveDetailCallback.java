/*
 * Delivers fetched Competitive detail data, or a failure code with its message.
 */
package zjdf.galrevo.pager.attention;

import zjdf.galrevo.entity.Competitive;

public interface CompetitiveDetailCallback {
    /** 成功获取竞争力分析数据 */
    void showCompetitiveDetail(Competitive data);

    /** 获取失败 */
    void onCompetitiveDetailError(int code, String msg);
}
