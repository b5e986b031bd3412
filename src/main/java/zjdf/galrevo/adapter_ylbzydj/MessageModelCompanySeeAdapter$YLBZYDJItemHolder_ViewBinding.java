/*
 * Wires one row holder of the viewer list to its views. The constructor finds each required id in
 * the row and assigns it to the holder, and unbind nulls the same fields. A missing id or a view
 * of the wrong type throws when the row is created.
 */
package zjdf.galrevo.adapter_ylbzydj;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.galrevo.R;
import zjdf.galrevo.widget.SWImageView;

public class MessageModelCompanySeeAdapter$YLBZYDJItemHolder_ViewBinding implements Unbinder {
  private MessageModelCompanySeeAdapter.YLBZYDJItemHolder target;

  @UiThread
  public MessageModelCompanySeeAdapter$YLBZYDJItemHolder_ViewBinding(MessageModelCompanySeeAdapter.YLBZYDJItemHolder target,
      View source) {
    this.target = target;

    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", SWImageView.class);
    target.imageIsRead = Utils.findRequiredViewAsType(source, R.id.image_is_read, "field 'imageIsRead'", ImageView.class);
    target.msgUserName = Utils.findRequiredViewAsType(source, R.id.msg_user_name, "field 'msgUserName'", TextView.class);
    target.msgTitleName = Utils.findRequiredViewAsType(source, R.id.msg_title_name, "field 'msgTitleName'", TextView.class);
    target.companyAddress = Utils.findRequiredViewAsType(source, R.id.company_address, "field 'companyAddress'", TextView.class);
    // Fetched as a plain View, so any view type at this id is accepted.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageModelCompanySeeAdapter.YLBZYDJItemHolder target = this.target;
    // Prevents a second unbind. The holder reference is cleared before its fields are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageview = null;
    target.imageIsRead = null;
    target.msgUserName = null;
    target.msgTitleName = null;
    target.companyAddress = null;
    target.viewBottom = null;
    target.bg = null;
  }
}
