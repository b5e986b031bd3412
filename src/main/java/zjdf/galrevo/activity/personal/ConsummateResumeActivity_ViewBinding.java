/*
 * Connects ConsummateResumeActivity's view fields and click handling to its inflated layout. The
 * two-argument constructor looks up each id under a root view and fails with a descriptive error
 * if a view is missing or has the wrong type. It then routes both buttons to onViewClicked. unbind
 * reverses this by clearing the fields and detaching the listeners.
 */
package zjdf.galrevo.activity.personal;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zjdf.galrevo.R;
import zjdf.galrevo.widget.TitleBar;

public class ConsummateResumeActivity_ViewBinding implements Unbinder {
  private ConsummateResumeActivity target;
  private View goView;
  private View jumpView;

  @UiThread
  public ConsummateResumeActivity_ViewBinding(ConsummateResumeActivity target) {
    // Searches from the window's decor view, so the layout must already be set or the
    // required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsummateResumeActivity_ViewBinding(final ConsummateResumeActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_go, "field 'tvGo' and method 'onViewClicked'");
    target.tvGo = Utils.castView(view, R.id.tv_go, "field 'tvGo'", TextView.class);
    // The button views are kept here only so that unbind can detach their listeners after the
    // target's fields are nulled.
    goView = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so a double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jump, "field 'tvJump' and method 'onViewClicked'");
    target.tvJump = Utils.castView(view, R.id.tv_jump, "field 'tvJump'", TextView.class);
    jumpView = view;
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
    ConsummateResumeActivity target = this.target;
    // A second unbind call fails fast instead of touching the view references it has already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.tvContent = null;
    target.tvGo = null;
    target.tvJump = null;

    goView.setOnClickListener(null);
    goView = null;
    jumpView.setOnClickListener(null);
    jumpView = null;
  }
}
