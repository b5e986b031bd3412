/*
 * Lets a user whose phone number is already taken either bind one of the existing accounts tied to
 * that number or go register a new one. A caller launches it through start, which passes the phone
 * number, a source label, a JSON list of accounts, a third-party flag and a raw query string as
 * extras. onCreate parses these and preselects the first account. The arrow icon toggles a popup,
 * and tapping one of its rows (through OldAccessAdapter) changes the selected account name and
 * trueName. Confirming calls bindAccount, which hands a login request to the presenter; the
 * presenter answers through onLoginBound or onLoginBindError.
 */
package zjdf.galrevo.activity.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.AnalyticsConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import joer.boge.nim_chat.common.YlbZtjEventMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import app.galrevo.R;
import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.entity.HadedAccessEntity;
import zjdf.galrevo.pager.mainpage.recommend.LoginBindCallback;
import zjdf.galrevo.presenter.LoginBindPresenter;
import zjdf.galrevo.view.common.LoginBindListener;
import job.utils.AnalyticsUtils;
import job.utils.DisplayUtils;
import job.utils.JsonUtils;
import job.utils.StringUtils;
import zjdf.galrevo.view.CustomPopupWindow;
import zjdf.galrevo.widget.RecyclerViewLinearLayoutManager;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

/**
 * 绑定已有帐号页
 */

