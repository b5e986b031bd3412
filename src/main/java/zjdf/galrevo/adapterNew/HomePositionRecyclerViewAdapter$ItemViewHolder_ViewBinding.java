/*
 * Connects a job row holder to the nineteen views of its layout: the constructor looks each one up
 * by id in the row view, casting most to their widget type, and unbind sets every field back to
 * null. Every lookup is required, so the row layout must contain all these ids; a missing one
 * throws, with the quoted field name in the message. The adapter reads these fields while binding
 * rows, so they hold views only between construction and unbind.
 */
package zjdf.galrevo.adapterNew;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.galrevo.R;

public class HomePositionRecyclerViewAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private HomePositionRecyclerViewAdapter.ItemViewHolder target;

  @UiThread
  public HomePositionRecyclerViewAdapter$ItemViewHolder_ViewBinding(HomePositionRecyclerViewAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Field names and ids differ in places, as with jobName and txt_position_name; the id decides
    // which view is bound.
    target.jobName = Utils.findRequiredViewAsType(source, R.id.txt_position_name, "field 'jobName'", TextView.class);
    // The top and bottom spacers are fetched as plain views because the adapter only toggles their
    // visibility.
    target.topView = Utils.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.bottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
    target.companyName = Utils.findRequiredViewAsType(source, R.id.txt_position_company, "field 'companyName'", TextView.class);
    target.companyNameLabes = Utils.findRequiredViewAsType(source, R.id.txt_position_company_labes, "field 'companyNameLabes'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.txt_position_date, "field 'date'", TextView.class);
    target.salary = Utils.findRequiredViewAsType(source, R.id.txt_position_salary, "field 'salary'", TextView.class);
    target.txt_position_info = Utils.findRequiredViewAsType(source, R.id.txt_position_info, "field 'txt_position_info'", TextView.class);
    target.txt_position_exp = Utils.findRequiredViewAsType(source, R.id.txt_position_exp, "field 'txt_position_exp'", TextView.class);
    target.txt_position_edu = Utils.findRequiredViewAsType(source, R.id.txt_position_edu, "field 'txt_position_edu'", TextView.class);
    target.txt_position_room = Utils.findRequiredViewAsType(source, R.id.txt_position_room, "field 'txt_position_room'", TextView.class);
    target.tv_company_size = Utils.findRequiredViewAsType(source, R.id.tv_company_size, "field 'tv_company_size'", TextView.class);
    target.tv_company_ops_adv = Utils.findRequiredViewAsType(source, R.id.tv_company_ops_adv, "field 'tv_company_ops_adv'", TextView.class);
    target.txt_position_l4 = Utils.findRequiredViewAsType(source, R.id.txt_position_l4, "field 'txt_position_l4'", TextView.class);
    target.tv_company_info = Utils.findRequiredViewAsType(source, R.id.tv_company_info, "field 'tv_company_info'", TextView.class);
    target.ivHot = Utils.findRequiredViewAsType(source, R.id.iv_image_hot, "field 'ivHot'", ImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    // Both layouts are fetched as RelativeLayout: the adapter puts the row click on the content
    // one and hides the company one in some list types.
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rela_content, "field 'rlContent'", RelativeLayout.class);
    target.rlCompany = Utils.findRequiredViewAsType(source, R.id.rl_company, "field 'rlCompany'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePositionRecyclerViewAdapter.ItemViewHolder target = this.target;
    // The target is copied to a local and the field nulled before clearing, so a repeated unbind
    // throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jobName = null;
    target.topView = null;
    target.bottomView = null;
    target.companyName = null;
    target.companyNameLabes = null;
    target.date = null;
    target.salary = null;
    target.txt_position_info = null;
    target.txt_position_exp = null;
    target.txt_position_edu = null;
    target.txt_position_room = null;
    target.tv_company_size = null;
    target.tv_company_ops_adv = null;
    target.txt_position_l4 = null;
    target.tv_company_info = null;
    target.ivHot = null;
    target.ivLogo = null;
    target.rlContent = null;
    target.rlCompany = null;
  }
}
