/*
 * Wires the placeholder row holder to its layout through the same image id the ad row uses: the
 * constructor finds that image in the row view and stores it, and unbind clears the reference.
 */
package zjdf.galrevo.adapterNew;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.galrevo.R;

public class HomePositionRecyclerViewAdapter$EmptyItemViewHolder_ViewBinding implements Unbinder {
  private HomePositionRecyclerViewAdapter.EmptyItemViewHolder target;

  @UiThread
  public HomePositionRecyclerViewAdapter$EmptyItemViewHolder_ViewBinding(HomePositionRecyclerViewAdapter.EmptyItemViewHolder target,
      View source) {
    this.target = target;

    // If the inflated layout lacks this id, the lookup throws and the quoted field name appears in
    // the message.
    target.iv_adv_item = Utils.findRequiredViewAsType(source, R.id.iv_adv_item, "field 'iv_adv_item'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePositionRecyclerViewAdapter.EmptyItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_adv_item = null;
  }
}
