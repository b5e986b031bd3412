/*
 * Butter Knife binding for the verification screen. The constructor looks up each annotated view
 * in the given root, assigns it to the activity's fields, and routes clicks on the send and submit
 * buttons to onViewClicked; unbind reverses all of it. The one-argument constructor uses the
 * window's decor view as the root.
 */
package zjdf.galrevo.activity.more;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.galrevo.R;
import zjdf.galrevo.ui.CustomDeleteEditText;

/**
 * 注意：字段不能为空，findRequiredViewAsType 必须是 控件必须要有，否则就会崩溃。
 */
public class YlbZtjMineCancelAccountCheckActivity_ViewBinding implements Unbinder {
  private YlbZtjMineCancelAccountCheckActivity target;

  /**
   * Kept so that unbind can detach the listeners after the activity's fields are cleared.
   */
  private View viewSmsButton;
  private View viewSubmitButton;

  @UiThread
  public YlbZtjMineCancelAccountCheckActivity_ViewBinding(YlbZtjMineCancelAccountCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YlbZtjMineCancelAccountCheckActivity_ViewBinding(final YlbZtjMineCancelAccountCheckActivity target, View source) {
    this.target = target;

    View view;
    // If a view is missing from the layout or has the wrong type, Butter Knife throws here and
    // names the field in the message.
    target.textTopContent = Utils.findRequiredViewAsType(source, R.id.text_top_content, "field 'textTopContent'", TextView.class);
    target.smsCellTextCountry = Utils.findRequiredViewAsType(source, R.id.sms_cell_text_country, "field 'smsCellTextCountry'", TextView.class);
    target.smsCellEditPhone = Utils.findRequiredViewAsType(source, R.id.sms_cell_edit_phone, "field 'smsCellEditPhone'", TextView.class);
    target.smsCellEditSmsVerification = Utils.findRequiredViewAsType(source, R.id.sms_cell_edit_sms_verification, "field 'smsCellEditSmsVerification'", CustomDeleteEditText.class);
    view = Utils.findRequiredView(source, R.id.sms_cell_btn_img_sms, "field 'smsCellBtnImgSms' and method 'onViewClicked'");
    target.smsCellBtnImgSms = Utils.castView(view, R.id.sms_cell_btn_img_sms, "field 'smsCellBtnImgSms'", TextView.class);
    viewSmsButton = view;
    // The debouncing listener drops a click that comes too soon after another, so a fast double
    // tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_btn_submit, "field 'textBtnSubmit' and method 'onViewClicked'");
    target.textBtnSubmit = Utils.castView(view, R.id.text_btn_submit, "field 'textBtnSubmit'", TextView.class);
    viewSubmitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    YlbZtjMineCancelAccountCheckActivity target = this.target;
    // A second call to unbind throws instead of clearing the fields twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;

    // Setting these fields to null is what the activity's null checks in its timer and its
    // callbacks respond to.
    target.textTopContent = null;
    target.smsCellTextCountry = null;
    target.smsCellEditPhone = null;
    target.smsCellEditSmsVerification = null;
    target.smsCellBtnImgSms = null;
    target.textBtnSubmit = null;

    // Removing the listeners releases the anonymous listener objects, which hold a reference to
    // the target activity.
    viewSmsButton.setOnClickListener(null);
    viewSmsButton = null;
    viewSubmitButton.setOnClickListener(null);
    viewSubmitButton = null;
  }
}
