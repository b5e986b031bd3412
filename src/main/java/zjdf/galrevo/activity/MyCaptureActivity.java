/*
 * Runs a barcode scan screen on top of BaseCaptureActivity and turns each decoded text into
 * navigation. dealDecode sends text outside the expected domain straight to LoginPCActivity and
 * passes any other text to a ScanPresenter while showing a spinner. The answer arrives through the
 * ScanEntityCallback methods. showScanEntity picks the destination screen from the entity's type
 * code, and onScanEntityError either closes the screen or restarts scanning. The caller's
 * mFromType extra is read once in onCreate and forwarded to the login screen on both routes.
 */
package zjdf.galrevo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.zxing.Result;
import com.google.zxing.client.android.AutoScannerView;
import com.google.zxing.client.android.BaseCaptureActivity;

import common.log.util.Logger;

import java.util.HashMap;
import java.util.Map;

import app.galrevo.R;
import zjdf.galrevo.activity.message.NewChattingActivity;
import zjdf.galrevo.activity.search.H5CallBackAppActivity;
import zjdf.galrevo.activity.search.LoginPCActivity;
import zjdf.galrevo.activity.search.SingleCompanyDetailActivity;
import zjdf.galrevo.activity.search.SinglePositionDetailActivity;
import zjdf.galrevo.entity.ScanEntity;
import zjdf.galrevo.view.common.ScanActionListener;
import zjdf.galrevo.presenter.ScanPresenter;
import zjdf.galrevo.pager.mainpage.recommend.ScanEntityCallback;
import job.utils.LogUtils;
import job.utils.AnalyticsUtils;
import zjdf.galrevo.widget.SerMap;
import zjdf.galrevo.widget.T;

public class MyCaptureActivity extends BaseCaptureActivity implements ScanEntityCallback {
    private SurfaceView previewView;
    private AutoScannerView autoScannerView;
    private ProgressBar loadingView;
    private ImageView backView;
    private ScanActionListener scanPresenter;

    /**
     * Holds the last decoded text, so the type "1" branch of showScanEntity can forward it as the
     * url extra.
     */
    private String scanResult = "";

    /**
     * Defaults to empty when the starting intent has no mFromType extra.
     */
    private String fromType = "";

