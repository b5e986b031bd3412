/*
 * Binds the PC page's two buttons to the activity's fields and routes both clicks to
 * onViewClicked, which tells them apart by view id. unbind clears the fields and listeners and
 * throws if called a second time.
 */
package zjdf.galrevo.activity.editresume;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.galrevo.R;

public class YlbZtjResumeEnclosurePCActivity_ViewBinding implements Unbinder {
  private YlbZtjResumeEnclosurePCActivity target;

  private View viewTextBtnCopy;

  private View viewTextBtnSubmit;

  @UiThread
  public YlbZtjResumeEnclosurePCActivity_ViewBinding(YlbZtjResumeEnclosurePCActivity target) {
    // The window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YlbZtjResumeEnclosurePCActivity_ViewBinding(final YlbZtjResumeEnclosurePCActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws at bind time if the layout lacks this id, and castView throws if the
    // view is not a TextView.
    view = Utils.findRequiredView(source, R.id.text_btn_copy, "field 'textBtnCopy' and method 'onViewClicked'");
    target.textBtnCopy = Utils.castView(view, R.id.text_btn_copy, "field 'textBtnCopy'", TextView.class);
    viewTextBtnCopy = view;
    // The debouncing listener lets fast repeated taps within one frame reach onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_btn_submit, "field 'textBtnSubmit' and method 'onViewClicked'");
    target.textBtnSubmit = Utils.castView(view, R.id.text_btn_submit, "field 'textBtnSubmit'", TextView.class);
    viewTextBtnSubmit = view;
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
    YlbZtjResumeEnclosurePCActivity target = this.target;
    // A cleared target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textBtnCopy = null;
    target.textBtnSubmit = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    viewTextBtnCopy.setOnClickListener(null);
    viewTextBtnCopy = null;
    viewTextBtnSubmit.setOnClickListener(null);
    viewTextBtnSubmit = null;
  }
}
