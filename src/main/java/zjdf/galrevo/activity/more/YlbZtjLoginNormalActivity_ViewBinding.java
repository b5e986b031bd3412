/*
 * Binds the login screen's views from a root view into the activity's fields and routes clicks on
 * ten of them to the activity's single onViewClicked handler. The constructor looks up each
 * required view by resource id and casts it to the declared field type. For each clickable view it
 * also keeps a private reference and installs a debouncing listener. unbind reverses this: it
 * clears the activity's view fields, then detaches each stored listener and drops the reference,
 * and it may run only once per binding.
 */
package zjdf.galrevo.activity.more;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.galrevo.R;
import zjdf.galrevo.ui.CustomDeleteEditText;
import zjdf.galrevo.view.ylbztjcustomview.YlbZtjCustomSmsCellView;

/**
 * Holds the bound activity until unbind. A null target marks the bindings as already cleared.
 */
public class YlbZtjLoginNormalActivity_ViewBinding implements Unbinder {
  private YlbZtjLoginNormalActivity target;

  /**
   * These references point at each view that got a click listener. unbind needs them to remove the
   * listeners after the activity's own fields have been set to null.
   */
  private View viewTabLoginSms;
  private View viewTabLoginPassword;
  private View viewBtnLogin;
  private View viewBottomForgotPass;
  private View viewBottomRegister;
  private View viewThirdLoginWechat;
  private View viewThirdLoginSina;
  private View viewThirdLoginQq;
  private View viewBottomAgreeFirst;
  private View viewBottomAgreeSecond;

  @UiThread
  public YlbZtjLoginNormalActivity_ViewBinding(YlbZtjLoginNormalActivity target) {
    // The activity window's decor view is the search root, so every bound id must exist somewhere
    // in the activity's content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YlbZtjLoginNormalActivity_ViewBinding(final YlbZtjLoginNormalActivity target, View source) {
    // Stored so unbind can reach the same activity later and null its fields.
    this.target = target;

    View view;
    // findRequiredView fails instead of returning null when the id is absent. The description
    // string names the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.text_tab_login_sms, "field 'textTabLoginSms' and method 'onViewClicked'");
    // castView checks the found view against TextView and names the field in the error if the type
    // differs.
    target.textTabLoginSms = Utils.castView(view, R.id.text_tab_login_sms, "field 'textTabLoginSms'", TextView.class);
    viewTabLoginSms = view;
    // The debouncing listener forwards to doClick. All ten clickable views share onViewClicked,
    // which has to tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_tab_login_password, "field 'textTabLoginPassword' and method 'onViewClicked'");
    target.textTabLoginPassword = Utils.castView(view, R.id.text_tab_login_password, "field 'textTabLoginPassword'", TextView.class);
    viewTabLoginPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are looked up and cast in one call. No reference is kept for
    // them here, since no listener has to be removed later.
    target.loginPasswordEditUserName = Utils.findRequiredViewAsType(source, R.id.login_password_edit_user_name, "field 'loginPasswordEditUserName'", CustomDeleteEditText.class);
    target.loginPasswordEditPassWord = Utils.findRequiredViewAsType(source, R.id.login_password_edit_pass_word, "field 'loginPasswordEditPassWord'", CustomDeleteEditText.class);
    target.loginPasswordCheckPassWord = Utils.findRequiredViewAsType(source, R.id.login_password_check_pass_word, "field 'loginPasswordCheckPassWord'", CheckBox.class);
    // This field is bound as a plain View with no cast, so the activity field only needs View's
    // API.
    target.ylb_ztj_sms_cell_group_img_verification = Utils.findRequiredView(source, R.id.ylb_ztj_sms_cell_group_img_verification, "field 'ylb_ztj_sms_cell_group_img_verification'");
    target.ylb_ztj_sms_cell_edit_img_verification = Utils.findRequiredViewAsType(source, R.id.ylb_ztj_sms_cell_edit_img_verification, "field 'ylb_ztj_sms_cell_edit_img_verification'", CustomDeleteEditText.class);
    target.ylb_ztj_sms_cell_btn_img_verification = Utils.findRequiredViewAsType(source, R.id.ylb_ztj_sms_cell_btn_img_verification, "field 'ylb_ztj_sms_cell_btn_img_verification'", ImageView.class);
    // The SMS content is bound as the custom cell view type, so the layout must declare that exact
    // class under this id.
    target.layoutContentLoginSms = Utils.findRequiredViewAsType(source, R.id.layout_content_login_sms, "field 'layoutContentLoginSms'", YlbZtjCustomSmsCellView.class);
    target.layoutContentLoginPassword = Utils.findRequiredViewAsType(source, R.id.layout_content_login_password, "field 'layoutContentLoginPassword'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.text_btn_login, "field 'textBtnLogin' and method 'onViewClicked'");
    target.textBtnLogin = Utils.castView(view, R.id.text_btn_login, "field 'textBtnLogin'", TextView.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_bottom_forgot_pass, "field 'textBottomForgotPass' and method 'onViewClicked'");
    target.textBottomForgotPass = Utils.castView(view, R.id.text_bottom_forgot_pass, "field 'textBottomForgotPass'", TextView.class);
    viewBottomForgotPass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linearBottomForgotPass = Utils.findRequiredViewAsType(source, R.id.linear_bottom_forgot_pass, "field 'linearBottomForgotPass'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.text_bottom_register, "field 'textBottomRegister' and method 'onViewClicked'");
    target.textBottomRegister = Utils.castView(view, R.id.text_bottom_register, "field 'textBottomRegister'", TextView.class);
    viewBottomRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.third_login_wechat, "field 'thirdLoginWechat' and method 'onViewClicked'");
    target.thirdLoginWechat = Utils.castView(view, R.id.third_login_wechat, "field 'thirdLoginWechat'", ImageView.class);
    viewThirdLoginWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.third_login_sina, "field 'thirdLoginSina' and method 'onViewClicked'");
    target.thirdLoginSina = Utils.castView(view, R.id.third_login_sina, "field 'thirdLoginSina'", ImageView.class);
    viewThirdLoginSina = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.third_login_qq, "field 'thirdLoginQq' and method 'onViewClicked'");
    target.thirdLoginQq = Utils.castView(view, R.id.third_login_qq, "field 'thirdLoginQq'", ImageView.class);
    viewThirdLoginQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The agreement check box gets no listener here. Only the two text views beside it forward
    // clicks.
    target.bottomAgreeCheck = Utils.findRequiredViewAsType(source, R.id.bottom_agree_check, "field 'bottomAgreeCheck'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.bottom_agree_first, "field 'bottomAgreeFirst' and method 'onViewClicked'");
    target.bottomAgreeFirst = Utils.castView(view, R.id.bottom_agree_first, "field 'bottomAgreeFirst'", TextView.class);
    viewBottomAgreeFirst = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_agree_second, "field 'bottomAgreeSecond' and method 'onViewClicked'");
    target.bottomAgreeSecond = Utils.castView(view, R.id.bottom_agree_second, "field 'bottomAgreeSecond'", TextView.class);
    viewBottomAgreeSecond = view;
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
    YlbZtjLoginNormalActivity target = this.target;
    // A second call throws instead of silently doing nothing, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other step, so the check above also catches a later call even
    // if a step below throws.
    this.target = null;

