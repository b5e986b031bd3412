/*
 * Binds btnOk from the reset-success layout and sends its clicks to onViewClicked through a
 * debouncing listener. The one-argument constructor binds against the window's decor view. unbind
 * clears the field and the listener, and it throws if the bindings were already cleared.
 */
package zjdf.galrevo.activity.personal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.galrevo.R;

public class ResetPasswordSuccessAct_ViewBinding implements Unbinder {
  private ResetPasswordSuccessAct target;

  private View btnOkView;

  @UiThread
  public ResetPasswordSuccessAct_ViewBinding(ResetPasswordSuccessAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordSuccessAct_ViewBinding(final ResetPasswordSuccessAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
    btnOkView = view;
    // The listener calls the no-argument onViewClicked, so the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordSuccessAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the field makes a repeated unbind throw instead of running
    // twice.
    this.target = null;

    target.btnOk = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
