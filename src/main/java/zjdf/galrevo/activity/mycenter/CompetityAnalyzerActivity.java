/*
 * Shows a competitiveness report for one job. On creation it styles four bar charts and the ring
 * gauge, reads the job id and upgrade settings from the launching intent, and asks the presenter
 * to load data. The presenter answers through one of two callbacks: showCompetitive fills the rank
 * text, level label, gauge, charts and match rows, and onCompetitiveError closes the page. An
 * integer flag picks the chart kind in both initChart and setupBarData: 0 is salary with red, 1 is
 * work years with blue, 2 is degree with green, and 3 is match rate with orange. After data
 * arrives, an optional upgrade dialog appears after a short delay.
 */
package zjdf.galrevo.activity.mycenter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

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
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.databases.sharedpreferences.SharedPrefsHelper;
import zjdf.galrevo.entity.Competitive;
import zjdf.galrevo.pager.attention.CompetitiveCallback;
import zjdf.galrevo.attention.contract.CompetitiveListener;
import zjdf.galrevo.presenter.account.CompetitivePresenter;
import zjdf.galrevo.ui.dialog.UpgradeNoticeDialog;
import job.utils.DisplayUtils;
import job.utils.NetworkUtils;
import zjdf.galrevo.view.CircleBarView;
import zjdf.galrevo.widget.T;

/**
 * Implements the presenter callback so that the presenter created in onCreate can report its
 * results back to this page.
 */
public class CompetityAnalyzerActivity extends BaseActivity implements CompetitiveCallback {


    @BindView(R.id.circle_bar_view)
    CircleBarView circleBarView;
    @BindView(R.id.tv_level)
    TextView       tvLevel;
    @BindView(R.id.tv_rinking)
    TextView       tvRinking;
    @BindView(R.id.tv_acc_time)
    TextView       tvAccTime;
    @BindView(R.id.matchs_all)
    TextView       matchsAll;
    @BindView(R.id.text_ameng)
    TextView       textAmeng;
    @BindView(R.id.matchs_list)
    LinearLayout   matchsList;
    @BindView(R.id.work_chart)
    BarChart       workChart;
    @BindView(R.id.degree_chart)
    BarChart       degreeChart;
    @BindView(R.id.salary_chart)
    BarChart       salaryChart;
    @BindView(R.id.total_chart)
    BarChart       totalChart;
    /**
     * Created in onCreate with this activity as both context and callback, and released in
     * onDestroy.
     */
    private CompetitiveListener presenter;
    /**
     * Job id sent to the presenter; it is "0" when the intent carries none.
     */
    private String jobId;
    private UpgradeNoticeDialog upgradeGuideDialog;
    /**
     * The chart flag picks label and color arrays in pairs, and bar k uses labels[k] and
     * colors[k]. Each color array therefore needs at least as many entries as its label array:
     * four for match rate and five for the others.
     */
    private String[] workYearLabels;
    private String[] degreeLabels;
    private String[] salaryLabels;
    private String[] matchRateLabels;
    private String[] blueColors;
    private String[] greenColors;
    private String[] orangeColors;
    private String[] redColors;
    /**
     * Both are set from intent extras in onCreate. When isUpgrade is false the upgrade dialog is
     * suppressed; serviceName is passed to that dialog.
     */
    private boolean isUpgrade;
    private String  serviceName;

    public CompetityAnalyzerActivity() {
        this.workYearLabels = new String[] { "1年以下", "1－3年", "3－5年", "5－10年", "10年以上" };
        this.degreeLabels = new String[] { "大专以下", "大专", "本科", "硕士", "博士" };
        this.salaryLabels = new String[] { "3千以下", "3千-5千", "5千-8千", "8千-1万", "1万以上" };
        this.matchRateLabels = new String[] { "低于30%", "30%-50%", "50%-80%", "高于80%" };
        this.blueColors = new String[] { "#008BFF", "#0179E0", "#0067C2", "#0056A4", "#004588" };
        this.greenColors = new String[] { "#A7E332", "#72D237", "#20B54A", "#3BB539", "#006E54" };
        this.orangeColors = new String[] { "#FFCC41", "#FF9F2E", "#FF4F00", "#D0021B" };
        this.redColors = new String[] { "#FF6060", "#FF3838", "#E03935", "#CB0303", "#A11C1B" };
        this.isUpgrade = false;
        this.serviceName = "";
    }

