/*
 * Connects the first-level position row's name text and arrow icon to the fields of
 * NewPositionListAdapter.OneClassifyViewHolder, and nulls them on unbind.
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

public class NewPositionListAdapter$OneClassifyViewHolder_ViewBinding implements Unbinder {
  private NewPositionListAdapter.OneClassifyViewHolder target;

  @UiThread
  public NewPositionListAdapter$OneClassifyViewHolder_ViewBinding(
      NewPositionListAdapter.OneClassifyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its ID is absent from the row or the view is of another type.
    target.mTvPositionName = Utils.findRequiredViewAsType(source, R.id.tv_position_name, "field 'mTvPositionName'", TextView.class);
    target.mIvNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'mIvNext'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPositionListAdapter.OneClassifyViewHolder target = this.target;
    // The target is cleared first, so a second unbind fails here rather than nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPositionName = null;
    target.mIvNext = null;
  }
}
