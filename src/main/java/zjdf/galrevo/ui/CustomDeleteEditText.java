/*
 * An edit box with a clear icon in the right compound-drawable slot. The icon is shown only while
 * deleteEnabled is on, the view has focus and there is text. updateIcon re-checks this after every
 * text change, focus change and toggle. A touch released over the icon's strip on the right clears
 * the text.
 */
package zjdf.galrevo.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除图标，点击清空；setDeleteEnabled(false) 关闭该功能
 */
public class CustomDeleteEditText extends EditText {

    /**
     * Taken from the right drawable set in XML, or a system clear icon when none is set.
     */
    private Drawable deleteIcon;
    private boolean deleteEnabled = true;

    public CustomDeleteEditText(Context context) {
        this(context, null);
    }

    public CustomDeleteEditText(Context context, AttributeSet attrs) {
        // Passing the platform editTextStyle keeps the normal edit box look, which a default style
        // of 0 would lose.
        super(context, attrs, android.R.attr.editTextStyle);
        deleteIcon = getCompoundDrawables()[2];
        if (deleteIcon == null) {
            deleteIcon = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, null);
        }
        // The icon is square and 1.2 times the text size; for example, 42px text gives a 50px
        // icon.
        int size = (int) (getTextSize() * 1.2f);
        deleteIcon.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, so the icon appears with the first character and
                // disappears when the text becomes empty.
                updateIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        updateIcon();
    }

    public void setDeleteEnabled(boolean enabled) {
        deleteEnabled = enabled;
        updateIcon();
    }

    private void updateIcon() {
        Drawable[] d = getCompoundDrawables();
        boolean show = deleteEnabled && hasFocus() && length() > 0;
        // Only the right slot changes; the left, top and bottom drawables are kept.
        setCompoundDrawables(d[0], d[1], show ? deleteIcon : null, d[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit test uses x only: with a width of 600, right padding of 20 and a 50px icon, a
        // release at x 530 or more clears the text. It applies only while the icon is showing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - deleteIcon.getBounds().width()) {
            // Clearing the text fires onTextChanged, which hides the icon; returning true consumes
            // the touch.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
