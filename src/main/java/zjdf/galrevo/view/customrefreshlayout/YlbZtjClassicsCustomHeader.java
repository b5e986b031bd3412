/*
 * Draws the header of a pull-to-refresh layout: a drop-down arrow and an animated loading image
 * placed in the same centered spot, with one shown at a time. The pull layout drives it through
 * the OnPullListener callbacks. Holding shows the loading image and starts its frame animation,
 * finishing stops and hides it, and reset or an untriggered hold brings the arrow back. Detaching
 * from the window also stops the animation.
 */
package zjdf.galrevo.view.customrefreshlayout;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yan.pullrefreshlayout.PullRefreshLayout;
import com.yan.pullrefreshlayout.PRLCommonUtils;

import app.galrevo.R;

/**
 * Function:经典刷新控件头布局
 */
public class YlbZtjClassicsCustomHeader extends RelativeLayout implements PullRefreshLayout.OnPullListener {

    protected ImageView loadingImage;//刷新图标
    protected ImageView dropdownImage;//下拉时候箭头图标
    private AnimationDrawable loadingAnimation;//加载动画图标

    /**
     * Both constructors end here, so each instance has both images and the animation reference set
     * before any pull callback can reach it.
     */
    protected void initView(Context context, AttributeSet attrs) {
        setMinimumHeight(PRLCommonUtils.dipToPx(getContext(), 80.0f));

        //加载刷新数据图标
        loadingImage = new ImageView(context);
        loadingImage.animate().setInterpolator(new LinearInterpolator());
        // A 20dp square with a 20dp right margin; the same params object is reused for the arrow,
        // so both images share size and centering, and editing it changes both.
        LayoutParams lpHeaderLoadingImage = new LayoutParams(
                PRLCommonUtils.dipToPx(getContext(), 20.0f), PRLCommonUtils.dipToPx(getContext(), 20.0f));
        lpHeaderLoadingImage.rightMargin = PRLCommonUtils.dipToPx(getContext(), 20.0f);
        lpHeaderLoadingImage.addRule(RelativeLayout.CENTER_IN_PARENT);//居中显示
        addView(loadingImage, lpHeaderLoadingImage);

        //下拉箭头图标
        dropdownImage = new ImageView(context);
        addView(dropdownImage, lpHeaderLoadingImage);

        // The layout editor previews the loading image, while at runtime the header starts with
        // only the arrow visible.
        if (isInEditMode()) {
            dropdownImage.setVisibility(GONE);
        } else {
            loadingImage.setVisibility(GONE);
        }

        dropdownImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_refresh_dropdown_anim));
        loadingImage.setImageDrawable(getResources().getDrawable(R.drawable.animation_list_refresh_image));
        // The cast requires the loading drawable resource to be an animation list; any other
        // drawable type throws ClassCastException here.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
    }

    public YlbZtjClassicsCustomHeader(Context context) {
        super(context);
        initView(context, null);
    }

    public YlbZtjClassicsCustomHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
    }

    @Override
    public void onPullFinish(boolean finishAll) {
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        if (loadingImage != null) {
            loadingImage.setVisibility(GONE);
        }
    }

    @Override
    public void onPullHoldUnTrigger() {
        dropdownImage.setVisibility(View.VISIBLE);
        loadingImage.setVisibility(View.GONE);
    }

    @Override
    public void onPullHolding() {
        loadingImage.setVisibility(View.VISIBLE);
        dropdownImage.setVisibility(View.GONE);
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
    }

    @Override
    public void onPullChange(float fraction) {
    }

    @Override
    public void onPullReset() {
        onPullHoldUnTrigger();
    }

    @Override
    public void onPullHoldTrigger() {
    }
}
