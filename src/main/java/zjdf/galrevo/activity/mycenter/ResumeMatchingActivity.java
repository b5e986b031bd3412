/*
 * Shows how well the user's resume matches one job and lists recommended jobs. onCreate builds a
 * MatchingPresenter with this activity as its callback, asks it for the job id from the intent,
 * and shows a loading state. The presenter then calls showMatchingData, which hides loading and
 * renders the result, or onMatchingError, which shows the message and closes the screen. Rendering
 * fills two LinearLayouts from the data. It also starts a Handler and Runnable pair that animates
 * the progress view up to the overall match percent.
 */
package zjdf.galrevo.activity.mycenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.activity.search.SinglePositionDetailActivity;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.MatchingData;
import zjdf.galrevo.pager.attention.MatchingCallback;
import zjdf.galrevo.attention.contract.MatchingListener;
import zjdf.galrevo.presenter.account.MatchingPresenter;
import zjdf.galrevo.view.GoodProgressView;

public class ResumeMatchingActivity extends BaseActivity implements MatchingCallback {
    private Context mContext;
    private MatchingListener presenter;
    /**
     * Reports the failure in a toast and closes the screen with a slide-out, since there is
     * nothing to render without data.
     */
    @Override
    public void onMatchingError(int i, String msg) {
        hideLoading();
        zjdf.galrevo.widget.T.showCustomToast(mContext, 0, msg, 0);
        finish();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    private GoodProgressView progressView;
    private TextView tipText,matchPercentText;
    private LinearLayout matchesLayout,recommendLayout;
    /**
     * Overall match percentage, truncated to an int. It is also the end point of the progress
     * animation.
     */
    private int matchPercent;
    /**
     * Next value the animation draws. It starts at 0 and rises by one per tick.
     */
    private int progressCounter;
    private String jobId;

    private void initViews(){
        progressView = (GoodProgressView)findViewById(R.id.progress);
        tipText = (TextView) findViewById(R.id.text_ameng);
        matchPercentText = (TextView) findViewById(R.id.matchs_all);
        matchesLayout = (LinearLayout) findViewById(R.id.matchs_list1);
        recommendLayout = (LinearLayout) findViewById(R.id.matchs_list2);
        progressView.setColors(new int[] { Color.parseColor("#FFDC74"), Color.parseColor("#FF4F00") });
    }

    /**
     * Each message of type 1 draws the current counter value and advances it. Once the counter
     * passes matchPercent, the pending repost of progressRunnable is removed, which ends the loop.
     * For matchPercent 75, the values 0 through 75 are drawn; the counter then reaches 76 and the
     * animation stops.
     */
    Handler progressHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                progressView.setProgressValue(progressCounter);
                progressView.invalidate();
                Log.e("pro","--"+progressCounter);
                progressCounter++;
                if (progressCounter > matchPercent){
                    progressHandler.removeCallbacks(progressRunnable);
                }
            }
        }
    };

    /**
     * Drives the animation: each run sends one tick message and schedules itself again 20 ms
     * later. A full sweep from 0 to 100 is 101 ticks, about two seconds.
     */
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (progressRunnable != null){
                Message message = new Message();
                message.what = 1;
                progressHandler.sendMessage(message);
                progressHandler.postDelayed(progressRunnable, 20);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_resumematching);
        super.onCreate(savedInstanceState);
        mContext = this;
        presenter = new MatchingPresenter(this,mContext);
        // Without a job_id extra, the request is made for job id "0".
        jobId = getIntent().hasExtra("job_id")? getIntent().getStringExtra("job_id"):"0";
        initViews();
        presenter.loadMatchingData(jobId);
        showLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null){
            presenter.release();
        }
    }

    private void showMatchingResult(MatchingData data){
        // The overall score arrives as text under "all". It is parsed as a float and truncated, so
        // "87.6" becomes 87, and text that is not a number gives 0.
        try {
            matchPercent = (int) Float.parseFloat(data.getMatches().get("all"));
        }catch (NumberFormatException e){
            e.printStackTrace();
            matchPercent = 0;
        }

        matchPercentText.setVisibility(View.VISIBLE);
        matchPercentText.setText(matchPercent+"%");
        progressView.setVisibility(View.VISIBLE);
        progressView.setMaxValue(matchPercent);
        // Starts the progress animation, which climbs from progressCounter up to matchPercent.
        progressHandler.post(progressRunnable);
        // Picks the tip by threshold, checked from the top. A score of 85 fails the 90 test and
        // passes the 80 test, so it gets the second message; anything under 60 gets the last one.
        if (matchPercent >= 90){
            tipText.setText("您的简历匹配度高的能上天了，建议您快快投递吧，良机不可错失哟！");
        }else if (matchPercent >= 80){
            tipText.setText("您的简历匹配度挺高的，建议您投递该职位，面试时可要好好表现哟！");
        }else if (matchPercent >= 60){
            tipText.setText("您的简历匹配度比较高，建议您投递简历哦，预祝您成功拿到offer! ");
        }else {
            tipText.setText("额，您的简历匹配度不是很高，可能这个职位不太合适哦…… ");
        }

        // Three parallel lists indexed alike: a holds the row labels, b the job's requirement for
        // each row, and c the match flag for it. For example, index 3 pairs the work-experience
        // label with jobInfo "workYear" and matches "workYear".
        List<String> a = new ArrayList<>();
        a.add("职位职能");
        a.add("职位地点");
        a.add("学历要求");
        a.add("工作经验");
        a.add("期望薪资");
        a.add("年龄要求");
        a.add("语言要求");

        List<String> b = new ArrayList<>();
        b.add(data.getJobInfo().get("postName"));
        b.add(data.getJobInfo().get("workPlace"));
        b.add(data.getJobInfo().get("degree"));
        b.add(data.getJobInfo().get("workYear"));
        b.add(data.getJobInfo().get("salary"));
        b.add(data.getJobInfo().get("age"));
        b.add(data.getJobInfo().get("language"));

        List<String> c = new ArrayList<>();
        c.add(data.getMatches().get("position"));
        c.add(data.getMatches().get("workPlace"));
        c.add(data.getMatches().get("degree"));
        c.add(data.getMatches().get("workYear"));
        c.add(data.getMatches().get("salary"));
        c.add(data.getMatches().get("age"));
        c.add(data.getMatches().get("language"));
        // Clearing first means a repeated call replaces the rows instead of appending a second
        // set.
        matchesLayout.removeAllViews();
        View one;
        TextView aa1, aa2;
        for (int i=0; i < a.size(); i++){
            one = LayoutInflater.from(mContext).inflate(R.layout.activity_resumematching_item, null);
            aa1 = (TextView) one.findViewById(R.id.item_text1);
            aa2 = (TextView) one.findViewById(R.id.item_text2);
            ImageView iv = (ImageView) one.findViewById(R.id.iv);
            aa1.setText(a.get(i) + "：");
            aa2.setText(b.get(i));
            // The flag is parsed as an int: "0" shows the no icon and any other number shows the
            // yes icon.
            if ((Integer.parseInt(c.get(i)))==0){
                //不合适
                iv.setImageResource(R.drawable.icon_no);
            }else {
                //合适
                iv.setImageResource(R.drawable.icon_yes);
            }
            matchesLayout.addView(one);
        }
        recommendLayout.removeAllViews();
        View two;
        TextView bb1,bb2,bb3,bb4;
        // One clickable row per recommended job, showing its name, company, match percent and
        // salary.
        for (int j=0; j < data.getJobRecommends().size(); j++){
            two = LayoutInflater.from(mContext).inflate(R.layout.activity_resumematching_list_item, null);
            bb1 = (TextView) two.findViewById(R.id.item_text1);
            bb2 = (TextView) two.findViewById(R.id.item_text2);
            bb3 = (TextView) two.findViewById(R.id.item_text3);
            bb4 = (TextView) two.findViewById(R.id.tv_salary);
            bb1.setText(data.getJobRecommends().get(j).getJobName());
            bb2.setText(data.getJobRecommends().get(j).getCompanyName());
            bb3.setText(data.getJobRecommends().get(j).getMatch()+"%");
            bb4.setText(data.getJobRecommends().get(j).getSalary());
            // Copied into a final local per row so each click listener opens its own job.
            final String recommendJobId = data.getJobRecommends().get(j).getJob_id();
            two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, SinglePositionDetailActivity.class);
                    intent.putExtra("JOBID", recommendJobId);
                    mContext.startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });
            recommendLayout.addView(two);
        }
    }

    /**
     * Presenter callback on success: hide the loading state, then render.
     */
    @Override
    public void showMatchingData(MatchingData data) {
        hideLoading();
        showMatchingResult(data);
    }
}
