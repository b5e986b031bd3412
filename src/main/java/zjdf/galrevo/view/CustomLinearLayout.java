/*
 * Keeps the system window's left, top and right insets out of the standard LinearLayout handling
 * and passes on only the bottom inset. When the framework dispatches insets, onApplyWindowInsets
 * records the three dropped sides in systemInsets. It then builds insets that carry only the
 * bottom value and hands them to the base class.
 */
package zjdf.galrevo.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.LinearLayout;

public class CustomLinearLayout extends LinearLayout {
    /**
     * Slots 0 to 2 hold the left, top and right insets from the latest inset pass.
     */
    private int[] systemInsets = new int[4];
    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // WindowInsets dispatch exists from API 20 (KITKAT_WATCH) onward; on older levels the
        // insets pass through untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            systemInsets[0] = insets.getSystemWindowInsetLeft();
            systemInsets[1] = insets.getSystemWindowInsetTop();
            systemInsets[2] = insets.getSystemWindowInsetRight();

            // With insets (0, 63, 0, 126), the base class sees (0, 0, 0, 126), so only the bottom
            // edge is reserved.
            insets = insets.replaceSystemWindowInsets(
                    0,
                    0,
                    0,
                    insets.getSystemWindowInsetBottom());

            insets = super.onApplyWindowInsets(insets);
        }

        return insets;
    }

}
