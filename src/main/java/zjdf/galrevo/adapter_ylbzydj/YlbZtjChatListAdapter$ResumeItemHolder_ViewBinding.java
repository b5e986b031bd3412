/*
 * Binds the resume-card row's views into ResumeItemHolder's fields when ButterKnife.bind runs in
 * that holder's constructor, and sets them to null again in unbind(). The adapter's resume branch
 * reads these fields to show the job name, the sender's name, the avatar and the send state. It
 * also attaches click handlers to rlResume and tvJobName.
 */
package zjdf.galrevo.adapter_ylbzydj;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.galrevo.R;

public class YlbZtjChatListAdapter$ResumeItemHolder_ViewBinding implements Unbinder {
  private YlbZtjChatListAdapter.ResumeItemHolder target;

  @UiThread
  public YlbZtjChatListAdapter$ResumeItemHolder_ViewBinding(YlbZtjChatListAdapter.ResumeItemHolder target,
      View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvMsgState = Utils.findRequiredViewAsType(source, R.id.tv_msg_state, "field 'tvMsgState'", TextView.class);
    target.ivSendStatusSending = Utils.findRequiredViewAsType(source, R.id.iv_send_status_sending, "field 'ivSendStatusSending'", ImageView.class);
    target.ivSendStatusFail = Utils.findRequiredViewAsType(source, R.id.iv_send_status_fail, "field 'ivSendStatusFail'", ImageView.class);
    target.tvUserResume = Utils.findRequiredViewAsType(source, R.id.tv_user_resume, "field 'tvUserResume'", TextView.class);
    target.tvJobName = Utils.findRequiredViewAsType(source, R.id.tv_job_name, "field 'tvJobName'", TextView.class);
    // rlResume is only used as a click target, so findRequiredView returns it as a plain View
    // without a type check. It still throws if the id is absent.
    target.rlResume = Utils.findRequiredView(source, R.id.rl_resume, "field 'rlResume'");
  }

  @Override
  @CallSuper
  public void unbind() {
    YlbZtjChatListAdapter.ResumeItemHolder target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.ivHead = null;
    target.tvMsgState = null;
    target.ivSendStatusSending = null;
    target.ivSendStatusFail = null;
    target.tvUserResume = null;
    target.tvJobName = null;
    target.rlResume = null;
  }
}
