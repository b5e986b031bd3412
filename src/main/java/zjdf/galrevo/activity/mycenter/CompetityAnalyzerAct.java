/*
 * Shows how a user's profile compares with the other applicants for one job. onCreate styles four
 * bar charts, reads the job id, service name and upgrade flag from the intent, then calls
 * loadCompetitiveData, which asks the presenter for data. The presenter answers with
 * showCompetitive or onLoadError. showCompetitive checks the nested data, may schedule the upgrade
 * notice, fills in the rank, level and ring progress, passes each chart to populateChart, and
 * builds one row per requirement. A type code selects the labels and colours: 0 for salary, 1 for
 * work years, 2 for degree and 3 for the total. setupChart and populateChart must receive the same
 * code for a chart, so its axis labels match its bars.
 */
package zjdf.galrevo.activity.mycenter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.databases.sharedpreferences.SharedPrefsHelper;
import zjdf.galrevo.entity.Competitive;
import zjdf.galrevo.presenter.mycenter.CompetitivePresenter;
import zjdf.galrevo.presenter.impl.mycenter.CompetitivePresenterImpl;
import zjdf.galrevo.pager.view.mycenter.CompetitiveView;
import zjdf.galrevo.ui.dialog.UpgradeNoticeDialog;
import job.utils.DisplayUtils;
import job.utils.NetworkUtils;
import zjdf.galrevo.view.CircleBarView;
import zjdf.galrevo.widget.T;

/**
 * Description: 竞争力分析页面
 */

public class CompetityAnalyzerAct extends BaseActivity implements CompetitiveView {


