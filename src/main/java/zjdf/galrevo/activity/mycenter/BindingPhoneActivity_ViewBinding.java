/*
 * Connects BindingPhoneActivity's three annotated view fields to the views with matching ids under
 * a root view, and sets them back to null on unbind. Each lookup goes through
 * findRequiredViewAsType, which fails if the view is missing or has another type.
 */
package zjdf.galrevo.activity.mycenter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.galrevo.R;
import zjdf.galrevo.view.ylbztjcustomview.YlbZtjCustomSmsCellView;

/**
 * 绑定手机活动类的视图绑定
 */
public class BindingPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already cleared.
   */
  private BindingPhoneActivity target;

  /**
   * 绑定手机活动类单参数构造函数，使用窗口的根视图
   *
   * @param target 目标活动参数
   */
  @UiThread
  public BindingPhoneActivity_ViewBinding(BindingPhoneActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * 绑定手机活动类两个参数构造函数
   *
   * @param target 目标Activity
   * @param source Activity对应的根视图
   */
  @UiThread
  public BindingPhoneActivity_ViewBinding(BindingPhoneActivity target, View source) {
    this.target = target;

    target.textTopContent =
        Utils.findRequiredViewAsType(source, R.id.text_top_content, "field 'textTopContent'",
            TextView.class);
    target.ylbZtjSmsCellView =
        Utils.findRequiredViewAsType(source, R.id.ylb_ztj_sms_cell_view, "field 'ylbZtjSmsCellView'",
            YlbZtjCustomSmsCellView.class);
    target.textBtnSubmit =
        Utils.findRequiredViewAsType(source, R.id.text_btn_submit, "field 'textBtnSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindingPhoneActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTopContent = null;
    target.ylbZtjSmsCellView = null;
    target.textBtnSubmit = null;
  }
}
