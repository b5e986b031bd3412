/*
 * Shows, hides and checks the soft keyboard through the system InputMethodManager, which each
 * method looks up from the given context or activity.
 */
package job.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    public static void hideKeyboard(EditText rootView, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }

    /**
     * show soft keyboard
     */
    public static void showKeyboard(EditText view, Context context) {
        // A null view is ignored. The view takes focus before the keyboard is both shown and
        // toggled with SHOW_FORCED.
        if (view == null) return;
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * True only when the window has a decor view, the input method manager is active and a view in
     * the window has focus. Evaluation stops at the first false check.
     */
    public static boolean isKeyboardActive(Activity activity) {
        return activity.getWindow().peekDecorView() != null &&
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive()
                &&
                activity.getWindow().getCurrentFocus() != null;
    }
}
