/*
 * Butter Knife's generated binder for the upload activity. The constructor looks up each required
 * view in the given root, stores it in the activity's fields, and routes clicks on the three
 * buttons through debouncing listeners to onViewClicked. unbind reverses all of this and can run
 * only once.
 */
package zjdf.galrevo.activity.editresume;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.galrevo.R;
import zjdf.galrevo.widget.TitleBar;

public class YlbZtjResumeEnclosureSendActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private YlbZtjResumeEnclosureSendActivity target;

  /**
   * The clickable views are kept here separately so unbind can detach their listeners after the
   * activity's fields are nulled.
   */
  private View viewBtnTextSend;

  private View viewBtnTextSendPc;

  private View viewBtnPreview;

  @UiThread
  public YlbZtjResumeEnclosureSendActivity_ViewBinding(YlbZtjResumeEnclosureSendActivity target) {
    // Binds against the window's decor view, so every id must exist in the content that was
    // already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YlbZtjResumeEnclosureSendActivity_ViewBinding(final YlbZtjResumeEnclosureSendActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // field name in the message identifies the failing view.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.btn_text_send, "field 'btnTextSend' and method 'onViewClicked'");
    target.btnTextSend = Utils.castView(view, R.id.btn_text_send, "field 'btnTextSend'", TextView.class);
    viewBtnTextSend = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // cannot launch two pickers or activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_text_send_pc, "field 'btnTextSendPC' and method 'onViewClicked'");
    target.btnTextSendPC = Utils.castView(view, R.id.btn_text_send_pc, "field 'btnTextSendPC'", TextView.class);
    viewBtnTextSendPc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bottomImageEnclosureState = Utils.findRequiredViewAsType(source, R.id.bottom_image_enclosure_state, "field 'bottomImageEnclosureState'", ImageView.class);
    target.bottomTextEnclosureState = Utils.findRequiredViewAsType(source, R.id.bottom_text_enclosure_state, "field 'bottomTextEnclosureState'", TextView.class);
    target.bottomTextEnclosureStateRemark = Utils.findRequiredViewAsType(source, R.id.bottom_text_enclosure_state_remark, "field 'bottomTextEnclosureStateRemark'", TextView.class);
    target.bottomTextEnclosureStateLine = Utils.findRequiredView(source, R.id.bottom_text_enclosure_state_line, "field 'bottomTextEnclosureStateLine'");
    view = Utils.findRequiredView(source, R.id.bottom_text_enclosure_btn_preview, "field 'bottomTextEnclosureBtnPreview' and method 'onViewClicked'");
    target.bottomTextEnclosureBtnPreview = Utils.castView(view, R.id.bottom_text_enclosure_btn_preview, "field 'bottomTextEnclosureBtnPreview'", TextView.class);
    viewBtnPreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linearGroupView = Utils.findRequiredViewAsType(source, R.id.linear_group_view, "field 'linearGroupView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YlbZtjResumeEnclosureSendActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.btnTextSend = null;
    target.btnTextSendPC = null;
    target.bottomImageEnclosureState = null;
    target.bottomTextEnclosureState = null;
    target.bottomTextEnclosureStateRemark = null;
    target.bottomTextEnclosureStateLine = null;
    target.bottomTextEnclosureBtnPreview = null;
    target.linearGroupView = null;

    viewBtnTextSend.setOnClickListener(null);
    viewBtnTextSend = null;
    viewBtnTextSendPc.setOnClickListener(null);
    viewBtnTextSendPc = null;
    viewBtnPreview.setOnClickListener(null);
    viewBtnPreview = null;
  }
}
