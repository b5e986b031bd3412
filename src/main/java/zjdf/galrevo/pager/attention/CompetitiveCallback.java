/*
 * Delivers loaded Competitive data, or an error code with its message when loading fails.
 */
package zjdf.galrevo.pager.attention;

import zjdf.galrevo.entity.Competitive;

public interface CompetitiveCallback {
    /**
     * 成功获取竞争力数据
     */
    void showCompetitive(Competitive competitive);

    /**
     * 获取失败
     */
    void onCompetitiveError(int errorCode, String message);

}
