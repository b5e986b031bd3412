/*
 * Shows the detail page for one job, reading the job id, source info and display options from the
 * launching Intent in onCreate before initViews builds the screen. The job content lives in a
 * JobInfoJobView added in code to the content frame, and it reports back through callbacks:
 * position loaded (title, live info, positionLoader ids), favorite status changed (icon animation)
 * and scroll (title fade, live view collapse). A network-error view takes the job view's place
 * while offline, and its refresh puts the job view back. Collect and share clicks are ignored
 * until a position has loaded. The share dialog is built lazily from that position.
 */
package zjdf.galrevo.activity.search;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.io.FileOutputStream;
import java.util.List;

import common.log.util.Logger;
import joer.boge.nim_chat.common.YlbZtjEventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.galrevo.R;
import zjdf.galrevo.activity.more.SharePositionInfoImageActivity;
import zjdf.galrevo.base.BaseSwipeBackActivity;
import zjdf.galrevo.entity.Position;
import zjdf.galrevo.fragmentNew.JobInfoJobView;
import zjdf.galrevo.login.NoticePresenter;
import zjdf.galrevo.login.OneKeyLogin;
import zjdf.galrevo.login.ScreenshotWatcher;
import zjdf.galrevo.login.StatReporter;
import job.utils.AnalyticsUtils;
import job.utils.DisplayUtils;
import job.utils.FileUtils;
import job.utils.ImageUtils;
import job.utils.LogUtils;
import job.utils.NetworkUtils;
import job.utils.PermissionRequester;
import job.utils.StringUtils;
import zjdf.galrevo.view.MyScrollView;
import zjdf.galrevo.view.ylbztjcustomview.YlbZtjCustomCompanyLiveView;
import zjdf.galrevo.widget.NetNotWorkView;
import zjdf.galrevo.widget.NewShareDialog;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.swipeback.SwipeBackLayout;

public class SinglePositionDetailActivity extends BaseSwipeBackActivity implements View.OnClickListener, SwipeBackLayout.OnFinishListener {

    /**
     * Created in initViews rather than inflated from layout. It is the source of the scroll view,
     * the share bitmaps and every data callback this activity reacts to.
     */
    private JobInfoJobView jobInfoView;
    /**
     * Built once on the first share click, so its text and URL keep the values of the position
     * loaded at that moment.
     */
    private NewShareDialog shareDialog;
    private YlbZtjCustomCompanyLiveView liveView;
    private ImageView collectNormalIcon;
    private ImageView collectCheckedIcon;
    private ImageButton backButton;
    private ImageButton shareButton;
    private TextView titleView;
    private View dividerLine;
    private FrameLayout contentLayout;
    private NetNotWorkView netNotWorkView;
    private Context mContext;
    /**
     * Null until onPositionLoaded runs. onClick returns early while it is null, which is what lets
     * showShareDialog read it without a check.
     */
    private Position position;
    /**
     * Created at the end of initViews with an empty company id, then given the real company id
     * once the position loads. It is enabled in onResume, disabled in onPause and stopped in
     * onDestroy.
     */
    private ScreenshotWatcher positionLoader;
    private String jobId = "", jobName = "", type = "";
    /**
     * Only a false value is ever pushed to the job view. True leaves the job view's own default
     * alone.
     */
    private boolean showOtherPosition = true, fromH5 = false;
    private String mBid = "";
    private boolean fromAdvToLogin = false;

    /**
     * Passes jobId to the job view only when the network is up and the id is non-empty. It runs on
     * every onResume and after a successful network refresh, so the id is set again each time.
     */
    private void wrapWithSwipeBack() {
        if (NetworkUtils.isConnected(mContext) && !StringUtils.isEmpty((CharSequence) jobId)) {
            jobInfoView.setJobId(jobId);
        }
    }