    @BindView(R.id.circle_bar_view)
    CircleBarView circleBarView;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_rinking)
    TextView tvRinking;
    @BindView(R.id.tv_acc_time)
    TextView tvAccTime;
    @BindView(R.id.matchs_all)
    TextView matchsAll;
    @BindView(R.id.text_ameng)
    TextView textAmeng;

    @BindView(R.id.matchs_list)
    LinearLayout matchsList;

    @BindView(R.id.work_chart)
    BarChart workChart;
    @BindView(R.id.degree_chart)
    BarChart degreeChart;
    @BindView(R.id.salary_chart)
    BarChart salaryChart;
    @BindView(R.id.total_chart)
    BarChart totalChart;

    /**
     * Each label's index is also the x position of its bar, so the array length fixes how many
     * bars a chart draws: five here, and four for the total chart.
     */
    private String[] workYearLabels = {"1年以下", "1－3年", "3－5年", "5－10年", "10年以上"};
    private String[] degreeLabels = {"大专以下", "大专", "本科", "硕士", "博士"};
    private String[] salaryLabels = {"3千以下", "3千-5千", "5千-8千", "8千-1万", "1万以上"};

    private String[] totalLabels = {"低于30%", "30%-50%", "50%-80%", "高于80%"};

    //柱子颜色值
    private String[] workYearColors =
            {"#008BFF", "#0179E0", "#0067C2", "#0056A4", "#004588"};
    /**
     * Each colour array is read by the same index as its label array in populateChart, so it must
     * be at least as long as that label array.
     */
    private String[] degreeColors =
            {"#A7E332", "#72D237", "#20B54A", "#3BB539", "#006E54"};

    private String[] totalColors =
            {"#FFCC41", "#FF9F2E", "#FF4F00", "#D0021B"};

    private String[] salaryColors =
            {"#FF6060", "#FF3838", "#E03935", "#CB0303", "#A11C1B"};

    private CompetitivePresenter competitivePresenter;
    /**
     * Falls back to "0" when the intent has no job_id extra.
     */
    private String jobId;//竞争力分析参数
    private UpgradeNoticeDialog upgradeDialog;
    private boolean isUpgrade = false;
    private String serviceName = "";

    private void loadCompetitiveData() {
        // When offline, the user gets a toast and no loading indicator is shown, so the page stays
        // empty.
        if (!NetworkUtils.isConnected(this)) {
            T.showCustomToast(this, T.TType.T_NETWORK_FAIL);
            return;
        }
        if (competitivePresenter != null) {
            showLoading();
            competitivePresenter.getCompetitive(jobId);
        }
    }

    private void showUpgradeDialog() {
        // Shown only when the intent asked for an upgrade and SharedPrefsHelper.isServiceUpgradeDialogShown is false.
        if (!isUpgrade) {//不用升级的不显示
            return;
        }
        if (SharedPrefsHelper.isServiceUpgradeDialogShown(context)) {
            return;
        }
        // The dialog is created once and then reused, so repeated data loads do not build a new
        // one each time.
        if (upgradeDialog == null) {
            upgradeDialog = new UpgradeNoticeDialog(this,serviceName);
        }
        // The dialog appears 559 ms after the data is drawn. The runnable re-checks the field
        // and skips the dialog once the page is finishing, whose window is going away.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(upgradeDialog != null && !isFinishing()){
                    upgradeDialog.show();
                }
            }
        },559);
    }


    /**
     * Any load failure closes the page. The exit animation slides it out to the right, with no
     * animation for the page underneath.
     */
    @Override
    public void onLoadError(int code, String errorMsg) {
        hideLoading();
        T.showCustomToast(this, 0, errorMsg, 0);
        finish();
        //activity从左向右弹出
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    /**
     * Loading is hidden first. If matches, jobInfo, competitiveInfo or its rank is missing, the
     * method returns silently and the page stays blank.
     */
    @Override
    public void showCompetitive(Competitive competitive) {
        hideLoading();
        if (competitive == null) return;
        if (competitive.getMatches() == null || competitive.getJobInfo() == null || competitive.getCompetitiveInfo() == null) {
            return;
        }
        if (competitive.getCompetitiveInfo().getCompetitiveRank() == null) return;
        //显示升级
        showUpgradeDialog();
        //所有数据开始设置
        //circle_bar_view
        int totalApplyUser = competitive.getCompetitiveInfo().getTotalApplyUser();
        // For example, 200 applicants and an average of 15 give the text "在200人中排名第15".
        int average = competitive.getCompetitiveInfo().getCompetitiveRank().getAverage();
        tvRinking.setText("在" + totalApplyUser + "人中排名第" + average);
        // The scale is inverted, so a scale of 0.25 gives a percent of 0.75. That shows "极好" and
        // moves the ring to 75 on the maximum of 100 set in onCreate.
        float percent = 1 - competitive.getCompetitiveInfo().getScale();//百分数
        //            0-33 一般
        //            33-66 中等
        //            66-100 极好
        if (percent >= 0 && percent <= 0.33F) {
            tvLevel.setText("一般");
        } else if (percent > 0.33F && percent < 0.66F) {
            tvLevel.setText("中等");
        } else if (percent >= 0.66F && percent <= 1) {
            tvLevel.setText("极好");
        }
        tvAccTime.setText("评估时间：" + competitive.getCompetitiveInfo().getEvaluation_time());
        circleBarView.setProgress(percent * 100, 1000);

        // For each chart, the pool list gives the bar heights and the rank value picks the user's
        // bar to highlight.
        populateChart(workChart, 1,
                competitive.getCompetitiveInfo().getPool().getWorkYear()
                , competitive.getCompetitiveInfo().getCompetitiveRank().getWorkYear());
        populateChart(degreeChart, 2,
                competitive.getCompetitiveInfo().getPool().getDegree()
                , competitive.getCompetitiveInfo().getCompetitiveRank().getDegree());
        populateChart(salaryChart, 0,
                competitive.getCompetitiveInfo().getPool().getSalary()
                , competitive.getCompetitiveInfo().getCompetitiveRank().getSalary());

        populateChart(totalChart, 3,
                competitive.getCompetitiveInfo().getPool().getTotal()
                , competitive.getCompetitiveInfo().getCompetitiveRank().getTotal());

        //配置文字数据
        List<String> leftKeys = new ArrayList<>();
        leftKeys.add("职位职能");
        leftKeys.add("职位地点");
        leftKeys.add("学历要求");
        leftKeys.add("工作经验");
        leftKeys.add("期望薪资");
        leftKeys.add("年龄要求");
        leftKeys.add("语言要求");

        List<String> rightValues = new ArrayList<>();
        rightValues.add(competitive.getJobInfo().getPostName());
        rightValues.add(competitive.getJobInfo().getWorkPlace());
        rightValues.add(competitive.getJobInfo().getDegree());
        rightValues.add(competitive.getJobInfo().getWorkYear());
        rightValues.add(competitive.getJobInfo().getSalary());
        rightValues.add(competitive.getJobInfo().getAge());
        rightValues.add(competitive.getJobInfo().getLanguage());

        List<String> matchValues = new ArrayList<>();
        // Each match flag is a string that the loop parses as an integer.
        matchValues.add(competitive.getMatches().get("position"));
        matchValues.add(competitive.getMatches().get("workPlace"));
        matchValues.add(competitive.getMatches().get("degree"));
        matchValues.add(competitive.getMatches().get("workYear"));
        matchValues.add(competitive.getMatches().get("salary"));
        matchValues.add(competitive.getMatches().get("age"));
        matchValues.add(competitive.getMatches().get("language"));

        // 显示评语和动态添加item
        textAmeng.setText(competitive.getMatches().get("suggestWordCn"));
        matchsAll.setVisibility(View.VISIBLE);
        // The overall match value is shown with a percent sign appended, so "82" becomes "82%".
        matchsAll.setText(competitive.getMatches().get("all") + "%");

        //添加item
        matchsList.removeAllViews();
        for (int i = 0; i < leftKeys.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.activity_resumematching_item, null);
            TextView o_key = (TextView) view.findViewById(R.id.item_text1);
            TextView o_value = (TextView) view.findViewById(R.id.item_text2);
            ImageView ima = (ImageView) view.findViewById(R.id.iv);
            o_key.setText(leftKeys.get(i) + "：");
            o_value.setText(rightValues.get(i));
            // A flag of "0" shows the no icon, and any other integer shows the yes icon. A null or
            // non-numeric flag makes parseInt throw.
            if (Integer.parseInt(matchValues.get(i)) == 0) {//失败
                ima.setImageResource(R.drawable.icon_no);
            } else {
                ima.setImageResource(R.drawable.icon_yes);
            }
            matchsList.addView(view);
        }


    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The charts are styled before any data arrives, so populateChart only has to supply data
        // sets and the highlight.
        setContentView(R.layout.activity_competity_analyzer);
        super.onCreate(savedInstanceState);
        setupChart(workChart, 1);
        setupChart(degreeChart, 2);
        setupChart(salaryChart, 0);
        setupChart(totalChart, 3);
        // A maximum of 100 matches the percent * 100 passed to setProgress in showCompetitive.
        circleBarView.setMaxNum(100);
        competitivePresenter = new CompetitivePresenterImpl( this, this);
        jobId = getIntent().hasExtra("job_id") ? getIntent().getStringExtra("job_id") : "0";//职位的id
        serviceName = getIntent().hasExtra("serviceName")? getIntent().getStringExtra("serviceName") : "";
        isUpgrade = getIntent().hasExtra("isUpgrade") ? getIntent().getBooleanExtra("isUpgrade",false) : false;
        // Called last, so jobId and the upgrade flags are already read when the request starts and
        // when the dialog check runs.
        loadCompetitiveData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (competitivePresenter != null) {
            competitivePresenter.release();
        }
    }

    //颜色和类型
    private void populateChart(BarChart barChart, int type, List<Integer> poolValues, int comparetiveValue) {
        final String[] labellist;
        final String[] colors;
        if (type == 1) {
            labellist = workYearLabels;
            colors = workYearColors;
        } else if (type == 2) {
            labellist = degreeLabels;
            colors = degreeColors;
        } else if (type == 3) {
            labellist = totalLabels;
            colors = totalColors;
        } else {
            labellist = salaryLabels;
            colors = salaryColors;
        }
        BarData _data = new BarData();
        // A width of 0.5 in x-axis units leaves a gap as wide as each bar between neighbours one
        // unit apart.
        _data.setBarWidth(0.5f);
        for (int i = 0; i < labellist.length; i++) {
            ArrayList<BarEntry> values = new ArrayList<BarEntry>();
            float mult = 0f;
            mult = poolValues.size() == 0 ? 0 : poolValues.get(i);

            values.add(new BarEntry(i, mult));
            BarDataSet _ds = new BarDataSet(values, "");
            _ds.setColor(Color.parseColor(colors[i]));
            if (type == 3) {//整体数据
                _ds.setBarBorderWidth(0.8f);
            } else {
                _ds.setBarBorderWidth(1f);
            }
            _ds.setValueTextSize(13f);
            _ds.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // The value is cut down to a whole number, not rounded, so 42.7 is drawn as
                    // "42%".
                    return (int) value + "%";
                }
            });
            _ds.setValueTextColor(Color.parseColor(colors[i]));
            _ds.setDrawValues(true);
            // An alpha of 0 means the highlight adds no visible overlay. Only the marker view
            // shows which bar is the user's.
            _ds.setHighLightAlpha(0);
            _data.addDataSet(_ds);

        }

        barChart.setData(_data);
        // comparetiveValue is an int, so it is taken as the data-set index. Since every label is
        // its own data set, this picks the user's bar. For example, 2 on the degree chart marks
        // "本科".
        barChart.highlightValue(new Highlight(0.0F, comparetiveValue, 0));
    }


    /**
     * Applies the fixed look and axis labels for one chart. Its type code must match the one later
     * passed to populateChart for the same chart.
     */
    private void setupChart(BarChart barChart, int type) {

        final String[] labellist;
        if (type == 1) {
            labellist = workYearLabels;
        } else if (type == 2) {
            labellist = degreeLabels;
        } else if (type == 3) {
            labellist = totalLabels;
        } else {
            labellist = salaryLabels;
        }
        barChart.setBackgroundColor(0);
        barChart.setDrawGridBackground(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawBorders(false);
        Description description = new Description();
        description.setEnabled(false);
        barChart.setDescription(description);
        barChart.animateXY(1000, 1000);
        // With touch disabled, the user cannot move or clear the highlight set in populateChart.
        barChart.setTouchEnabled(false);
        barChart.setMarker(new ChartMarkerView(this, R.layout.marker_view));

        XAxis xAxis = barChart.getXAxis();
        YAxis axisLeft = barChart.getAxisLeft();
        YAxis axisRight = barChart.getAxisRight();

        //坐标轴与图例样式
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12f);

        xAxis.setTextColor(getResources().getColor(R.color.grey_sex));
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        axisRight.setDrawAxisLine(false);

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The modulo keeps the index inside the array. On a five-label chart, axis value 6
                // maps to index 1, and granularity 1 keeps axis values whole.
                return labellist[(int) (value % labellist.length)];
            }
        });
        xAxis.setDrawAxisLine(false);
        // The minimum of 0 starts bars at the baseline. The 13 percent headroom above the tallest
        // bar leaves room for the value text and the marker.
        axisLeft.setAxisMinimum(0f);
        axisLeft.setEnabled(false);
        axisLeft.setDrawGridLines(false);
        axisLeft.setSpaceTop(13f);
        axisRight.setEnabled(false);
        axisRight.setDrawAxisLine(false);
        Legend xLabel = barChart.getLegend();
        // A form of NONE and a text size of 0 together keep the legend from showing anything.
        xLabel.setForm(Legend.LegendForm.NONE);
        xLabel.setTextSize(0f);
        xLabel.setYOffset(0f);

    }

    /**
     * Draws the marker_view layout at the highlighted bar, which is the only visible sign of the
     * user's position in each chart.
     */
    public class ChartMarkerView extends MarkerView {
        private TextView contentText;

        public ChartMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
            contentText = (TextView) findViewById(R.id.marker_view_text);

        }

        /**
         * Centres the marker over the point and lifts it by twice its height plus 3 dp. For
         * example, a 40 by 20 px marker is offset by -20 px horizontally and -40 px minus 3 dp
         * vertically.
         */
        @Override
        public com.github.mikephil.charting.utils.MPPointF getOffsetForDrawingAtPoint(float xpos, float ypos) {
            //设置提示view显示的位置
            return new com.github.mikephil.charting.utils.MPPointF(-getWidth() / 2.0F, -getHeight() * 2 - DisplayUtils.dp2px(CompetityAnalyzerAct.this, 3.0F));
        }

        @Override
        public void refreshContent(Entry e, Highlight highlight) {

        }
    }

}
