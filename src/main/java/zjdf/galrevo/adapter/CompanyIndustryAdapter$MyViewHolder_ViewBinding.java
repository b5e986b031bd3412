/*
 * ButterKnife binding for a CompanyIndustryAdapter row. On construction it looks up the row's
 * required TextView by id and stores it in the holder's mTvPositionName. unbind() clears that
 * field and the target, so a second call throws IllegalStateException.
 */
package zjdf.galrevo.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.galrevo.R;

public class CompanyIndustryAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CompanyIndustryAdapter.MyViewHolder target;

  @UiThread
  public CompanyIndustryAdapter$MyViewHolder_ViewBinding(CompanyIndustryAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.mTvPositionName = Utils.findRequiredViewAsType(source, R.id.tv_position_name, "field 'mTvPositionName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyIndustryAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPositionName = null;
  }
}
