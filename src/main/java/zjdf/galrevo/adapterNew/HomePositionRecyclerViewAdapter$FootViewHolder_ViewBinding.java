/*
 * Connects the footer holder to its two views: the constructor finds the loading bar and the
 * no-more text by id in the footer view, and unbind nulls both so the holder can no longer reach
 * them.
 */
package zjdf.galrevo.adapterNew;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.galrevo.R;

public class HomePositionRecyclerViewAdapter$FootViewHolder_ViewBinding implements Unbinder {
  private HomePositionRecyclerViewAdapter.FootViewHolder target;

  @UiThread
  public HomePositionRecyclerViewAdapter$FootViewHolder_ViewBinding(HomePositionRecyclerViewAdapter.FootViewHolder target,
      View source) {
    this.target = target;

    target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
    target.footer_no_more = Utils.findRequiredViewAsType(source, R.id.footer_no_more, "field 'footer_no_more'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePositionRecyclerViewAdapter.FootViewHolder target = this.target;
    // Unbinding works once only: the target is nulled first, so any later call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_loading = null;
    target.footer_no_more = null;
  }
}
