/*
 * Makes sure that at most one of the emotion panel, the shortcut panel and the soft keyboard shows
 * in the chat input bar. Setup is a chain that starts with with(activity), which fetches the input
 * method service, then the set and bind calls, then build(). Clicking a panel button toggles that
 * panel. Touching the edit text while a panel is up swaps back to the keyboard. No separate flags
 * are kept: which panel is open is read from the views' visibility, and every change is reported
 * to the toggle listener.
 */
package joer.boge.nim_chat.emotionkeyboard.view;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 聊天输入栏的面板切换：表情面板、快捷回复面板与软键盘三者只显示其一
 */
public class EmotionKeyboard {

    private Activity activity;
    private InputMethodManager inputManager;
    private View emotionLayout;
    private View shortcutLayout;
    private View contentView;
    private EditText editText;
    private EmotionToggleListener toggleListener;
    private KeyboardActionListener keyboardActionListener;

    public static EmotionKeyboard with(Activity activity) {
        EmotionKeyboard keyboard = new EmotionKeyboard();
        keyboard.activity = activity;
        keyboard.inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return keyboard;
    }

    public EmotionKeyboard setEmotionLayout(View emotionLayout) {
        this.emotionLayout = emotionLayout;
        return this;
    }

    public EmotionKeyboard setShortcutLayout(View shortcutLayout) {
        this.shortcutLayout = shortcutLayout;
        return this;
    }

    public EmotionKeyboard bindToContent(View contentView) {
        this.contentView = contentView;
        return this;
    }

    /** 点击输入框时收起面板，弹出软键盘 */
    public EmotionKeyboard bindToEditText(EditText editText) {
        this.editText = editText;
        editText.requestFocus();
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on finger-up and returns false, so the edit text still handles the
                // touch itself, for example focus and cursor placement.
                if (event.getAction() == MotionEvent.ACTION_UP && isPanelShown()) {
                    hidePanels();
                    showSoftInput();
                }
                return false;
            }
        });
        return this;
    }

    public EmotionKeyboard bindToEmotionButton(View emotionButton) {
        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(emotionLayout);
            }
        });
        return this;
    }

    public EmotionKeyboard bindToShortcutButton(View shortcutButton) {
        shortcutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(shortcutLayout);
            }
        });
        return this;
    }

    public EmotionKeyboard build() {
        // ADJUST_RESIZE shrinks the window above the keyboard instead of letting the keyboard
        // cover it; STATE_HIDDEN keeps the keyboard closed when the screen opens.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hideSoftInput();
        return this;
    }

    public boolean isPanelShown() {
        return isShown(emotionLayout) || isShown(shortcutLayout);
    }

    /** 收起面板与软键盘 */
    public void reset() {
        hidePanels();
        hideSoftInput();
    }

    public void setToggleListener(EmotionToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    public void setOnKeyboardActionListener(KeyboardActionListener keyboardActionListener) {
        this.keyboardActionListener = keyboardActionListener;
    }

    /**
     * Tapping the button of the panel already showing closes it and brings up the keyboard.
     * Otherwise the keyboard is hidden first, every panel is hidden, and only the requested panel
     * is shown. A panel that was never set makes its button do nothing.
     */
    private void togglePanel(View panel) {
        if (panel == null) {
            return;
        }
        if (isShown(panel)) {
            hidePanels();
            showSoftInput();
            return;
        }
        hideSoftInput();
        hidePanels();
        panel.setVisibility(View.VISIBLE);
        // hidePanels has already notified with both panels hidden; this second call reports the
        // panel that is now visible.
        notifyToggle();
        if (keyboardActionListener != null) {
            // The action listener fires both when a panel opens and when showSoftInput brings up
            // the keyboard.
            keyboardActionListener.onKeyboardAction();
        }
    }

    private void hidePanels() {
        if (emotionLayout != null) {
            emotionLayout.setVisibility(View.GONE);
        }
        if (shortcutLayout != null) {
            shortcutLayout.setVisibility(View.GONE);
        }
        notifyToggle();
    }

    private void notifyToggle() {
        if (toggleListener != null) {
            // Both states are always reported, emotion first, so the listener can update both
            // buttons from either change.
            toggleListener.onEmotionToggle(isShown(emotionLayout));
            toggleListener.onShortcutToggle(isShown(shortcutLayout));
        }
    }

    private void showSoftInput() {
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        inputManager.showSoftInput(editText, 0);
        if (keyboardActionListener != null) {
            keyboardActionListener.onKeyboardAction();
        }
    }

    private void hideSoftInput() {
        // With no edit text bound, the content view's window token is used instead; with neither,
        // nothing is hidden.
        View focus = editText != null ? editText : contentView;
        if (focus != null) {
            inputManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    private static boolean isShown(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public interface EmotionToggleListener {
        void onShortcutToggle(boolean isShowing);

        void onEmotionToggle(boolean isShowing);
    }

    public interface KeyboardActionListener {
        void onKeyboardAction();
    }
}
