/*
 * Final screen after a successful cancellation request. Its one button and the back key both open
 * the main screen through MainActivity.startWithTab and finish this screen, so back never returns
 * to the verification flow.
 */
package zjdf.galrevo.activity.more;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import app.galrevo.R;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.base.BaseActivity;

/**
 * 申请提交结果
 */
public class YlbZtjMineCancelAccountResultActivity extends BaseActivity{

    @BindView(R.id.text_btn_submit)
    TextView textBtnSubmit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.layout_more_mine_cancel_account_result);
        super.onCreate(savedInstanceState);
    }


    @OnClick(R.id.text_btn_submit)
    public void onViewClicked() {
        goBackToMain();
    }

    private void goBackToMain() {
        MainActivity.startWithTab(context, 3, true);
        finish();
    }

    /**
     * Back follows the same path as the button instead of the default finish.
     */
    @Override
    public void onBackPressed() {
        goBackToMain();
    }
}
