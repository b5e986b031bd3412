/*
 * Connects the second-level position row's name text and container to the fields of
 * NewPositionListAdapter.TwoClassifyViewHolder, and nulls them on unbind.
 */
package zjdf.galrevo.selectposition;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zjdf.galrevo.R;

public class NewPositionListAdapter$TwoClassifyViewHolder_ViewBinding implements Unbinder {
  private NewPositionListAdapter.TwoClassifyViewHolder target;

  @UiThread
  public NewPositionListAdapter$TwoClassifyViewHolder_ViewBinding(
      NewPositionListAdapter.TwoClassifyViewHolder target, View source) {
    this.target = target;

    target.mTvPositionName = Utils.findRequiredViewAsType(source, R.id.tv_position_name, "field 'mTvPositionName'", TextView.class);
    // rela_item is bound as a LinearLayout, so the row layout must declare that type or the lookup
    // throws.
    target.mRelaItem = Utils.findRequiredViewAsType(source, R.id.rela_item, "field 'mRelaItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPositionListAdapter.TwoClassifyViewHolder target = this.target;
    // The target is cleared first, so a second unbind fails here rather than nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPositionName = null;
    target.mRelaItem = null;
  }
}
