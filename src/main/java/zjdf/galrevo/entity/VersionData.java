/*
 * Holds the version-check result as five strings. Unlike most entities here it is not
 * Serializable, so it cannot be passed as a Serializable extra.
 */
package zjdf.galrevo.entity;

/**
 * 版本检测接口的 data：最新版本号 ver_code，upgrade_app 为 "true" 时须升级，
 * upgrade_url/app_url 为下载地址，update_log 为更新说明（与 VersionPresenter 读取的键相同）。
 */
public class VersionData {
    private String ver_code;
    /**
     * upgrade_app is text, not a boolean, so only the exact string "true" counts as a forced
     * upgrade; null does not.
     */
    private String upgrade_app;
    private String upgrade_url;
    private String update_log;
    private String app_url;

    public String getVer_code() {
        return ver_code;
    }

    public void setVer_code(String ver_code) {
        this.ver_code = ver_code;
    }

    public String getUpgrade_app() {
        return upgrade_app;
    }

    public void setUpgrade_app(String upgrade_app) {
        this.upgrade_app = upgrade_app;
    }

    public String getUpgrade_url() {
        return upgrade_url;
    }

    public void setUpgrade_url(String upgrade_url) {
        this.upgrade_url = upgrade_url;
    }

    public String getUpdate_log() {
        return update_log;
    }

    public void setUpdate_log(String update_log) {
        this.update_log = update_log;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }
}
