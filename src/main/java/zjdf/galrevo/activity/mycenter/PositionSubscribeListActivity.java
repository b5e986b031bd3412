/*
 * Shows the user's job subscription as a list of matching positions and lets them edit, add or
 * delete it. onCreate builds a JobSubscribePresenter with this activity as its callback and asks
 * it for the subscribed jobs. Results come back through the SubscribeJobCallback methods, which
 * hide the loading state and switch three areas: the RecyclerView, the empty-list panel, and
 * llEmpty, which follows the entity's is_subscribe flag. Edit and add open
 * PositionSubscribeModifyActivity for a result, and a RESULT_OK return reloads the list. Delete
 * goes through a confirmation dialog before it calls the presenter.
 */
package zjdf.galrevo.activity.mycenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import org.json.JSONObject;

import app.galrevo.R;
import zjdf.galrevo.adapterNew.HomePositionRecyclerViewAdapter;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.SubscribeJobEntity;
import zjdf.galrevo.attention.contract.JobSubscribeListener;
import zjdf.galrevo.presenter.account.JobSubscribePresenter;
import zjdf.galrevo.pager.attention.SubscribeJobCallback;
import job.utils.AnalyticsUtils;
import zjdf.galrevo.widget.CustomUIDialog;
import zjdf.galrevo.widget.T;

public class PositionSubscribeListActivity extends BaseActivity implements SubscribeJobCallback{

    /**
     * This field has the interface type, so only loadSubscribeJobs and deleteSubscribe can be
     * called on it. onCreate assigns a JobSubscribePresenter to it.
     */
    JobSubscribeListener presenter;
    @BindView(R.id.lv_position_list)
    RecyclerView lv_position_list;

    /**
     * Confirmation dialog, built once in onCreate and shown only from the delete button. It is
     * null until onCreate sets it, hence the null check in onViewClicked.
     */
    CustomUIDialog deleteDialog;

    /**
     * Created in onCreate only after the first load request is sent. showSubscribeJob returns
     * early while it is still null, so a reply that arrives before then is discarded.
     */
    private HomePositionRecyclerViewAdapter adapter;
    @BindView(R.id.tv_edit_subscribe)
    TextView tvEditSubscribe;
    @BindView(R.id.tv_delete_subscribe)
    TextView tvDeleteSubscribe;
    @BindView(R.id.tv_add_subscribe)
    TextView tvAddSubscribe;
    /**
     * Shown or hidden by the entity's is_subscribe flag, not by the list size. onSubscribeDeleted
     * also shows it.
     */
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Shown instead of the RecyclerView whenever the returned list is null or empty.
     */
    @BindView(R.id.rl_list_empty)
    LinearLayout rlListEmpty;

    @Override
    public void onDeleteSubscribeError(int code, String msg) {
        // Only the server message is shown: the code argument is ignored and the loading state is
        // left as it is.
        T.showCustomToast(context, 0, msg, 0);
    }

    @Override
    public void showSubscribeJob(SubscribeJobEntity data) {
        // Loading ends before any guard, so even a result that is dropped clears the indicator.
        hideLoading();
        // These views are nulled by the binding's unbind, and the adapter is null until onCreate
        // creates it; in either case the result is dropped.
        if (rlListEmpty == null || lv_position_list == null || adapter == null || llEmpty == null) {
            return;
        }
        if (data == null) {
            return;
        }
        // Example: is_subscribe 1 hides llEmpty; 0 or any other value shows it.
        if (data.getIs_subscribe() == 1) {
            llEmpty.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
        }
        // Old rows are cleared in every case, so an empty reply empties the list rather than
        // leaving stale rows. notifyDataSetChanged below runs after both branches.
        adapter.getPositions().clear();
        // Example: a list of 3 jobs shows the RecyclerView with those 3 rows. A null or 0-size
        // list hides the RecyclerView and shows rlListEmpty.
        if (data.getList() != null && data.getList().size() > 0) {
            rlListEmpty.setVisibility(View.GONE);
            lv_position_list.setVisibility(View.VISIBLE);
            adapter.addItems(data.getList());
        } else {
            rlListEmpty.setVisibility(View.VISIBLE);
            lv_position_list.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSubscribeJobError(int code, String msg) {
        // Unlike onDeleteSubscribeError, this also ends the loading state started in onCreate.
        hideLoading();
        T.showCustomToast(context,0,msg,0);
    }

    @Override
    public void onSubscribeDeleted() {
        // Shows a fixed success message and reveals llEmpty. The rows already in the adapter are
        // not cleared or reloaded here.
        T.showCustomToast(context,0,"删除成功",0);
        if (llEmpty != null) {
            llEmpty.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4165: request code used when opening the subscription editor
        if(requestCode == 4165 && resultCode == Activity.RESULT_OK){
            // Reloads only when the editor reports RESULT_OK; a cancelled edit leaves the current
            // list on screen.
            if(presenter != null) {
                presenter.loadSubscribeJobs();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The content view is set before super.onCreate because lv_position_list, a @BindView
        // field, is used right after super.onCreate returns and must already be filled by then.
        setContentView(R.layout.activity_position_subscribe_job_list);
        super.onCreate(savedInstanceState);
        presenter = new JobSubscribePresenter(this, this);
        // The request goes out before the adapter exists. Its outcome arrives in showSubscribeJob
        // or onSubscribeJobError.
        presenter.loadSubscribeJobs();
        showLoading();
        // Starts with an empty list; rows only come from showSubscribeJob.
        adapter = new HomePositionRecyclerViewAdapter(new ArrayList<>(),this,"4");
        adapter.disableFooter();
        lv_position_list.setLayoutManager(new LinearLayoutManager(context));
        lv_position_list.setAdapter(adapter);

        deleteDialog = new CustomUIDialog(this);
        // The labels run opposite to the setter names: the cancel slot reads as the delete
        // confirmation and the confirm slot as the back-out choice.
        deleteDialog.setContent("确定要删除此订阅吗？",R.color.black_dark,18);
        deleteDialog.setCancelText("确定删除",R.color.color_007AFF);
        deleteDialog.setConfirmText("我在想想",R.color.color_007AFF);
        deleteDialog.setOnclickListenerAll(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the dialog's cancel slot carries the delete action
                if (v.getId() == R.id.tv_cancel) {
                    // The event is logged before the presenter check, so it is recorded even when
                    // no delete request is sent.
                    AnalyticsUtils.trackEvent("删除订阅", (JSONObject) null);
                    if(presenter != null) {
                        presenter.deleteSubscribe();
                    }
                }
                // Any click in the dialog, delete or not, closes it.
                deleteDialog.dismiss();
            }
        });
    }

    @OnClick({R.id.tv_edit_subscribe, R.id.tv_add_subscribe, R.id.tv_delete_subscribe})
    public void onViewClicked(View view) {
        // Edit and add share one path. Both open the editor with request code 4165, so
        // onActivityResult can reload on success.
        if(view.getId() == R.id.tv_edit_subscribe || view.getId()==R.id.tv_add_subscribe){
            AnalyticsUtils.trackEvent("修改订阅", (JSONObject) null);
            Intent intent = new Intent(PositionSubscribeListActivity.this, PositionSubscribeModifyActivity.class);
            startActivityForResult(intent,4165);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if(view.getId() == R.id.tv_delete_subscribe){
            // deleteDialog is null only before onCreate sets it.
            if(deleteDialog != null){
                deleteDialog.show();
            }
        }
    }
}
