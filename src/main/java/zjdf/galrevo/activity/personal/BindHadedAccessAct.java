/*
 * Shows the existing accounts already tied to a phone number and lets the user bind one of them or
 * register a new account instead. onCreate reads the intent extras, parses the account list JSON
 * and preselects the first entry. The arrow toggles a drop-down popup; tapping a row in it
 * replaces the selected user name, the displayed name text and the password value. The confirm
 * button sends either a third-party bind request or a login request through the presenter, which
 * answers through onBindSuccess or onBindFailed. A successful bind and a successful registration
 * (request 4003) both close this screen with RESULT_OK.
 */
package zjdf.galrevo.activity.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.AnalyticsConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import zjdf.galrevo.R;
import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.entity.HadedAccessEntity;
import zjdf.galrevo.presenter.contract.ApiPresenter;
import zjdf.galrevo.presenter.impl.account.ApiPresenterImpl;
import zjdf.galrevo.pager.views.account.BindAccountView;
import job.utils.StringUtils;
import job.utils.AnalyticsUtils;
import job.utils.DisplayUtils;
import job.utils.JsonUtils;
import job.utils.LogUtils;
import zjdf.galrevo.view.CustomPopupWindow;
import zjdf.galrevo.widget.RecyclerViewLinearLayoutManager;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