    // Nulls the activity's view fields so it no longer holds the views. Activity code that runs
    // after unbind must treat these fields as possibly null.
    target.textTabLoginSms = null;
    target.textTabLoginPassword = null;
    target.loginPasswordEditUserName = null;
    target.loginPasswordEditPassWord = null;
    target.loginPasswordCheckPassWord = null;
    target.ylb_ztj_sms_cell_group_img_verification = null;
    target.ylb_ztj_sms_cell_edit_img_verification = null;
    target.ylb_ztj_sms_cell_btn_img_verification = null;
    target.layoutContentLoginSms = null;
    target.layoutContentLoginPassword = null;
    target.textBtnLogin = null;
    target.textBottomForgotPass = null;
    target.linearBottomForgotPass = null;
    target.textBottomRegister = null;
    target.thirdLoginWechat = null;
    target.thirdLoginSina = null;
    target.thirdLoginQq = null;
    target.bottomAgreeCheck = null;
    target.bottomAgreeFirst = null;
    target.bottomAgreeSecond = null;

    // Listeners are detached through the kept references because the activity fields are already
    // null. Each listener is removed before its reference is dropped, so the view stops calling
    // into the activity.
    viewTabLoginSms.setOnClickListener(null);
    viewTabLoginSms = null;
    viewTabLoginPassword.setOnClickListener(null);
    viewTabLoginPassword = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewBottomForgotPass.setOnClickListener(null);
    viewBottomForgotPass = null;
    viewBottomRegister.setOnClickListener(null);
    viewBottomRegister = null;
    viewThirdLoginWechat.setOnClickListener(null);
    viewThirdLoginWechat = null;
    viewThirdLoginSina.setOnClickListener(null);
    viewThirdLoginSina = null;
    viewThirdLoginQq.setOnClickListener(null);
    viewThirdLoginQq = null;
    viewBottomAgreeFirst.setOnClickListener(null);
    viewBottomAgreeFirst = null;
    viewBottomAgreeSecond.setOnClickListener(null);
    viewBottomAgreeSecond = null;
  }
}
