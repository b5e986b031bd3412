/*
 * Shows how the user ranks against other applicants for one job. The job id comes from the job_id
 * extra, and the presenter fetches a Competitive result for it. showCompetitiveness writes the
 * rank texts and a rating sentence, then feeds four ChartItemView instances. buildChartData turns
 * each pool count list into chart slices by dividing by totalApplyUser, so that field is set from
 * the same result before any chart is built. A failed load shows the message and closes the
 * screen.
 */
package zjdf.galrevo.activity.mycenter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.ChartData;
import zjdf.galrevo.entity.Competitive;
import zjdf.galrevo.pager.viewInterface.mycenter.CompetitivenessView;
import zjdf.galrevo.presenter.impl.mycenter.CompetitivenessPresenterImpl;
import zjdf.galrevo.presenter.mycenter.CompetitivenessPresenter;
import zjdf.galrevo.ui.ChartItemView;
import zjdf.galrevo.ui.ChartStyle;
import job.utils.NetworkUtils;
import zjdf.galrevo.widget.T;

/**
 * 比比竞争力
 */
public class BibiCompetitivenessActivity extends BaseActivity implements
        CompetitivenessView {

    private CompetitivenessPresenter presenter;
    private Context context;
    private TextView head0Text, head1Text, rankAppraiseText, need0Text, need1Text, need2Text, need3Text, rank0Text, rank1Text, rank2Text, rank3Text;
    private ChartItemView degreeChart, workYearChart, ageChart, salaryChart;
    private String jobId;

    /**
     * Label arrays match pool counts by index; buildChartData truncates any count list to the
     * shorter of the two lengths.
     */
    private String[] workYearNames = {"0年", "1－2年", "3－4年", "5－7年", "7－10年", "10年以上"};
    private String[] ageNames = {"23岁以下", "24－26岁", "27－30岁", "31－40岁", "41岁以上"};
    private String[] degreeNames = {"初中", "高中", "中技", "中专", "大专", "本科", "硕士", "博士"};
    private String[] salaryNames = {"无", "5万以下", "5－8万", "9－12万", "13－15万", "16－20万", "20－30万", "30万以上"};
    /**
     * Colors share the labels' index. Each color array has 8 entries, at least as many as its
     * names array (6 work-year and 5 age labels), so colors[i] stays in range.
     */
    private int[] workYearColors = {0xff002e2e, 0xff004a4a, 0xff006161, 0xff087676, 0xff179090, 0xff249898, 0xff3db1b1, 0xff60cccc};
    private int[] ageColors = {0xff6d0000, 0xff9a0000, 0xffbf0000, 0xfff10303, 0xffff3232, 0xffff5555, 0xffff7272, 0xffff9595};
    private int[] degreeColors = {0xff662b00, 0xff903d00, 0xffb34c00, 0xffd65b00, 0xffff6c00, 0xffff7e1e, 0xffff9031, 0xffffa25e};
    private int[] salaryColors = {0xff002931, 0xff014451, 0xff02596a, 0xff026f83, 0xff0399b5, 0xff15b1ce, 0xff30c3df, 0xff4fd3eb};

    /**
     * Denominator for every chart share, taken from the loaded result before the charts are built.
     */
    private int totalApplyUser = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bibi_competitiveness);
        context = this;
        presenter = new CompetitivenessPresenterImpl(this, context);
        // Without the extra, "0" is sent as the job id.
        jobId = getIntent().hasExtra("job_id") ? getIntent().getStringExtra("job_id") : "0";

        initViews();
        loadData();
    }

    private void loadData() {
        // When offline only a toast is shown, and the screen stays open with its views unfilled.
        boolean connected = NetworkUtils.isConnected(context);
        if (!connected) {
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            return;
        }
        if (presenter != null) {
            presenter.loadCompetitive(jobId);
        }
    }

    private void initViews() {
        head0Text = (TextView) findViewById(R.id.tv_head0);
        head1Text = (TextView) findViewById(R.id.tv_head1);
        rankAppraiseText = (TextView) findViewById(R.id.tv_rank_appraise);
        need0Text = (TextView) findViewById(R.id.tv_need0);
        need1Text = (TextView) findViewById(R.id.tv_need1);
        need2Text = (TextView) findViewById(R.id.tv_need2);
        need3Text = (TextView) findViewById(R.id.tv_need3);
        rank0Text = (TextView) findViewById(R.id.tv_rank0);
        rank1Text = (TextView) findViewById(R.id.tv_rank1);
        rank2Text = (TextView) findViewById(R.id.tv_rank2);
        rank3Text = (TextView) findViewById(R.id.tv_rank3);
        workYearChart = (ChartItemView) findViewById(R.id.civ0);
        ageChart = (ChartItemView) findViewById(R.id.civ1);
        degreeChart = (ChartItemView) findViewById(R.id.civ2);
        salaryChart = (ChartItemView) findViewById(R.id.civ3);
    }

    private void showCompetitiveness(Competitive info) {
        String head1Appraise = "";
        // Nothing is updated unless the result, its job info, its competitive info and the rank
        // are all non-null.
        if (null != info && null != info.getJobInfo() &&
                null != info.getCompetitiveInfo() && null != info.getCompetitiveInfo().getCompetitiveRank()) {
            totalApplyUser = info.getCompetitiveInfo().getTotalApplyUser();
            head0Text.setText(Html.fromHtml("您的竞争力排名是: <Font color=#CC0000>" +
                    "第" + info.getCompetitiveInfo().getCompetitiveRank().getAverage() + "位</Font>"));
            head1Text.setText(Html.fromHtml("(2周内有<Font color=#F2821C>" + totalApplyUser + "</Font>位求职者投递了简历！)"));

            // Rating bands by scale: 0 to 0.3 is top, above 0.3 up to 0.4 is good, above 0.4 up to
            // 1.0 is weak. For example, 0.35 picks the middle sentence. Values outside 0 to 1 are
            // only logged and leave the rating text empty.
            float scale = info.getCompetitiveInfo().getScale();
            if (scale >= 0 && scale <= 0.3f) {
                head1Appraise = "您的排名十分靠前啊，超有竞争力，<Font color=#E96F6E>建议您快快投递简历哟！</Font>";
            } else if (scale > 0.3f && scale <= 0.4f) {
                head1Appraise = "您的排名挺靠前，<Font color=#E96F6E>建议您投递该职位</Font>，面试时可要好好表现哟！";
            } else if (scale > 0.4f && scale <= 1.0f) {
                head1Appraise = "您的排名不是很理想，但是不要灰心哦，好好准备还是有机会的！";
            } else {
                Log.e("比比竞争力", "scale=" + scale);
            }
            rankAppraiseText.setText(Html.fromHtml(head1Appraise));
            need0Text.setText(info.getJobInfo().getDegree());
            need1Text.setText(info.getJobInfo().getWorkYear());
            need2Text.setText("" + info.getJobInfo().getAge());
            need3Text.setText(info.getJobInfo().getSalary());

            int cWorkYear = info.getCompetitiveInfo().getCompetitiveRank().getWorkYear();
            int cDegree = info.getCompetitiveInfo().getCompetitiveRank().getDegree();
            int cAge = info.getCompetitiveInfo().getCompetitiveRank().getAge();
            int cSalary = info.getCompetitiveInfo().getCompetitiveRank().getSalary();
            // Rank rows run degree, work year, age, salary, while the chart ids civ0 to civ3 run
            // work year, age, degree, salary.
            rank0Text.setText("第" + cDegree + "位");
            rank1Text.setText("第" + cWorkYear + "位");
            rank2Text.setText("第" + cAge + "位");
            rank3Text.setText("第" + cSalary + "位");
            int defaultColor = 0xff333333;
            int highLightColor = 0xffe87072;
            // Only a first-place rank is highlighted; any other rank uses the default color.
            rank0Text.setTextColor(cDegree == 1 ? highLightColor : defaultColor);
            rank1Text.setTextColor(cWorkYear == 1 ? highLightColor : defaultColor);
            rank2Text.setTextColor(cAge == 1 ? highLightColor : defaultColor);
            rank3Text.setTextColor(cSalary == 1 ? highLightColor : defaultColor);

            degreeChart.setData("学历: ", buildChartData(info.getCompetitiveInfo().getPool().getDegree(),
                    degreeNames, degreeColors));
            workYearChart.setData("工作经验: ", buildChartData(info.getCompetitiveInfo().getPool().getWorkYear(),
                    workYearNames, workYearColors));
            // Age is the only chart drawn with the ANNULAR style; the others use setData.
            ageChart.setDataWithStyle("年龄: ", buildChartData(info.getCompetitiveInfo().getPool().getAge(),
                    ageNames, ageColors), ChartStyle.ANNULAR);
            salaryChart.setData("期望年薪: ", buildChartData(info.getCompetitiveInfo().getPool().getSalary(),
                    salaryNames, salaryColors));
        }
    }

    private List<ChartData> buildChartData(List<Integer> list, String[] names, int[] colors) {
        List<ChartData> chartDatas = new ArrayList<>();
        // A length mismatch is only logged; the loop below still runs over the shorter length.
        if (list.size() != names.length) {
            Log.e("比比竞争力", "数目项与文本项长度不一致:" + list.size() + "," + names.length);
        }
        int len = Math.min(list.size(), names.length);
        for (int i = 0; i < len; i++) {
            // Zero counts are skipped, so no chart gets an empty slice.
            if (list.get(i) != 0) {
                // Share of all applicants, as a float; for example, 12 of 40 gives 0.3.
                float num = (float) list.get(i) / (float) totalApplyUser;
                Log.e("chartData", num + "-" + String.valueOf(list.get(i)) + "-" + totalApplyUser);
                ChartData data = new ChartData(colors[i], num, -1, false, names[i], list.get(i));
                Log.e("chartData", data.toString());
                chartDatas.add(data);
            } else {
                Log.e("比比竞争力", "第" + i + "项为0");
            }
        }
        // Sorted by num in descending order, because rhs is compared to lhs, so the largest share
        // comes first.
        Collections.sort(chartDatas, new Comparator<ChartData>() {
            @Override
            public int compare(ChartData lhs, ChartData rhs) {
                return compareByNum(lhs, rhs);
            }

            public int compareByNum(ChartData lhs, ChartData rhs) {
                return rhs.getNum().compareTo(lhs.getNum());
            }
        });
        return chartDatas;
    }

    @Override
    public void showCompetitive(Competitive entity) {
        showCompetitiveness(entity);
    }

    @Override
    public void onLoadCompetitiveFailed(int errorCode, String msg) {
        T.showCustomToast(context, 0, msg, 0);
        // The screen closes on failure, with a slide-out-right exit animation and no enter
        // animation.
        finish();
        overridePendingTransition(0, R.anim.slide_out_right);
    }
}