    /**
     * Without a network it only shows a toast and starts no request or loading indicator.
     * Otherwise the loading indicator stays up until one of the two callbacks hides it.
     */
    private void loadData() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            T.showCustomToast(this, T.TType.T_NETWORK_FAIL);
            return;
        }
        if (presenter != null) {
            showLoading();
            presenter.loadCompetitive(jobId);
        }
    }

    /**
     * Runs only when the intent asked for it and the shared preference reports the dialog as not
     * yet shown. The dialog is built once, reused, and shown 559 ms later through a handler on the
     * current thread.
     */
    private void showUpgradeGuide() {
        if (isUpgrade == false) {
            return;
        }
        boolean isShow = SharedPrefsHelper.isServiceUpgradeDialogShown(context);
        if (isShow) {
            return;
        }
        if (upgradeGuideDialog == null) {
            upgradeGuideDialog = new UpgradeNoticeDialog(this, serviceName);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A page left within the delay is finishing; its window can no longer show it.
                if (upgradeGuideDialog != null && !isFinishing()) {
                    upgradeGuideDialog.show();
                }
            }
        }, 559);

    }

    /**
     * Any load failure ends the page: it hides the loading indicator, toasts the server message,
     * and finishes with a slide-out-right exit animation.
     */
    @Override
    public void onCompetitiveError(int code, String message) {
        hideLoading();
        T.showCustomToast(this, 0, message, 0);
        finish();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    /**
     * The loading indicator is hidden first so it never stays up. The method then returns
     * silently, leaving the views empty, when the response or any of the four parts checked below
     * is null.
     */
    @Override
    public void showCompetitive(Competitive competitive) {

        hideLoading();
        if (competitive == null) {
            return;
        }
        if (competitive.getMatches() == null) {
            return;
        }
        if (competitive.getJobInfo() == null) {
            return;
        }
        if (competitive.getCompetitiveInfo() == null) {
            return;
        }
        if (competitive.getCompetitiveInfo().getCompetitiveRank() == null) {
            return;
        }
        // The upgrade guide is only considered after a response that passed all the checks above.
        showUpgradeGuide();
        int total = competitive.getCompetitiveInfo().getTotalApplyUser();
        int rinking = competitive.getCompetitiveInfo().getCompetitiveRank().getAverage();
        // For example, 120 applicants and rank 5 give "在120人中排名第5".
        tvRinking.setText("在" + total + "人中排名第" + rinking);

        float scale = competitive.getCompetitiveInfo().getScale();
        // For example, scale 0.25 gives 0.75, which picks the third label and animates the gauge
        // to 75. A value of exactly 0.33 falls in the first band and 0.66 in the third. A value
        // outside 0 to 1 sets no label and keeps the previous text.
        float levelMax = (1 - scale);
        if (levelMax >= 0 && levelMax <= 0.33f) {
            tvLevel.setText("一般");
        } else if (levelMax > 0.33f && levelMax < 0.66f) {
            tvLevel.setText("中等");
        } else if (levelMax >= 0.66f && levelMax <= 1) {
            tvLevel.setText("极好");
        }

        tvAccTime.setText("评估时间：" + competitive.getCompetitiveInfo().getEvaluation_time());
        float scaleResult = levelMax * 100;
        // The gauge maximum is set to 100 in onCreate, so the ratio is scaled to a percentage; the
        // animation runs for 1000 ms.
        circleBarView.animateTo(scaleResult, 1000);

        //设置各图表的值
        setupBarData(workChart, 1, competitive.getCompetitiveInfo().getPool().getWorkYear(), competitive
                .getCompetitiveInfo().getCompetitiveRank().getWorkYear());
        setupBarData(degreeChart, 2, competitive.getCompetitiveInfo().getPool().getDegree(), competitive
                .getCompetitiveInfo().getCompetitiveRank().getDegree());
        setupBarData(salaryChart, 0, competitive.getCompetitiveInfo().getPool().getSalary(), competitive
                .getCompetitiveInfo().getCompetitiveRank().getSalary());
        setupBarData(totalChart, 3, competitive.getCompetitiveInfo().getPool().getTotal(), competitive
                .getCompetitiveInfo().getCompetitiveRank().getTotal());

        //匹配度
        List<String> keyList = new ArrayList<>();
        keyList.add("职位职能");
        keyList.add("职位地点");
        keyList.add("学历要求");
        keyList.add("工作经验");
        keyList.add("期望薪资");
        keyList.add("年龄要求");
        keyList.add("语言要求");
        List<String> valueList = new ArrayList<>();
        valueList.add(competitive.getJobInfo().getPostName());
        valueList.add(competitive.getJobInfo().getWorkPlace());
        valueList.add(competitive.getJobInfo().getDegree());
        valueList.add(competitive.getJobInfo().getWorkYear());
        valueList.add(competitive.getJobInfo().getSalary());
        valueList.add(competitive.getJobInfo().getAge());
        valueList.add(competitive.getJobInfo().getLanguage());
        List<String> isMatchList = new ArrayList<>();
        isMatchList.add(competitive.getMatches().get("position"));
        isMatchList.add(competitive.getMatches().get("workPlace"));
        isMatchList.add(competitive.getMatches().get("degree"));
        isMatchList.add(competitive.getMatches().get("workYear"));
        isMatchList.add(competitive.getMatches().get("salary"));
        isMatchList.add(competitive.getMatches().get("age"));
        isMatchList.add(competitive.getMatches().get("language"));
        textAmeng.setText(competitive.getMatches().get("suggestWordCn"));
        matchsAll.setVisibility(View.VISIBLE);
        matchsAll.setText(competitive.getMatches().get("all") + "%");
        // Cleared first so that a second response replaces the rows instead of adding to them.
        matchsList.removeAllViews();
        for (int i = 0; i < keyList.size(); i++) {
            View                 view  = LayoutInflater.from(this).inflate(R.layout.activity_resumematching_item, null);
            TextView keyTv = view.findViewById(R.id.item_text1);
            TextView valueTv = view.findViewById(R.id.item_text2);
            ImageView                iv  = view.findViewById(R.id.iv);
            keyTv.setText(keyList.get(i) + "：");
            valueTv.setText(valueList.get(i));
            // A flag of "0" shows the no icon and any other integer shows the yes icon. A null or
            // non-numeric flag makes parseInt throw NumberFormatException.
            if (Integer.parseInt(isMatchList.get(i)) == 0) {
                iv.setImageResource(R.drawable.icon_no);
            } else {
                iv.setImageResource(R.drawable.icon_yes);
            }
            matchsList.addView(view);
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The chart and gauge fields are read right after super.onCreate returns, so they must
        // already be bound by then.
        setContentView(R.layout.activity_competity_analyzer);
        super.onCreate(savedInstanceState);
        initChart(workChart, 1);
        initChart(degreeChart, 2);
        initChart(salaryChart, 0);
        initChart(totalChart, 3);
        circleBarView.setMaxNum(100f);
        presenter = new CompetitivePresenter(this, this);
        // Missing extras fall back to job id "0", an empty service name, and no upgrade guide.
        jobId = getIntent().hasExtra("job_id") ? getIntent().getStringExtra("job_id") : "0";
        serviceName = getIntent().hasExtra("serviceName") ? getIntent().getStringExtra("serviceName") : "";
        isUpgrade = getIntent().hasExtra("isUpgrade") ? getIntent().getBooleanExtra("isUpgrade", false) : false;
        // Called last, after the presenter exists, because loadData skips the request when
        // presenter is null.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    /**
     * Builds one data set per bar, each holding a single entry at x = k, so every bar takes its
     * own color from the flag's array. Any flag other than 1, 2 or 3 falls back to salary labels
     * and red colors. An empty dataEntrys draws every bar at 0; otherwise the list needs at least
     * labels.length values.
     */
    private void setupBarData(BarChart chart, int flag, List<Integer> dataEntrys, int targetValue) {
        String[] labels = salaryLabels;
        String[] colors = redColors;
        if (flag == 1) {
            labels = workYearLabels;
            colors = blueColors;
        } else if (flag == 2) {
            labels = degreeLabels;
            colors = greenColors;
        } else if (flag == 3) {
            labels = matchRateLabels;
            colors = orangeColors;
        }
        BarData data = new BarData();
        // Bars sit one x unit apart, so a width of 0.5 leaves a half-unit gap between them.
        data.setBarWidth(0.5f);

        for (int k = 0; k < labels.length; k++) {
            List<BarEntry> values = new ArrayList();
            float maxValue = 0;
            //没有数据时按0显示
            if (dataEntrys.size()!=0) {
                maxValue = dataEntrys.get(k);
            }
            values.add(new BarEntry(k, maxValue));
            BarDataSet set2 = new BarDataSet
                    (values, "");
            set2.setColor(Color.parseColor(colors[k]));
            if (flag == 3) {
                // Match-rate bars get a thinner border than the other charts.
                set2.setBarBorderWidth(0.80f);
            } else {
                set2.setBarBorderWidth(1f);
            }
            set2.setValueTextSize(13f);
            // Truncates rather than rounds, so 42.7 is shown as "42%".
            set2.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    int mValue = (int) value;
                    return mValue + "%";
                }
            });
            set2.setValueTextColor(Color.parseColor(colors[k]));
            set2.setDrawValues(true);
            // A highlight alpha of 0 keeps the highlighted bar looking the same as the others.
            set2.setHighLightAlpha(0);
            data.addDataSet(set2);
        }
        chart.setData(data);
        // targetValue becomes the highlight's data-set index. Since each bar is its own data set,
        // this selects one bar, and highlightValue applies it even though touch is disabled.
        Highlight                            highlight   = new Highlight(0, targetValue, 0);
        chart.highlightValue(highlight);
    }

    /**
     * Marker that the chart draws at a highlighted value; it is attached to each chart in
     * initChart.
     */
    public class CompetityAnalyzerMarkerView extends MarkerView {

        /**
         * The field initializer runs after the super constructor receives the layout, so the
         * lookup searches the inflated marker layout.
         */
        private TextView markerViewText = (TextView) findViewById(R.id.marker_view_text);

        public CompetityAnalyzerMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
        }

        @Override
        public void refreshContent(Entry e, Highlight highlight) {
        }

        // 标记水平居中，显示在触点上方
        @Override
        public MPPointF getOffsetForDrawingAtPoint(float xpos, float ypos) {
            // For example, a 100×40 px marker shifts 50 px left and 80 px plus 3 dp up, which
            // places it centered above the point with a small gap.
            return new MPPointF((-getWidth()) / 2f, -getHeight() * 2 - DisplayUtils.dpToPx(CompetityAnalyzerActivity
                    .this, 3.0f));
        }
    }


    /**
     * Sets up the styling that does not depend on data, once in onCreate before any data arrives.
     * The flag picks the axis labels with the same mapping that setupBarData uses.
     */
    private void initChart(BarChart chart, int flag) {
        String[] labels = salaryLabels;
        if (flag == 1) {
            labels = workYearLabels;
        } else if (flag == 2) {
            labels = degreeLabels;
        } else if (flag == 3) {
            labels = matchRateLabels;
        }
        final String[] finalLabels = labels;
        chart.setBackgroundColor(Color.TRANSPARENT);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.setDrawBorders(false);
        Description description = new Description();
        description.setEnabled(false);
        chart.setDescription(description);
        chart.animateXY(1000, 1000);
        // With touch off, the highlight set in setupBarData is the only one the chart ever shows.
        chart.setTouchEnabled(false);
        CompetityAnalyzerMarkerView mv = new CompetityAnalyzerMarkerView(this, R.layout.marker_view);
        // Set the marker to the chart
        chart.setMarker(mv);
        XAxis xAxis = chart.getXAxis();
        YAxis           leftAxis  = chart.getAxisLeft();
        YAxis           rightAxis = chart.getAxisRight();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12f);
        xAxis.setTextColor(getResources().getColor(R.color.grey_sex));
        // A granularity of 1 keeps exactly one axis label per integer bar position.
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axis) {
                // Maps the x value to a label by index, wrapping with modulo; for example, with
                // five labels x = 6 gives labels[1].
                return finalLabels[((int) (v % finalLabels.length))];
            }
        });
        xAxis.setDrawAxisLine(false);
        // Bars grow from zero, and setSpaceTop leaves 13% headroom above the tallest bar for its
        // value text.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setSpaceTop(13f);
        rightAxis.setEnabled(false);
        rightAxis.setDrawAxisLine(false);
        Legend legend = chart.getLegend();
        // Hides the legend: it has no form and zero-size text, and every data set is created with
        // an empty name.
        legend.setForm(Legend.LegendForm.NONE);
        legend.setTextSize(0f);
        legend.setYOffset(0f);
    }
}
