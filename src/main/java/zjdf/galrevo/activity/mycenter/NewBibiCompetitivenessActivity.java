/*
 * Shows how the user's application compares with other applicants for one job. onCreate styles
 * three bar charts, reads the job id and asks the presenter for details; showCompetitiveDetail
 * then fills the rank text, a level label, the circle gauge and the three charts, while
 * onCompetitiveDetailError closes the screen. Each chart is handled by index: 1 for work years, 2
 * for degree, anything else for salary, and configureChart and populateChart pick the same label
 * array for the same index. A custom marker view points out the user's own bracket on each chart.
 */
package zjdf.galrevo.activity.mycenter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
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
import zjdf.galrevo.entity.Competitive;
import zjdf.galrevo.pager.attention.CompetitiveDetailCallback;
import zjdf.galrevo.attention.contract.CompetitiveDetailListener;
import zjdf.galrevo.presenter.account.CompetitiveDetailPresenter;
import job.utils.DisplayUtils;
import job.utils.NetworkUtils;
import zjdf.galrevo.view.CircleBarView;
import zjdf.galrevo.widget.T;

/**
 * 竞争力对比
 */

public class NewBibiCompetitivenessActivity extends BaseActivity implements CompetitiveDetailCallback {

    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_rinking)
    TextView tvRinking;
    @BindView(R.id.tv_acc_time)
    TextView tvAccTime;
    @BindView(R.id.work_chart)
    BarChart workChart;
    @BindView(R.id.degree_chart)
    BarChart degreeChart;
    @BindView(R.id.salary_chart)
    BarChart salaryChart;
    @BindView(R.id.circle_bar_view)
    CircleBarView circleBarView;

    private CompetitiveDetailListener presenter;
    /**
     * Each label array has five entries, and each color array gives one color per bar in the same
     * order.
     */
    private String[] workYearLabel = {"1年以下", "1－3年", "3－5年", "5－10年", "10年以上"};
    private String[] degreeLabel = {"大专以下", "大专", "本科", "硕士", "博士"};
    private String[] salaryLabel = {"3千以下", "3千-5千", "5千-8千", "8千-1万", "1万以上"};
    private String[] workColorArray = {"#008BFF", "#0179E0", "#0067C2", "#0056A4", "#004588"};
    private String[] degreeColorArray = {"#A7E332", "#72D237", "#20B54A", "#3BB539", "#006E54"};
    private String[] salaryColorArray = {"#FF6060", "#FF3838", "#E03935", "#CB0303", "#A11C1B"};
    private String jobId;

    private void loadData() {
        // With no network no loading is shown, so nothing needs hiding before returning.
        if (!NetworkUtils.isNetworkConnected(this)) {
            T.showCustomToast(this, T.TType.T_NETWORK_FAIL);
            return;
        }
        if (presenter != null) {
            showLoading();
            presenter.loadCompetitiveDetail(jobId);
        }
    }

    @Override
    public void showCompetitiveDetail(Competitive data) {
        hideLoading();

        // Any missing view or data field ends the update early, leaving the screen as it was.
        if (tvRinking == null || tvLevel == null || circleBarView == null ||
                data == null || data.getJobInfo() == null || data.getCompetitiveInfo() == null ||
                data.getCompetitiveInfo().getCompetitiveRank() == null) {
            return;
        }

        int totalRank = data.getCompetitiveInfo().getTotalApplyUser(); //投递总人数
        int myRank = data.getCompetitiveInfo().getCompetitiveRank().getAverage();

        tvRinking.setText("在" + totalRank + "人中排名第" + myRank);
        // The scale is inverted so a higher level means a better standing; for example a scale of
        // 0.2 gives 0.8, which falls in the top band and reads "极好".
        float mLevel = 1f - data.getCompetitiveInfo().getScale();
        // Bands: 0 to 0.33 is the low band, above 0.33 and below 0.66 the middle, 0.66 to 1 the
        // top; a value outside 0 to 1 leaves the text unchanged.
        if (mLevel >= 0 && mLevel <= 0.33f) {
            tvLevel.setText("一般");
        } else if (mLevel > 0.33f && mLevel < 0.66f) {
            tvLevel.setText("中等");
        } else if (mLevel >= 0.66f && mLevel <= 1.0f) {
            tvLevel.setText("极好");
        }

        tvAccTime.setText("评估时间：" + data.getCompetitiveInfo().getEvaluation_time());
        // The gauge's maximum is set to 100 in onCreate, so a level of 0.8 animates to 80 over
        // 1000 ms.
        circleBarView.animateTo(mLevel * 100, 1000);

        // The index passed must match the one given to configureChart for the same chart so labels
        // and colors agree.
        populateChart(workChart, 1, data.getCompetitiveInfo().getPool().getWorkYear(), data.getCompetitiveInfo().getCompetitiveRank().getWorkYear());
        populateChart(degreeChart, 2, data.getCompetitiveInfo().getPool().getDegree(), data.getCompetitiveInfo().getCompetitiveRank().getDegree());
        populateChart(salaryChart, 0, data.getCompetitiveInfo().getPool().getSalary(), data.getCompetitiveInfo().getCompetitiveRank().getSalary());
    }

    @Override
    public void onCompetitiveDetailError(int responseCode, String message) {
        hideLoading();
        T.showCustomToast(this, 0, message, 0);
        // The screen has nothing to show without data, so it closes with a slide-out animation
        // after the message.
        finish();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_compare_competitiveness);
        super.onCreate(savedInstanceState);

        configureChart(workChart, 1);
        configureChart(degreeChart, 2);
        configureChart(salaryChart, 0);

        circleBarView.setMaxNum(100);

        presenter = new CompetitiveDetailPresenter(this, this);

        // Falls back to "0" when the launching intent carries no job id.
        jobId = getIntent().hasExtra("job_id") ?
                getIntent().getStringExtra("job_id") : "0";

        loadData();
    }

    /**
     * Builds one data set per label, each holding a single bar at x equal to its index, so every
     * bar gets its own color and value text; yVals needs at least five entries, one per label.
     */
    private void populateChart(BarChart chart, int mColor, List<Integer> yVals, int mRank) {

        String[] labels;
        String[] colorArray;
        if (mColor == 1) {
            labels = workYearLabel;
            colorArray = workColorArray;
        } else if (mColor == 2) {
            labels = degreeLabel;
            colorArray = degreeColorArray;
        } else {
            labels = salaryLabel;
            colorArray = salaryColorArray;
        }

        BarData data = new BarData();
        data.setBarWidth(0.5f);

        for (int i = 0; i < labels.length; i++) {
            ArrayList<BarEntry> yVals1 = new ArrayList<>();
            BarEntry e = new BarEntry(i, yVals.get(i));
            yVals1.add(e);
            BarDataSet set = new BarDataSet(yVals1, "");
            set.setColor(Color.parseColor(colorArray[i]));
            set.setBarBorderWidth(1f);
            set.setValueTextSize(13f);
            set.setValueFormatter(new IValueFormatter() {//值格式化显示

                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Values are truncated to whole percent, so 37.6 shows as "37%".
                    return (int) value + "%";
                }
            });
            set.setValueTextColor(Color.parseColor(colorArray[i]));
            set.setDrawValues(true);
            // A zero highlight alpha keeps the highlighted bar looking the same; only the marker
            // shows the highlight.
            set.setHighLightAlpha(0);
            data.addDataSet(set);
        }
        chart.setData(data);

        // Marks the bracket given by mRank, which should lie between 0 and 4; touch is disabled in
        // configureChart, so this programmatic highlight is the only one the chart shows.
        Highlight highlight = new Highlight(0, mRank, 0);

        chart.highlightValue(highlight);
    }

    private void configureChart(BarChart chart, int mColor) {
        String[] labels;
        if (mColor == 1) {
            labels = workYearLabel;
        } else if (mColor == 2) {
            labels = degreeLabel;
        } else {
            labels = salaryLabel;
        }

        chart.setBackgroundColor(0);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.setDrawBorders(false);

        Description description = new Description();
        description.setEnabled(false);
        chart.setDescription(description);

        //柱形动画
        chart.animateXY(1000, 1000);

        chart.setTouchEnabled(false);

        BibiMarkerView mv = new BibiMarkerView(this, R.layout.marker_view);
        chart.setMarker(mv);

        XAxis xAxis = chart.getXAxis();
        YAxis axisLeft = chart.getAxisLeft();
        YAxis axisRight = chart.getAxisRight();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);

        xAxis.setTextSize(12f);
        xAxis.setTextColor(getResources().getColor(R.color.grey_sex));
        xAxis.setDrawGridLines(false);
        axisRight.setDrawAxisLine(false);

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Granularity 1 keeps axis values on whole bar positions, and the modulo keeps any
                // value in range, for example 6 maps to labels[1].
                return labels[(int) (value%labels.length)];
            }
        });

        xAxis.setDrawAxisLine(false);
        axisLeft.setSpaceTop(13f);
        // Bars grow from zero; both y axes are hidden, so the bar heights and value text carry the
        // numbers.
        axisLeft.setAxisMinimum(0f);
        axisLeft.setEnabled(false);
        axisRight.setEnabled(false);
        axisRight.setDrawAxisLine(false);
        //图例
        Legend mLegend = chart.getLegend();
        // No legend form and zero text size keep the empty data set names from showing a legend.
        mLegend.setForm(Legend.LegendForm.NONE);
        mLegend.setTextSize(0f);
        mLegend.setYOffset(0f);
    }

    public class BibiMarkerView extends MarkerView {

        private TextView markerText;

        public BibiMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
            markerText = (TextView) findViewById(R.id.marker_view_text);
        }

        @Override
        public void refreshContent(Entry e, Highlight highlight) {
        }

        @Override
        public MPPointF getOffsetForDrawingAtPoint(float xpos, float ypos) {

            // Centers the marker horizontally on the bar and lifts it by two marker heights plus 3
            // dp; a 20 px marker on a 2x screen sits 46 px above the point.
            MPPointF offset = new MPPointF(-(getWidth() / 2.0f),
                    -getHeight() * 2 - DisplayUtils.dpToPx(NewBibiCompetitivenessActivity.this, 3f));

            return offset;
        }
    }
}
