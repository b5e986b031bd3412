package zjdf.galrevo.pager.attention;

import java.util.Map;

import zjdf.galrevo.entity.ResumeCount;

/**
 * Statistics and fields arrive through separate hooks: statistics reuse the ResumeCount type, and
 * fields arrive as a string map.
 */
public interface ResumeStatCallback {
    /**
     * 显示简历统计数据。
     *
     * @param bean 简历统计 Bean。
     */
    void showResumeStat(ResumeCount bean);

    /**
     * 显示简历要素数据。
     *
     * @param dataMap 简历要素的键值对映射。
     */
    void showResumeFields(Map<String, String> dataMap);

    /**
     * 报告错误。
     *
     * @param sCode 错误码。
     * @param msg 对应的错误消息。
     */
    void onResumeStatError(int sCode, String msg);
}
