/*
 * Collects regex checks for names, email addresses and mobile numbers, emptiness helpers, Base64
 * encoding and decoding for request fields, cursor and input filtering for EditText, and version
 * lookups through PackageManager. isMobile and isEmail trim their input before matching;
 * isValidName and isNumeric do not. Every version getter goes through packageInfo, which falls
 * back to this app's own package, and many public names only delegate to one implementation.
 */
package job.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * String checks, the app's version and the encoding that the login and password requests use.
 */
public class StringUtils {

    /**
     * Allows CJK ideographs from U+4E00 to U+9FA5, ASCII letters, space and underscore; filterName
     * removes everything outside the same set.
     */
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z _]+$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Exactly eleven digits with a leading 1; a +86 prefix, or spaces or dashes inside the number,
     * make it fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(org.json.JSONObject json) {
        // length counts the object's keys, so {} is empty.
        return json == null || json.length() == 0;
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isNumeric(String str) {
        // The digit class matches only ASCII 0-9 here, so "007" passes while "-1" and "1.5" do
        // not.
        return !isEmpty(str) && str.matches("\\d+");
    }

    public static boolean isMobile(String str) {
        return str != null && MOBILE.matcher(str.trim()).matches();
    }

    public static boolean isPhoneNumber(String str) {
        return isMobile(str);
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str.trim()).matches();
    }

    public static boolean isValidEmail(String str) {
        return isEmail(str);
    }

    /** 姓名只支持汉字、字母、空格与下划线 */
    public static boolean isValidName(String str) {
        return str != null && NAME.matcher(str).matches();
    }

    /** Drops every character that a name may not hold. */
    public static String filterName(String str) {
        // For example "Tom_1 李" followed by an emoji becomes "Tom_ 李": the digit and the emoji are
        // removed.
        return str == null ? "" : str.replaceAll("[^\\u4e00-\\u9fa5a-zA-Z _]", "");
    }

    /** Base64 of the UTF-8 text, the form in which the backend takes account, password and codes. */
    public static String encrypt(String str) {
        // NO_WRAP keeps the output on one line with no trailing newline; this is plain encoding,
        // which decrypt reverses.
        return str == null ? "" : Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String encryptPassword(String str) {
        return encrypt(str);
    }

    public static String decrypt(String str) {
        // Base64.decode rejects malformed input with IllegalArgumentException, which is not caught
        // here.
        return isEmpty(str) ? "" : new String(Base64.decode(str, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    public static void setCursorToEnd(EditText editText) {
        if (editText != null) {
            editText.setSelection(editText.getText().length());
        }
    }

    public static void moveCursorToEnd(EditText editText) {
        setCursorToEnd(editText);
    }

    /** After the input type changes the cursor jumps to the start; put it back at the end. */
    public static void refreshInput(EditText editText) {
        setCursorToEnd(editText);
    }

    /** Keeps emoji and other symbols outside the basic plane out of the edit text. */
    public static void setEditTextFilter(EditText editText) {
        // setFilters replaces any filters already on the view, such as a length limit.
        editText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            StringBuilder sb = new StringBuilder();
            // The index advances by whole code points so a surrogate pair is read as one
            // character.
            for (int i = start; i < end; i += Character.charCount(Character.codePointAt(source, i))) {
                int c = Character.codePointAt(source, i);
                // CJK ideographs outside the basic plane (0x20000 to 0x3FFFF) are text, not emoji.
                if (c >= 0x20000 && c <= 0x3FFFF || !Character.isSupplementaryCodePoint(c)
                        && !Character.isSurrogate((char) c) && Character.getType(c) != Character.OTHER_SYMBOL) {
                    sb.appendCodePoint(c);
                }
            }
            // Returning null keeps the input unchanged; otherwise the shortened text replaces it,
            // so "a😀b" (four chars) becomes "ab".
            return sb.length() == end - start ? null : sb.toString();
        }});
    }

    public static boolean isContextDestroyed(Context context) {
        if (context == null) {
            return true;
        }
        // A non-activity context, such as the application context, is always treated as alive.
        return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }

    private static PackageInfo packageInfo(Context context, String packageName, int flags) {
        try {
            // An empty or null packageName means this app; a name that is not installed also falls
            // back to this app's own package info.
            return context.getPackageManager().getPackageInfo(isEmpty(packageName) ? context.getPackageName() : packageName, flags);
        } catch (Exception e) {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
            } catch (Exception e2) {
                return null;
            }
        }
    }

    public static int getAppVersionCode(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName, 0);
        // versionCode is the legacy int field; 0 means the package info could not be read.
        return info == null ? 0 : info.versionCode;
    }

    public static int getVersionCode(Context context, String packageName) {
        return getAppVersionCode(context, packageName);
    }

    public static String getAppVersionName(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName, 0);
        // A missing package info or an unset versionName gives an empty string, never null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionName(Context context, String packageName) {
        return getAppVersionName(context, packageName);
    }

    public static String getPackageVersion(Context context, String packageName) {
        return getAppVersionName(context, packageName);
    }

    public static String getVersionName(Context context) {
        return getAppVersionName(context, null);
    }

    public static String getAppVersion(Context context) {
        return getAppVersionName(context, null);
    }

    public static String getVersion(Context context) {
        return getAppVersionName(context, null);
    }
}
