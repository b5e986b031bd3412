/*
 * Lets the first child be dragged away from one chosen edge. onInterceptTouchEvent records where a
 * touch goes down. It takes over the gesture once the touch started in the edge strip and moves
 * past the touch slop, mostly away from that edge. onTouchEvent then translates the child by that
 * distance. On release it either calls the finish listener or puts the child back.
 */
package zjdf.galrevo.widget.swipeback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 滑动返回容器：从设定的边缘拖动内容，松手时超过宽/高的三分之一则通知 OnFinishListener，否则回弹。
 */
public class SwipeBackLayout extends FrameLayout {

    public enum DragEdge {LEFT, TOP, RIGHT, BOTTOM}

    public interface OnFinishListener {
        void onFinishState();
    }

    private DragEdge dragEdge = DragEdge.LEFT;
    private OnFinishListener onFinishListener;
    private final int touchSlop;
    /**
     * Width of the strip where a drag may start: 24dp, so 48 px at density 2.
     */
    private final int edgeSize;
    private float downX, downY;
    private boolean dragging;

    public SwipeBackLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        edgeSize = (int) (24 * context.getResources().getDisplayMetrics().density);
    }

    public void setDragEdge(DragEdge dragEdge) {
        this.dragEdge = dragEdge;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.onFinishListener = listener;
    }

    private boolean horizontal() {
        return dragEdge == DragEdge.LEFT || dragEdge == DragEdge.RIGHT;
    }

    /** 按拖动方向换算的位移（朝离开边缘的方向为正） */
    private float offset(MotionEvent ev) {
        // For RIGHT, a touch that went down at x 700 and is now at 600 gives 100; moving toward
        // the edge gives a negative value.
        switch (dragEdge) {
            case LEFT: return ev.getX() - downX;
            case RIGHT: return downX - ev.getX();
            case TOP: return ev.getY() - downY;
            default: return downY - ev.getY();
        }
    }

    private boolean nearEdge(float x, float y) {
        switch (dragEdge) {
            case LEFT: return x < edgeSize;
            case RIGHT: return x > getWidth() - edgeSize;
            case TOP: return y < edgeSize;
            default: return y > getHeight() - edgeSize;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && nearEdge(downX, downY)) {
            float cross = horizontal() ? Math.abs(ev.getY() - downY) : Math.abs(ev.getX() - downX);
            // Needs both: past the slop, and more along the drag axis than across it. So a mostly
            // vertical move near the left edge stays with the children.
            dragging = offset(ev) > touchSlop && offset(ev) > cross;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return false;
        }
        View content = getChildAt(0);
        // Clamped at 0 so that dragging back past the start point leaves the child at rest instead
        // of pushing it beyond its edge.
        float d = Math.max(0, offset(ev));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return nearEdge(ev.getX(), ev.getY());
            case MotionEvent.ACTION_MOVE:
                move(content, d);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // On a 720 px wide layout the cut-off is 240 px. A cancel, a shorter drag or a
                // missing listener springs the child back, while a finish leaves it where it is.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && d > (horizontal() ? getWidth() : getHeight()) / 3f
                        && onFinishListener != null) {
                    onFinishListener.onFinishState();
                } else {
                    move(content, 0);
                }
                return true;
            default:
                return true;
        }
    }

    private void move(View content, float d) {
        float sign = dragEdge == DragEdge.LEFT || dragEdge == DragEdge.TOP ? 1 : -1;
        if (horizontal()) {
            content.setTranslationX(sign * d);
        } else {
            content.setTranslationY(sign * d);
        }
    }
}
