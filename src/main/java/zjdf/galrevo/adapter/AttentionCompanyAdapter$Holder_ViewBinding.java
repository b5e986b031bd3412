/*
 * Fills the list item holder's view fields from an item view and clears them again in unbind. Each
 * lookup is required and type-checked, so a layout that lacks one of these ids, or uses another
 * view class for it, fails when the holder is created. No listeners are attached here, because the
 * adapter sets them while binding rows.
 */
package zjdf.galrevo.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zjdf.galrevo.R;
import zjdf.galrevo.widget.SWImageView;

public class AttentionCompanyAdapter$Holder_ViewBinding implements Unbinder {
  private AttentionCompanyAdapter.Holder target;

  @UiThread
  public AttentionCompanyAdapter$Holder_ViewBinding(AttentionCompanyAdapter.Holder target,
      View source) {
    this.target = target;

    target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
    target.swv_logo = Utils.findRequiredViewAsType(source, R.id.swv_logo, "field 'swv_logo'", SWImageView.class);
    target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
    target.tv_company_info = Utils.findRequiredViewAsType(source, R.id.tv_company_info, "field 'tv_company_info'", TextView.class);
    target.tv_company_job = Utils.findRequiredViewAsType(source, R.id.tv_company_job, "field 'tv_company_job'", TextView.class);
    target.red_point = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'red_point'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionCompanyAdapter.Holder target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder drop its references to the item's views.
    target.rl_item = null;
    target.swv_logo = null;
    target.tv_company_name = null;
    target.tv_company_info = null;
    target.tv_company_job = null;
    target.red_point = null;
  }
}
