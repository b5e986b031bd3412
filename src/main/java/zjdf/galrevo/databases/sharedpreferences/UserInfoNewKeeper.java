/*
 * Stores the signed-in user's profile fields, home page caches, a list of read job ids and a
 * resume flag in one private preferences file. Profile fields are keyed by the names of the
 * USER_TYPE constants, so saveUserInfo, getUserInfo and clearUserInfo agree on keys through the
 * enum alone. The read-job list is a comma-joined string plus a start date: addReadedJob appends
 * ids and records the date when the list starts. getReadedJobsAndExpire returns the list, or wipes
 * both the list and the date once that date is more than two days old.
 */
package zjdf.galrevo.databases.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Map;

import job.utils.DateUtils;

public class UserInfoNewKeeper {

    /**
     * Each constant's name is used as its preference key, so renaming a constant leaves the value
     * stored under the old name unread.
     */
    public enum USER_TYPE{
        TYPE_USER_ID,
        TYPE_USER_NAME,
        TYPE_USER_TICKET,
        TYPE_USER_EMAIL,
        TYPE_USER_PHONE,

        TYPE_USER_TRUE_NAME,
        TYPE_USER_AVATAR,
        TYPE_NIM_ACCOUNT,
        TYPE_NIM_TOKEN
    }
    private static final String PREFS_NAME = "sets_user_info_keeper";

    public static void saveUserInfo(Context mContext, Map<USER_TYPE,String> user_map) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, 0);
        if (null!=settings){
            SharedPreferences.Editor editor = settings.edit();
            for (Map.Entry<USER_TYPE,String> entry : user_map.entrySet()){
                // Only entries present in the map are written, so fields missing from the map keep
                // their stored values. A constant joined with "" gives its name; for example,
                // TYPE_USER_ID becomes the key "TYPE_USER_ID".
                editor.putString(entry.getKey()+"",entry.getValue());
            }
            editor.commit();
        }
    }
    public static void saveHomeCache(Context mContext,String value,String key){
        // Both a real null and the literal text "null" are skipped, which leaves the previous
        // cache in place.
        if (value!=null&&!"null".equals(value)){
            SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, 0);
            if (null!=settings){
                SharedPreferences.Editor editor = settings.edit();
                // Any key other than "adv" or "list" goes to the nav-list cache, the same as in
                // getHomeCache.
                if (key.equals("adv")){
                    editor.putString("home_adv_cache",value);
                }else if (key.equals("list")){
                    editor.putString("home_list_cache",value);
                }else {
                    editor.putString("home_navlist_cache",value);
                }
                editor.commit();
            }
        }

    }

    /**
     * 添加已读岗位id
     * @param mContext
     * @param job_id
     */
    public static void addReadedJob(Context mContext, String job_id) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, 0);
        if (null!=settings){
            SharedPreferences.Editor editor = settings.edit();
            String readedJobs = settings.getString("new_readed_jobs", "");
            String readedJobsAdd = settings.getString("new_readed_jobs_add", "");
            String today = DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
            // Stages today as the start date only when no start date is stored, so the expiry
            // counts from the first id added after the last clear.
            if (TextUtils.isEmpty(readedJobsAdd)){
                editor.putString("new_readed_jobs_add", today);
            }
            // Wrapping both sides in commas matches whole ids only. For the list "12,345", looking
            // for "34" tests ",12,345," against ",34," and finds no match. A repeated id returns
            // here before apply, so nothing staged above is saved.
            if (("," + readedJobs + ",").contains("," + job_id + ",")) return;
            if(!TextUtils.isEmpty(readedJobs)){
                readedJobs += ",";
            }
            editor.putString("new_readed_jobs", readedJobs+job_id);
            // apply writes in the background, whereas commit, used by most other writers here,
            // writes synchronously.
            editor.apply();


        }
    }

    /**
     * 获取已读岗位id，并删除过期的已读岗位(每隔2天之后)
     *
     */

    public static String getReadedJobsAndExpire(Context mContext) {
        String readedJobs = "";
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, 0);
        if (null!=settings){
            SharedPreferences.Editor editor = settings.edit();
            readedJobs = settings.getString("new_readed_jobs", "");
            String readedJobsAdd = settings.getString("new_readed_jobs_add", "");
            String today = DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
            if (!TextUtils.isEmpty(readedJobsAdd)){
                // 删除过期的已读职位id
                int dayDiff = DateUtils.daysBetween(readedJobsAdd, today);
                // A difference from DateUtils.daysBetween of 3 or more clears the list and its
                // date and returns an empty string; a difference of 2 keeps both. When no start
                // date is stored, the list is returned unchanged.
                if(dayDiff>2){
                    editor.putString("new_readed_jobs_add", "");
                    editor.putString("new_readed_jobs", "");
                    readedJobs = "";
                }
            }
            editor.apply();
        }

        return readedJobs;
    }

    public static String getUserInfo(Context mContext, USER_TYPE type) {
        // A null context yields an empty string, the same result as a field that was never saved.
        if (mContext==null) return "";
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, 0);
        if (null!=settings){
            return settings.getString(type+"", "");
        }
        return "";
    }
    public static String getHomeCache(Context mContext,String type) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, 0);
        if (null!=settings){
            if (type.equals("adv"))
            return settings.getString("home_adv_cache", "");
            else if (type.equals("list"))
            return settings.getString("home_list_cache", "");
            else return settings.getString("home_navlist_cache", "");
        }
        return "";
    }
    public static void clearUserInfo(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, 0);
        if (null!=settings){
            SharedPreferences.Editor editor = settings.edit();
            // Removes only the nine profile keys; the home caches, the read-job list and the
            // resume flag stay.
            editor.remove(USER_TYPE.TYPE_USER_ID+"");
            editor.remove(USER_TYPE.TYPE_USER_NAME+"");
            editor.remove(USER_TYPE.TYPE_USER_TICKET+"");
            editor.remove(USER_TYPE.TYPE_USER_EMAIL+"");
            editor.remove(USER_TYPE.TYPE_USER_PHONE+"");
            editor.remove(USER_TYPE.TYPE_USER_TRUE_NAME+"");
            editor.remove(USER_TYPE.TYPE_USER_AVATAR+"");
            editor.remove(USER_TYPE.TYPE_NIM_ACCOUNT+"");
            editor.remove(USER_TYPE.TYPE_NIM_TOKEN+"");
            editor.commit();
        }
    }

    /**
     * 清空已读的岗位
     */
    public static void clearReadedJobs(Context mContext){
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, 0);
        if (null!=settings){
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("new_readed_jobs_add", "");
            editor.putString("new_readed_jobs", "");
            editor.apply();
        }
    }

    public static Boolean isResumeIntegrity(Context mContext){
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, 0);
        if (null!=settings){
            return settings.getBoolean("ResumeIntegrity",false);
        }
        return false;
    }
    public static void setResumeIntegrity(Context mContext,boolean boo){
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, 0);
        if (null!=settings){
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("ResumeIntegrity",boo);
            editor.commit();
        }
    }
}
