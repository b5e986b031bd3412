/*
 * Looks up the nine views of a normal chat row (time, avatar, the two send-status icons, read
 * state, content, root layout and greeting group) in the inflated item view. It stores them in
 * NormalItemHolder's fields, which onBindViewHolder then reads. unbind() sets the same fields to
 * null and refuses a second call. ButterKnife.bind in NormalItemHolder's constructor builds this
 * class, so the ids must exist in both row layouts the adapter inflates for that holder.
 */
package zjdf.galrevo.adapter_ylbzydj;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.galrevo.R;

public class YlbZtjChatListAdapter$NormalItemHolder_ViewBinding implements Unbinder {
  private YlbZtjChatListAdapter.NormalItemHolder target;

  @UiThread
  public YlbZtjChatListAdapter$NormalItemHolder_ViewBinding(YlbZtjChatListAdapter.NormalItemHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // missing from the layout or the view has another class. The outgoing and the company normal
    // layouts must therefore both contain every id below.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.ivSendStatusSending = Utils.findRequiredViewAsType(source, R.id.iv_send_status_sending, "field 'ivSendStatusSending'", ImageView.class);
    target.ivSendStatusFail = Utils.findRequiredViewAsType(source, R.id.iv_send_status_fail, "field 'ivSendStatusFail'", ImageView.class);
    target.tvMsgState = Utils.findRequiredViewAsType(source, R.id.tv_msg_state, "field 'tvMsgState'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.relativeItemRootView = Utils.findRequiredViewAsType(source, R.id.relative_item_root_view, "field 'relativeItemRootView'", RelativeLayout.class);
    target.itemLinearGreetGroup = Utils.findRequiredViewAsType(source, R.id.item_linear_greet_group, "field 'itemLinearGreetGroup'", LinearLayout.class);
    target.itemTextGreetBtn = Utils.findRequiredViewAsType(source, R.id.item_text_greet_btn, "field 'itemTextGreetBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YlbZtjChatListAdapter.NormalItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind() fail on the null check above.
    this.target = null;

    target.tvTime = null;
    target.ivHead = null;
    target.ivSendStatusSending = null;
    target.ivSendStatusFail = null;
    target.tvMsgState = null;
    target.tvContent = null;
    target.relativeItemRootView = null;
    target.itemLinearGreetGroup = null;
    target.itemTextGreetBtn = null;
  }
}
