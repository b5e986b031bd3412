/*
 * Binds the account-binding screen's five row TextViews into the activity and sends each row's
 * clicks, debounced, to the activity's onViewClicked. The constructor finds each required view by
 * id under the root and casts it to TextView. It stores the view in the activity field and keeps
 * its own reference for removing the listener later. unbind clears the five activity fields, which
 * the activity's null checks rely on, then removes the listeners, and it throws if called a second
 * time.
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

public class YlbZtjMineAccountBindingActivity_ViewBinding implements Unbinder {
  private YlbZtjMineAccountBindingActivity target;

  private View viewListItem02;
  private View viewListItem12;
  private View viewListItem14;
  private View viewListItem19;
  private View viewListItem33;

  @UiThread
  public YlbZtjMineAccountBindingActivity_ViewBinding(YlbZtjMineAccountBindingActivity target) {
    // The window's decor view is used as the search root, so the five ids must be in the
    // activity's content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YlbZtjMineAccountBindingActivity_ViewBinding(final YlbZtjMineAccountBindingActivity target, View source) {
    this.target = target;

    View view;
    // The same view is assigned to the field and given the listener. The ids here must match the
    // activity's @OnClick list for its branches to be reached.
    view = Utils.findRequiredView(source, R.id.btn_list_item_02, "field 'btnListItem02' and method 'onViewClicked'");
    target.btnListItem02 = Utils.castView(view, R.id.btn_list_item_02, "field 'btnListItem02'", TextView.class);
    viewListItem02 = view;
    // All five listeners call the same handler, which branches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_list_item_12, "field 'btnListItem12' and method 'onViewClicked'");
    target.btnListItem12 = Utils.castView(view, R.id.btn_list_item_12, "field 'btnListItem12'", TextView.class);
    viewListItem12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_list_item_14, "field 'btnListItem14' and method 'onViewClicked'");
    target.btnListItem14 = Utils.castView(view, R.id.btn_list_item_14, "field 'btnListItem14'", TextView.class);
    viewListItem14 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_list_item_19, "field 'btnListItem19' and method 'onViewClicked'");
    target.btnListItem19 = Utils.castView(view, R.id.btn_list_item_19, "field 'btnListItem19'", TextView.class);
    viewListItem19 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_list_item_33, "field 'btnListItem33' and method 'onViewClicked'");
    target.btnListItem33 = Utils.castView(view, R.id.btn_list_item_33, "field 'btnListItem33'", TextView.class);
    viewListItem33 = view;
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
    YlbZtjMineAccountBindingActivity target = this.target;
    // The first call sets target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these to null is what makes the activity's callbacks return early after unbind.
    target.btnListItem02 = null;
    target.btnListItem12 = null;
    target.btnListItem14 = null;
    target.btnListItem19 = null;
    target.btnListItem33 = null;

    // Listeners are removed through the kept references, since the activity fields are already
    // null.
    viewListItem02.setOnClickListener(null);
    viewListItem02 = null;
    viewListItem12.setOnClickListener(null);
    viewListItem12 = null;
    viewListItem14.setOnClickListener(null);
    viewListItem14 = null;
    viewListItem19.setOnClickListener(null);
    viewListItem19 = null;
    viewListItem33.setOnClickListener(null);
    viewListItem33 = null;
  }
}
