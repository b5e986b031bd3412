package zjdf.galrevo.pager.attention;

import zjdf.galrevo.entity.ShieldBase;

/**
 * Set and clear results include the affected key, plus a success flag and code.
 */
public interface ShieldCallback {

    void showShield(ShieldBase shieldBase);

    void onShieldError(int errorCode, String msg);

    void onShieldSet(boolean success, String key, int errorCode, String msg);

    void onShieldCleared(boolean success, String key, int errorCode, String msg);

}
