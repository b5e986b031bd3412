/*
 * Wires one row holder of the conversation list to its views. The constructor looks up each
 * required id in the row and stores the view on the matching holder field. unbind later sets those
 * same fields back to null. The lookup helper throws if an id is missing or its view has another
 * type, so a layout mismatch surfaces when the row is created. Each binding may be unbound once.
 */
package zjdf.galrevo.adapter_ylbzydj;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.galrevo.R;
import zjdf.galrevo.widget.SWImageView;

/**
 * Non-null only between construction and unbind. Null afterwards marks the bindings as cleared.
 */
public class MessageModelCommunicateAdapter$YLBZYDJItemHolder_ViewBinding implements Unbinder {
  private MessageModelCommunicateAdapter.YLBZYDJItemHolder target;

  @UiThread
  public MessageModelCommunicateAdapter$YLBZYDJItemHolder_ViewBinding(MessageModelCommunicateAdapter.YLBZYDJItemHolder target,
      View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", SWImageView.class);
    target.tvMessageNum = Utils.findRequiredViewAsType(source, R.id.tv_message_num, "field 'tvMessageNum'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", FrameLayout.class);
    target.tvItemSwipeTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_swipe_title, "field 'tvItemSwipeTitle'", TextView.class);
    target.tvItemSwipeDate = Utils.findRequiredViewAsType(source, R.id.tv_item_swipe_date, "field 'tvItemSwipeDate'", TextView.class);
    target.tvUnread = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'tvUnread'", TextView.class);
    target.ivSendStatus = Utils.findRequiredViewAsType(source, R.id.iv_send_status, "field 'ivSendStatus'", ImageView.class);
    target.tvItemSwipeDetail = Utils.findRequiredViewAsType(source, R.id.tv_item_swipe_detail, "field 'tvItemSwipeDetail'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageModelCommunicateAdapter.YLBZYDJItemHolder target = this.target;
    // The holder is copied to a local so the field can be cleared before its views are released. A
    // second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvMessageNum = null;
    target.logo = null;
    target.tvItemSwipeTitle = null;
    target.tvItemSwipeDate = null;
    target.tvUnread = null;
    target.ivSendStatus = null;
    target.tvItemSwipeDetail = null;
    target.llItem = null;
  }
}