    /**
     * The dialog is created only once. Later calls just show the same instance again.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            String shareDescription = "\u201C" + position.getCompany_name() + "\u201D\u6B63\u5728\u62DB\u8058\u4EBA\u624D\uFF0C\u673A\u4F1A\u7279\u522B\u597D\uFF0C\u63A8\u8350\u4F60\u53BB\u8BD5\u8BD5~";
            String shareTitle = position.getCompany_name() + "\u6B63\u5728\u62DB" + position.getJob_name();
            String shareContent = "\u804C\u4F4D\u63A8\u8350\uFF1A" + position.getCompany_name() + "\u6B63\u5728\u62DB\u8058" + position.getJob_name() + "\uFF0C\u63A8\u8350\u4F60\u53BB\u8BD5\u8BD5~";
            String shareUrl = "http://m.jobsite.example/" + position.getCompany_id() + "/" + jobId;

            shareDialog = new NewShareDialog(this);
            shareDialog.setShareImageListener(new NewShareDialog.ShareImageClickListener() {
                @Override
                public void shareImage(final String... types) {
                    // Storage permissions are requested each time an image share is picked. The
                    // work runs only in onGranted.
                    PermissionRequester.with(SinglePositionDetailActivity.this).setCallback(new PermissionRequester.PermissionCallback() {

                        @Override
                        public void onGranted(List<String> grantedList) {
                            Logger.d(LogUtils.TAG, "permissions:" + grantedList.size());
                            // The first type picks the output: "0" sends the mini-program
                            // thumbnail bitmap and "1" sends the circle image bitmap. Any other
                            // first value does nothing, and a null or empty types array falls
                            // through to the file capture below.
                            if (null != types && types.length > 0) {
                                if (types[0].equals("0")) {
                                    if (null != shareDialog) {
                                        shareDialog.showXCXToWx(jobInfoView.getShowJobToXcxThumbBitmap());
                                    }
                                    shareDialog.dismiss();
                                } else if (types[0].equals("1")) {
                                    if (null != shareDialog) {
                                        shareDialog.showImageToWxShare(jobInfoView.getShowJobToWxCircleBitmap());
                                    }
                                    shareDialog.dismiss();
                                }
                            } else {
                                // Renders the share view to a bitmap and writes it as a JPEG at
                                // quality 90 to webview_capture.jpg in the cache directory. It
                                // then starts SharePositionInfoImageActivity with no extras, so
                                // that fixed file path is the only hand-off shown.
                                Bitmap share_bitmap = ImageUtils.createBitmapFromView(jobInfoView.getShareView());

                                FileOutputStream fOut = null;
                                try {
                                    fOut = new FileOutputStream(FileUtils.getCacheDirPath() + "/webview_capture.jpg");
                                    share_bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
                                    fOut.close();

                                    Intent intent = new Intent(SinglePositionDetailActivity.this, SharePositionInfoImageActivity.class);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    T.showCustomToast(SinglePositionDetailActivity.this, 0, "\u56fe\u7247\u751f\u6210\u5931\u8d25", 0);
                                } finally {
                                    if (null != fOut) {
                                        try {
                                            fOut.close();
                                        } catch (Exception ignored) {
                                        }
                                    }
                                    if (null != share_bitmap)
                                        share_bitmap.recycle();
                                }
                            }
                        }

                        @Override
                        public void onDenied(List<String> deniedList) {
                            Logger.d(LogUtils.TAG, "permissions:" + deniedList.size());
                            T.showCustomToast(SinglePositionDetailActivity.this, 0, "\u8bf7\u5f00\u542f\u5b58\u50a8\u6743\u9650", 0);
                            if (null != shareDialog) {
                                shareDialog.dismiss();
                            }
                        }
                    }).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            });
            // The title and content combine the company name and job name. The URL joins the
            // company id and jobId as two path segments.
            shareDialog.setShareTextData(shareUrl, shareTitle, shareContent, shareDescription);
            shareDialog.setCompanyJobInfo(position);
            shareDialog.setFlag(true);
        }
        if (null != shareDialog) {
            shareDialog.show();
        }
    }

    /**
     * Must run after onCreate has read the extras, because type, mBid and fromH5 are handed to the
     * job view here.
     */
    private void initViews() {
        liveView = findViewById(R.id.ylb_ztj_live_view);
        liveView.setVisibility(View.GONE);
        liveView.setActivity(this);

        dividerLine = findViewById(R.id.line);
        contentLayout = findViewById(R.id.linear_view);
        collectNormalIcon = findViewById(R.id.iv_collect_normal);
        collectCheckedIcon = findViewById(R.id.iv_collect_checked);

        backButton = findViewById(R.id.goback);
        shareButton = findViewById(R.id.ib_share);
        titleView = findViewById(R.id.title);

        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        collectNormalIcon.setOnClickListener(this);
        collectCheckedIcon.setOnClickListener(this);
        jobInfoView = new JobInfoJobView(mContext);
        jobInfoView.setSourceInfo(type, mBid);
        jobInfoView.setFromH5(fromH5);

        netNotWorkView = new NetNotWorkView(mContext);
        // Both children are stacked in the same frame, and only their visibility is toggled
        // afterwards.
        contentLayout.addView(jobInfoView);
        contentLayout.addView(netNotWorkView);
        jobInfoView.setUserVisibleHint(true);
        netNotWorkView.setVisibility(View.GONE);
        netNotWorkView.setRefreshListener(new NetNotWorkView.RefreshListener() {
            @Override
            public void networkRefresh() {
                // A refresh tap while still offline changes nothing, and the error view stays up.
                if (NetworkUtils.isConnected(mContext)) {
                    wrapWithSwipeBack();
                    netNotWorkView.setVisibility(View.GONE);
                    jobInfoView.setVisibility(View.VISIBLE);
                }
            }
        });

        // The first visibility choice depends on connectivity at creation time. Data is not
        // requested here, because onResume calls wrapWithSwipeBack.
        if (!NetworkUtils.isConnected(mContext)) {
            netNotWorkView.setVisibility(View.VISIBLE);
            jobInfoView.setVisibility(View.GONE);
        } else {
            netNotWorkView.setVisibility(View.GONE);
            jobInfoView.setVisibility(View.VISIBLE);
        }

        if (null != jobInfoView && null != jobInfoView.getScrollView()) {
            jobInfoView.getScrollView().setOnScrollChanged(new MyScrollView.OnScrollChangedListener() {
                @Override
                public void onScrollChanged2(int l, int t, int oldl, int oldt) {
                    //toolbar的标题逐渐显示
                    if (t >= DisplayUtils.dp2px(SinglePositionDetailActivity.this, 50)) {
                        titleView.setAlpha(1);
                        dividerLine.setVisibility(View.VISIBLE);
                    } else {
                        titleView.setAlpha((float) t / DisplayUtils.dp2px(SinglePositionDetailActivity.this, 50));
                        dividerLine.setVisibility(View.GONE);
                    }
                    // Every scroll event collapses the live view and restarts its delayed expand
                    // check.
                    refreshLiveView();
                }
            });

            jobInfoView.setIJobCallBack(new JobInfoJobView.JobInfoCallback() {
                @Override
                public void onPositionLoaded(Position obj) {
                    // Storing the position here is what unlocks the collect and share clicks.
                    position = obj;
                    if (null != positionLoader) {
                        positionLoader.setJobInfo(position.getCompany_id(), jobId);
                    }

                    titleView.setText(obj.getJob_name());
                    // Alpha is reset to 0, so the title stays hidden until scrolling fades it in.
                    titleView.setAlpha(0);

                    if (obj.getLive_data() != null && liveView != null) {
                        liveView.bindLiveInfo(obj.getLive_data());
                    }
                }
            });

            jobInfoView.setIUpdateCollectStatusCallback(new JobInfoJobView.CollectStatusCallback() {
                @Override
                public void onCollectStatusChanged(boolean isCollected) {
                    // Two 200 ms sets run together: one shrinks the icon being hidden from scale 1
                    // to 0, and the other grows the shown icon from 0 to 1. Visibility is switched
                    // at once, before the animations start.
                    AnimatorSet animatorSet = new AnimatorSet();
                    AnimatorSet animatorSetReverse = new AnimatorSet();
                    ObjectAnimator checkScaleX, checkScaleXReverse, checkScaleY, checkScaleYReverse;
                    ObjectAnimator uncheckScaleX, uncheckScaleXReverse, uncheckScaleY, uncheckScaleYReverse;

                    if (isCollected) {
                        collectNormalIcon.setVisibility(View.INVISIBLE);
                        collectCheckedIcon.setVisibility(View.VISIBLE);

                        checkScaleX = ObjectAnimator.ofFloat(collectCheckedIcon, "scaleX", 0f, 1f);
                        checkScaleXReverse = ObjectAnimator.ofFloat(collectNormalIcon, "scaleX", 1f, 0f);
                        checkScaleY = ObjectAnimator.ofFloat(collectCheckedIcon, "scaleY", 0f, 1f);
                        checkScaleYReverse = ObjectAnimator.ofFloat(collectNormalIcon, "scaleY", 1f, 0f);
                        animatorSetReverse.playTogether(checkScaleXReverse, checkScaleYReverse);
                        animatorSetReverse.setDuration(200);
                        animatorSetReverse.start();

                        animatorSet.playTogether(checkScaleX, checkScaleY);
                        animatorSet.setDuration(200);
                        animatorSet.start();
                    } else {
                        collectCheckedIcon.setVisibility(View.INVISIBLE);
                        collectNormalIcon.setVisibility(View.VISIBLE);

                        uncheckScaleX = ObjectAnimator.ofFloat(collectCheckedIcon, "scaleX", 1f, 0f);
                        uncheckScaleY = ObjectAnimator.ofFloat(collectCheckedIcon, "scaleY", 1f, 0f);
                        uncheckScaleXReverse = ObjectAnimator.ofFloat(collectNormalIcon, "scaleX", 0f, 1f);
                        uncheckScaleYReverse = ObjectAnimator.ofFloat(collectNormalIcon, "scaleY", 0f, 1f);
                        animatorSet.playTogether(uncheckScaleX, uncheckScaleY);
                        animatorSet.setDuration(200);
                        animatorSet.start();

                        animatorSetReverse.playTogether(uncheckScaleXReverse, uncheckScaleYReverse);
                        animatorSetReverse.setDuration(200);
                        animatorSetReverse.start();
                    }
                }
            });

            if (!showOtherPosition) {
                jobInfoView.setOtherPositionsVisible(showOtherPosition);
            }
        }

        // Created after the callbacks are registered. The empty company id is replaced in
        // onPositionLoaded.
        positionLoader = new ScreenshotWatcher(this, 0);
        positionLoader.setJobInfo("", jobId);
        // A drag from the left edge ends in onFinishState.
        setDragEdge(SwipeBackLayout.DragEdge.LEFT);
        setOnFinishListener(this);
    }

