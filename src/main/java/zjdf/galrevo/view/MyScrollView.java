/*
 * ScrollView that forwards every scroll-position change to one optional listener after the base
 * class has handled it. The listener receives the new and old horizontal and vertical offsets
 * through onScrollChanged2.
 */
package zjdf.galrevo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {


    /**
     * Only one listener is kept; each call to setOnScrollChanged replaces it, and null stops
     * forwarding.
     */
    private OnScrollChangedListener listener;

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged2(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged2(int l, int t, int oldl, int oldt);
    }

    public void setOnScrollChanged(
            OnScrollChangedListener l) {
        this.listener = l;
    }
}
