/*
 * Builds the header view that sits behind a PullRefreshLayout's scrolling target: it inflates a
 * loading header, a fixed top area, a banner, a navigation grid and a resume row. The constructor
 * inflates the views and adjusts the refresh layout, and initRefreshTarget must be called
 * afterwards to wire up the target. That call pads the target by the fixed top height, forwards
 * the target's touches into this view, and attaches a scroll listener. Scroll callbacks move this
 * view's first child with the content. Pull callbacks, once registered, move the loading header
 * and pass pull states on to it.
 */
package zjdf.galrevo.view;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.yan.pullrefreshlayout.PullRefreshLayout;

import zjdf.galrevo.R;
import zjdf.galrevo.widget.ClassicsHeader;
import zjdf.galrevo.widget.GridViewForScrollView;
import zjdf.galrevo.widget.banner.Banner;

public class HomeHead extends FrameLayout
        implements NestedScrollView.OnScrollChangeListener, PullRefreshLayout.OnPullListener {
    private PullRefreshLayout refreshLayout;
    private Banner banner;
    /**
     * dispatchTouch says whether the current gesture is replayed into this view; touchOnBanner
     * records whether its down event landed on the banner, and it is also the target listener's
     * return value.
     */
    private boolean dispatchTouch, touchOnBanner;
    private View fixedTopView;
    private ClassicsHeader classicsHeader;
    private GridViewForScrollView navList;
    private LinearLayout goResumeLayout;

    public HomeHead(@NonNull Context context, PullRefreshLayout refreshLayout) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        this.refreshLayout = refreshLayout;
        refreshLayout.setHeaderFront(false);
        refreshLayout.setHeaderShowGravity(3);
        // With attachToRoot true, the inflated layout becomes child 0, which is the view both
        // scroll listeners translate through getChildAt(0).
        LayoutInflater.from(context).inflate(R.layout.layout_position_list_head_view, this, true);
        classicsHeader = findViewById(R.id.loading);
        fixedTopView = findViewById(R.id.fixed_top);
        banner = findViewById(R.id.banner);
        navList = findViewById(R.id.grid_nav_list);
        goResumeLayout = findViewById(R.id.ll_go_resume);
        banner.setNestedpParent((ViewGroup) banner.getParent());
    }

    public Banner getBanner() {
        return banner;
    }

    public GridViewForScrollView getNavList() {
        return navList;
    }

    public LinearLayout getGoResume() {
        return goResumeLayout;
    }

    public void initRefreshTarget() {
        // Posting defers the work until after a layout pass, so the getHeight calls on
        // classicsHeader and fixedTopView return measured sizes rather than 0.
        post(new Runnable() {
            @Override
            public void run() {
                View target = refreshLayout.getTargetView();
                //调整刷新头距离
                refreshLayout.setRefreshTriggerDistance(classicsHeader.getHeight());
                target.setOverScrollMode(View.OVER_SCROLL_NEVER);
                // The top padding equals the fixed area's height and clipping to padding is turned
                // off, so content starts below that area but is still drawn while scrolling
                // through it.
                target.setPadding(target.getPaddingLeft(), fixedTopView.getHeight(), target.getPaddingRight(), target.getPaddingBottom());
                ((ViewGroup) target).setClipToPadding(false);
                target.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // A down always starts forwarding. A move stops forwarding once
                        // refreshLayout.isDragVertical() is true, unless the down landed on the banner.
                        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                            dispatchTouch = true;
                            // Raw coordinates are screen positions, which match the
                            // getLocationOnScreen values used by isPointInView.
                            int x = ((int) motionEvent.getRawX());
                            int y = ((int) motionEvent.getRawY());
                            touchOnBanner = isPointInView(banner, x, y);
                        } else if (motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE) {
                            if (refreshLayout.isDragVertical()) {
                                dispatchTouch = false;
                            }
                            if (touchOnBanner) {
                                dispatchTouch = true;
                            }
                        } else if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
                            touchOnBanner = false;
                        }
                        if (dispatchTouch) {
                            // The same event is delivered to this header and its children as well
                            // as to the target, so the header's own views can react to touches
                            // made on the target.
                            dispatchTouchEvent(motionEvent);
                        }
                        // Returning true consumes the event on the target, so a gesture that began
                        // on the banner does not also scroll the content.
                        return touchOnBanner;
                    }
                });

                if (target instanceof NestedScrollView) {
                    ((NestedScrollView) target).setOnScrollChangeListener(HomeHead.this);
                } else if (target instanceof RecyclerView) {
                    ((RecyclerView) target).addOnScrollListener(getRvOnScrollListener());
                    ((RecyclerView) target).scrollToPosition(0);
                }
            }
        });
    }

    /**
     * 判断触摸点是否在 view 的范围内
     */
    private boolean isPointInView(View view, int x, int y) {
        if (view != null) {
            int left, top, right, bottom;
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            left = location[0];
            top = location[1];
            right = left + view.getMeasuredWidth();
            bottom = top + view.getMeasuredHeight();
            // The bounds are inclusive: for a 300x200 view at screen (0,100), y = 300 still counts
            // as inside.
            return !(y < top || y > bottom || x < left || x > right);
        }
        return false;
    }

    // RecyclerView滚动监听器
    private RecyclerView.OnScrollListener getRvOnScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recycler, int dx, int dy) {
                float offset = 0;
                // The holder is null once item 0 is no longer laid out, and the offset then stays
                // 0.
                RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(0);
                if (holder != null
                        && (refreshLayout.isDragDown() || refreshLayout.isHoldingTrigger())) {
                    offset = holder.itemView.getTop();
                }
                // Offset is the first item's top only while dragging down or holding at the
                // trigger point. With a fixed top of 200 and an item top of 80, the child moves to
                // -120; otherwise it stays at -200.
                getChildAt(0).setTranslationY(-fixedTopView.getHeight()
                        + Math.max(0, offset));
            }
        };
    }

    // NestedScrollView scrollView 监听
    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
        // i1 is the new vertical scroll position, so a scrollY of 50 shifts the content up by 50
        // to match.
        getChildAt(0).setTranslationY(-i1);
    }


    //头部位置移动
    @Override
    public void onPullChange(float currentYPos) {
        // The header follows the refresh layout's move distance; the currentYPos argument is
        // ignored.
        classicsHeader.setTranslationY(refreshLayout.getMoveDistance());
    }

    @Override
    public void onPullHoldTrigger() {
        classicsHeader.a();
    }

    @Override
    public void onPullHoldUnTrigger() {
        classicsHeader.b();
    }

    @Override
    public void onPullHolding() {
        classicsHeader.c();
    }

    @Override
    public void onPullFinish(boolean b) {
        classicsHeader.a(false);
    }

    @Override
    public void onPullReset() {
        classicsHeader.d();
    }
}
