/*
 * Fills the search row holder's container, title and content fields from the inflated row and
 * nulls them on unbind. A lookup throws if an id is missing or the view has another type, and
 * calling unbind twice throws IllegalStateException.
 */
package zjdf.galrevo.selectposition;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.galrevo.R;

public class YlbZtjSelectorDicJobSearchAdapter$YlbZtjViewHolder_ViewBinding implements Unbinder {
  private YlbZtjSelectorDicJobSearchAdapter.YlbZtjViewHolder target;

  @UiThread
  public YlbZtjSelectorDicJobSearchAdapter$YlbZtjViewHolder_ViewBinding(
      YlbZtjSelectorDicJobSearchAdapter.YlbZtjViewHolder target, View source) {
    this.target = target;

    // The container is cast to LinearLayout, so the row layout's root group must be one.
    target.item_search_group_view = Utils.findRequiredViewAsType(source, R.id.item_search_group_view, "field 'item_search_group_view'", LinearLayout.class);
    target.item_search_title = Utils.findRequiredViewAsType(source, R.id.item_search_title, "field 'item_search_title'", TextView.class);
    target.item_search_content = Utils.findRequiredViewAsType(source, R.id.item_search_content, "field 'item_search_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YlbZtjSelectorDicJobSearchAdapter.YlbZtjViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_search_group_view = null;
    target.item_search_title = null;
    target.item_search_content = null;
  }
}
