/*
 * Binds the registration layout's views into the activity's fields. Clicks on the register button
 * and both agreement labels go to onViewClicked through debouncing listeners. The one-argument
 * constructor binds against the window's decor view. unbind nulls the fields and removes the
 * listeners, and a second call to unbind throws IllegalStateException.
 */
package zjdf.galrevo.activity.personal;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.galrevo.R;
import zjdf.galrevo.view.ylbztjcustomview.YlbZtjCustomSmsCellView;

public class RegisteredPhoneActivity_ViewBinding implements Unbinder {
  private RegisteredPhoneActivity target;

  /**
   * Kept so unbind can detach the listener set on it.
   */
  private View textBtnRegView;

  private View bottomAgreeFirstView;

  private View bottomAgreeSecondView;

  @UiThread
  public RegisteredPhoneActivity_ViewBinding(RegisteredPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisteredPhoneActivity_ViewBinding(final RegisteredPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the layout, and the message names the
    // field.
    target.ylbZtjSmsCellView = Utils.findRequiredViewAsType(source, R.id.ylb_ztj_sms_cell_view, "field 'ylbZtjSmsCellView'", YlbZtjCustomSmsCellView.class);
    view = Utils.findRequiredView(source, R.id.text_btn_reg, "field 'textBtnReg' and method 'onViewClicked'");
    target.textBtnReg = Utils.castView(view, R.id.text_btn_reg, "field 'textBtnReg'", TextView.class);
    textBtnRegView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The check box gets no listener; submitRegistration reads its state directly.
    target.bottomAgreeCheck = Utils.findRequiredViewAsType(source, R.id.bottom_agree_check, "field 'bottomAgreeCheck'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.bottom_agree_first, "field 'bottomAgreeFirst' and method 'onViewClicked'");
    target.bottomAgreeFirst = Utils.castView(view, R.id.bottom_agree_first, "field 'bottomAgreeFirst'", TextView.class);
    bottomAgreeFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_agree_second, "field 'bottomAgreeSecond' and method 'onViewClicked'");
    target.bottomAgreeSecond = Utils.castView(view, R.id.bottom_agree_second, "field 'bottomAgreeSecond'", TextView.class);
    bottomAgreeSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisteredPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.ylbZtjSmsCellView = null;
    target.textBtnReg = null;
    target.bottomAgreeCheck = null;
    target.bottomAgreeFirst = null;
    target.bottomAgreeSecond = null;

    // Removing the listeners stops the views from holding on to the unbound activity.
    textBtnRegView.setOnClickListener(null);
    textBtnRegView = null;
    bottomAgreeFirstView.setOnClickListener(null);
    bottomAgreeFirstView = null;
    bottomAgreeSecondView.setOnClickListener(null);
    bottomAgreeSecondView = null;
  }
}
