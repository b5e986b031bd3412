/*
 * Connects SharePositionInfoImageActivity's annotated fields to views under a root view, which is
 * the window's decor view when none is given. Clicks on the close, two share and save views are
 * all routed into the single onViewClicked(View) method through debouncing listeners. Because the
 * clicked view is passed on, onViewClicked can tell the buttons apart by id. unbind nulls every
 * field, detaches the four listeners and throws IllegalStateException if called again.
 */
package zjdf.galrevo.activity.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import app.galrevo.R;

public class SharePositionInfoImageActivity_ViewBinding implements Unbinder {
  private SharePositionInfoImageActivity target;

  /**
   * The four clickable views are kept so unbind can remove their listeners; viewShot and llShare
   * have no listener and are not kept.
   */
  private View deleteView;

  private View shareWeixinView;

  private View shareWeixinCircleView;

  private View saveGalleryView;

  @UiThread
  public SharePositionInfoImageActivity_ViewBinding(SharePositionInfoImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SharePositionInfoImageActivity_ViewBinding(final SharePositionInfoImageActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.viewShot = Utils.findRequiredViewAsType(source, R.id.view_shot, "field 'viewShot'", SubsamplingScaleImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v rather than a fixed id lets one handler serve all four buttons.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_weixin, "field 'tvShareWeixin' and method 'onViewClicked'");
    target.tvShareWeixin = Utils.castView(view, R.id.tv_share_weixin, "field 'tvShareWeixin'", TextView.class);
    shareWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_weixin_circle, "field 'tvShareWeixinCircle' and method 'onViewClicked'");
    target.tvShareWeixinCircle = Utils.castView(view, R.id.tv_share_weixin_circle, "field 'tvShareWeixinCircle'", TextView.class);
    shareWeixinCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_gallery, "field 'tvSaveGallery' and method 'onViewClicked'");
    target.tvSaveGallery = Utils.castView(view, R.id.tv_save_gallery, "field 'tvSaveGallery'", TextView.class);
    saveGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llShare is bound but gets no click handler.
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SharePositionInfoImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind fails at the check above instead of
    // touching the fields again.
    this.target = null;

    target.viewShot = null;
    target.ivDelete = null;
    target.tvShareWeixin = null;
    target.tvShareWeixinCircle = null;
    target.tvSaveGallery = null;
    target.llShare = null;

    // The listeners capture the activity, so removing them stops these views from keeping it
    // reachable.
    deleteView.setOnClickListener(null);
    deleteView = null;
    shareWeixinView.setOnClickListener(null);
    shareWeixinView = null;
    shareWeixinCircleView.setOnClickListener(null);
    shareWeixinCircleView = null;
    saveGalleryView.setOnClickListener(null);
    saveGalleryView = null;
  }
}