    /**
     * Shared by refreshLiveView and the runnables it posts. Each scroll overwrites it, which makes
     * the earlier pending expands skip.
     */
    private long lastScrollTime = 0;

    /**
     * Debounces expansion. Example: scrolls at 0 ms and 500 ms each post a check. At 1000 ms only
     * 500 ms have passed since the last scroll, which is under 911, so it skips. At 1500 ms 1000
     * ms have passed, so the view expands.
     */
    private void refreshLiveView() {
        if (liveView == null) {
            return;
        }
        if (liveView.getVisibility() == View.GONE) {
            return;
        }
        lastScrollTime = System.currentTimeMillis();
        liveView.collapse();
        // A new Handler is made on each scroll event. The scroll callback's thread is where the
        // check runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                if (now - lastScrollTime >= 911 && liveView != null) {
                    liveView.expand();
                }
            }
        }, 1000);
    }

    @Override
    public void finish() {
        // Every finish reports RESULT_OK, whether it comes from the back button, a swipe or the
        // system.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 6011 and 6015 reload the job data whatever the result. 6017 only refreshes
        // the adapter, and only when the result is OK.
        if (requestCode == 6011 || requestCode == 6015) {
            jobInfoView.getJobData();
        } else if (requestCode == 6017) {
            if (resultCode == RESULT_OK && jobInfoView != null) {
                jobInfoView.notifyAdapterChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Back works at any time. Every other click needs a loaded position and a live network, in
        // that order.
        if (v.getId() == R.id.goback) {
            finish();
            return;
        }
        if (position == null) {
            return;
        }
        if (!NetworkUtils.isConnected(mContext)) {
            T.showCustomToast(mContext, T.TType.T_NETWORK_FAIL);
            return;
        }
        if (v.getId() == R.id.iv_collect_normal || v.getId() == R.id.iv_collect_checked) {
            AnalyticsUtils.trackEvent("收藏", (JSONObject) null);
            if (null != jobInfoView) {
                jobInfoView.toggleFavorite();
            }
        } else if (v.getId() == R.id.ib_share) {
            AnalyticsUtils.trackEvent("分享", (JSONObject) null);
            MobclickAgent.onEvent(this, "onJobShareEvent");
            // Sharing is offered only when getIs_valid() returns 1. Any other value shows the
            // stopped-recruiting message.
            if (null != jobInfoView && jobInfoView.getIs_valid() == 1) {
                showShareDialog();
            } else {
                T.showCustomToast(mContext, 0, "该职位已停止招聘", 0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_single_job_position);
        // Registers with EventBus before initViews so login events can reach onYlbZtjEvent.
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mContext = this;
        fromH5 = getIntent().getBooleanExtra("fromH5", false);
        jobName = getIntent().hasExtra("JOBNAME") ? getIntent().getStringExtra("JOBNAME") : jobName;
        jobId = getIntent().hasExtra("JOBID") ? getIntent().getStringExtra("JOBID") : "";
        type = getIntent().hasExtra("type") ? getIntent().getStringExtra("type") : "";
        mBid = getIntent().hasExtra("mBid") ? getIntent().getStringExtra("mBid") : "";
        // A missing extra keeps the default of true.
        showOtherPosition = getIntent().hasExtra("showOtherPosition") ? getIntent().getBooleanExtra("showOtherPosition", true) : true;
        initViews();

        // Reports event 1 with mBid and jobId once per creation, after the views exist.
        new StatReporter(context).reportEvent(1, mBid, jobId);
        fromAdvToLogin = getIntent().hasExtra("mFromAdvToLogin") ? getIntent().getBooleanExtra("mFromAdvToLogin", false) : false;
        // Runs only when the launcher set mFromAdvToLogin. Neither start overload sets that extra.
        if (fromAdvToLogin) new OneKeyLogin(this, "", 5005);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before teardown so no event reaches the views being released. The presenter
        // and the network view are released after super.onDestroy.
        EventBus.getDefault().unregister(this);
        if (null != positionLoader) {
            positionLoader.stop();
        }
        super.onDestroy();
        if (null != jobInfoView) {
            jobInfoView.detachPresenter();
        }
        if (null != netNotWorkView) {
            netNotWorkView.onDestory();
        }
    }

    @Override
    public void onFinishState() {
        // Swipe-to-close finishes with no exit animation, because the swipe itself is the
        // transition.
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onPause() {
        if (null != positionLoader) {
            // Disabled before super.onPause, and enabled again only after super.onResume.
            positionLoader.setEnabled(false);
        }
        super.onPause();
        AnalyticsUtils.onPageEnd("职位详情页");
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.onPageStart("职位详情页");
        // Sets the job id on the view on every resume, including the first one after onCreate.
        wrapWithSwipeBack();
        if (null != positionLoader) {
            positionLoader.setEnabled(true);
        }
    }

    /**
     * Uses an empty type and shows other positions.
     */
    public static void start(Activity activity, String jobId, String jobName, String mBid, boolean fromH5) {
        start(activity, jobId, jobName, mBid, fromH5, "", true);
    }

    /**
     * Puts the same extra keys that onCreate reads, and slides the new screen in from the right.
     */
    public static void start(Activity activity, String jobId, String jobName, String mBid, boolean fromH5, String type, boolean showOtherPosition) {
        Intent intent = new Intent(activity, SinglePositionDetailActivity.class);
        intent.putExtra("JOBID", jobId);
        intent.putExtra("JOBNAME", jobName);
        intent.putExtra("mBid", mBid);
        intent.putExtra("fromH5", fromH5);
        intent.putExtra("type", type);
        intent.putExtra("showOtherPosition", showOtherPosition);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYlbZtjEvent(YlbZtjEventMessage mes) {
        // Handles only the login-success type. After login it asks for the notice status and
        // reloads the job data. A thrown exception is caught and only its stack trace is printed.
        if (null == mes.getType()) return;
        try {
            Logger.d(LogUtils.TAG, "EventBus\uFF0CSinglePositionDetailActivity:" + mes.getType());

            if (mes.getType() == YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZYDJ_LOGIN_SUCCESS) {
                new NoticePresenter(context, "position").requestNoticeStatus();
                if (jobInfoView != null) jobInfoView.getJobData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
