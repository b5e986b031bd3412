/*
 * Butter Knife binding for the result screen. It binds the single submit button and forwards its
 * clicks to the no-argument onViewClicked; unbind clears the field and the listener.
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

public class YlbZtjMineCancelAccountResultActivity_ViewBinding implements Unbinder {
  private YlbZtjMineCancelAccountResultActivity target;

  private View viewSubmitButton;

  @UiThread
  public YlbZtjMineCancelAccountResultActivity_ViewBinding(YlbZtjMineCancelAccountResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YlbZtjMineCancelAccountResultActivity_ViewBinding(final YlbZtjMineCancelAccountResultActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, so the layout and the annotation in the activity must
    // match.
    view = Utils.findRequiredView(source, R.id.text_btn_submit, "field 'textBtnSubmit' and method 'onViewClicked'");
    target.textBtnSubmit = Utils.castView(view, R.id.text_btn_submit, "field 'textBtnSubmit'", TextView.class);
    viewSubmitButton = view;
    // Debounced, so a double tap triggers one navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    YlbZtjMineCancelAccountResultActivity target = this.target;
    // Unbinding twice throws rather than silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;

    target.textBtnSubmit = null;

    // The listener is detached after the field is cleared, using the separately kept view
    // reference.
    viewSubmitButton.setOnClickListener(null);
    viewSubmitButton = null;
  }
}
