/*
 * Binds mFlContainer of SearchPositionListActivity from the activity's decor view and nulls it on
 * unbind. The lookup throws if fl_container is missing or is not a FrameLayout.
 */
package zjdf.galrevo.activity.search;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.galrevo.R;

public class SearchPositionListActivity_ViewBinding implements Unbinder {
  private SearchPositionListActivity target;

  @UiThread
  public SearchPositionListActivity_ViewBinding(SearchPositionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchPositionListActivity_ViewBinding(SearchPositionListActivity target, View source) {
    this.target = target;

    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SearchPositionListActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContainer = null;
  }
}