    @Override
    public void dealDecode(Result result, Bitmap barcode, float scaleFactor) {
        playBeepSoundAndVibrate(true, false);
        scanResult = result.getText();
        // An empty decode only shows a toast; unlike the callbacks below, this path does not call
        // reScan.
        if (!TextUtils.isEmpty(scanResult)) {
            // This is a plain substring check, so any text that contains this domain anywhere,
            // even inside a query parameter, goes to the presenter.
            if (!scanResult.contains("jobsite.example")) {
                //非公司域名
                Intent intent = new Intent(this, LoginPCActivity.class);
                intent.putExtra("mFromType", fromType);
                intent.putExtra("isShowEmpty", true);
                startActivity(intent);
                // Calling finish() after startActivity closes the scanner, so back navigation
                // skips it.
                finish();
                return;
            }
            // If scanPresenter were null, the decode would be dropped silently, with no spinner
            // and no toast.
            if (scanPresenter != null) {
                loadingView.setVisibility(View.VISIBLE);
                scanPresenter.sendScanAction(scanResult, "0");
            }
        } else {
            T.showCustomToast(this, 0, "未扫描到结果", 0);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_capture);
        fromType = getIntent().hasExtra("mFromType") ? getIntent().getStringExtra("mFromType") : "";
        Logger.d(LogUtils.TAG, "mFromType:" + fromType);
        previewView = (SurfaceView) findViewById(R.id.preview_view);
        autoScannerView = (AutoScannerView) findViewById(R.id.autoscanner_view);
        loadingView = (ProgressBar) findViewById(R.id.loading_view);
        backView = (ImageView) findViewById(R.id.iv_back);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        scanPresenter = new ScanPresenter(MyCaptureActivity.this, MyCaptureActivity.this);

        AnalyticsUtils.trackEvent("点击扫一扫", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on each resume rather than in onCreate, so the scanner view gets whatever
        // cameraManager the base class holds at that point.
        autoScannerView.setCameraManager(cameraManager);
    }

    // Surface used for the camera preview
    @Override
    public SurfaceView getSurfaceView() {
        // Falls back to a direct lookup while previewView is still unassigned.
        return previewView == null ? (SurfaceView) findViewById(R.id.preview_view) : previewView;
    }

    @Override
    public void onScanEntityError(int code, String msg) {
        // A null loadingView means onCreate has not bound the views yet, so the callback is
        // ignored instead of crashing.
        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        T.showCustomToast(this, 0, msg, 0);
        // Code -1 closes the screen; any other code keeps it open, so code 0, for example, shows
        // the message and then calls reScan.
        if (code == -1) {
            finish();
        } else {
            reScan();
        }
    }

    @Override
    public void showScanEntity(ScanEntity e) {
        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        if (e == null) {
            T.showCustomToast(this, 0, "请重新扫描", 0);
            reScan();
            return;
        }
        // A null or empty type does nothing after hiding the spinner: no navigation, no finish and
        // no reScan.
        String type = e.getType();
        if (!TextUtils.isEmpty(type)) {
            Intent intent = new Intent();
            // Each known type code fills the same intent with a different target screen and
            // extras; only a recognized code reaches startActivity and finish below.
            switch (type) {
                case "1":
                    //登录
                    intent.setClass(this, LoginPCActivity.class);
                    intent.putExtra("mFromType", fromType);
                    intent.putExtra("url", scanResult);
                    AnalyticsUtils.trackEvent("扫码确认页面", AnalyticsUtils.buildJson("成功", ""));
                    break;
                case "2":
                    // The job details are packed into a SerMap so the whole map travels as one
                    // Serializable bundle extra under "jobInfo".
                    Map<String, Object> map = new HashMap<>();
                    map.put("custom_type", "jobinfo");
                    map.put("job_id", e.getJob_id());
                    map.put("job_name", e.getJob_name());
                    map.put("job_remark", e.getJob_remark());
                    map.put("job_company_name", e.getJob_company_name());
                    map.put("job_salary", e.getJob_salary());

                    SerMap serializableMap = new SerMap();
                    serializableMap.setMap(map);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("jobInfo", serializableMap);

                    intent.setClass(this, NewChattingActivity.class);
                    intent.putExtra("companyId", e.getCompanyId());
                    intent.putExtra("fromList", false);
                    intent.putExtras(bundle);
                    AnalyticsUtils.trackEvent("沟通对话框", AnalyticsUtils.buildJson("类型", "扫一扫"));
                    break;
                case "3":
                    //职位详情
                    intent.setClass(this, SinglePositionDetailActivity.class);
                    intent.putExtra("JOBID", e.getJob_id());
                    intent.putExtra("mBid", e.getBid());
                    break;
                case "4":
                    //公司详情
                    AnalyticsUtils.trackEvent("公司详情页", AnalyticsUtils.buildJson("类型", "扫一扫"));
                    intent.setClass(this, SingleCompanyDetailActivity.class);
                    intent.putExtra("mBid", e.getBid());
                    intent.putExtra("CID", e.getC_userid());
                    break;
                case "5":
                    intent.setClass(this, H5CallBackAppActivity.class);
                    intent.putExtra("url", e.getUrl());
                    intent.putExtra("share_url", e.getShare_url());
                    intent.putExtra("title", e.getTitle());
                    intent.putExtra("share_title", e.getShare_title());
                    intent.putExtra("share_description", e.getShare_description());
                    break;
                // An unknown type returns before startActivity, so the empty intent is never
                // launched.
                default:
                    reScan();
                    return;
            }
            startActivity(intent);
            finish();
        }
    }
}
