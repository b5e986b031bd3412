/*
 * Toast helpers. ylbZtjToast builds a toast on the application context, with an optional icon
 * above the text in a custom centred view. showCustomToast shows it unless the context or message
 * is null or empty. TType holds preset messages, which are shown as short, text-only toasts.
 */
package zjdf.galrevo.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 提示工具：显示文字提示（可带图标），或按类型显示预设提示。
 */
public class T {

    public enum TType {
        T_NETWORK_FAIL("网络连接失败，请检查网络");

        private final String message;

        TType(String message) {
            this.message = message;
        }
    }

    /** 生成提示（不显示）；icon 为 0 时只有文字，duration 为 0 时短时显示 */
    public static Toast ylbZtjToast(Context context, int icon, CharSequence message, int duration) {
        // The application context keeps the toast from holding on to the caller's activity.
        Context app = context.getApplicationContext();
        // Any nonzero duration means LENGTH_LONG, so 1 and 3500 behave the same.
        Toast toast = Toast.makeText(app, message, duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        if (icon != 0) {
            TextView view = new TextView(app);
            view.setText(message);
            view.setGravity(Gravity.CENTER);
            view.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            // setView replaces the default look, which is why the message is set on this TextView
            // as well.
            toast.setView(view);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        return toast;
    }

    public static void showCustomToast(Context context, int icon, CharSequence message, int duration) {
        if (context == null || message == null || message.length() == 0) {
            return;
        }
        ylbZtjToast(context, icon, message, duration).show();
    }

    public static void showCustomToast(Context context, TType type) {
        showCustomToast(context, 0, type.message, 0);
    }
}
