/*
 * Lets the user confirm or cancel a desktop login after a QR scan. The intent supplies the scan
 * url, an isShowEmpty flag and a source type. A ScanPresenter is created only in non-empty mode,
 * and the buttons send it an action code for the url. The presenter's answer returns through
 * showScanEntity or onScanEntityError, and each of these sets a result code and finishes the
 * activity.
 */
package zjdf.galrevo.activity.search;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import org.json.JSONObject;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.ScanEntity;
import zjdf.galrevo.pager.mainpage.recommend.ScanEntityCallback;
import zjdf.galrevo.view.common.ScanActionListener;
import zjdf.galrevo.presenter.ScanPresenter;
import job.utils.AnalyticsUtils;
import job.utils.LogUtils;
import zjdf.galrevo.widget.T;

/**
 * 扫码后确认电脑端登录
 */

public class LoginPCActivity extends BaseActivity implements ScanEntityCallback {

    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_cancel_login)
    TextView tvCancelLogin;
    @BindView(R.id.tv_go_login)
    TextView tvGoLogin;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    private ScanActionListener presenter;

    private String url = "";
    private boolean showEmpty = false;//没有数据
    private String fromType = "";//来源类型

    @Override
    public void showScanEntity(ScanEntity scanEntity) {
        // A null entity returns without finishing, so the screen stays open.
        if (scanEntity == null)
            return;
        // Only action "1" gives the success toast and result code 1399. Any other action,
        // including the cancel code "2", finishes with RESULT_OK.
        if ("1".equals(scanEntity.getAction())) {//确认登录
            T.showCustomToast(this, 0, "电脑端登录成功", Toast.LENGTH_SHORT);
            AnalyticsUtils.trackEvent("扫码登录",
                    AnalyticsUtils.buildJson("成功", ""));
            this.setResult(1399);
        } else
            this.setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onScanEntityError(int errorCode, String error) {
        T.showCustomToast(this, 0, error, Toast.LENGTH_SHORT);
        AnalyticsUtils.trackEvent("扫码登录",
                AnalyticsUtils.buildJson("失败", error));
        this.setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and rlContent and rlEmpty are used right after
        // it returns. The bound views must therefore already exist once the superclass returns.
        setContentView(R.layout.activity_scan_qr_result);
        super.onCreate(savedInstanceState);

        fromType = getIntent().hasExtra("mFromType") ? getIntent().getStringExtra("mFromType") : fromType;
        common.log.util.Logger.d(LogUtils.TAG, "mFromType:" + fromType);

        url = getIntent().getStringExtra("url");
        showEmpty = getIntent().getBooleanExtra("isShowEmpty", false);
        // presenter stays null in empty mode, and the click handler checks for exactly that.
        if (!showEmpty) {
            rlContent.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
            presenter = new ScanPresenter(this, this);
        } else {
            rlContent.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_cancel_login, R.id.tv_close, R.id.tv_go_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_login:
            case R.id.tv_close:
                // In empty mode, close and cancel just finish. Otherwise they send the cancel
                // action and leave finishing to the presenter's callback.
                if (showEmpty) {
                    this.setResult(Activity.RESULT_OK);
                    finish();
                } else if (presenter != null) {
                    AnalyticsUtils.trackEvent("扫码-取消登录", (JSONObject) null);
                    //2:取消登录
                    presenter.sendScanAction(url, "2");
                }
                break;
            case R.id.tv_go_login:
                if (presenter != null) {
                    AnalyticsUtils.trackEvent("扫码-确认登录", (JSONObject) null);
                    // The confirm action is "3" when the source type is "3" and "1" otherwise. In
                    // empty mode this click does nothing, because presenter is null.
                    presenter.sendScanAction(url, "3".equals(fromType) ? "3" : "1");
                }
                break;
        }
    }
}
