/*
 * ViewPager meant to sit inside another horizontal scroller. On every touch event it first forbids
 * the parent to intercept. During a move it lifts that ban again if the drag is mostly vertical,
 * or if it drags right on the first page or left on the last page. The event is then passed to the
 * normal ViewPager dispatch.
 */
package zjdf.galrevo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class TopViewPager extends ViewPager {

    private int downX;
    /**
     * 解决在 ViewPager 嵌套 ViewPager 滑动失灵 问题。
     * @param context
     * @param attrs
     */
    public TopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    int downY;

    public TopViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This is requested on every event, including ACTION_DOWN, so the parent cannot take the
        // gesture before its direction is known.
        getParent().requestDisallowInterceptTouchEvent(true);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int endX = (int) ev.getX();
                int endY = (int) ev.getY();
                int distanceX = endX - downX;
                // Distances are measured from the down point; a move of dx 30, dy 10 counts as
                // horizontal, and equal distances count as vertical.
                int distanceY = endY - downY;

                //判断是否上下滑动 disY>disX，true上下，否则是左右滑动
                if (Math.abs(distanceY) < Math.abs(distanceX)) {
                    int currentItem = this.getCurrentItem();
                    //dis>0,向右滑动，否则向左滑动
                    if (distanceX>0){
                        // A positive dx means dragging toward the previous page, which the first
                        // page lacks, so the parent may scroll instead.
                        if(currentItem==0){
                            getParent().requestDisallowInterceptTouchEvent(false);//让父类ParentViewPager去滑动。
                        }
                    }else {//向左滑动
                        // The adapter must be set before a move arrives, because its count is read
                        // here.
                        if(currentItem==this.getAdapter().getCount()-1){
                            //让父类ParentViewPager去滑动。
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }else {
                    getParent().requestDisallowInterceptTouchEvent(false);//让父类ParentViewPager去滑动。
                }
        }
        return super.dispatchTouchEvent(ev);
    }
}
