/*
 * Lets the user set up automatic résumé refreshing: a spinner picks the refresh type, four
 * checkboxes pick daily time slots, and a weekend checkbox becomes a 0/1 flag. onCreate builds the
 * views, attaches the listeners, then asks the presenter for the current settings, and
 * showResumeRefreshStatus writes them back into the widgets. The listener callbacks keep
 * refreshType, the four slot flags and refreshCount in step with the widgets. submitRefresh reads
 * those fields to build the save request, and the presenter answers through the
 * ResumeRefreshCallback methods, which show toasts and update the summary texts.
 */
package zjdf.galrevo.activity.myservice;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.ResumeRefresh;
import zjdf.galrevo.attention.contract.ResumeAutoRefreshListener;
import zjdf.galrevo.presenter.account.ResumeRefreshPresenter;
import zjdf.galrevo.pager.attention.ResumeRefreshCallback;
import zjdf.galrevo.ui.spinner.NiceSpinner;
import job.utils.DateUtils;
import job.utils.DisplayUtils;
import job.utils.NetworkUtils;
import zjdf.galrevo.widget.T;

public class ResumeInsteadRefreshActivity extends BaseActivity implements ResumeRefreshCallback {

    private TextView refreshNumView,endTimeView;
    private TextView refreshButtonView,daysView,numsView;
    private Button moneyButton;
    private NiceSpinner spinner;
    /**
     * useCheckBox has no listener; its state is read directly in submitRefresh and set from loaded
     * data in showResumeInfo.
     */
    private CheckBox useCheckBox,time0CheckBox,time1CheckBox,time2CheckBox,time3CheckBox;
    private Resources resources;
    ResumeRefresh resumeRefresh;
    /**
     * Pixel values computed in onCreate from 10 dp and 8 dp, used for both the spinner items and
     * the spinner's own padding.
     */
    int horizontalPadding,verticalPadding;
    String refreshText,endTimeText;
    private Context mContext;
    /**
     * Number of checked time slots shown in refreshNumView; it starts at 0 and is moved up or down
     * on each toggle rather than recounted from the checkboxes.
     */
    private int refreshCount = 0;
    /**
     * 1-based refresh type, equal to the spinner position plus one; type 4 lets a save go through
     * with no time slot chosen.
     */
    private int refreshType = 1;
    /**
     * 1 when weekends are excluded, 0 otherwise; sampled from useCheckBox only when submitting.
     */
    private int isWeekendUnuse = 0;
    /**
     * Each slot flag holds 0 or its own bit value (1, 2, 4 or 8), so the four together form the
     * same period mask that showResumeInfo decodes.
     */
    private int time0Flag = 0;
    private int time1Flag = 0;
    private int time2Flag = 0;
    private int time3Flag = 0;
    private ResumeAutoRefreshListener presenter;
    private AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            switch (parent.getId()){
                case R.id.sp_type:
                    // Spinner positions are 0-based while types are 1-based: position 0 gives type
                    // 1, position 3 gives type 4.
                    refreshType = position+1;
                    break;
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            //各时段以位标记，对应刷新周期的1、2、4、8
            switch (buttonView.getId()){
                case R.id.cb_time0:
                    time0Flag = isChecked?1:0;
                    break;
                case R.id.cb_time1:
                    time1Flag = isChecked?2:0;
                    break;
                case R.id.cb_time2:
                    time2Flag = isChecked?4:0;
                    break;
                case R.id.cb_time3:
                    time3Flag = isChecked?8:0;
                    break;
            }
            // Runs on every checked-state change, including those made by setChecked in
            // showResumeInfo; e.g., two boxes checked by loaded data and then one unchecked by the
            // user leaves the count at 1.
            if(isChecked){
                refreshCount++;
            } else {
                refreshCount--;
            }
            refreshText = "您选择了每天刷新简历的次数为: <Font color=#FF2F2D>"+refreshCount+"次</Font>";
            refreshNumView.setText(Html.fromHtml(refreshText));
        }
    };

    private void loadData(){
        if(!NetworkUtils.isNetworkAvailable(mContext)){
            T.showCustomToast(mContext, T.TType.T_NETWORK_FAIL);
            return;
        }
        if(presenter!=null){
            presenter.loadAutoRefresh();
        }
    }


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btn_money:
                    Intent orderIntent = new Intent(mContext,OrderConfirmActivity.class);
                    // Both extras are passed as strings: id "5" and number "1".
                    orderIntent.putExtra("id", "5");
                    orderIntent.putExtra("number", "1");
                    startActivity(orderIntent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    break;
                case R.id.btn_refresh:
                    submitRefresh();
                    break;
            }
        }
    };

    private void bindListeners() {
        spinner.setOnItemSelectedListener(spinnerListener);
        time0CheckBox.setOnCheckedChangeListener(checkedListener);
        time1CheckBox.setOnCheckedChangeListener(checkedListener);
        time2CheckBox.setOnCheckedChangeListener(checkedListener);
        time3CheckBox.setOnCheckedChangeListener(checkedListener);
        refreshButtonView.setOnClickListener(clickListener);
        moneyButton.setOnClickListener(clickListener);
    }

    private void initViews() {
        spinner = (NiceSpinner) findViewById(R.id.sp_type);
        useCheckBox = (CheckBox) findViewById(R.id.cb_use);
        time0CheckBox = (CheckBox) findViewById(R.id.cb_time0);
        time1CheckBox = (CheckBox) findViewById(R.id.cb_time1);
        time2CheckBox = (CheckBox) findViewById(R.id.cb_time2);
        time3CheckBox = (CheckBox) findViewById(R.id.cb_time3);
        refreshNumView = (TextView) findViewById(R.id.tv_refresh_num);
        endTimeView = (TextView) findViewById(R.id.tv_end_time);
        refreshButtonView = (TextView) findViewById(R.id.btn_refresh);
        moneyButton = (Button) findViewById(R.id.btn_money);
        daysView = (TextView) findViewById(R.id.tv_days);
        numsView = (TextView) findViewById(R.id.tv_nums);

        // Entries come from the service_type array; their order must match the 1-based refresh
        // types, since the type is derived from the position.
        List<String> dates = Arrays.asList(resources.getStringArray(R.array.service_type));
        spinner.setItems(dates, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        spinner.setPadding(horizontalPadding,verticalPadding,horizontalPadding,verticalPadding);

        refreshText = "您选择了每天刷新简历的次数为: <Font color=#FF2F2D>"+refreshCount+"次</Font>";
        refreshNumView.setText(Html.fromHtml(refreshText));

        // Fixed end-date text shown until showResumeRefreshSaved or showResumeInfo replaces it with
        // the server deadline.
        endTimeText = "预计使用完所有次数的时间为: <Font color=#FF2F2D>"+"2016-4-11"+"</Font>";
        endTimeView.setText(Html.fromHtml(endTimeText));

    }

    private void submitRefresh() {
        if(!NetworkUtils.isNetworkAvailable(mContext)){
            T.showCustomToast(mContext, T.TType.T_NETWORK_FAIL);
            return;
        }
        isWeekendUnuse = useCheckBox.isChecked()? 1:0;
        System.out.println("is_weekend_unuse="+isWeekendUnuse);
        // Type 4 skips the slot check and may be saved with all four flags 0; any other type needs
        // at least one slot checked.
        if(refreshType==4){
        } else {
            if(time0Flag==0&&time1Flag==0&&time2Flag==0&&time3Flag==0){
            T.showCustomToast(mContext,0,"请至少选择一个刷新时间！",0);

            return;
            }
        }
        // Each array position holds its slot's flag or 0; e.g., slots 0 and 2 checked give {1, 0,
        // 4, 0}.
        int[] ids = new int[4];
        if(time0Flag!=0) ids[0] = time0Flag;
        if(time1Flag!=0) ids[1] = time1Flag;
        if(time2Flag!=0) ids[2] = time2Flag;
        if(time3Flag!=0) ids[3] = time3Flag;
        System.out.println("type="+refreshType);
        if(presenter!=null){
            // The weekend flag is sent as the string "0" or "1".
            presenter.saveAutoRefresh(ids,""+isWeekendUnuse,refreshType);
        }
    }

    @Override
    public void onResumeRefreshError(int code,String message){
        T.showCustomToast(mContext,0,message,0);
    }


    @Override
    public void onResumeUpdateError(int code,String message){
        T.showCustomToast(mContext,0,message,0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_instead_refresh);
        // mContext and the presenter are set first; resources and paddings must be ready before
        // initViews, which reads both, and listeners are bound only after the views have been
        // found.
        mContext = this;
        presenter = new ResumeRefreshPresenter(this,mContext);
        horizontalPadding = DisplayUtils.dpToPx(mContext, 10.0F);
        verticalPadding = DisplayUtils.dpToPx(mContext, 8.0F);
        resources = getResources();
        initViews();
        bindListeners();
        loadData();
    }

    @Override
    public void showResumeRefreshSaved(ResumeRefresh resumeRefresh) {
        T.showCustomToast(mContext,0,"设置简历代刷新成功！",0);
        // The success toast comes before the null check, so a null result still shows it but
        // leaves both texts unchanged.
        if(resumeRefresh==null) return;
        endTimeText = "预计使用完所有次数的时间为: <Font color=#FF2F2D>"+resumeRefresh.getDeadline().getDeadLine()+"</Font>";
        endTimeView.setText(Html.fromHtml(endTimeText));

        // After a save, the count text shows the server's times value rather than the local
        // refreshCount.
        refreshText = "您选择了每天刷新简历的次数为: <Font color=#FF2F2D>"+resumeRefresh.getDeadline().getTimes()+"次</Font>";
        refreshNumView.setText(Html.fromHtml(refreshText));
    }

    @Override
    public void showResumeRefreshStatus(ResumeRefresh resumeRefresh) {
        this.resumeRefresh = resumeRefresh;
        showResumeInfo();
    }

    protected void showResumeInfo(){
        if(resumeRefresh==null) return;
        //刷新类型
        spinner.setSelectedIndex(resumeRefresh.getModel().getRefresh().getType()-1);
        refreshType = resumeRefresh.getModel().getRefresh().getType();
        System.out.println("获取："+resumeRefresh.getModel().getRefresh().getIs_weekend_unuse());
        useCheckBox.setChecked(resumeRefresh.getModel().getRefresh().getIs_weekend_unuse()==1);
        // The period is a bitmask: e.g., 5 (binary 0101) checks slots 0 and 2 and clears 1 and 3,
        // and each setChecked that changes a state runs checkedListener, updating the flags and
        // counter.
        int time = resumeRefresh.getModel().getRefresh().getPeriod();
        time0CheckBox.setChecked((time&1)==1);
        time1CheckBox.setChecked((time&2)==2);
        time2CheckBox.setChecked((time&4)==4);
        time3CheckBox.setChecked((time&8)==8);
        endTimeText = "预计使用完所有次数的时间为: <Font color=#FF2F2D>"+resumeRefresh.getDeadline().getDeadLine()+"</Font>";
        endTimeView.setText(Html.fromHtml(endTimeText));

        //剩余次数
        int searchTime = Integer.parseInt(resumeRefresh.getModel().getRefresh().getLeft_number());
        //剩余天数
        long days = Math.abs(DateUtils.getTimeDifference(resumeRefresh.getModel().getEnd_time())/(24*60*60*1000));
        daysView.setText("剩余期限: "+days+"天");
        numsView.setText("剩余次数: "+searchTime+"次");
    }

}
