/*
 * Connects ShareImageActivity's views to its fields through ButterKnife's Unbinder contract. The
 * constructor looks up each view by id in the given root and stores it on the activity. It routes
 * clicks on the delete, share and save views to the activity's single onViewClicked method, and
 * keeps its own references to those four clickable views. unbind clears the activity's fields and
 * detaches those listeners; a second call throws.
 */
package zjdf.galrevo.activity.more;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import zjdf.galrevo.R;

public class ShareImageActivity_ViewBinding implements Unbinder {
  private ShareImageActivity target;

  /**
   * Held apart from the activity's fields so unbind can still reach these views to remove their
   * click listeners after the fields are nulled.
   */
  private View ivDeleteView;
  private View shareWeixinView;
  private View shareWeixinCircleView;
  private View saveGalleryView;

  @UiThread
  public ShareImageActivity_ViewBinding(ShareImageActivity target) {
    // Uses the window's decor view as the root, so each required id must exist somewhere in the
    // activity's content or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareImageActivity_ViewBinding(ShareImageActivity target, View source) {
    this.target = target;

    target.viewShot = Utils.findRequiredViewAsType(source, R.id.view_shot, "field 'viewShot'", SubsamplingScaleImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    // DebouncingOnClickListener suppresses repeated clicks arriving in quick succession. All four
    // views share onViewClicked, which must tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_weixin, "field 'tvShareWeixin' and method 'onViewClicked'");
    target.tvShareWeixin = Utils.castView(view, R.id.tv_share_weixin, "field 'tvShareWeixin'", TextView.class);
    shareWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_weixin_circle, "field 'tvShareWeixinCircle' and method 'onViewClicked'");
    target.tvShareWeixinCircle = Utils.castView(view, R.id.tv_share_weixin_circle, "field 'tvShareWeixinCircle'", TextView.class);
    shareWeixinCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_gallery, "field 'tvSaveGallery' and method 'onViewClicked'");
    target.tvSaveGallery = Utils.castView(view, R.id.tv_save_gallery, "field 'tvSaveGallery'", TextView.class);
    saveGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // llShare gets no listener, so the binder does not keep a separate reference to it for unbind.
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareImageActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewShot = null;
    target.ivDelete = null;
    target.tvShareWeixin = null;
    target.tvShareWeixinCircle = null;
    target.tvSaveGallery = null;
    target.llShare = null;

    // The anonymous listeners capture the activity, so clearing them on the views drops those
    // references too.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    shareWeixinView.setOnClickListener(null);
    shareWeixinView = null;
    shareWeixinCircleView.setOnClickListener(null);
    shareWeixinCircleView = null;
    saveGalleryView.setOnClickListener(null);
    saveGalleryView = null;
  }
}
