/*
 * A refresh header for PullRefreshLayout that shows an arrow image while the user pulls and a
 * frame animation while refreshing. initView stacks two 20 dp images at the same centered spot,
 * and the pull callbacks keep only one of them visible at a time. onPullHolding swaps in the
 * progress image and starts its animation. onPullReset and onPullHoldUnTrigger bring the arrow
 * back. onPullFinish and detaching from the window stop the animation. setTargetTranslationY
 * positions the view from the layout's target view, so it needs the layout passed to the
 * two-argument constructor.
 */
package zjdf.galrevo.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.yan.pullrefreshlayout.PullRefreshLayout;
import com.yan.pullrefreshlayout.PRLCommonUtils;

import app.galrevo.R;

public class ClassicsCustomHeader extends NestedRelativeLayout implements PullRefreshLayout.OnPullListener
{

    protected ImageView mArrowView;
    protected ImageView mProgressView;
    private PullRefreshLayout ylbZtjRefreshLayout;
    private AnimationDrawable animationDrawable;

    public ClassicsCustomHeader(Context context)
    {
        super(context);
        initView(context, null);
    }

    /**
     * This is the only constructor that stores the refresh layout, which setTargetTranslationY
     * dereferences.
     */
    public ClassicsCustomHeader(Context context, PullRefreshLayout ztjRefreshLayout)
    {
        super(context);
        this.ylbZtjRefreshLayout = ztjRefreshLayout;
        initView(context, null);
    }

    public ClassicsCustomHeader(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * For a NestedScrollView, the offset is max(own height, child height) minus scrollY, for
     * example max(240, 1200) - 300 = 900, plus the move distance. For a RecyclerView, when the
     * last item's holder is bound and the user is dragging up or loading, the offset is item
     * bottom minus recycler height; otherwise it is 0. For example, with height 240, move -100 and
     * item 1000 - 1100, the result is 240 - 100 - 100 = 40.
     */
    private void setTargetTranslationY()
    {
        View targetView = ylbZtjRefreshLayout.getTargetView();
        if (targetView instanceof NestedScrollView)
        {
            float bottom = Math.max(getHeight(), ((NestedScrollView) targetView).getChildAt(0).getHeight()) - targetView.getScrollY();
            setTranslationY(bottom + ylbZtjRefreshLayout.getMoveDistance());
        }
        else if (ylbZtjRefreshLayout.getTargetView() instanceof RecyclerView)
        {
            RecyclerView recyclerView = (RecyclerView) targetView;
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(recyclerView.getLayoutManager().getItemCount() - 1);
            float bottom = viewHolder != null && (ylbZtjRefreshLayout.isDragUp() || ylbZtjRefreshLayout.isLoading()) ? viewHolder.itemView.getBottom() - ylbZtjRefreshLayout.getTargetView().getHeight() : 0F;
            setTranslationY(getHeight() + ylbZtjRefreshLayout.getMoveDistance() + bottom);
        }
    }

    protected void initView(Context context, AttributeSet attrs)
    {
        // The header is never shorter than 80 dp, whatever its children measure.
        setMinimumHeight(PRLCommonUtils.dipToPx(getContext(), 80F));

        mProgressView = new ImageView(context);
        mProgressView.animate().setInterpolator(new LinearInterpolator());
        // Both images share this params object, so the arrow sits exactly over the progress image,
        // centered with a 20 dp right margin.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(PRLCommonUtils.dipToPx(getContext(), 20F), PRLCommonUtils.dipToPx(getContext(), 20F));
        params.rightMargin = PRLCommonUtils.dipToPx(getContext(), 20F);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(mProgressView, params);

        mArrowView = new ImageView(context);
        addView(mArrowView, params);
        // In the layout preview the progress image is shown; at runtime the arrow is the initial
        // state.
        if (isInEditMode())
        {
            mArrowView.setVisibility(GONE);
        }
        else
        {
            mProgressView.setVisibility(GONE);
        }

        mArrowView.setImageDrawable(getResources().getDrawable(R.drawable.icon_refresh_dropdown_anim));
        mProgressView.setImageDrawable(getResources().getDrawable(R.drawable.animation_list_refresh_image));

        // The cast requires animation_list_refresh_image to be an animation-list drawable;
        // anything else throws ClassCastException.
        animationDrawable = (AnimationDrawable) mProgressView.getDrawable();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (animationDrawable != null)
        {
            // Stopping here keeps the frames from running after the view leaves the window.
            animationDrawable.stop();
        }
    }

    @Override
    public void onPullReset()
    {
        onPullHoldUnTrigger();
    }

    @Override
    public void onPullHolding()
    {
        mProgressView.setVisibility(View.VISIBLE);
        mArrowView.setVisibility(View.GONE);
        if (null != animationDrawable)
        {
            animationDrawable.start();
        }
    }

    @Override
    public void onPullChange(float fraction)
    {
    }

    @Override
    public void onPullHoldUnTrigger()
    {
        mArrowView.setVisibility(View.VISIBLE);
        mProgressView.setVisibility(View.GONE);
    }

    @Override
    public void onPullHoldTrigger()
    {

    }

    @Override
    public void onPullFinish(boolean b)
    {
        // The arrow is not restored here; it stays hidden until onPullReset or onPullHoldUnTrigger
        // runs.
        if (animationDrawable != null)
        {
            animationDrawable.stop();
        }

        if (mProgressView != null)
        {
            mProgressView.setVisibility(View.GONE);
        }
    }


}
