/*
 * Shows the job list that matches the user's subscription and lets them edit, add or delete it.
 * SubscribePresenterImpl loads the jobs and reports back through the SubscribeView callbacks.
 * onJobLoaded replaces the adapter's rows and toggles between the no-subscription prompt, the
 * empty-list view and the list. Edit and add both open SubscribeActivity under one request code,
 * and a RESULT_OK answer triggers a reload; delete goes through a confirm dialog to the presenter.
 */
package zjdf.galrevo.activity.mycenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.adapter.HomeRecommPositionAdapter;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.RecommPosition;
import zjdf.galrevo.entity.SubscribeEntity;
import zjdf.galrevo.entity.SubscribeJobEntity;
import zjdf.galrevo.presenter.mycenter.SubscribePresenter;
import zjdf.galrevo.presenter.impl.mycenter.SubscribePresenterImpl;
import zjdf.galrevo.pager.viewInterface.mycenter.SubscribeView;
import zjdf.galrevo.widget.AutoLoadListView;
import zjdf.galrevo.widget.ConfirmDialog;
import zjdf.galrevo.widget.T;

public class SubscribeJobListAct extends BaseActivity implements SubscribeView {


    /**
     * Shared by the edit and add buttons, so onActivityResult cannot tell them apart and reloads
     * for either.
     */
    private static int REQUEST_EDIT = 3159;
    @BindView(R.id.lv_position_list)
    AutoLoadListView lv_position_list;
    @BindView(R.id.tv_edit_subscribe)
    TextView tvEditSubscribe;
    @BindView(R.id.tv_delete_subscribe)
    TextView tvDeleteSubscribe;
    @BindView(R.id.tv_add_subscribe)
    TextView tvAddSubscribe;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.rl_list_empty)
    RelativeLayout rlListEmpty;
    ConfirmDialog deleteDialog;
    HomeRecommPositionAdapter adapter;
    /**
     * Backing list handed to the adapter at creation.
     */
    List<RecommPosition> positions = new ArrayList<>();
    SubscribePresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_subscribe_job_list);
        super.onCreate(savedInstanceState);
        presenter = new SubscribePresenterImpl(this, this);
        // The loading indicator is shown right after the request starts and is hidden by
        // onJobLoaded or onJobFailed.
        presenter.loadSubscribeJobs();
        showLoading();
        adapter = new HomeRecommPositionAdapter(this, R.layout.layout_position_list_item, positions);
        adapter.setIsSubscribe(true);
        lv_position_list.setAdapter(adapter);

        // The whole result is shown at once, with no paging.
        lv_position_list.disableLoadMore();

        deleteDialog = new ConfirmDialog(this);
        deleteDialog.setContent("确定要删除此订阅吗？", R.color.black_dark, 18);
        deleteDialog.setConfirmText("确定删除", R.color.color_007AFF);
        deleteDialog.setCancelText("我在想想", R.color.color_007AFF);
        deleteDialog.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the button with id tv_cancel starts the delete; a press on any button
                // dismisses the dialog.
                switch (v.getId()) {
                    case R.id.tv_cancel://确定删除
                        if (presenter != null) {
                            presenter.deleteSubscribe();
                        }
                        break;
                }
                deleteDialog.dismiss();
            }
        });
    }


    /**
     * Left empty: this screen reacts only to the job-list and submit callbacks.
     */
    @Override
    public void onSubscribeLoaded(SubscribeEntity entity) {
    }

    @Override
    public void onLoadFailed(int exeptionCode, String message) {
    }

    @Override
    public void onSubmitSuccess() {
        T.showCustomToast(this, 0, "删除成功", Toast.LENGTH_SHORT);
        // After a delete the no-subscription prompt is shown; the rows already in the list are not
        // cleared here.
        llEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSubmitFailed(int exeptionCode, String message) {
        T.showCustomToast(this, 0, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onSubmitStarted() {
    }

    @Override
    public void onLoadProgress(int flag, String message) {
        // Progress messages are shown as toasts.
        T.showCustomToast(this, 0, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onJobLoaded(SubscribeJobEntity entity) {
        hideLoading();
        // A null entity only hides the loading indicator.
        if (entity != null) {
            if (llEmpty != null) {
                // With is_subscribe equal to 1 the prompt is hidden; any other value shows it.
                if (entity.getIs_subscribe() == 1) {
                    llEmpty.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }

            // Rows are cleared before adding, so a reload after editing replaces the list rather
            // than appending to it.
            adapter.delItems();

            // A null or empty list shows the empty view in place of the list.
            if (entity.getList() != null && entity.getList().size() > 0) {
                rlListEmpty.setVisibility(View.GONE);
                lv_position_list.setVisibility(View.VISIBLE);
                adapter.addItems(entity.getList());
            } else {
                rlListEmpty.setVisibility(View.VISIBLE);
                lv_position_list.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onJobFailed(int exeptionCode, String message) {
        hideLoading();
        T.showCustomToast(this, 0, message, Toast.LENGTH_SHORT);
    }


    @OnClick({R.id.tv_edit_subscribe, R.id.tv_delete_subscribe, R.id.tv_add_subscribe})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_edit_subscribe:
                startActivityForResult(new Intent(this, SubscribeActivity.class), REQUEST_EDIT);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.tv_delete_subscribe:
                if (deleteDialog != null) {
                    deleteDialog.show();
                }
                break;
            case R.id.tv_add_subscribe:
                startActivityForResult(new Intent(this, SubscribeActivity.class), REQUEST_EDIT);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only when the subscription screen reports RESULT_OK; a cancel leaves it
        // as it is.
        if (requestCode == REQUEST_EDIT) {
            if (resultCode == Activity.RESULT_OK) {
                if (presenter != null) {
                    presenter.loadSubscribeJobs();
                }
            }
        }
    }
}
