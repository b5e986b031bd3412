/*
 * Shows the screen after a password reset. The OK button and the back key both log the same event,
 * open YlbZtjLoginNormalActivity and finish this screen, so back never returns into the reset
 * flow.
 */
package zjdf.galrevo.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import org.json.JSONObject;

import app.galrevo.R;
import zjdf.galrevo.activity.more.YlbZtjLoginNormalActivity;
import zjdf.galrevo.base.BaseActivity;
import job.utils.AnalyticsUtils;

public class ResetPasswordSuccessAct extends BaseActivity{

    @BindView(R.id.btn_ok)
    TextView btnOk;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_reset_pwd_success);
        super.onCreate(savedInstanceState);

    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        goToLogin();
    }

    /**
     * The default back behaviour is replaced so that back also leads to login.
     */
    @Override
    public void onBackPressed() {
        goToLogin();
    }

    private void goToLogin(){
        AnalyticsUtils.trackEvent("手机找回-回到登录页", (JSONObject) null);
        startActivity(new Intent(context, YlbZtjLoginNormalActivity.class));
        finish();
    }
}
