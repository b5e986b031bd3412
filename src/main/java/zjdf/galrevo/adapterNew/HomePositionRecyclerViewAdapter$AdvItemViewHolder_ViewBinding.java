/*
 * Wires the ad row holder to its layout: the constructor finds the image view by id inside the row
 * view and stores it on the holder, and unbind drops that reference so the holder no longer points
 * at the view.
 */
package zjdf.galrevo.adapterNew;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.galrevo.R;

public class HomePositionRecyclerViewAdapter$AdvItemViewHolder_ViewBinding implements Unbinder {
  private HomePositionRecyclerViewAdapter.AdvItemViewHolder target;

  @UiThread
  public HomePositionRecyclerViewAdapter$AdvItemViewHolder_ViewBinding(HomePositionRecyclerViewAdapter.AdvItemViewHolder target,
      View source) {
    this.target = target;

    target.iv_adv_item = Utils.findRequiredViewAsType(source, R.id.iv_adv_item, "field 'iv_adv_item'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePositionRecyclerViewAdapter.AdvItemViewHolder target = this.target;
    // Unbinding works once only: the target is nulled before the fields are cleared, so a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_adv_item = null;
  }
}
