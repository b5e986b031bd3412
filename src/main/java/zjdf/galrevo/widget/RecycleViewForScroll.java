/*
 * Both constructors end in the two-argument one, which turns off nested scrolling so this
 * RecyclerView sends no nested scroll events to an enclosing scrolling parent.
 */
package zjdf.galrevo.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 放在滚动容器中的 RecyclerView：关闭嵌套滚动，由外层滚动
 */
public class RecycleViewForScroll extends RecyclerView {

    public RecycleViewForScroll(Context context) {
        this(context, null);
    }

    public RecycleViewForScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }
}
