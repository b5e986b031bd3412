/*
 * Fills the name TextView and arrow ImageView of a PositionListAdapter row holder from its item
 * view, and nulls them on unbind.
 */
package zjdf.galrevo.selectposition;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zjdf.galrevo.R;

public class PositionListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PositionListAdapter.MyViewHolder target;

  @UiThread
  public PositionListAdapter$MyViewHolder_ViewBinding(PositionListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has another type.
    target.mTvPositionName = Utils.findRequiredViewAsType(source, R.id.tv_position_name, "field 'mTvPositionName'", TextView.class);
    target.mIvNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'mIvNext'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PositionListAdapter.MyViewHolder target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPositionName = null;
    target.mIvNext = null;
  }
}
