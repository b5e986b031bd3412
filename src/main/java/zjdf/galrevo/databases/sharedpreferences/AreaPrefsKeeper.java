/*
 * Persists job-search state in a private preferences file. One group of six search parameters is
 * saved together and read back one at a time by a numeric index. A separate free keyword string is
 * kept under its own key. Every writer builds an Editor and commits it synchronously, so a read
 * right after a save sees the new value. Both groups share one file: removeKeys can drop keys from
 * either group, while clearSearchParams and clearKeywords each touch only their own keys.
 */
package zjdf.galrevo.databases.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import job.utils.StringUtils;

public class AreaPrefsKeeper {
    private static final String PREFS_NAME = "search_keeper";

    /**
     * 保存搜索参数，空值不保存
     *
     * @param context
     * @param k       搜索关键词
     * @param s       搜索范围
     * @param ac      行政区号
     * @param av      行政区名称
     * @param pc      职位分类号码
     * @param pv      职位分类名称
     */
    public static void saveSearchParams(Context context, String k, String s,
                                        String ac, String av, String pc, String pv) {
        // Mode 0 is Context.MODE_PRIVATE. Every method here opens the same file, so they all see
        // each other's writes.
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        // Values that StringUtils.isEmpty reports as empty are skipped rather than written, so a
        // value from an earlier save survives. For example, saving with an empty area code keeps
        // the area code already stored; use clearSearchParams or removeKeys to drop a value.
        if (!StringUtils.isEmpty(k))
            editor.putString("mkeyword", k);
        if (!StringUtils.isEmpty(s))
            editor.putString("mscope", s);
        if (!StringUtils.isEmpty(ac))
            editor.putString("mareacode", ac);
        if (!StringUtils.isEmpty(av))
            editor.putString("mareavalue", av);
        if (!StringUtils.isEmpty(pc))
            editor.putString("mpcode", pc);
        if (!StringUtils.isEmpty(pv))
            editor.putString("mpvalue", pv);
        editor.commit();
    }

    /**
     * 搜索属性
     * <br/><b>0</b> 关键字
     * <br/><b>1</b> 范围
     * <br/><b>2</b> 行政区号码
     * <br/><b>3</b> 行政区名称
     * <br/><b>4</b> 职位分类编号
     * <br/><b>5</b> 职位分类名称
     *
     * @param context
     * @param paramKey 未找到则返回默认值
     * @return
     */
    public static String getSearchParam(Context context, int paramKey) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        String key = "", v = "";
        // Defaults differ per index: keyword and both position fields give null, scope gives "1",
        // and area code and area name give an empty string. An index outside 0 to 5 matches no
        // case and returns the initial empty string, which a caller cannot tell apart from a
        // missing area value.
        switch (paramKey) {
            case 0:
                // 搜索关键词
                key = "mkeyword";
                v = settings.getString(key, null);
                break;
            case 1:
                // 搜索范围，默认1
                key = "mscope";
                v = settings.getString(key, "1");
                break;
            case 2:
                // 行政区划号码
                key = "mareacode";
                v = settings.getString(key, "");
                break;
            case 3:
                // 行政区划名称
                key = "mareavalue";
                v = settings.getString(key, "");
                break;
            case 4:
                // 职位分类号码
                key = "mpcode";
                v = settings.getString(key, null);
                break;
            case 5:
                // 职位分类名称
                key = "mpvalue";
                v = settings.getString(key, null);
                break;
        }
        return v;
    }

    /**
     * 获取Settings 取出搜索关键词keywords
     *
     * @param context
     * @return String
     */
    public static String getKeywords(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        // Stored under "keywords", which is distinct from the "mkeyword" key used by the search
        // parameters, so the two never overwrite each other.
        return settings.getString("keywords", "");
    }

    /**
     * 保存搜索关键词keywords
     *
     * @param context
     * @param s       搜索关键字
     */
    public static void saveKeywords(Context context, String s) {
        // Empty input leaves the stored keywords unchanged instead of clearing them; clearKeywords
        // is the way to clear them.
        if (!StringUtils.isEmpty(s)) {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                    0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("keywords", s);
            editor.commit();
        }
    }

    /**
     * 删除指定的键。
     *
     * @param context
     * @param removeAllKeys 删除集合
     */
    public static void removeKeys(Context context, String... removeAllKeys) {
        SharedPreferences settings = context.getSharedPreferences(
                PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        // Passing no keys commits an edit with nothing in it.
        for (String key : removeAllKeys) {
            editor.remove(key);
        }
        editor.commit();
    }

    /**
     * 清空搜索关键字参数
     *
     * @param context
     */
    public static void clearSearchParams(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        // Removes exactly the six keys that saveSearchParams writes; the separate "keywords" entry
        // is kept.
        editor.remove("mkeyword").remove("mscope").remove("mareacode")
                .remove("mareavalue").remove("mpcode").remove("mpvalue");
        editor.commit();
    }

    /**
     * 清空搜索关键字
     *
     * @param context
     */
    public static void clearKeywords(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove("keywords");
        editor.commit();
    }
}
