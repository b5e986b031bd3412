/*
 * Connects the activity's annotated fields and its click handler to views found by id under a root
 * view. The constructor looks up each view and assigns it to the target's field. The three share
 * and feedback views and the finish view get debounced listeners that forward to onViewClicked.
 * Each of those views is kept in its own field, so unbind can detach the listener, clear every
 * field on the target, and refuse a second call.
 */
package zjdf.galrevo.activity.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.galrevo.R;

public class ShareScreenShotImageActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind; unbind uses it to detect a repeated
     * call.
     */
    private ShareScreenShotImageActivity target;

    private View weixinClickView;

    private View weixinCircleClickView;

    private View feedbackClickView;

    private View finishClickView;

    @UiThread
    public ShareScreenShotImageActivity_ViewBinding(ShareScreenShotImageActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareScreenShotImageActivity_ViewBinding(final ShareScreenShotImageActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used in the error message when the id is missing from the
        // layout or the view has the wrong type.
        view = Utils.findRequiredView(source, R.id.tv_share_weixin, "field 'tvShareWeixin' and method 'onViewClicked'");
        target.tvShareWeixin = Utils.castView(view, R.id.tv_share_weixin, "field 'tvShareWeixin'", TextView.class);
        weixinClickView = view;
        // The debouncing listener passes the clicked view on, so onViewClicked can switch on its
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_weixin_circle, "field 'tvShareWeixinCircle' and method 'onViewClicked'");
        target.tvShareWeixinCircle = Utils.castView(view, R.id.tv_share_weixin_circle, "field 'tvShareWeixinCircle'", TextView.class);
        weixinCircleClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_to_feedback, "field 'tvToFeedback' and method 'onViewClicked'");
        target.tvToFeedback = Utils.castView(view, R.id.tv_to_feedback, "field 'tvToFeedback'", TextView.class);
        feedbackClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views have no click handler and are only assigned, so none of them is kept for
        // unbind.
        target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
        target.linearGroupView = Utils.findRequiredViewAsType(source, R.id.linear_group_view, "field 'linearGroupView'", LinearLayout.class);
        target.imageScreenShot = Utils.findRequiredViewAsType(source, R.id.image_screen_shot, "field 'imageScreenShot'", ImageView.class);
        target.relativeImageBottomView = Utils.findRequiredViewAsType(source, R.id.relative_image_bottom_view, "field 'relativeImageBottomView'", RelativeLayout.class);
        target.webviewBottomEwm = Utils.findRequiredViewAsType(source, R.id.webview_bottom_ewm, "field 'webviewBottomEwm'", ImageView.class);
        // The close button gets a listener but no field on the target, so it is kept here only so
        // the listener can be removed later.
        view = Utils.findRequiredView(source, R.id.tv_to_finish, "method 'onViewClicked'");
        finishClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareScreenShotImageActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvShareWeixin = null;
        target.tvShareWeixinCircle = null;
        target.tvToFeedback = null;
        target.llShare = null;
        target.linearGroupView = null;
        target.imageScreenShot = null;
        target.relativeImageBottomView = null;
        target.webviewBottomEwm = null;

        // Listeners are removed from the stored views, since the target's fields were already set
        // to null above.
        weixinClickView.setOnClickListener(null);
        weixinClickView = null;
        weixinCircleClickView.setOnClickListener(null);
        weixinCircleClickView = null;
        feedbackClickView.setOnClickListener(null);
        feedbackClickView = null;
        finishClickView.setOnClickListener(null);
        finishClickView = null;
    }
}
