/*
 * Wires one row holder of the system notice list to its views. The constructor looks up each
 * required id in the row and stores the view on the holder, and unbind sets the same fields to
 * null. A missing id or a view of an unexpected type throws when the row is created.
 */
package zjdf.galrevo.adapter_ylbzydj;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.galrevo.R;
import zjdf.galrevo.widget.SWImageView;

public class MessageModelSystemAdapter$YLBZYDJItemHolder_ViewBinding implements Unbinder {
  private MessageModelSystemAdapter.YLBZYDJItemHolder target;

  @UiThread
  public MessageModelSystemAdapter$YLBZYDJItemHolder_ViewBinding(MessageModelSystemAdapter.YLBZYDJItemHolder target,
      View source) {
    this.target = target;

    // The view at iv_logo must be an SWImageView, since the lookup checks the type.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", SWImageView.class);
    target.msgTitleImageIcon = Utils.findRequiredViewAsType(source, R.id.msg_title_image_icon, "field 'msgTitleImageIcon'", ImageView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", FrameLayout.class);
    target.msgTitleContent = Utils.findRequiredViewAsType(source, R.id.msg_title_content, "field 'msgTitleContent'", TextView.class);
    target.msgTitleMytime = Utils.findRequiredViewAsType(source, R.id.msg_title_mytime, "field 'msgTitleMytime'", TextView.class);
    target.msgTitleName = Utils.findRequiredViewAsType(source, R.id.msg_title_name, "field 'msgTitleName'", TextView.class);
    // The view with id linearLayout must be a RelativeLayout for this cast to pass.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageModelSystemAdapter.YLBZYDJItemHolder target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.msgTitleImageIcon = null;
    target.logo = null;
    target.msgTitleContent = null;
    target.msgTitleMytime = null;
    target.msgTitleName = null;
    target.linearLayout = null;
  }
}
