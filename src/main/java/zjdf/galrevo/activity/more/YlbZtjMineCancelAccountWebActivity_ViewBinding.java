/*
 * Butter Knife binding for the terms screen. It assigns the WebView, the button group and both
 * buttons to the activity, and sends clicks on cancel and submit to onViewClicked with the clicked
 * view, so the activity can tell them apart by id. unbind clears the fields and the listeners.
 */
package zjdf.galrevo.activity.more;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.galrevo.R;

public class YlbZtjMineCancelAccountWebActivity_ViewBinding implements Unbinder {
  private YlbZtjMineCancelAccountWebActivity target;

  private View viewCancelButton;
  private View viewSubmitButton;

  @UiThread
  public YlbZtjMineCancelAccountWebActivity_ViewBinding(YlbZtjMineCancelAccountWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YlbZtjMineCancelAccountWebActivity_ViewBinding(final YlbZtjMineCancelAccountWebActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or has the wrong type, so the layout must contain
    // all four views.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.linearBtnGroup = Utils.findRequiredViewAsType(source, R.id.linear_btn_group, "field 'linearBtnGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.text_btn_cancel, "field 'textBtnCancel' and method 'onViewClicked'");
    target.textBtnCancel = Utils.castView(view, R.id.text_btn_cancel, "field 'textBtnCancel'", TextView.class);
    viewCancelButton = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap on submit opens the
    // confirmation dialog once.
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
    YlbZtjMineCancelAccountWebActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;

    // After this the activity's null checks, such as the one in ProgressChromeClient, make late
    // WebView callbacks do nothing.
    target.mWebView = null;
    target.linearBtnGroup = null;
    target.textBtnCancel = null;
    target.textBtnSubmit = null;

    // The listeners are removed through the kept view references because the activity's fields are
    // already null at this point.
    viewCancelButton.setOnClickListener(null);
    viewCancelButton = null;
    viewSubmitButton.setOnClickListener(null);
    viewSubmitButton = null;
  }
}
