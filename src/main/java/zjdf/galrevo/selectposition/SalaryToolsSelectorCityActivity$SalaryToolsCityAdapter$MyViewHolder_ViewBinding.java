/*
 * Fills one city-list row holder's text, location icon and row layout fields with the views under
 * the row's root, and clears them again on unbind. Each lookup is by id with a checked cast,
 * failing if the view is missing or of another type.
 */
package zjdf.galrevo.selectposition;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.galrevo.R;

public class SalaryToolsSelectorCityActivity$SalaryToolsCityAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SalaryToolsSelectorCityActivity.SalaryToolsCityAdapter.MyViewHolder target;

  @UiThread
  public SalaryToolsSelectorCityActivity$SalaryToolsCityAdapter$MyViewHolder_ViewBinding(SalaryToolsSelectorCityActivity.SalaryToolsCityAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mIvLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'mIvLocation'", ImageView.class);
    target.mRelaItem = Utils.findRequiredViewAsType(source, R.id.rela_item, "field 'mRelaItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalaryToolsSelectorCityActivity.SalaryToolsCityAdapter.MyViewHolder target = this.target;
    // The first unbind sets target to null, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mIvLocation = null;
    target.mRelaItem = null;
  }
}
