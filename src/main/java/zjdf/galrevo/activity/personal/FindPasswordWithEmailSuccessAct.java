/*
 * Confirmation screen shown after a password-reset email is sent. It puts the address from the
 * "email" extra into a 24-hour tip, and the OK button closes the screen with a slide-out.
 */
package zjdf.galrevo.activity.personal;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import org.json.JSONObject;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import job.utils.AnalyticsUtils;

public class FindPasswordWithEmailSuccessAct extends BaseActivity {
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.btn_ok)
    TextView btnOk;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_find_pwd_email_send_success);
        super.onCreate(savedInstanceState);
        onResultCode(R.color.white);
        showEmailTip();
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        AnalyticsUtils.trackEvent("邮箱找回-回到登录页", (JSONObject) null);
        finish();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    private void showEmailTip() {
        String email = "";
        if (getIntent().hasExtra("email")) {
            email = getIntent().getStringExtra("email");
        }

        // The tip is rewritten only when the email differs from the empty default, so without the
        // extra the layout's own text stays.
        if (!"".equals(email)) {
            tvEmail.setText("请在24小时内登录邮箱" + email + "查收邮件，激活后可重置密码");
        }
    }
}
