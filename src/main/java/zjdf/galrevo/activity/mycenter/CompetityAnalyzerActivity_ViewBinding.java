/*
 * Connects the analyzer activity's view fields to the views in its layout by id, and clears them
 * again. Each constructor finds every required view under the given root and stores it on the
 * target; the one-argument form uses the window decor view as that root. unbind nulls the same
 * fields so the activity stops holding the views.
 */
package zjdf.galrevo.activity.mycenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;

import app.galrevo.R;
import zjdf.galrevo.view.CircleBarView;

public class CompetityAnalyzerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private CompetityAnalyzerActivity target;

  @UiThread
  public CompetityAnalyzerActivity_ViewBinding(CompetityAnalyzerActivity target) {
    // The decor view is the window's root, so every content view of the activity lies below it.
    this(target, target.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    CompetityAnalyzerActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleBarView = null;
    target.tvLevel = null;
    target.tvRinking = null;
    target.tvAccTime = null;
    target.matchsAll = null;
    target.textAmeng = null;
    target.matchsList = null;
    target.workChart = null;
    target.degreeChart = null;
    target.salaryChart = null;
    target.totalChart = null;
  }

  @UiThread
  public CompetityAnalyzerActivity_ViewBinding(CompetityAnalyzerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted field name appears in that error.
    target.circleBarView = Utils.findRequiredViewAsType(source, R.id.circle_bar_view, "field 'circleBarView'", CircleBarView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvRinking = Utils.findRequiredViewAsType(source, R.id.tv_rinking, "field 'tvRinking'", TextView.class);
    target.tvAccTime = Utils.findRequiredViewAsType(source, R.id.tv_acc_time, "field 'tvAccTime'", TextView.class);
    target.matchsAll = Utils.findRequiredViewAsType(source, R.id.matchs_all, "field 'matchsAll'", TextView.class);
    target.textAmeng = Utils.findRequiredViewAsType(source, R.id.text_ameng, "field 'textAmeng'", TextView.class);
    target.matchsList = Utils.findRequiredViewAsType(source, R.id.matchs_list, "field 'matchsList'", LinearLayout.class);
    target.workChart = Utils.findRequiredViewAsType(source, R.id.work_chart, "field 'workChart'", BarChart.class);
    target.degreeChart = Utils.findRequiredViewAsType(source, R.id.degree_chart, "field 'degreeChart'", BarChart.class);
    target.salaryChart = Utils.findRequiredViewAsType(source, R.id.salary_chart, "field 'salaryChart'", BarChart.class);
    target.totalChart = Utils.findRequiredViewAsType(source, R.id.total_chart, "field 'totalChart'", BarChart.class);
  }
}
