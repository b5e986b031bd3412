/*
 * Shows the user's blocked companies and the resume privacy switch by driving a ShieldPresenter
 * and taking its results through the ShieldCallback methods. Each onResume reloads the list with
 * loadShieldList and showShield rebuilds the rows; a row's delete button goes through a
 * confirmation dialog to unshieldCompany, and its success starts another reload. The privacy icon
 * toggles status 3 against 2 through setPrivacyStatus, and resumeStatus changes only after
 * onPrivacyStatusSet reports success. Each callback first checks resumeImagePrivacyStatus, which
 * unbinding sets to null, so results that arrive after the views are released are ignored.
 */
package zjdf.galrevo.activity.mycenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import common.log.util.Logger;
import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.ShieldBase;
import zjdf.galrevo.entity.Shielding;
import zjdf.galrevo.pager.attention.ShieldCallback;
import zjdf.galrevo.attention.contract.ShieldListener;
import zjdf.galrevo.presenter.account.ShieldPresenter;
import job.utils.AnalyticsUtils;
import job.utils.LogUtils;
import job.utils.NetworkUtils;
import zjdf.galrevo.widget.ConfirmDialog;
import zjdf.galrevo.widget.CustomUIDialog;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

public class ShieldingEnterpriseActivity extends BaseActivity implements ShieldCallback {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.resume_image_privacy_status)
    ImageView resumeImagePrivacyStatus;
    @BindView(R.id.resume_btn_enterprise_add)
    TextView resumeBtnEnterpriseAdd;
    @BindView(R.id.resume_linear_enterprise_list)
    LinearLayout resumeLinearEnterpriseList;

    /**
     * Copy of the rows currently shown; it feeds the ten-company limit and the names passed to the
     * add screen.
     */
    private List<Shielding> shieldingList = new ArrayList<>();
    private ConfirmDialog cusDialog;
    private ShieldListener presenter;
    //我的简历的隐私设置: 1.全部企业可见; 2.对以下企业隐藏; 3.仅投递简历企业可见
    private int resumeStatus = 0;
    /**
     * Created on first use in showCancelConfirmDialog and reused after that.
     */
    private CustomUIDialog confirmDialog;
    /**
     * Read from the mFromMicroResume extra; when true, the title bar replaces its back button with
     * a button that finishes the activity.
     */
    private boolean fromMicroResume = false;

    private void refreshList() {
        // Offline, no request is sent, so the current rows stay and the header buttons keep
        // whatever clickable state they had.
        if (!NetworkUtils.isConnected(context)) {
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            return;
        }
        if (presenter != null) {
            // The loading indicator is hidden again by showShield or onShieldError.
            showLoading();
            presenter.loadShieldList();
        }
    }

    private void initTitleBar() {
        // The header buttons start disabled and are first enabled by showShield or onShieldError
        // after the load started in onResume.
        setButtonsClickable(false);
        if (fromMicroResume) {
            mTitleBar.setBackVisibility(View.GONE);
            mTitleBar.initExecuteButton("完成", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    /**
     * Switches the privacy status between 3 (only companies applied to) and 2.
     */
    private void toggleShieldingStatus() {
        if (presenter != null) {
            // Any status other than 3 goes to 3, so 1 also becomes 3, and only 3 goes back to 2.
            // resumeStatus itself changes only when onPrivacyStatusSet reports success.
            String mStatus = resumeStatus == 3 ? "2" : "3";
            presenter.setPrivacyStatus(mStatus);
            // The buttons stay disabled until onPrivacyStatusSet or onShieldError, so a second toggle
            // cannot be sent with the old status.
            setButtonsClickable(false);
            showLoading();
        }
    }

    private void updatePrivacyIcon() {
        if (resumeImagePrivacyStatus == null) {
            return;
        }
        // Only status 3 gets the checked icon; statuses 1 and 2 share the unchecked one.
        Drawable drawable = getResources().getDrawable(resumeStatus == 3 ?
                R.drawable.icon_checked_new_shielding_true : R.drawable.icon_checked_new_false);
        resumeImagePrivacyStatus.setImageDrawable(drawable);
    }

    private void setButtonsClickable(boolean clickable) {
        // A null view means the bindings were released, so nothing is touched; the add button
        // needs no separate check because both views are bound and cleared together.
        if (resumeImagePrivacyStatus == null) {
            return;
        }
        resumeImagePrivacyStatus.setClickable(clickable);
        resumeBtnEnterpriseAdd.setClickable(clickable);
    }

    private void showCancelConfirmDialog(final String companyId) {
        if (confirmDialog == null) {
            confirmDialog = new CustomUIDialog(context);
            confirmDialog.hideTitle(true);
            confirmDialog.setTitleContent("友情提示");
            confirmDialog.hideCloseButton(false);
            confirmDialog.setConfirmText("确定");
            confirmDialog.setCancelText("取消");
            confirmDialog.setContent("确定要取消已屏蔽企业吗？");
        }
        // The listener is replaced on every call so the reused dialog acts on the companyId of the
        // row just tapped, not on the first one.
        confirmDialog.setOnclickListenerAll(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmDialog == null || isFinishing()) {
                    return;
                }
                confirmDialog.dismiss();
                // Any other view in the dialog, such as cancel, only dismisses it.
                if (view.getId() == R.id.tv_ok) {
                    Logger.d(LogUtils.TAG, "companyId:" + companyId);
                    cancelShielding(companyId);
                }
            }
        });
        confirmDialog.show();
    }

    private void cancelShielding(String companyId) {
        if (!NetworkUtils.isConnected(context)) {
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            return;
        }
        if (presenter != null) {
            // Unlike refreshList, this shows no loading and leaves the buttons enabled; the result
            // comes back through onShieldCleared.
            presenter.unshieldCompany(companyId);
        }
    }

    private void showShieldingList(List<Shielding> list) {
        if (resumeLinearEnterpriseList == null) {
            return;
        }
        // A null list keeps the current rows, while an empty list clears them.
        if (list == null) {
            return;
        }
        // shieldingList and the layout are rebuilt together so their size and order match.
        shieldingList.clear();
        resumeLinearEnterpriseList.removeAllViews();
        shieldingList.addAll(list);
        View view;
        for (int i = 0; i < list.size(); i++) {
            view = createListItemView(list.get(i));
            resumeLinearEnterpriseList.addView(view);
        }
    }

    private View createListItemView(final Shielding shielding) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.activity_shielding_enterprise_list_item, null);
        TextView itemCompanyName = (TextView) itemView.findViewById(R.id.item_company_name);
        itemCompanyName.setText(shielding.getCompany_name());
        itemView.findViewById(R.id.item_company_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row deletes by the company's c_userid, while only its company name is
                // displayed.
                showCancelConfirmDialog(shielding.getC_userid());
            }
        });
        return itemView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the content view already exists when the
        // base class's onCreate runs.
        setContentView(R.layout.activity_shielding_enterprise);
        super.onCreate(savedInstanceState);
        cusDialog = new ConfirmDialog(this);
        presenter = new ShieldPresenter(this, this);
        // A missing extra defaults to 1, and the keys must match the ones written by start.
        resumeStatus = getIntent().getIntExtra("mResumeStatus", 1);
        fromMicroResume = getIntent().getBooleanExtra("mFromMicroResume", false);
        initTitleBar();
        updatePrivacyIcon();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShieldingEnterpriseActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also picks up companies added in
        // AddShieldingEnterpriseActivity once the user comes back.
        refreshList();
        MobclickAgent.onPageStart("ShieldingEnterpriseActivity");
        MobclickAgent.onResume(this);
    }

    @OnClick({R.id.resume_image_privacy_status, R.id.resume_btn_enterprise_add})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.resume_image_privacy_status) {
            toggleShieldingStatus();
        } else if (view.getId() == R.id.resume_btn_enterprise_add) {
            if (shieldingList == null) {
                return;
            }
            // At most ten companies: with ten rows shown the add screen is refused, and with nine
            // it opens.
            if (shieldingList.size() >= 10) {
                T.showCustomToast(context, 0, "最多屏蔽十个企业,请删除无效的企业再进行添加操作.", 0);
                return;
            }
            // The names of the companies already blocked go to the add screen under the ss extra.
            ArrayList<String> ss = new ArrayList<>();
            for (Shielding shielding : shieldingList) {
                ss.add(shielding.getCompany_name());
            }
            Intent intent = new Intent(context, AddShieldingEnterpriseActivity.class);
            intent.putStringArrayListExtra("ss", ss);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * Writes the two extras that onCreate reads and plays the same slide animation used for the
     * add screen.
     */
    public static void start(Activity activity, int resumeStatus, boolean fromMicroResume) {
        Intent intent = new Intent(activity, ShieldingEnterpriseActivity.class);
        intent.putExtra("mResumeStatus", resumeStatus);
        intent.putExtra("mFromMicroResume", fromMicroResume);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void showShield(ShieldBase shieldBase) {
        if (resumeImagePrivacyStatus == null) {
            return;
        }
        // Buttons and loading are reset before the null check, so a null result still ends the
        // loading state and leaves the current rows in place.
        setButtonsClickable(true);
        hideLoading();
        if (shieldBase == null) {
            return;
        }
        showShieldingList(shieldBase.getList());
    }

    @Override
    public void onPrivacyStatusSet(boolean success, String status, int error_code, String error_msg) {
        if (resumeImagePrivacyStatus == null) {
            return;
        }
        hideLoading();
        setButtonsClickable(true);
        // On failure, resumeStatus and the icon keep their old values.
        if (!success) {
            T.showCustomToast(context, 0, error_msg, 0);
            return;
        }
        T.showCustomToast(context, 0, "保存成功", 0);
        // 1.全部企业都能看到我;2.不希望以下企业看到;3.只有投递能看到我的简历
        if (status.equals("1")) {
            resumeStatus = 1;
            AnalyticsUtils.trackEvent("设置", AnalyticsUtils.buildJson("类型", "所有企业都能看到我"));
        }
        if (status.equals("2")) {
            resumeStatus = 2;
            AnalyticsUtils.trackEvent("设置", AnalyticsUtils.buildJson("类型", "不希望以下企业看到"));
        }
        if (status.equals("3")) {
            resumeStatus = 3;
            AnalyticsUtils.trackEvent("设置", AnalyticsUtils.buildJson("类型", "只有投递才能看到我的简历"));
        }
        // Redrawn from resumeStatus, so a status other than 1, 2 or 3 leaves the icon as it was.
        updatePrivacyIcon();
    }

    @Override
    public void onShieldCleared(boolean success, String cleared_id, int error_code, String error_msg) {
        if (resumeImagePrivacyStatus == null) {
            return;
        }
        if (!success) {
            T.showCustomToast(context, 0, error_msg, 0);
            return;
        }
        T.showCustomToast(context, 0, "恢复成功", 0);
        // The list is fetched again instead of removing the row locally, so the rows match what
        // loadShieldList returns.
        refreshList();
    }

    @Override
    public void onShieldError(int error_code, String error_msg) {
        if (resumeImagePrivacyStatus == null) {
            return;
        }
        // Shared failure path that undoes the disabled buttons and loading indicator set by
        // refreshList or toggleShieldingStatus.
        setButtonsClickable(true);
        hideLoading();
        T.showCustomToast(context, 0, error_msg, 0);
    }
}