public class BindHadedAccessActivity extends BaseActivity implements LoginBindCallback {

    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_old_access)
    TextView tvOldAccess;
    @BindView(R.id.iv_show)
    ImageView ivShow;
    @BindView(R.id.et_pwd)
    TextView etPwd;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.tv_reg_new_access)
    TextView tvRegNewAccess;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    /**
     * The activity itself, kept so the inner adapter can inflate rows and the toast in bindAccount
     * can show with it.
     */
    private Context context;
    /**
     * True name of the selected account, sent as the password field when binding. It starts as the
     * empty string and is replaced each time an account is selected.
     */
    private String trueName = "";
    private LoginBindListener presenter;
    /**
     * Accounts parsed from the mOldAccess extra; it is also the backing list of the popup adapter.
     * It stays the initial empty list if parsing throws.
     */
    private List<HadedAccessEntity> accessList = new ArrayList<>();
    /**
     * Chooses the request path in bindAccount: true appends the credentials to requestStr, false
     * posts a parameter map to user/login.
     */
    private boolean isFromThird = false;
    private String requestStr = "";
    private String phoneNum = "";
    /**
     * Source label attached to analytics events; this default is kept when no mLoginSource extra
     * is passed.
     */
    private String loginSource = "首页";

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.identify("绑定已有帐号页面打开");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_haded_access);
        super.onCreate(savedInstanceState);
        context = this;
        // The presenter gets this activity as both context and callback, and reports results back
        // through LoginBindCallback.
        presenter = new LoginBindPresenter(this, this);
        titleBar.initBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.trackEvent("点击返回按钮_绑定已有帐号_new", (JSONObject) null);
                finish();
            }
        });
        // Each hasExtra check keeps the field's default when the extra is absent, while mPhoneNum
        // is read with no fallback.
        loginSource = getIntent().hasExtra("mLoginSource") ? getIntent().getStringExtra("mLoginSource") : loginSource;
        phoneNum = getIntent().getStringExtra("mPhoneNum");
        isFromThird = getIntent().hasExtra("mIsFromThird") ? getIntent().getBooleanExtra("mIsFromThird", isFromThird) : isFromThird;
        requestStr = getIntent().hasExtra("mRequestStr") ? getIntent().getStringExtra("mRequestStr") : requestStr;
        String oldAccess = getIntent().getStringExtra("mOldAccess");
        try {
            // The first parsed account is preselected: its name goes into tvOldAccess, its encoded
            // true name into the etPwd label, and its plain true name into trueName. With exactly
            // one account there is nothing to switch to, so the arrow is hidden.
            accessList = JsonUtils.parseList(oldAccess, HadedAccessEntity.class);
            if (accessList.size() > 0) {
                tvOldAccess.setText(accessList.get(0).getUser_name());
                etPwd.setText("简历姓名：" + accessList.get(0).getTrue_name_encoded());
                trueName = accessList.get(0).getTrue_name();
            }
            if (accessList.size() == 1) {
                ivShow.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The phone number follows the three-character prefix, so the orange span runs from index
        // 3 to 3 + length. For an 11-digit number it covers indices 3 to 14, exactly the digits.
        SpannableString sStr = new SpannableString("手机号" + phoneNum + "已被使用，请先确认以下账号是否属于你本人，如果是，请直接绑定，绑定后可用该手机号登录；如果不是，请注册新账号");
        sStr.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4f00")), 3, phoneNum.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTip.setText(sStr);
        AnalyticsUtils.trackEvent("绑定已有帐号页面打开", AnalyticsUtils.buildJson("来源", loginSource));
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsUtils.trackPageEnd("绑定已有帐号页面打开");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to handleActivityResult together with this activity.
        handleActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * The arrow toggles the account popup, confirm starts binding, and the register link opens
     * phone registration with the same source and number.
     */
    @OnClick({R.id.iv_show, R.id.btn_ok, R.id.tv_reg_new_access})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_show:
                // A null popup means it has never been shown. After that the same window is
                // reused, so later taps only switch between dismiss and show, swapping the arrow
                // icon to match.
                if (accountPopup == null) {
                    showOldAccessPopup();
                    ivShow.setImageResource(R.drawable.icon_arrow_hide);
                } else if (accountPopup.isShowing()) {
                    accountPopup.dismiss();
                    ivShow.setImageResource(R.drawable.icon_arrow_show);
                } else {
                    showOldAccessPopup();
                    ivShow.setImageResource(R.drawable.icon_arrow_hide);
                }
                break;
            case R.id.btn_ok:
                AnalyticsUtils.trackEvent("点击确认绑定按钮_绑定已有帐号_new", (JSONObject) null);
                // trueName is still the empty string when no account was parsed, and that passes
                // this check; it is null only when getTrue_name returned null.
                if (trueName != null) {
                    bindAccount();
                }
                break;
            case R.id.tv_reg_new_access:
                AnalyticsUtils.trackEvent("点击注册新帐号_绑定已有帐号_new", (JSONObject) null);
                RegisteredPhoneActivity.start(this, loginSource, phoneNum, true);
                break;
        }
    }

    private CustomPopupWindow accountPopup;

    /**
     * Rebuilds the list view and adapter on every call but keeps one window object. The window is
     * transparent, not focusable and not outside-touchable, so taps outside it do not close it;
     * the arrow and row taps do. It drops down below the account name.
     */
    private void showOldAccessPopup() {
        View view = LayoutInflater.from(BindHadedAccessActivity.this).inflate(R.layout.pop_old_access, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new RecyclerViewLinearLayoutManager(BindHadedAccessActivity.this));
        recyclerView.setAdapter(new OldAccessAdapter());
        if (accountPopup == null) {
            accountPopup = new CustomPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        accountPopup.setContentView(view);
        accountPopup.setFocusable(false);
        ColorDrawable dw = new ColorDrawable(0);
        accountPopup.setBackgroundDrawable(dw);
        accountPopup.setOutsideTouchable(false);
        accountPopup.setAnimationStyle(R.style.PopupAnimation);
        accountPopup.showAsDropDown(tvOldAccess);
        AnalyticsUtils.trackEvent("点击帐号切换_new", (JSONObject) null);
    }

    /**
     * Sends the selected account name, its true name as the password, and the phone number, either
     * appended to the third-party query or as a user/login parameter map.
     */
    private void bindAccount() {
        if (isFromThird) {
            // Without the stored query the third-party request cannot be built, so the screen
            // shows an error and closes.
            if (TextUtils.isEmpty(requestStr)) {
                T.showCustomToast(context, 0, "请求参数有误，请重试", 0);
                finish();
                return;
            }
            if (presenter != null) {
                // Values are URI-encoded before they are appended, so characters such as & or =
                // inside a name cannot split the query.
                presenter.loginWithQuery(requestStr + "&username=" + Uri.encode(tvOldAccess.getText().toString().trim()) + "&password=" + Uri.encode(trueName) + "&mobile=" + Uri.encode(phoneNum));
            }
        } else {
            // Besides the credentials, the map carries device, channel, version and
            // push-registration details; country and device_token are sent empty.
            String appchannel = AnalyticsConfig.getChannel(context);
            Map<String, String> param = new HashMap<>();
            param.put("mobile", phoneNum);
            param.put("country", "");
            param.put("username", tvOldAccess.getText().toString().trim());
            param.put("password", trueName);
            param.put("platform", "1");
            param.put("device_token", "");
            param.put("push_type", "jiguang");
            param.put("jiguang_id", ApplicationConfig.registrationId);
            param.put("appchannel", appchannel);
            param.put("appversion", StringUtils.getAppVersion(context));
            param.put("device_model", DisplayUtils.getDeviceModel());
            param.put("device_system", DisplayUtils.getDeviceSystem());
            if (presenter != null) {
                presenter.loginWithParams("user/login", param);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter, which was built with this activity as both context and callback,
        // before the base teardown runs.
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    /**
     * Success callback. A null btnOk means the views are already unbound, so a late result is
     * ignored. Otherwise it logs the source and the stored user id, phone and email, shows a
     * toast, posts a login-success event on the default EventBus, and finishes through
     * finishWithResult.
     */
    @Override
    public void onLoginBound() {
        if (btnOk == null) {
            return;
        }
        btnOk.setClickable(true);
        AnalyticsUtils.trackEvent("绑定已有帐号成功_new", AnalyticsUtils.buildJson("来源", loginSource));
        AnalyticsUtils.trackEvent("绑定已有帐号成功_new", AnalyticsUtils.buildJson("ID", UserInfoNewKeeper.getUserInfo(this, UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID) + "," + UserInfoNewKeeper.getUserInfo(this, UserInfoNewKeeper.USER_TYPE.TYPE_USER_PHONE) + "," + UserInfoNewKeeper.getUserInfo(this, UserInfoNewKeeper.USER_TYPE.TYPE_USER_EMAIL)));
        T.showCustomToast(this, 0, "登录并绑定成功", 0);
        EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZYDJ_LOGIN_SUCCESS, null));
        finishWithResult(this);
    }

    @Override
    public void onLoginBindError(int errCode, String errMsg) {
        AnalyticsUtils.trackEvent("绑定已有帐号失败_new", AnalyticsUtils.buildJson("来源", loginSource));
        AnalyticsUtils.trackEvent("绑定已有帐号失败_new", AnalyticsUtils.buildJson("失败原因", errMsg));
        T.showCustomToast(this, 0, errMsg, 0);
    }

    /**
     * Lists every entry of accessList in the popup. Because the list belongs to the activity, a
     * row tap rewrites the activity's selection directly.
     */
    public class OldAccessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int i) {
            // The row is inflated with a null parent, so the layout params on its root element are
            // not applied.
            View view = LayoutInflater.from(context).inflate(R.layout.item_old_access, null);
            return new OldAccessViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Each row shows an account name. Its click listener captures the row position and
            // copies that account into tvOldAccess, the etPwd label and trueName, then closes the
            // popup and resets the arrow icon. Errors are only logged.
            try {
                ((OldAccessViewHolder) holder).accessText.setText(accessList.get(position).getUser_name());
                ((OldAccessViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tvOldAccess.setText(accessList.get(position).getUser_name());
                        etPwd.setText("简历姓名：" + accessList.get(position).getTrue_name_encoded());
                        trueName = accessList.get(position).getTrue_name();
                        if (accountPopup != null && accountPopup.isShowing()) {
                            accountPopup.dismiss();
                            ivShow.setImageResource(R.drawable.icon_arrow_show);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // The size is read live, so it follows whatever list onCreate parsed.
            return accessList.size();
        }

        /**
         * Holds the row's name text and the clickable row container.
         */
        class OldAccessViewHolder extends RecyclerView.ViewHolder {
            private TextView accessText;
            private LinearLayout itemLayout;

            public OldAccessViewHolder(View itemView) {
                super(itemView);
                accessText = (TextView) itemView.findViewById(R.id.tv_access);
                itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
            }
        }
    }

    /**
     * The extra keys here must match the ones onCreate reads. The activity is started for result
     * with REQUEST_LOGIN_FLOW, and on success it returns through finishWithResult.
     */
    public static void start(Activity activity, String phoneNum, String loginSource, String oldAccess, boolean isFromThird, String requestStr) {
        Intent intent = new Intent(activity, BindHadedAccessActivity.class);
        intent.putExtra("mPhoneNum", phoneNum);
        intent.putExtra("mLoginSource", loginSource);
        intent.putExtra("mOldAccess", oldAccess);
        intent.putExtra("mIsFromThird", isFromThird);
        intent.putExtra("mRequestStr", requestStr);
        activity.startActivityForResult(intent, REQUEST_LOGIN_FLOW);
    }
}
