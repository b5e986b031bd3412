/*
 * Binds the competitiveness screen's seven view fields by id and clears them again. The
 * one-argument constructor reads views from the window's decor view, so the activity's layout must
 * already be set. Each lookup checks the view's type and fails with the field name in the message
 * when the id is missing. unbind nulls every field and may only be called once.
 */
package zjdf.galrevo.activity.mycenter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;

import app.galrevo.R;
import zjdf.galrevo.view.CircleBarView;

public class NewBibiCompetitivenessActivity_ViewBinding implements Unbinder {
  private NewBibiCompetitivenessActivity target;

  @UiThread
  public NewBibiCompetitivenessActivity_ViewBinding(NewBibiCompetitivenessActivity target) {
    // Uses the whole window's view tree as the source for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewBibiCompetitivenessActivity_ViewBinding(NewBibiCompetitivenessActivity target,
      View source) {
    this.target = target;

    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvRinking = Utils.findRequiredViewAsType(source, R.id.tv_rinking, "field 'tvRinking'", TextView.class);
    target.tvAccTime = Utils.findRequiredViewAsType(source, R.id.tv_acc_time, "field 'tvAccTime'", TextView.class);
    target.workChart = Utils.findRequiredViewAsType(source, R.id.work_chart, "field 'workChart'", BarChart.class);
    target.degreeChart = Utils.findRequiredViewAsType(source, R.id.degree_chart, "field 'degreeChart'", BarChart.class);
    target.salaryChart = Utils.findRequiredViewAsType(source, R.id.salary_chart, "field 'salaryChart'", BarChart.class);
    target.circleBarView = Utils.findRequiredViewAsType(source, R.id.circle_bar_view, "field 'circleBarView'", CircleBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewBibiCompetitivenessActivity target = this.target;
    // A second unbind finds target already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind detectable.
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.tvLevel = null;
    target.tvRinking = null;
    target.tvAccTime = null;
    target.workChart = null;
    target.degreeChart = null;
    target.salaryChart = null;
    target.circleBarView = null;
  }
}
