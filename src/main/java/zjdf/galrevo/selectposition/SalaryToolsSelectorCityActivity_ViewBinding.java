/*
 * Fills the city selector's location bar, divider line and both list views into the activity's
 * fields, and clears them on unbind. The one-argument constructor searches the window's decor
 * view, so the content view must already be set. The two-argument form searches any given root.
 */
package zjdf.galrevo.selectposition;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.galrevo.R;

public class SalaryToolsSelectorCityActivity_ViewBinding implements Unbinder {
  private SalaryToolsSelectorCityActivity target;

  @UiThread
  public SalaryToolsSelectorCityActivity_ViewBinding(SalaryToolsSelectorCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalaryToolsSelectorCityActivity_ViewBinding(SalaryToolsSelectorCityActivity target,
      View source) {
    this.target = target;

    target.rlChoseLayout = Utils.findRequiredViewAsType(source, R.id.rl_chose_layout, "field 'rlChoseLayout'", RelativeLayout.class);
    // The divider is kept as a plain View, so no type cast is checked here.
    target.topLineView = Utils.findRequiredView(source, R.id.top_line_view, "field 'topLineView'");
    target.recyTabFirst = Utils.findRequiredViewAsType(source, R.id.recy_tab_first, "field 'recyTabFirst'", RecyclerView.class);
    target.recyTabSecond = Utils.findRequiredViewAsType(source, R.id.recy_tab_second, "field 'recyTabSecond'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalaryToolsSelectorCityActivity target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlChoseLayout = null;
    target.topLineView = null;
    target.recyTabFirst = null;
    target.recyTabSecond = null;
  }
}
