// Stand-in for yan PullRefreshLayout 2.x (com.yan.pullrefreshlayout), not served: pull the target view down
// past the trigger distance and let go to refresh; the header (told through OnPullListener when it
// implements it) shows above the target until refreshComplete(). No pull-up loading.
package com.yan.pullrefreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Moves the first child that is not the header down by moveDistance, which is half the finger's
 * travel past the touch slop, and places the header above it or at the top. Letting go at or past
 * triggerDistance (60dp unless set) calls autoRefresh(true); letting go short of it runs a 250ms
 * animation back to zero. Every change, whether dragged or animated, goes through moveTo. moveTo
 * reports the pulled fraction of triggerDistance, and any crossing of it, to a header that
 * implements OnPullListener. Touches are ignored while refreshing, until refreshComplete()
 * animates back to zero.
 */
public class PullRefreshLayout extends FrameLayout {

    public interface OnPullListener {
        void onPullChange(float percent);

        void onPullHoldTrigger();

        void onPullHoldUnTrigger();

        void onPullHolding();

        void onPullFinish(boolean flag);

        void onPullReset();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    private View headerView;
    private View targetView;
    private OnRefreshListener onRefreshListener;
    private int triggerDistance;
    private float moveDistance;
    private boolean refreshing, dragging, headerFront = true;
    /** 0: the header follows the target down; any other value: the header stays at the top. */
    private int headerShowGravity;
    private float downY;
    private final int touchSlop;
    private ValueAnimator animator;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = PRLCommonUtils.dipToPx(context, 60);
    }

    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        getTargetView();
        headerView = header;
        addView(header, headerFront ? -1 : 0,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        applyMove();
    }

    public void setHeaderFront(boolean front) {
        headerFront = front;
        if (headerView != null && front) {
            headerView.bringToFront();
        } else if (targetView != null) {
            targetView.bringToFront();
        }
    }

    public void setHeaderShowGravity(int gravity) {
        headerShowGravity = gravity;
        applyMove();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setRefreshTriggerDistance(int distance) {
        triggerDistance = distance;
    }

    public View getTargetView() {
        if (targetView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != headerView) {
                    targetView = getChildAt(i);
                    break;
                }
            }
        }
        return targetView;
    }

    public int getMoveDistance() {
        return (int) moveDistance;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isDragVertical() {
        return dragging;
    }

    public boolean isDragDown() {
        return dragging && moveDistance > 0;
    }

    /** Always false: this stand-in has no pull-up (load more), which no caller switches on. */
    public boolean isDragUp() {
        return false;
    }

    /** Always false: this stand-in has no pull-up (load more), which no caller switches on. */
    public boolean isLoading() {
        return false;
    }

    public boolean isHoldingTrigger() {
        return moveDistance >= triggerDistance;
    }

    /** Shows the refreshing header; with withAction the OnRefreshListener is called as after a pull. */
    public void autoRefresh(boolean withAction) {
        if (refreshing) {
            return;
        }
        refreshing = true;
        animateTo(triggerDistance, true);
        if (withAction && onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    public void refreshComplete() {
        refreshing = false;
        OnPullListener pull = pullListener();
        if (pull != null) {
            pull.onPullFinish(true);
        }
        animateTo(0, false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || getTargetView() == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging
                && ev.getY() - downY > touchSlop && !targetView.canScrollVertically(-1)) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    moveTo(Math.max(0, (ev.getY() - downY - touchSlop) / 2f));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (moveDistance >= triggerDistance) {
                        autoRefresh(true);
                    } else {
                        animateTo(0, false);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private OnPullListener pullListener() {
        return headerView instanceof OnPullListener ? (OnPullListener) headerView : null;
    }

    private void moveTo(float distance) {
        float old = moveDistance;
        moveDistance = distance;
        applyMove();
        OnPullListener pull = pullListener();
        if (pull == null) {
            return;
        }
        pull.onPullChange(triggerDistance > 0 ? distance / triggerDistance : 0);
        if (dragging && old < triggerDistance && distance >= triggerDistance) {
            pull.onPullHoldTrigger();
        } else if (dragging && old >= triggerDistance && distance < triggerDistance) {
            pull.onPullHoldUnTrigger();
        }
    }

    private void applyMove() {
        if (getTargetView() != null) {
            targetView.setTranslationY(moveDistance);
        }
        if (headerView != null) {
            headerView.setTranslationY(headerShowGravity == 0 ? moveDistance - headerView.getHeight() : 0);
        }
    }

    private void animateTo(final float distance, final boolean holding) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(moveDistance, distance);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                OnPullListener pull = pullListener();
                if (pull != null) {
                    if (holding) {
                        pull.onPullHolding();
                    } else if (distance == 0) {
                        pull.onPullReset();
                    }
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyMove();
    }
}
