/*
 * Shows the progress of a résumé translation order as a five-step list and lets the user accept
 * the finished work or reach support by QQ or phone. onCreate creates the step entries and their
 * adapter, binds the clicks, then asks the presenter for the current status. The status and accept
 * callbacks both go through updateProgress, which stores the server's stage in process, marks the
 * steps and enables or disables the completion button. onCompletedClick reads that stored stage to
 * choose between a message and a call to acceptTranslation, and the presenter is released in
 * onDestroy.
 */
package zjdf.galrevo.activity.myservice;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.adapter.ResumeTranslationAdapter;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.ResumeTranslation;
import zjdf.galrevo.entity.TranslateData;
import zjdf.galrevo.attention.contract.TranslateListener;
import zjdf.galrevo.presenter.account.TranslatePresenter;
import zjdf.galrevo.pager.attention.TranslateCallback;
import zjdf.galrevo.ui.ListViewForScrollView;
import job.utils.DateUtils;
import job.utils.NetworkUtils;
import zjdf.galrevo.widget.T;

public class ResumeTranslationActivity extends BaseActivity implements View.OnClickListener,TranslateCallback {
    //简历翻译状态
    private int process = 0;

    private List<ResumeTranslation> steps;
    /**
     * Kept as fields so updateProgress can change their status in place; they are the same objects
     * held in steps, which the adapter displays.
     */
    private ResumeTranslation stepConfirm,stepTranslate,stepReceive,stepContact,stepFinish;
    private ResumeTranslationAdapter adapter;
    private ListViewForScrollView listView;
    private TextView orderIdView,endDayView,qqView,phoneView;
    private TextView completedButton;
    private TranslateListener presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_translation);
        presenter = new TranslatePresenter(this,context);
        initViews();
        bindClicks();
        loadTranslation();
    }

    private void loadTranslation(){
        if(!NetworkUtils.isNetworkAvailable(context)){
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            return;
        }
        if(presenter!=null){
            presenter.loadTranslationStatus();
        }
    }

    private void initViews(){
        orderIdView = (TextView) findViewById(R.id.tv_order_id);
        endDayView = (TextView) findViewById(R.id.tv_end_day);
        listView = (ListViewForScrollView) findViewById(R.id.lv);
        completedButton = (TextView) findViewById(R.id.btn_completed);
        qqView = (TextView) findViewById(R.id.tv_qq);
        phoneView = (TextView) findViewById(R.id.tv_phone);


        // Steps start at status 0 and are added in display order.
        steps = new ArrayList<>();
        stepConfirm = new ResumeTranslation(0,"用户确认翻译简历，选择购买服务");
        stepTranslate = new ResumeTranslation(0,"专业人士撰写英文简历");
        stepReceive = new ResumeTranslation(0,"求职者验收英文简历");
        stepContact = new ResumeTranslation(0,"电话/QQ沟通修改简历");
        stepFinish = new ResumeTranslation(0,"求职者收到最终英文简历");
        steps.add(stepConfirm);
        steps.add(stepTranslate);
        steps.add(stepReceive);
        steps.add(stepContact);
        steps.add(stepFinish);
        adapter = new ResumeTranslationAdapter(context,steps);
        listView.setAdapter(adapter);
    }

    private void bindClicks(){
        completedButton.setOnClickListener(this);
        qqView.setOnClickListener(this);
        phoneView.setOnClickListener(this);
    }

    private void onCompletedClick(){
        if(!NetworkUtils.isNetworkAvailable(context)){
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            return;
        }

        // Stages 0 to 2 only show an unpaid or waiting toast and stage 5 reports acceptance as
        // done; stages 3, 4 or any value above 5 call acceptTranslation, and a negative stage does
        // nothing.
        if(process<3){
            switch (process){
                case 0:
                    T.showCustomToast(context,0,"该订单您还未付款，无法完成验收！",0);
                    break;
                case 1:
                    T.showCustomToast(context,0,"专业人士正在查看您的简历，请耐心等待！",0);
                    break;
                case 2:
                    T.showCustomToast(context,0,"专业人士正在撰写英文简历，请耐心等待！",0);
                    break;
            }
        } else if(process==5){
            T.showCustomToast(context,0,"您已完成验收，请查看邮箱！",0);
        } else {
            if(presenter!=null){
                presenter.acceptTranslation();
            }
        }
        

    }




    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_completed:
                onCompletedClick();
                break;
            case R.id.tv_qq:
                try {
                    // Opens a QQ chat with the support number through the mqqwpa scheme; if no app
                    // handles the URI, startActivity throws and the failure toast is shown.
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin="+getResources().getString(R.string.service_qq_number);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } catch (Exception e) {
                    T.showCustomToast(context,0,"启动QQ失败！",0);
                }
                break;
            case R.id.tv_phone:
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+getResources().getString(R.string.service_phone_number)));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter!=null){
            presenter.release();
        }
    }



    @Override
    public void onTranslationAcceptError(int code,String message){
        T.showCustomToast(context,0,message,0);
    }

    @Override
    public void onTranslationStatusError(int code,String message){
        T.showCustomToast(context,0,message,0);
    }

    @Override
    public void showTranslationAccepted(TranslateData translateData) {
        // The confirmation toast is shown before the steps are refreshed; a null result still
        // shows it but updateProgress then returns at once.
        T.showCustomToast(context,0,"您已完成验收，请查看邮箱！",0);
        updateProgress(translateData);
    }

    @Override
    public void showTranslationStatus(TranslateData translateData) {
        updateProgress(translateData);
    }

    private void updateProgress(TranslateData translateData){
        if(translateData==null) return;
        orderIdView.setText(translateData.getOrder_num());
        // Whole days to end_time, made positive; integer division truncates, so 3.9 days shows 3.
        String day = ""+ Math.abs(DateUtils.getTimeDifference(translateData.getModel().getEnd_time())/(24*60*60*1000));
        endDayView.setText(Html.fromHtml("据该服务到期还有: <Font color=#FF4F00>"+day+"天</Font>"));


        // For stages 1 to 4, earlier steps get status 2 and the step at that stage gets 1, e.g.,
        // stage 3 gives 2, 2, 1, 0, 0; stage 5 sets all to 2, and stage 0 or any other value
        // leaves the statuses and button as they were.
        process = translateData.getModel().getTranslate().getProcess();
        switch (process){
            case 0:
                break;
            case 1:
                stepConfirm.setStatus(1);
                completedButton.setClickable(false);
                completedButton.setEnabled(false);
                break;
            case 2:
                //设置第一步状态为2，第二步状态为1
                stepConfirm.setStatus(2);
                stepTranslate.setStatus(1);
                completedButton.setClickable(false);
                completedButton.setEnabled(false);
                break;
            case 3:
                //第二步设置为2，第三步为1
                stepConfirm.setStatus(2);
                stepTranslate.setStatus(2);
                stepReceive.setStatus(1);
                // The completion button is enabled only at stages 3 and 4, the stages where a
                // click reaches acceptTranslation.
                completedButton.setClickable(true);
                completedButton.setEnabled(true);
                break;
            case 4:
                stepConfirm.setStatus(2);
                stepTranslate.setStatus(2);
                stepReceive.setStatus(2);
                stepContact.setStatus(1);
                completedButton.setClickable(true);
                completedButton.setEnabled(true);
                break;
            case 5:
                for(ResumeTranslation step : steps){
                    step.setStatus(2);
                }
                completedButton.setClickable(false);
                completedButton.setEnabled(false);
                break;
        }
        // Needed because the step objects were changed in place; without it the list keeps showing
        // the old statuses.
        adapter.notifyDataSetChanged();
    }
}
