/*
 * Connects CompetityAnalyzerAct to its layout by looking up the ring view, the text views, the
 * match list container and the four bar charts, and storing each one in the activity's matching
 * field. Nothing here sets a listener, so unbinding only clears references.
 */
package zjdf.galrevo.activity.mycenter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;

import zjdf.galrevo.R;
import zjdf.galrevo.view.CircleBarView;

public class CompetityAnalyzerAct_ViewBinding implements Unbinder {
  private CompetityAnalyzerAct target;

  /**
   * Searches the window decor view, so the activity's content view must be set before this runs.
   */
  @UiThread
  public CompetityAnalyzerAct_ViewBinding(CompetityAnalyzerAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompetityAnalyzerAct_ViewBinding(CompetityAnalyzerAct target, View source) {
    this.target = target;

    // Each lookup fails at once if the layout lacks the id or the view has a different type. The
    // charts and ring must therefore exist in activity_competity_analyzer before setupChart uses
    // them in onCreate.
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

  /**
   * Clears every bound field so the released views are no longer held by the activity. Code that
   * touches these fields afterwards gets null.
   */
  @Override
  @CallSuper
  public void unbind() {
    CompetityAnalyzerAct target = this.target;
    // Unbinding twice is an error, because target is cleared on the first call.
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
}
