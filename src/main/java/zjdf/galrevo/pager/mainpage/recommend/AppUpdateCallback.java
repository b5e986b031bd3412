package zjdf.galrevo.pager.mainpage.recommend;

/**
 * A single method, usable as a lambda: an upgrade flag plus a version code and three strings.
 */
public interface AppUpdateCallback {
    void onUpdateInfo(boolean upgrade, int versionCode, String upgradeUrl, String updateLog, String appUrl);
}
