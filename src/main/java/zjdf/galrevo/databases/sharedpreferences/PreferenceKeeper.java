/*
 * Reads and writes app settings in one private SharedPreferences file, each under a fixed string
 * key. Getters return a hard-coded default when the key is absent, and setters put one key (four
 * for video info) and commit it. Many keys end with the value UserInfoNewKeeper.getUserInfo
 * returns for TYPE_USER_ID, so those settings are kept apart per that value and change when it
 * changes. String lists are stored as Gson JSON text. Each getter and its setter must build the
 * exact same key, or the written value is never read back.
 */
package zjdf.galrevo.databases.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：SP存储相关变量
 */

public class PreferenceKeeper {

    /**
     * Every method opens this same file, so renaming it leaves all earlier stored values behind in
     * the old file.
     */
    private static final String PREFS_NAME = "ylb_ztj_sp_keeper";

    //===================================获取============================================================================

    //视频上传信息（id、路径、封面、封面序号）
    public static String[] getVideoInfo(Context aContext) {
        // Slots are filled in a fixed order (id, path, cover, cover index), and callers depend on
        // that order.
        String[] string = new String[4];
        SharedPreferences sharedPreferences = aContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        string[0] = sharedPreferences.getString("ylb_ztj_video_video_id","");
        string[1] = sharedPreferences.getString("ylb_ztj_video_video_path","");
        string[2] = sharedPreferences.getString("ylb_ztj_video_video_cover","");
        // setVideoInfo stores the cover index as text, so it is read with getString; reading it
        // with getInt would throw ClassCastException. It defaults to "0" when never set, and
        // callers must parse it.
        string[3] = sharedPreferences.getString("ylb_ztj_video_cover_index","0");
        return string;
    }

    //简历工作弹出层标记（默认false）
    public static boolean getResumeWorkPopupLayer(Context aContext) {
        SharedPreferences sharedPreferences = aContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Stays false until setResumeWorkPopupLayer writes this key.
        return sharedPreferences.getBoolean("ylb_ztj_resume_work_popup_layer",false);
    }

    //设置中的推荐开关（默认true）
    public static boolean getRecommendCheck(Context aContext) {
        SharedPreferences sharedPreferences = aContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to true, so the switch reads as on until the user turns it off.
        return sharedPreferences.getBoolean("ylb_ztj_set_recommend_check",true);
    }

    //Splash权限是否请求过
    public static boolean getSplashPermissionAlready(Context aContext) {
        SharedPreferences sharedPreferences = aContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("ylb_ztj_splash_permission_already",false);
    }

    //===================================设置============================================================================
    //简历工作弹出层标记
    public static void setResumeWorkPopupLayer(Context aContext,boolean aDate) {
        SharedPreferences sharedPreferences = aContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("ylb_ztj_resume_work_popup_layer",aDate);
        // commit() writes to disk synchronously on the calling thread and returns a success flag,
        // which every setter here ignores.
        editor.commit();
    }

    //设置中的推荐开关
    public static void setRecommendCheck(Context aContext,boolean aDate) {
        SharedPreferences sharedPreferences = aContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("ylb_ztj_set_recommend_check",aDate);
        editor.commit();
    }

    //Splash权限是否请求过
    public static void setSplashPermissionAlready(Context aContext,boolean aDate) {
        SharedPreferences sharedPreferences = aContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("ylb_ztj_splash_permission_already",aDate);
        editor.commit();
    }

    /**获取打招呼默认列表数组*/
    public static List<String> getGreetMesList(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The key is suffixed with the user id, so each account keeps its own greeting list.
        String data = sp.getString("ylb_ztj_greet_mes_list_" + UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID),"");
        // A missing key and the "" that setGreetMesList writes for a null or empty list both give
        // a new empty list.
        if (TextUtils.isEmpty(data)) {
            return new ArrayList<>();
        }

