/*
 * Connects WorksplaceToolsListActivity's two buttons to its fields and to its single click
 * handler. The constructor finds each required button under a root view, casts it to TextView,
 * stores it on the activity and attaches a debouncing listener that calls onViewClicked. unbind
 * clears both fields and both listeners, and it throws if called twice.
 */
package zjdf.galrevo.activity.mycenter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.galrevo.R;

public class WorksplaceToolsListActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; null after unbind, which serves as the already-cleared marker.
   */
  private WorksplaceToolsListActivity target;

  /**
   * Kept apart from the activity's field so its listener can still be removed after that field is
   * nulled.
   */
  private View viewBtnItem1;

  private View viewBtnItem2;

  @UiThread
  public WorksplaceToolsListActivity_ViewBinding(WorksplaceToolsListActivity target) {
    // Searches the whole window from its decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorksplaceToolsListActivity_ViewBinding(final WorksplaceToolsListActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if btn_item_1 is missing, naming the field and the handler in the message.
    view = Utils.findRequiredView(source, R.id.btn_item_1, "field 'btnItem1' and method 'onViewClicked'");
    target.btnItem1 = Utils.castView(view, R.id.btn_item_1, "field 'btnItem1'", TextView.class);
    viewBtnItem1 = view;
    // Both buttons feed one handler, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_item_2, "field 'btnItem2' and method 'onViewClicked'");
    target.btnItem2 = Utils.castView(view, R.id.btn_item_2, "field 'btnItem2'", TextView.class);
    viewBtnItem2 = view;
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
    WorksplaceToolsListActivity target = this.target;
    // Guards against a second unbind, which would otherwise touch listener views that are already
    // null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing the fields stops the activity from holding its views after unbinding.
    target.btnItem1 = null;
    target.btnItem2 = null;

    // The listeners are detached through the retained views, releasing the anonymous listeners
    // that reference the activity.
    viewBtnItem1.setOnClickListener(null);
    viewBtnItem1 = null;
    viewBtnItem2.setOnClickListener(null);
    viewBtnItem2 = null;
  }
}
