/*
 * Draws a horizontally centred row of equal round dots, one per page. setPointCount rebuilds the
 * row with the first dot selected. switchPoint moves the selection by recolouring just two dots,
 * so the caller must pass the index that was selected before.
 */
package joer.boge.nim_chat.emotionkeyboard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 表情分页的圆点指示器，当前页的圆点为深色
 */
public class EmojiIndicatorView extends LinearLayout {

    private static final int COLOR_NORMAL = Color.parseColor("#CCCCCC");
    private static final int COLOR_SELECTED = Color.parseColor("#666666");

    public EmojiIndicatorView(Context context) {
        this(context, null);
    }

    public EmojiIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setPointCount(int count) {
        removeAllViews();
        // The dot diameter is 6dp in pixels. For example, at density 3 that is 18 px, with a 9 px
        // margin on each side, so neighbouring dots are 18 px apart.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View point = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            point.setBackground(pointDrawable(i == 0));
            addView(point, params);
        }
    }

    public void switchPoint(int previous, int index) {
        // Out-of-range indices are ignored, so passing -1 as previous only selects the new dot.
        if (previous >= 0 && previous < getChildCount()) {
            getChildAt(previous).setBackground(pointDrawable(false));
        }
        if (index >= 0 && index < getChildCount()) {
            getChildAt(index).setBackground(pointDrawable(true));
        }
    }

    /**
     * A fresh drawable is built on each call, so no two dots share one background instance.
     */
    private GradientDrawable pointDrawable(boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        return drawable;
    }
}
