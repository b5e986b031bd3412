/*
 * Shows the jobs that match the user's saved job subscription, or a prompt to subscribe when there
 * is none. onCreate creates the presenter, opens the "sub_keeper" preferences and then calls
 * refreshSubscribeState, which reads the subscribed flag from LoginStateKeeper. When subscribed,
 * it loads the saved criteria from the preferences and sends them to the presenter as one request
 * map. The presenter answers through onPositionsLoaded or onLoadFailed. The update, cancel and
 * subscribe buttons either start SubscribeActivity for request code 1 or clear the flag, and
 * onActivityResult re-runs refreshSubscribeState.
 */
package zjdf.galrevo.activity.mycenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zjdf.galrevo.R;
import zjdf.galrevo.adapter.HomeRecommPositionAdapter;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.databases.sharedpreferences.LoginStateKeeper;
import zjdf.galrevo.entity.RecommPosition;
import zjdf.galrevo.entity.SubPush;
import zjdf.galrevo.pager.viewInterface.subscribeModule.JobSubscribeView;
import zjdf.galrevo.presenter.impl.subscribeModule.JobSubscribePresenterImpl;
import zjdf.galrevo.presenter.subscribeModule.JobSubscribePresenter;
import zjdf.galrevo.widget.AutoLoadListView;
import zjdf.galrevo.widget.T;

/**
 * 职位订阅
 */
public class JobSubscribeActivity extends BaseActivity implements View.OnClickListener, JobSubscribeView {

    /**
     * 布局 View
     */
    private Context context;
    /**
     * Shown only while subscribed. jobMsgLine is always given the opposite visibility, so exactly
     * one of the two is visible.
     */
    private View contentView;
    private AutoLoadListView positionList;
    private TextView noDataText;
    private View updateView;
    private View cancelView;
    private View jobMsgLine;
    private TextView jobMsgButton;

    private JobSubscribePresenter presenter;

    /**
     * Replaced by a new adapter on every successful load. Request code 6017 only redraws whichever
     * adapter is current.
     */
    public HomeRecommPositionAdapter adapter;

    /**
     * 订阅相关参数
     */
    public static final String PREFS_NAME = "sub_keeper";
    /**
     * Opened in onCreate before refreshSubscribeState, because loadPreferences reads the
     * subscription criteria from it.
     */
    private SharedPreferences prefs = null;
    private SubPush subPush;
    private String positionCode;
    private String areaCode;
    private String salary;
    private String roomBoard;
    private String workNature;


    /**
     * onCreate 生命周期阶段
     *
     * @param savedInstanceState Bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_subscribe);
        context = this;
        // The presenter must exist before refreshSubscribeState, because requestPositions only
        // sends the request when it is non-null.
        presenter = new JobSubscribePresenterImpl(this, context);
        prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        initViews();
        refreshSubscribeState();
    }


    /**
     * 初始化布局
     */
    private void initViews() {
        contentView = findViewById(R.id.fl_view);
        positionList = (AutoLoadListView) findViewById(R.id.lv_position_list);
        // The listener is left empty because requestPositions always asks for page 1 with size
        // 100, so there is no next page to fetch.
        positionList.setOnLoadmoreListener(new AutoLoadListView.IonLoadMore() {
            @Override
            public void onLoadMore() {
                // 无需加载更多
            }
        }, this);
        positionList.setVisibility(View.VISIBLE);
        noDataText = (TextView) findViewById(R.id.tv_no);
        updateView = findViewById(R.id.fl_update);
        cancelView = findViewById(R.id.fl_cancel);
        updateView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        jobMsgLine = findViewById(R.id.line_msg_jobmsg);
        jobMsgButton = (TextView) findViewById(R.id.but_jobmsg);
        jobMsgButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 根据订阅状态刷新布局
     */
    private void refreshSubscribeState() {
        // Only the value 1 counts as subscribed. Every other value, including the 0 written on
        // cancel, shows the subscribe prompt.
        if (LoginStateKeeper.getSubscribeState(context) == 1) {
            // 用户已订阅
            contentView.setVisibility(View.VISIBLE);
            jobMsgLine.setVisibility(View.GONE);
            // loadPreferences has to run before requestPositions, or the request map would carry
            // null criteria fields.
            loadPreferences();
            requestPositions();
        } else {
            // 未订阅
            contentView.setVisibility(View.GONE);
            jobMsgLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_update:
                // 修改订阅信息
                Intent updateIntent = new Intent(context, SubscribeActivity.class);
                updateIntent.putExtra("request", 1);
                startActivityForResult(updateIntent, 1);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.fl_cancel:
                // 取消订阅
                LoginStateKeeper.setSubscribeState(context, 0);
                contentView.setVisibility(View.GONE);
                jobMsgLine.setVisibility(View.VISIBLE);
                T.showCustomToast(context, 0, "你已取消订阅", 0);
                break;
            case R.id.but_jobmsg:
                // 立即订阅
                Intent intent = new Intent(context, SubscribeActivity.class);
                intent.putExtra("request", 1);
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // For request code 1, the page refreshes whenever SubscribeActivity returns any
                // data Intent, whatever the result code. If it returns no data, nothing changes.
                if (data != null) {
                    // 刷新页面
                    refreshSubscribeState();
                }
                break;
            // For request code 6017, only RESULT_OK redraws the current adapter. No new request is
            // sent.
            case 6017:
                if (resultCode == RESULT_OK) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取订阅参数
     */
    private void loadPreferences() {
        if (prefs != null) {
            // Missing keys become empty strings, so the request map carries "" rather than null
            // for any criterion that was never saved.
            positionCode = prefs.getString("posi_code", "");
            areaCode = prefs.getString("address_code", "");
            salary = prefs.getString("salar", "");
            roomBoard = prefs.getString("roon", "");
            workNature = prefs.getString("nature", "");
        }
    }

    /**
     * 获取订阅职位
     */
    public void requestPositions() {
        // The flag is checked again here, so calling this after a cancel sends nothing.
        if (LoginStateKeeper.getSubscribeState(context) == 1) {
            Map<String,Object> map = new HashMap<>();
            // Page, size, update_time, work_year and education are fixed values. Only area,
            // position, salary, room_board and work_mode come from the saved criteria.
            map.put("page", "1");
            map.put("size","100");
            map.put("area", areaCode);
            map.put("position", positionCode);
            map.put("update_time", "-1");
            map.put("work_year","0");
            map.put("education", "0");
            map.put("salary",salary);
            map.put("room_board", roomBoard);
            map.put("work_mode", workNature);
            if (presenter != null) {
                presenter.getPositions(map);
            }
        }
    }

    @Override
    public void onPositionsLoaded(List<RecommPosition> positions) {
        // The adapter is built straight from the returned list. setLoading(false) clears the
        // list's loading state before the adapter is attached.
        adapter = new HomeRecommPositionAdapter(context, R.layout.layout_position_list_item, positions);
        positionList.setLoading(false);
        positionList.setAdapter(adapter);
    }

    @Override
    public void onLoadFailed(int errorCode, String message) {
        T.showCustomToast(context, 0, message, 0);
    }
}
