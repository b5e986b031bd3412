package zjdf.galrevo.pager.attention;

import zjdf.galrevo.entity.AttestationStatus;

/**
 * Only two outcomes: a status object, or an error code with its message.
 */
public interface AttestationStatusCallback {
    /**
     * 获取到认证状态时调用。
     * @param status 认证状态对象。
     */
    void showAttestationStatus(AttestationStatus status);

    /**
     * 获取认证状态失败时调用。
     * @param errorCode 错误码。
     * @param msg 错误消息。
     */
    void onAttestationError(int errorCode, String msg);
}
