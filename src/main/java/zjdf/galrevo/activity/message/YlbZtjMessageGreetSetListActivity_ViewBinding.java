/*
 * Connects the greeting screen's check box and list container to the activity, and routes check
 * box clicks to the activity's onViewClicked through a debouncing listener. unbind drops both
 * field references and detaches that listener, and a second call throws.
 */
package zjdf.galrevo.activity.message;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.galrevo.R;

public class YlbZtjMessageGreetSetListActivity_ViewBinding implements Unbinder {
  private YlbZtjMessageGreetSetListActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the check box.
   */
  private View checkBoxView;

  @UiThread
  public YlbZtjMessageGreetSetListActivity_ViewBinding(YlbZtjMessageGreetSetListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YlbZtjMessageGreetSetListActivity_ViewBinding(final YlbZtjMessageGreetSetListActivity target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; castView then enforces the CheckBox
    // type.
    view = Utils.findRequiredView(source, R.id.greet_check_box, "field 'greetCheckBox' and method 'onViewClicked'");
    target.greetCheckBox = Utils.castView(view, R.id.greet_check_box, "field 'greetCheckBox'", CheckBox.class);
    checkBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.greetLinearContent = Utils.findRequiredViewAsType(source, R.id.greet_linear_content, "field 'greetLinearContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YlbZtjMessageGreetSetListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.greetCheckBox = null;
    target.greetLinearContent = null;

    checkBoxView.setOnClickListener(null);
    checkBoxView = null;
  }
}
