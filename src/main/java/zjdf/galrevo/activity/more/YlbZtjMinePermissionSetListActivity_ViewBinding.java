/*
 * Binds five required TextView rows of the permission-settings list screen into the activity's
 * fields and sends each row's click to the activity's single onViewClicked handler. The
 * constructor looks up each id under a root view, stores the typed view on the activity, keeps the
 * raw view in a private field and attaches a debouncing click listener. unbind() reverses this by
 * clearing the activity fields, removing every listener and dropping all references. It must run
 * at most once after construction, since a second call finds the activity reference already null.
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

public class YlbZtjMinePermissionSetListActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views; set to null by unbind(), which is how a repeated
   * unbind is detected.
   */
  private YlbZtjMinePermissionSetListActivity activity;

  /**
   * Raw view for row 01, kept only so unbind() can remove its click listener; rows 02 to 05 follow
   * the same pattern.
   */
  private View listItem01View;

  private View listItem02View;

  private View listItem03View;

  private View listItem04View;

  private View listItem05View;

  /**
   * Uses the window's decor view as the search root, so all five ids must exist somewhere in the
   * activity's inflated layout.
   */
  @UiThread
  public YlbZtjMinePermissionSetListActivity_ViewBinding(
      YlbZtjMinePermissionSetListActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    // Reads the activity into a local first so the field can be nulled before the views are
    // cleared.
    YlbZtjMinePermissionSetListActivity target = this.activity;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.activity = null;
      target.btnListItem01 = null;
      target.btnListItem02 = null;
      target.btnListItem03 = null;
      target.btnListItem04 = null;
      target.btnListItem05 = null;
      // Removing the listener matters because each anonymous listener holds the activity, and the
      // view would otherwise keep it reachable after unbinding.
      this.listItem01View.setOnClickListener(null);
      this.listItem01View = null;
      this.listItem02View.setOnClickListener(null);
      this.listItem02View = null;
      this.listItem03View.setOnClickListener(null);
      this.listItem03View = null;
      this.listItem04View.setOnClickListener(null);
      this.listItem04View = null;
      this.listItem05View.setOnClickListener(null);
      this.listItem05View = null;
    }
  }

  @UiThread
  public YlbZtjMinePermissionSetListActivity_ViewBinding(YlbZtjMinePermissionSetListActivity target,
      View source) {
    this.activity = target;
    View view;
    // The description string names both the field and the click method, so a missing id yields an
    // error naming what the binding needed.
    view = Utils.findRequiredView(source, R.id.btn_list_item_01, "field 'btnListItem01' and method 'onViewClicked'");
    // Re-checks the same view as a TextView; both lookups use one id, so they return the same view
    // object.
    target.btnListItem01 = Utils.findRequiredViewAsType(view, R.id.btn_list_item_01, "field 'btnListItem01'", TextView.class);
    this.listItem01View = view;
    // All five listeners call the same method with the clicked view, so the activity tells rows
    // apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_list_item_02, "field 'btnListItem02' and method 'onViewClicked'");
    target.btnListItem02 = Utils.findRequiredViewAsType(view, R.id.btn_list_item_02, "field 'btnListItem02'", TextView.class);
    this.listItem02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_list_item_03, "field 'btnListItem03' and method 'onViewClicked'");
    target.btnListItem03 = Utils.findRequiredViewAsType(view, R.id.btn_list_item_03, "field 'btnListItem03'", TextView.class);
    this.listItem03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_list_item_04, "field 'btnListItem04' and method 'onViewClicked'");
    target.btnListItem04 = Utils.findRequiredViewAsType(view, R.id.btn_list_item_04, "field 'btnListItem04'", TextView.class);
    this.listItem04View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_list_item_05, "field 'btnListItem05' and method 'onViewClicked'");
    target.btnListItem05 = Utils.findRequiredViewAsType(view, R.id.btn_list_item_05, "field 'btnListItem05'", TextView.class);
    this.listItem05View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }
}