        // Gson turns the stored JSON array back into a list of strings; text that is not valid
        // JSON makes fromJson throw.
        List<String> stringArr = new Gson().fromJson(data, new TypeToken<List<String>>(){}.getType());
        return stringArr;
    }

    /**存储打招呼默认列表数组*/
    public static void setGreetMesList(Context aContext,List<String> aDate) {
        SharedPreferences sharedPreferences = aContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A null or empty list is stored as "" rather than "[]", which the getter's isEmpty check
        // turns back into an empty list.
        editor.putString("ylb_ztj_greet_mes_list_" + UserInfoNewKeeper.getUserInfo(aContext, UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID),aDate != null && aDate.size() > 0 ? new Gson().toJson(aDate) : "");
        editor.commit();
    }

    //获取打招呼默认选中编号
    public static int getGreetListSelector(Context aContext) {
        SharedPreferences sharedPreferences = aContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Per-user selected index, 0 when never set.
        return sharedPreferences.getInt("ylb_ztj_greet_list_selector_" + UserInfoNewKeeper.getUserInfo(aContext, UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID),0);
    }

    /**
     * Writes the same per-user key that getGreetListSelector reads.
     */
    public static void setGreetListSelector(Context aContext,int aDate) {
        SharedPreferences sharedPreferences = aContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("ylb_ztj_greet_list_selector_" + UserInfoNewKeeper.getUserInfo(aContext, UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID),aDate);
        editor.commit();
    }

    public static List<String> getPhraseMesList(Context aContext) {
        SharedPreferences sharedPreferences = aContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The default is null rather than "" so that "never set" can be told apart from "cleared
        // by the user".
        String data = sharedPreferences.getString("ylb_ztj_phrase_mes_list_" + UserInfoNewKeeper.getUserInfo(aContext, UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID),null);
        // Never written for this user: three built-in phrases are returned in a new list each
        // call; nothing is saved until setPhraseMesList runs.
        if (data == null) {
            List<String> array = new ArrayList<>();
            array.add("请问贵公司还在招人么？");
            array.add("您好，我非常希望能够加入贵公司，可以进一步聊聊么？");
            array.add("您好，我对您的职位很感兴趣，希望您能查看我的简历。期待您的回复！");
            return array;
        }
        // "" means setPhraseMesList was called with a null or empty list, so an empty list is
        // returned instead of the built-in phrases. For example, after the user deletes every
        // phrase, the defaults do not come back.
        if (TextUtils.isEmpty(data)) {
            return new ArrayList<>();
        }

        List<String> stringArr = new Gson().fromJson(data, new TypeToken<List<String>>(){}.getType());
        return stringArr;
    }

    public static void setPhraseMesList(Context aContext,List<String> aDate) {
        SharedPreferences sharedPreferences = aContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The same encoding as setGreetMesList; writing "" here is how the getter tells a cleared
        // list from a missing one.
        editor.putString("ylb_ztj_phrase_mes_list_" + UserInfoNewKeeper.getUserInfo(aContext, UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID),aDate != null && aDate.size() > 0 ? new Gson().toJson(aDate) : "");
        editor.commit();
    }

    public static boolean getGreetChoiceCheck(Context aContext) {
        SharedPreferences sharedPreferences = aContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Per-user flag that defaults to true.
        return sharedPreferences.getBoolean("ylb_ztj_greet_choice_check_" + UserInfoNewKeeper.getUserInfo(aContext, UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID),true);
    }

    public static void setGreetChoiceCheck(Context aContext,boolean aDate) {
        SharedPreferences sharedPreferences = aContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("ylb_ztj_greet_choice_check_" + UserInfoNewKeeper.getUserInfo(aContext, UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID),aDate);
        editor.commit();
    }

    //获取首页简历完善弹框记录值
    public static long getHomeResumeWorkDialog(Context aContext) {
        SharedPreferences sharedPreferences = aContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Per-user long; 170000000 is returned unchanged when nothing has been stored.
        return sharedPreferences.getLong("ylb_ztj_home_resume_work_dialog_" + UserInfoNewKeeper.getUserInfo(aContext, UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID),170000000);
    }

    //设置首页简历完善弹框记录值
    public static void setHomeResumeWorkDialog(Context aContext,long aDate) {
        SharedPreferences sharedPreferences = aContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("ylb_ztj_home_resume_work_dialog_" + UserInfoNewKeeper.getUserInfo(aContext, UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID),aDate);
        editor.commit();
    }

    //获取首页版本更新弹框记录值
    public static long getHomeUpdateAppDialog(Context aContext) {
        SharedPreferences sharedPreferences = aContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Unlike the resume dialog values, this key has no user suffix, so it is shared by all
        // accounts; the fallback is 120000000.
        return sharedPreferences.getLong("ylb_ztj_home_update_app_dialog",120000000);
    }

    //设置首页版本更新弹框记录值
    public static void setHomeUpdateAppDialog(Context aContext,long aDate) {
        SharedPreferences sharedPreferences = aContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("ylb_ztj_home_update_app_dialog",aDate);
        editor.commit();
    }

    /**获取 登录页  同意隐私政策*/
    public static boolean getLoginAgreePrivacyPolicy(Context mContext){
        SharedPreferences sp = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A global key with a different prefix from the others; it defaults to false until
        // setLoginAgreePrivacyPolicy stores true.
        return sp.getBoolean("zjdf_login_agree_privacy_policy",false);
    }
    /**存储 登录页  同意隐私政策*/
    public static void setLoginAgreePrivacyPolicy(Context mContext,boolean aData){
        SharedPreferences sp = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("zjdf_login_agree_privacy_policy",aData);
        editor.commit();
    }

    //设置首页简历状态弹框记录值
    public static void setHomeResumeStatusDialog(Context aContext,long aDate) {
        SharedPreferences sharedPreferences = aContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Per-user key, read back by getHomeResumeStatusDialog with the same suffix.
        editor.putLong("ylb_ztj_home_resume_status_dialog_" + UserInfoNewKeeper.getUserInfo(aContext, UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID),aDate);
        editor.commit();
    }
    //获取首页简历状态弹框记录值
    public static long getHomeResumeStatusDialog(Context aContext) {
        SharedPreferences sharedPreferences = aContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Falls back to 170000000 when this user has no stored value, the same as
        // getHomeResumeWorkDialog.
        return sharedPreferences.getLong("ylb_ztj_home_resume_status_dialog_" + UserInfoNewKeeper.getUserInfo(aContext, UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID),170000000);
    }

    /** 设置Default弹窗失效标记*/
    public static void setApplyResumeWorkDialog30(Context aContext, boolean abool) {
        SharedPreferences sharedPreferences = aContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A global flag with no user suffix.
        editor.putBoolean("ylb_ztj_apply_resume_work_dialog30", abool);
        editor.commit();
    }

    /**获取Default弹窗是否失效*/
    public static boolean getApplyResumeWorkDialog30(Context aContext) {
        SharedPreferences sharedPreferences = aContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Stays false until setApplyResumeWorkDialog30 writes this key.
        return sharedPreferences.getBoolean("ylb_ztj_apply_resume_work_dialog30", false);
    }

    /**
     * All four values go through one editor and one commit, so they are written together. The int
     * index is turned into a string, which getVideoInfo returns in slot 3.
     */
    public static void setVideoInfo(Context aContext,String aVideoId,String aVideoPath,String aVideoCover,int aVideoCoverItemIndex) {
        SharedPreferences sharedPreferences = aContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("ylb_ztj_video_video_id",aVideoId);
        editor.putString("ylb_ztj_video_video_path",aVideoPath);
        editor.putString("ylb_ztj_video_video_cover",aVideoCover);
        editor.putString("ylb_ztj_video_cover_index",""+aVideoCoverItemIndex);
        editor.commit();
    }
}
