package zjdf.galrevo.pager.attention;

import zjdf.galrevo.entity.ShieldBase;

/**
 * The privacy-status and unshield results carry the status or company id, a success flag and code.
 */
public interface ShieldCallback {

    void showShield(ShieldBase shieldBase);

    void onShieldError(int errorCode, String msg);

    void onPrivacyStatusSet(boolean success, String status, int errorCode, String msg);

    void onShieldCleared(boolean success, String companyId, int errorCode, String msg);

}
