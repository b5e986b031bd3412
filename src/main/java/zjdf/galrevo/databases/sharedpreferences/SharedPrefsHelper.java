/*
 * Stores app-wide settings in one private preferences file. It holds a first-launch marker,
 * several one-shot "already shown" booleans whose setters only ever store true, per-index guide
 * flags, a saved salary-tool string, per-user resume upgrade counters and the version codes of
 * base data. Each getter supplies its own default for a missing key, and each setter commits
 * synchronously. The resume upgrade methods take the current user id from UserInfoNewKeeper and
 * build it into their keys, so each account's counters are kept apart.
 */
package zjdf.galrevo.databases.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class SharedPrefsHelper {
    private static final String PREFS_NAME = "sets_keeper";

    /**
     * 保存表示是否为第一次打开的标识，1-首次打开，其他-再次打开
     *
     * @param mContext
     * @param a
     */
    public static void setIsFirst(Context mContext, int a) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("isfirst", a);
        editor.commit();
    }

    /**
     * 获取表示是否为第一次打开的标识，1-首次打开，其他-再次打开
     *
     * @param mContext
     */
    public static int getIsFirst(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(
                PREFS_NAME, 0);
        // Defaults to 1, so a fresh install reads as a first open until setIsFirst stores another
        // value.
        return settings.getInt("isfirst", 1);
    }

    /**
     * 保存查看用户是否显示定位权限
     *
     * @param mContext
     */
    public static void setLocationPermissionShown(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("showlocationpermission", true);
        editor.commit();
    }

    /**
     * 查看用户是否显示定位权限
     *
     * @param mContext
     */
    public static boolean isLocationPermissionShown(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(
                PREFS_NAME, 0);
        return settings.getBoolean("showlocationpermission", false);
    }


    /**
     * 保存地址信息首次加载
     *
     * @param mContext
     */
    private static void setFirstLoadAddress(Context mContext, boolean boo) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("isfirstLoadAddress", boo);
        editor.commit();
    }

    /**
     * 查看地址信息是否首次加载
     *
     * @param mContext
     */
    public static boolean checkFirstLoadAddress(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(
                PREFS_NAME, 0);
        // Read-and-flip: on a fresh install the first call sees the default true, stores false and
        // returns true. Every later call returns false. Only this method writes the key, because
        // its setter is private.
        boolean b = settings.getBoolean("isfirstLoadAddress", true);
        if (b) {
            setFirstLoadAddress(mContext, false);
            return b;
        }
        return false;
    }


    private static final String SHAPE_TRIANGLE_ARROW_TOP_GRAY = "shape_triangle_arrow_top_gray";

    /**
     * Reads false until setShapeTriangleArrowTopGray stores true; no method here sets it back.
     */
    public static boolean isShapeTriangleArrowTopGray(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, 0);
        return settings.getBoolean(SHAPE_TRIANGLE_ARROW_TOP_GRAY, false);
    }

    public static void setShapeTriangleArrowTopGray(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(SHAPE_TRIANGLE_ARROW_TOP_GRAY, true);
        editor.commit();
    }

    /**
     * app用户操作引导页展示
     *
     * @param mContext
     * @param userOperateGuideFlag
     */
    public static void setUserOperateGuideShown(Context mContext, int userOperateGuideFlag) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, 0);
        if (null != settings) {
            SharedPreferences.Editor editor = settings.edit();
            // Stores one flag per guide index, so each guide page is tracked on its own. For
            // example, index 3 is stored as "useroperateguideflag3".
            editor.putBoolean("useroperateguideflag" + userOperateGuideFlag, true);
            editor.commit();
        }
    }

    /**
     * 获取app用户操作引导页展示
     *
     * @param mContext
     * @param userOperateGuideFlag
     * @return
     */
    public static boolean isUserOperateGuideShown(Context mContext, int userOperateGuideFlag) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, 0);
        if (null != settings) {
            // Uses the same key pattern as setUserOperateGuideShown, so an index that was never
            // set reads as false.
            return settings.getBoolean("useroperateguideflag" + userOperateGuideFlag, false);

        }
        return false;
    }

    /**
     * 保存是否已经显示查看工作台小工具的新消息提示
     *
     * @param mContext
     */
    public static void setWorkplaceToolNewImShown(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("isshowworkplacetoolnewim_ylbztj", true);
        editor.commit();
    }

    /**
     * 获取是否已经显示查看工作台小工具的新消息提示
     *
     * @param mContext
     */
    public static boolean isWorkplaceToolNewImShown(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(
                PREFS_NAME, 0);
        return settings.getBoolean("isshowworkplacetoolnewim_ylbztj", false);
    }

    /**
     * 保存升级服务提示框是否已展示
     *
     * @param mContext
     */
    public static void setServiceUpgradeDialogShown(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("isshowserviceupgradedialog", true);
        editor.commit();
    }

    /**
     * 获取升级服务提示框是否已展示
     *
     * @param mContext
     */
    public static boolean isServiceUpgradeDialogShown(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(
                PREFS_NAME, 0);
        return settings.getBoolean("isshowserviceupgradedialog", false);
    }

    private static final String ISSHOW_USERAGREENMENTDIALOG_ALREADY = "is_show_user_agreement_dialog_already";

    /**
     * 保存用户协议条款框是否已展示
     *
     * @param mContext
     */
    public static void setUserAgreementDialogShown(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(ISSHOW_USERAGREENMENTDIALOG_ALREADY, true);
        editor.commit();
    }

    /**
     * 获取用户协议条款框是否已展示
     *
     * @param mContext
     */
    public static boolean isUserAgreementDialogShown(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, 0);
        return settings.getBoolean(ISSHOW_USERAGREENMENTDIALOG_ALREADY, false);
    }

    /**
     * 保存标识
     * @param mContext
     */
    public static void setYqFlag(Context mContext, boolean isShow) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        // Unlike the one-shot flags above, this one can be set back to false by passing isShow as
        // false.
        editor.putBoolean("yqypsdwbhylbxnyzydj", isShow);
        editor.commit();
    }

    /**
     * 获取标识
     * @param mContext
     */
    public static boolean getYqFlag(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(
                PREFS_NAME, 0);
        return settings.getBoolean("yqypsdwbhylbxnyzydj", false);
    }

    /**
     * 获取已保存的内容，无则返回空字符串
     *
     * @param mContext
     */
    public static String getReadSalaryToolData(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(
                PREFS_NAME, 0);
        // Returns an empty string when nothing was saved. The caller's string is stored and
        // returned as is.
        return settings.getString("readsalarytooldata", "");
    }

    /**
     * 保存内容
     */
    public static void setReadSalaryToolData(Context mContext, String data) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("readsalarytooldata", data);
        editor.commit();
    }

    /**
     * 保存简历升级的信息
     */
    public static void saveResumeUpgradeInfo(Context mContext, boolean isFree, String countDate, int count) {
        // The user id becomes part of each key. When no user is stored, getUserInfo yields an
        // empty string and the keys carry no id part.
        String userId = UserInfoNewKeeper.getUserInfo(mContext, UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID);
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        // isFree picks one of two fixed suffixes. The date line writes the condition inverted,
        // which still pairs the same suffix with the same isFree value as the count line. The int
        // count is stored as text, so 5 becomes "5".
        editor.putString("resumeupgradecount" + userId + (isFree ? "ylbzfcydj" : "ylbztcydj"), count + "");
        editor.putString("resumeupgradedate" + userId + (!isFree ? "ylbztcydj" : "ylbzfcydj"), countDate);
        editor.commit();
    }

    /**
     * @param mContext
     * @param isFree   是否是免费升级
     * @return 获取简历升级日计数信息
     */
    public static Map<String, String> getResumeUpgradeInfo(Context mContext, boolean isFree) {
        String userId = UserInfoNewKeeper.getUserInfo(mContext, UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID);
        Map<String, String> mUpgradeInfo = new HashMap<>();
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, 0);

        // Keys are built exactly as in saveResumeUpgradeInfo, so a read matches a save for the
        // same user and the same isFree. Both values default to "0" when nothing was saved, and
        // the count comes back as text for the caller to parse.
        mUpgradeInfo.put("count", settings.getString("resumeupgradecount" + userId + (isFree ? "ylbzfcydj" : "ylbztcydj"), "0"));
        mUpgradeInfo.put("date", settings.getString("resumeupgradedate" + userId + (!isFree ? "ylbztcydj" : "ylbzfcydj"), "0"));
        return mUpgradeInfo;
    }

    /**
     * 保存基础数据版本号，用于基础数据的版本判断
     */
    public static void saveBaseDataCodes(Context mContext, String jobCode, String areaCode, String categoryCode) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("base_data_job", jobCode);
        editor.putString("base_data_area", areaCode);
        editor.putString("base_data_category", categoryCode);
        editor.commit();
    }

    /**
     * 获取基础数据版本号，用于基础数据的版本判断
     */
    public static Map<String, String> getBaseDataCodes(Context mContext) {
        Map<String, String> map = new HashMap<>();
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, 0);


        // The returned map uses its own key names (job_code, area_code, category_code) rather than
        // the stored ones. A code that was never saved comes back as the same fixed string for all
        // three.
        map.put("job_code", settings.getString("base_data_job", "base_data_job_2021"));
        map.put("area_code", settings.getString("base_data_area", "base_data_job_2021"));
        map.put("category_code", settings.getString("base_data_category", "base_data_job_2021"));
        return map;

    }
}
