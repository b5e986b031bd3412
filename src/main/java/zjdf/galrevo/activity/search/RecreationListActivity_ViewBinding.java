/*
 * Fills the titlebar and recyclerView fields of RecreationListActivity from the window's views by
 * id, and clears them again on unbind, which throws if called a second time.
 */
package zjdf.galrevo.activity.search;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.galrevo.R;
import zjdf.galrevo.widget.TitleBar;

public class RecreationListActivity_ViewBinding implements Unbinder {
  private RecreationListActivity target;

  @UiThread
  public RecreationListActivity_ViewBinding(RecreationListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecreationListActivity_ViewBinding(RecreationListActivity target, View source) {
    this.target = target;

    // Both views are required, so a missing id or a view of the wrong type fails here with the
    // quoted field name.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecreationListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.recyclerView = null;
  }
}
