/*
 * Wires the two views of a SalaryListAdapter.MyViewHolder: the constructor looks each one up by id
 * in the row's root view and assigns it into the holder's fields, and unbind() later sets them
 * back to null. unbind() can succeed only once per binding, because a second call finds target
 * already null and throws.
 */
package zjdf.galrevo.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zjdf.galrevo.R;

public class SalaryListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SalaryListAdapter.MyViewHolder target;

  @UiThread
  public SalaryListAdapter$MyViewHolder_ViewBinding(SalaryListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when source lacks the id or the view is not of the given
    // class, so a row layout without these ids cannot be bound.
    target.mTvPositionName = Utils.findRequiredViewAsType(source, R.id.tv_position_name, "field 'mTvPositionName'", TextView.class);
    target.mIvNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'mIvNext'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalaryListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPositionName = null;
    target.mIvNext = null;
  }
}
