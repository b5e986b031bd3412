package zjdf.galrevo.widget.ylbztjviewcell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView whose scrolling can be switched off, so a slider inside it (the two-way
 * salary bar) can take horizontal drags without the page scrolling.
 */
public class YlbZtjLockableNestedScrollView extends NestedScrollView {
    private boolean scrollingEnabled = true;

    public YlbZtjLockableNestedScrollView(Context context) {
        super(context);
    }

    public YlbZtjLockableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollingEnabled(boolean enabled) {
        this.scrollingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollingEnabled && super.onTouchEvent(ev);
    }
}
