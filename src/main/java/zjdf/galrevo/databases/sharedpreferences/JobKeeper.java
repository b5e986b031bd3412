/*
 * Keeps a single local subscription record in its own private preferences file. saveSubPush copies
 * the SubPush fields into fixed keys, getSubPush builds a fresh SubPush from those keys, and
 * clearSubPush wipes the file. After a clear, a read yields an object with null strings and status
 * -1.
 */
package zjdf.galrevo.databases.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import zjdf.galrevo.entity.SubPush;

public class JobKeeper {
    /**
     * 保存订阅职位的相关信息
     */

    private static final String PREFS_NAME = "job_keeper";

    /**
     * 保存本地订阅信息
     *
     * @param context
     * @param k 订阅信息
     */
    public static void saveSubPush(Context context, SubPush k) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        // Reads the fields of k directly, so k must not be null. Each save writes all seven keys.
        editor.putString("posi", k.posi_code);
        editor.putString("area", k.area_code);
        editor.putString("salary", k.salary);
        editor.putString("room", k.room);
        editor.putString("job", k.job_starts);
        editor.putString("push", k.push);
        editor.putInt("status", k.status);
        editor.commit();
    }

    /**
     * 获取本地订阅信息
     *
     * @param context
     * @return local subscribe information
     */
    public static SubPush getSubPush(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                PREFS_NAME, 0);
        String posi = settings.getString("posi", null);
        String area = settings.getString("area", null);
        String salary = settings.getString("salary", null);
        String room = settings.getString("room", null);
        String job = settings.getString("job", null);
        String push = settings.getString("push", null);
        // -1 marks a status that was never saved or has been cleared.
        int status = settings.getInt("status", -1);

        SubPush sub = new SubPush();
        sub.posi_code = posi;
        sub.area_code = area;
        sub.salary = salary;
        sub.room = room;
        sub.job_starts = job;
        sub.push = push;
        sub.status = status;
        return sub;
    }

    /**
     * 清空本地订阅信息
     *
     * @param context
     */
    public static boolean clearSubPush(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        // clear() empties the whole job_keeper file, not only these keys. The boolean from commit
        // tells the caller whether the write reached storage.
        editor.clear();
        return editor.commit();
    }
}
