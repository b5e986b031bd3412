/*
 * Wraps every layout in a SwipeBackLayout so the page can be dragged away. setDragEdge and
 * setOnFinishListener work only after setContentView has created that layout.
 */
package zjdf.galrevo.base;

import android.view.LayoutInflater;

import zjdf.galrevo.widget.swipeback.SwipeBackLayout;

/**
 * 可滑动返回的 Activity：内容放入 SwipeBackLayout，滑过阈值后由 OnFinishListener 关闭页面。
 */
public abstract class BaseSwipeBackActivity extends BaseActivity {

    private SwipeBackLayout swipeBackLayout;

    @Override
    public void setContentView(int layoutResID) {
        swipeBackLayout = new SwipeBackLayout(this);
        swipeBackLayout.addView(LayoutInflater.from(this).inflate(layoutResID, swipeBackLayout, false));
        // BaseActivity overrides only the int overload, so ButterKnife is bound on the next line
        // instead.
        super.setContentView(swipeBackLayout);
        butterknife.ButterKnife.bind(this);
    }

    public void setDragEdge(SwipeBackLayout.DragEdge dragEdge) {
        swipeBackLayout.setDragEdge(dragEdge);
    }

    public void setOnFinishListener(SwipeBackLayout.OnFinishListener listener) {
        swipeBackLayout.setOnFinishListener(listener);
    }
}
