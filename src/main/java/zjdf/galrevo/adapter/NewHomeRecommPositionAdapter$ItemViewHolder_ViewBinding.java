/*
 * Finds every view that an ItemViewHolder shows under the row's root view, stores each one in the
 * matching holder field, and unbind later sets all of those fields back to null. findRequiredView
 * and findRequiredViewAsType throw if an id is missing from the inflated layout, or if the view
 * has another type than the one asked for. So the layout handed to the holder must contain every
 * id used here. The adapter's bind code dereferences these fields without null checks, so it
 * relies on construction having filled all of them.
 */
package zjdf.galrevo.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zjdf.galrevo.R;

public class NewHomeRecommPositionAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private NewHomeRecommPositionAdapter.ItemViewHolder target;

  /**
   * All fields are filled in one pass. Each string literal is used only in the exception message
   * when that id is missing or the view has the wrong class, so renaming a field without changing
   * its literal only makes such failures harder to read.
   */
  @UiThread
  public NewHomeRecommPositionAdapter$ItemViewHolder_ViewBinding(
      NewHomeRecommPositionAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.jobName = Utils.findRequiredViewAsType(source, R.id.txt_position_name, "field 'jobName'", TextView.class);
    // topView and bottomView are bound as plain View, so any widget type under those ids is
    // accepted.
    target.topView = Utils.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.bottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
    target.companyName = Utils.findRequiredViewAsType(source, R.id.txt_position_company, "field 'companyName'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.txt_position_date, "field 'date'", TextView.class);
    target.salary = Utils.findRequiredViewAsType(source, R.id.txt_position_salary, "field 'salary'", TextView.class);
    target.txt_position_info = Utils.findRequiredViewAsType(source, R.id.txt_position_info, "field 'txt_position_info'", TextView.class);
    target.txt_position_exp = Utils.findRequiredViewAsType(source, R.id.txt_position_exp, "field 'txt_position_exp'", TextView.class);
    target.txt_position_edu = Utils.findRequiredViewAsType(source, R.id.txt_position_edu, "field 'txt_position_edu'", TextView.class);
    target.txt_position_room = Utils.findRequiredViewAsType(source, R.id.txt_position_room, "field 'txt_position_room'", TextView.class);
    target.tv_company_size = Utils.findRequiredViewAsType(source, R.id.tv_company_size, "field 'tv_company_size'", TextView.class);
    target.txt_position_l1 = Utils.findRequiredViewAsType(source, R.id.txt_position_l1, "field 'txt_position_l1'", TextView.class);
    target.txt_position_l2 = Utils.findRequiredViewAsType(source, R.id.txt_position_l2, "field 'txt_position_l2'", TextView.class);
    target.txt_position_l3 = Utils.findRequiredViewAsType(source, R.id.txt_position_l3, "field 'txt_position_l3'", TextView.class);
    target.txt_position_l4 = Utils.findRequiredViewAsType(source, R.id.txt_position_l4, "field 'txt_position_l4'", TextView.class);
    target.tv_company_info = Utils.findRequiredViewAsType(source, R.id.tv_company_info, "field 'tv_company_info'", TextView.class);
    target.ivHot = Utils.findRequiredViewAsType(source, R.id.iv_image_hot, "field 'ivHot'", ImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rela_content, "field 'rlContent'", RelativeLayout.class);
    target.rlCompany = Utils.findRequiredViewAsType(source, R.id.rl_company, "field 'rlCompany'", RelativeLayout.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
  }

  /**
   * this.target is cleared before the fields, so a repeated call throws instead of silently
   * succeeding. Each field reset here should match one assigned in the constructor, or that view
   * stays reachable from the holder after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewHomeRecommPositionAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jobName = null;
    target.topView = null;
    target.bottomView = null;
    target.companyName = null;
    target.date = null;
    target.salary = null;
    target.txt_position_info = null;
    target.txt_position_exp = null;
    target.txt_position_edu = null;
    target.txt_position_room = null;
    target.tv_company_size = null;
    target.txt_position_l1 = null;
    target.txt_position_l2 = null;
    target.txt_position_l3 = null;
    target.txt_position_l4 = null;
    target.tv_company_info = null;
    target.ivHot = null;
    target.ivLogo = null;
    target.rlContent = null;
    target.rlCompany = null;
    target.ivBanner = null;
  }
}