public class BindHadedAccessAct extends BaseActivity implements BindAccountView {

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
     * Value sent as the chosen account's password; it comes from getTrue_name() of the selected
     * entry rather than from typing, and starts empty.
     */
    private String password = "";
    /**
     * Accounts parsed from the "oldAccess" extra; the popup adapter reads it directly by row
     * position.
     */
    private List<HadedAccessEntity> accessList = new ArrayList<>();
    /**
     * Created on the first popup request and reused afterwards; null means the popup has never
     * been shown.
     */
    private CustomPopupWindow popupWindow;
    private ApiPresenter presenter;
    private Context context;
    /**
     * Chooses the bind path in login(); stays false when the "isFromThird" extra is absent.
     */
    private boolean fromThird = false;
    /**
     * Query string for the third-party bind; login() appends username and password to it, so it
     * must be non-empty when fromThird is true.
     */
    private String request = "";
    private String phone = "";
    /**
     * Analytics source label, replaced by the "mLoginSource" extra when that extra is present.
     */
    private String loginSource="首页";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // 4003 is the request code used when opening registration, so a successful registration
        // also ends this screen with RESULT_OK, the same outcome the caller sees after a bind.
        if (requestCode==4003&&resultCode==Activity.RESULT_OK){
            setResult(Activity.RESULT_OK);
            finish();
        }
    }




    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsUtils.onPageEnd("绑定已有帐号页面打开");
    }
    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.onPageStart("绑定已有帐号页面打开");
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and titleBar is used right after that call, so
        // the views must already be in place by then.
        setContentView(R.layout.activity_bind_haded_access);
        super.onCreate(savedInstanceState);
        context =this;
        //初始化网络处理
        presenter = new ApiPresenterImpl(this, this);
      titleBar.setOnBackClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              AnalyticsUtils.trackEvent("点击返回按钮_绑定已有帐号_new", (JSONObject) null);
              finish();
          }
      });

        loginSource=getIntent().hasExtra("mLoginSource")?getIntent().getStringExtra("mLoginSource"):loginSource;
        phone = getIntent().getStringExtra("phone");
        fromThird = getIntent().hasExtra("isFromThird") ? getIntent().getBooleanExtra("isFromThird", fromThird) : fromThird;
        request = getIntent().hasExtra("request") ? getIntent().getStringExtra("request") : request;
        String oldAccess = getIntent().getStringExtra("oldAccess");
        LogUtils.debug("devlog", "devlog: oldAccess: " + oldAccess);
        // If parsing throws, the error is only printed, accessList keeps its empty initial list
        // and no account is preselected.
        try {
            accessList = JsonUtils.parseList(oldAccess, HadedAccessEntity.class);
            // Preselect the first account: its user name, its encoded name in the lower field, and
            // its true name kept as the password.
            if (accessList.size() > 0) {
                tvOldAccess.setText(accessList.get(0).getUser_name());
                etPwd.setText("简历姓名：" + accessList.get(0).getTrue_name_encoded());
                password = accessList.get(0).getTrue_name();
            }
            // With only one account there is nothing to switch to, so the drop-down arrow is
            // hidden.
            if (accessList.size() == 1) {
                ivShow.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        SpannableString stringBuilder = new SpannableString("手机号" + phone + "已被使用，请先确认以下账号是否属于你本人，如果是，请直接绑定，绑定后可用该手机号登录；如果不是，请注册新账号");
        // Colours only the phone number, which starts at index 3 because the prefix is three
        // characters; an 11-digit number therefore spans 3 to 14, end exclusive.
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4f00")), 3, 3+phone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTip.setText(stringBuilder);
        AnalyticsUtils.trackEvent("绑定已有帐号页面打开",AnalyticsUtils.buildProperty("来源",loginSource));

    }

    @OnClick({R.id.iv_show, R.id.tv_reg_new_access, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Toggle: create and show on the first tap, dismiss if visible, otherwise show again;
            // the arrow icon follows the popup state.
            case R.id.iv_show:
                if (popupWindow == null) {
                    showAccessPopup();
                    ivShow.setImageResource(R.drawable.icon_arrow_hide);
                } else if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    ivShow.setImageResource(R.drawable.icon_arrow_show);
                } else {
                    showAccessPopup();
                    ivShow.setImageResource(R.drawable.icon_arrow_hide);
                }

                break;
            case R.id.tv_reg_new_access:
                AnalyticsUtils.trackEvent("点击注册新帐号_绑定已有帐号_new", (JSONObject) null);
                Intent intent = new Intent(this, RegisteredPhoneActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("flag", true);
                // The result comes back in onActivityResult under request code 4003.
                startActivityForResult(intent,4003);
                break;
            case R.id.btn_ok:
                AnalyticsUtils.trackEvent("点击确认绑定按钮_绑定已有帐号_new", (JSONObject) null);
                // password is null only when the selected entry's true name is null; the tap then
                // does nothing beyond the analytics event.
                if (password != null) {
                    login();
                }
                break;
        }
    }

    /**
     * Builds a fresh content view and adapter on every call, so the list reflects accessList as it
     * is now, while the window object itself is reused.
     */
    private void showAccessPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_old_access, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new RecyclerViewLinearLayoutManager(this));
        recyclerView.setAdapter(new AccountAdapter());

        // 创建PopupWindow对象，参数分别是宽度和高度
        if (popupWindow == null) {
            popupWindow = new CustomPopupWindow(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // 设置PopupWindow的View
        popupWindow.setContentView(view);
        // Neither focusable nor closed by outside touches, so it stays open until the arrow is
        // tapped again or a row is picked.
        popupWindow.setFocusable(false);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        // 设置PopupWindow是否能响应外部点击事件
        popupWindow.setOutsideTouchable(false);


        popupWindow.setAnimationStyle(R.style.PopupAnimation);  //设置动画
        // Anchored directly below the selected account name.
        popupWindow.showAsDropDown(tvOldAccess);
        AnalyticsUtils.trackEvent("点击帐号切换_new", (JSONObject) null);
    }

    private void login() {
        // Third-party path: request must already carry the other parameters, so an empty one shows
        // a toast and closes the screen.
        if (fromThird) {
            if(TextUtils.isEmpty(request)){
                T.showCustomToast(context,0,"请求参数有误，请重试",0);
                finish();
                return;
            }
            if (presenter != null) {
                // Both values are URL-encoded before being appended, so characters such as & or =
                // in them cannot split the query.
                presenter.bindThirdAccount(request + "&username=" + Uri.encode(tvOldAccess.getText().toString().trim()) + "&password=" + Uri.encode(password));
            }
        } else {
            // Regular path posts a full login for the chosen account, with the phone to bind plus
            // channel, app version and device details; country and device_token go empty.
            String channel = AnalyticsConfig.getChannel(context);
            Map<String, String> map = new HashMap<>();
            map.put("mobile", phone);
            map.put("country", "");
            map.put("username", tvOldAccess.getText().toString().trim());
            map.put("password", password);
            map.put("platform", "1");
            map.put("device_token", "");
            map.put("push_type", "jiguang");
            map.put("jiguang_id", ApplicationConfig.registrationId);
            map.put("appchannel", channel);
            map.put("appversion", StringUtils.getVersionName(context));
            map.put("device_model", DisplayUtils.getDeviceModel());
            map.put("device_system", DisplayUtils.getSystemVersion());
            if (presenter != null) {
                presenter.requestLogin("user/login", map);
            }
        }
    }


    @Override
    public void onBindSuccess() {
        // The binding class sets view fields to null on unbind, so a callback arriving after that
        // returns early and does nothing.
        if(btnOk==null) return;
        btnOk.setClickable(true);
        AnalyticsUtils.trackEvent("绑定已有帐号成功_new", AnalyticsUtils.buildProperty("来源",loginSource));
        // The second event records the user id, phone and email joined by commas, as read from
        // UserInfoNewKeeper at this point.
        AnalyticsUtils.trackEvent("绑定已有帐号成功_new",AnalyticsUtils.buildProperty("ID", UserInfoNewKeeper.getUserInfo(BindHadedAccessAct.this, UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID)
                +","+UserInfoNewKeeper.getUserInfo(BindHadedAccessAct.this, UserInfoNewKeeper.USER_TYPE.TYPE_USER_PHONE)+","+
                UserInfoNewKeeper.getUserInfo(BindHadedAccessAct.this, UserInfoNewKeeper.USER_TYPE.TYPE_USER_EMAIL)));
        T.showCustomToast(this,0,"绑定成功",0);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBindFailed(int code, String msg) {
        // Logs the source and the message as two events, then shows the server message; the screen
        // stays open for another attempt.
        AnalyticsUtils.trackEvent("绑定已有帐号失败_new", AnalyticsUtils.buildProperty("来源",loginSource));
        AnalyticsUtils.trackEvent("绑定已有帐号失败_new",AnalyticsUtils.buildProperty("失败原因",msg));
        T.showCustomToast(this,0,msg,0);
    }

    public class AccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_old_access, null);
            return new AccountViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The click listener captures position, so a tap selects the entry at the index this
            // row was bound to.
            try {
                ((AccountViewHolder) holder).tvAccess.setText(accessList.get(position).getUser_name());
                ((AccountViewHolder) holder).llItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tvOldAccess.setText(accessList.get(position).getUser_name());
                        etPwd.setText("简历姓名：" + accessList.get(position).getTrue_name_encoded());
                        password = accessList.get(position).getTrue_name();

                        // Close the popup after a choice and reset the arrow to its collapsed
                        // icon.
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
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
            // Row count follows accessList, one row per parsed account.
            return accessList.size();
        }


        class AccountViewHolder extends RecyclerView.ViewHolder {


            private TextView tvAccess;
            private LinearLayout llItem;

            public AccountViewHolder(View itemView) {
                super(itemView);
                tvAccess = (TextView) itemView.findViewById(R.id.tv_access);
                llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            }
        }
    }
}
