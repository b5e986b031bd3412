/*
 * Screen for adding, previewing, re-covering, hiding and deleting a short résumé video. On
 * creation it sizes a 4:3 preview box and asks the presenter for the saved video basics, which
 * arrive in onVideoBasicLoaded and fill videoPath, coverPath, coverIndex and videoInfo. New clips
 * come back from the recorder, crop or media-picker screens through onActivityResult, which sets
 * hasNewVideo and extracts a cover with CoverThumbnailer; cover edits come back the same way and
 * set hasNewCover. saveResume sends whatever is new to the presenter, whose progress and final
 * outcome return in onVideoError, while switch and delete requests report in onVideoStatus. The
 * saving flag blocks clicks, saves and back presses until an upload ends.
 */
package zjdf.galrevo.activity.editresume;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import boge.ylbztj.ylbztj_video.media.CoverThumbnailer;
import boge.ylbztj.ylbztj_video.storage.ImageStore;
import boge.ylbztj.ylbztj_video.view.YlbZtjVideoProgressBar;
import boge.ylbztj.ylbztj_video.ylbzydj.YlbZtjVideoModifyCoverActivity;
import boge.ylbztj.ylbztj_video.ylbzydj.YlbZtjVideoRecorderActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import common.log.util.Logger;

import java.io.File;

import joer.boge.nim_chat.common.YlbZtjEventMessage;

import org.greenrobot.eventbus.EventBus;

import app.galrevo.R;
import zjdf.galrevo.activity.search.H5CallBackAppActivity;
import zjdf.galrevo.activity.ylbzydj.YlbZtjSelectorMediaActivity;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.databases.sharedpreferences.PreferenceKeeper;
import zjdf.galrevo.databases.sharedpreferences.SharedPrefsHelper;
import zjdf.galrevo.entity.YlbZtjResumeVideoBasic;
import zjdf.galrevo.entity.YlbZtjResumeVideoInfo;
import zjdf.galrevo.login.VideoPresenter;
import views.edit.VideoResumeContract;
import zjdf.galrevo.presenter.resume.VideoUploadPresenter;
import zjdf.galrevo.ui.dialog.OperateGuideDialog;
import job.utils.AnalyticsUtils;
import job.utils.DisplayUtils;
import job.utils.LogUtils;
import job.utils.NetworkUtils;
import job.utils.PermissionHelper;
import zjdf.galrevo.view.picker.ImageSelectorDialog;
import zjdf.galrevo.widget.CustomUIDialog;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

/**
 * Implements the presenter callback so that load, upload and status results land in this activity;
 * the view fields are marked for ButterKnife binding to ids in the layout set in onCreate.
 */
public class YlbZtjResumeVideoActivity extends BaseActivity implements VideoResumeContract.VideoCallback {
    @BindView(R.id.ylb_ztj_progress_bar)
    YlbZtjVideoProgressBar ylbZtjProgressBar;
    @BindView(R.id.ylb_ztj_title_bar)
    TitleBar ylbZtjTitleBar;
    @BindView(R.id.image_check_status)
    CheckBox imageCheckStatus;
    @BindView(R.id.image_add_video)
    ImageView imageAddVideo;
    @BindView(R.id.image_video_preview)
    ImageView imagePlayPreview;
    @BindView(R.id.image_play_video)
    ImageView imagePlayVideo;
    @BindView(R.id.image_delete_video)
    ImageView imageDeleteVideo;
    @BindView(R.id.text_duration_video)
    TextView textDurationVideo;
    @BindView(R.id.ylb_ztj_top_remark)
    View ylbZtjTopRemark;
    @BindView(R.id.ylb_ztj_top_line)
    View ylbZtjTopLine;
    @BindView(R.id.text_modify_video)
    TextView textModifyVideo;
    @BindView(R.id.ylb_ztj_video_examine_group)
    View ylbZtjVideoExamineGroup;
    @BindView(R.id.ylb_ztj_video_relative_group)
    RelativeLayout ylbZtjVideoRelativeGroup;
    @BindView(R.id.ylb_ztj_video_examine_text)
    TextView ylbZtjVideoExamineText;
    @BindView(R.id.ylb_ztj_main_group)
    View ylbZtjMainGroup;
    @BindView(R.id.text_btn_explain)
    TextView textBtnExplain;
    private Context mContext;
    /**
     * 页面信息
     */
    private boolean hasVideo = false;
    /**
     * Local file path or remote play URL of the current clip; empty means there is nothing to play
     * or re-cover.
     */
    private String videoPath = "";
    private String coverPath = "";
    /**
     * Frame index of the chosen cover, passed to the cover editor and to the upload; reset to 0
     * when only the audit state can be shown.
     */
    private int coverIndex = 0;
    /**
     * True from the start of an upload until onVideoError reports a final status; while set,
     * clicks, saves and back presses do nothing.
     */
    private boolean saving = false;
    /**
     * Set when a clip was produced here and not yet uploaded; with hasNewCover it decides what
     * saveResume sends and whether leaving asks for confirmation.
     */
    private boolean hasNewVideo = false;
    private boolean hasNewCover = false;
    /**
     * Set after a successful video upload so that leaving posts a résumé refresh event.
     */
    private boolean needRefresh = false;
    /**
     * Server record of the saved video; a non-empty video id marks that a video already exists
     * remotely.
     */
    private YlbZtjResumeVideoInfo videoInfo;
    /**
     * 处理类
     */
    private PermissionHelper permissionHelper;
    private CoverThumbnailer videoProcessor;
    private ImageSelectorDialog sourceDialog;
    private VideoPresenter videoPreviewHelper;
    private CustomUIDialog deleteDialog;
    private CustomUIDialog exitDialog;
    private CustomUIDialog examineDialog;
    private VideoResumeContract.VideoResumePresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and initViews runs after it because initViews
        // reads the bound views at once.
        setContentView(R.layout.ylb_ztj_resume_video_basic);
        super.onCreate(savedInstanceState);
        mContext = this;
        initViews();
    }

    private void initPresenter() {
        if (presenter == null) {
            presenter = new VideoUploadPresenter(mContext, this);
        }
        // The video resume's basic info is loaded again on every call; it arrives in
        // onVideoBasicLoaded.
        presenter.loadVideoBasic();
    }

    private void processVideo() {
        // Built once and reused. Its listener writes coverPath even on failure, but only a success
        // marks the cover as new and shows it.
        if (videoProcessor == null) {
            videoProcessor = new CoverThumbnailer(mContext);
            videoProcessor.setListener(new CoverThumbnailer.OnCoverListener() {
                @Override
                public void onResult(boolean isSuccess, String filePath) {
                    Logger.d(LogUtils.TAG, "isSuccess:" + isSuccess);
                    Logger.d(LogUtils.TAG, "filePath:" + filePath);
                    coverPath = filePath;
                    if (isSuccess) {
                        hasNewCover = true;
                        loadCover(coverPath);
                    }
                }
            });
        }
        videoProcessor.extractCover(videoPath);
    }

    private void initCoverPicker() {
        // Created lazily and reused; when a download it started finishes, the listener opens the
        // cover editor for that file under request code 1105, whose result is read in
        // onActivityResult.
        if (videoPreviewHelper == null) {
            videoPreviewHelper = new VideoPresenter(mContext);
            videoPreviewHelper.setListener(new VideoPresenter.DownloadListener2() {
                @Override
                public void onResult(boolean success, String videoId, String videoFile) {
                    Intent intent = new Intent(mContext, YlbZtjVideoModifyCoverActivity.class);
                    intent.putExtra("mVideoId", videoId);
                    intent.putExtra("video_output_path", videoFile);
                    intent.putExtra("video_cover_index", coverIndex);
                    startActivityForResult(intent, 1105);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch acts only when the returned result code equals the request code; this one
        // carries a recorded clip in video_output_path. Adding 500 before dividing by 1000 rounds
        // the millisecond length to the nearest second: 12600 ms becomes 13100 and shows 00:13,
        // while 12400 ms shows 00:12.
        if (requestCode == resultCode && resultCode == 6129) {
            if (data == null) {
                return;
            }
            if (data.hasExtra("video_output_path")) {
                videoPath = data.getStringExtra("video_output_path");
                long length = data.getLongExtra("video_output_length", 0L);
                length += 500;
                showDuration((int) length / 1000);
                imageAddVideo.setVisibility(View.GONE);
                ylbZtjVideoRelativeGroup.setVisibility(View.VISIBLE);
                Logger.d(LogUtils.TAG, "Constants.length:" + length);
                Logger.d(LogUtils.TAG, "Constants.VIDEO_OUTPUT_PATH:" + videoPath);
                hasNewVideo = true;
                // Marking the clip as new and extracting a fresh cover makes saveResume upload it
                // as type 1.
                processVideo();
            }
        } else if (requestCode == resultCode && resultCode == 2463) {
            if (data != null && data.hasExtra("video_crop_path")) {
                videoPath = data.getStringExtra("video_crop_path");
                long length = data.getLongExtra("video_output_length", 0L);
                length += 500;
                Logger.d(LogUtils.TAG, "mVideoPathUrl:" + videoPath);
                Logger.d(LogUtils.TAG, "length:" + length);
                showDuration((int) length / 1000);
                imageAddVideo.setVisibility(View.GONE);
                ylbZtjVideoRelativeGroup.setVisibility(View.VISIBLE);
                hasNewVideo = true;
                processVideo();
            }
        } else if (requestCode == resultCode && resultCode == 3311) {
            // When the picker returns an empty path with selector_media_from_recorder set, the
            // recorder is opened and the preview is left as it was.
            if (data == null || !data.hasExtra("selector_media_path")) {
                return;
            }
            boolean gotoRecord = data.getBooleanExtra("selector_media_from_recorder", false);
            videoPath = data.getStringExtra("selector_media_path");
            Logger.d(LogUtils.TAG, "filePath:" + videoPath);
            if (TextUtils.isEmpty(videoPath)) {
                if (gotoRecord) {
                    openVideoRecorder();
                }
                return;
            }
            long length = data.getLongExtra("video_output_length", 0L);
            length += 500;
            Logger.d(LogUtils.TAG, "mVideoPathUrl:" + videoPath);
            Logger.d(LogUtils.TAG, "length:" + length);
            showDuration((int) length / 1000);
            imageAddVideo.setVisibility(View.GONE);
            ylbZtjVideoRelativeGroup.setVisibility(View.VISIBLE);
            hasNewVideo = true;
            processVideo();
        }
        // A cover picked in the editor replaces coverPath and coverIndex and is shown at once; it
        // is sent only on save.
        if (requestCode == resultCode && resultCode == 1105) {
            if (data != null && data.hasExtra("video_cover_path")) {
                coverPath = data.getStringExtra("video_cover_path");
                coverIndex = data.getIntExtra("video_cover_index", 0);
                Logger.d(LogUtils.TAG, "mVideoCoverPath:" + coverPath);
                Logger.d(LogUtils.TAG, "mVideoCoverIndex:" + coverIndex);
                hasNewCover = true;
                loadCover(coverPath);
            }
        }
    }

    private void initViews() {
        // The launch extra decides only which placeholder shows first; onVideoBasicLoaded later
        // switches it from server data.
        hasVideo = getIntent().hasExtra("mHasVideo") ? getIntent().getBooleanExtra("mHasVideo", false) : false;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ylbZtjVideoRelativeGroup.getLayoutParams();
        // The preview box is 30dp narrower than the screen and has a 4:3 shape. Deriving the width
        // back from the height keeps the ratio exact under integer division: w=1050 gives h=787
        // and a width of 1049.
        int w = DisplayUtils.getScreenWidth(YlbZtjResumeVideoActivity.this) - DisplayUtils.dip2px(mContext, 30.0F);
        int h = w * 3 / 4;
        params.width = h * 4 / 3;
        params.height = h;
        Logger.d(LogUtils.TAG, "width:" + params.width);
        Logger.d(LogUtils.TAG, "height:" + params.height);
        ylbZtjVideoRelativeGroup.setLayoutParams(params);

        // The main group stays hidden until the server data arrives in onVideoBasicLoaded.
        ylbZtjVideoExamineGroup.setVisibility(View.INVISIBLE);
        ylbZtjProgressBar.setVisibility(View.INVISIBLE);
        ylbZtjTopRemark.setVisibility(View.GONE);
        ylbZtjMainGroup.setVisibility(View.INVISIBLE);

        ylbZtjTitleBar.initBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ylbZtjTitleBar.initExecuteButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveResume();
            }
        });
        imageCheckStatus.setChecked(false);
        // 初始组件
        initPresenter();
        // 添加视频-切换按钮
        if (!hasVideo) {
            imageAddVideo.setVisibility(View.VISIBLE);
            ylbZtjVideoRelativeGroup.setVisibility(View.GONE);
            //检查引导
            if (SharedPrefsHelper.isUserOperateGuideShown(mContext, 2)) {
                return;
            }
            // The guide dialog for key 2 opens 520 ms after setup, and only while it has not been
            // marked as shown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new OperateGuideDialog(YlbZtjResumeVideoActivity.this, 2).show();
                }
            }, 520);
        } else {
            imageAddVideo.setVisibility(View.GONE);
            ylbZtjVideoRelativeGroup.setVisibility(View.VISIBLE);
        }
    }


    private void saveResume() {
        //埋点视频简历基本信息-保存
        AnalyticsUtils.trackEvent("个人短视频", AnalyticsUtils.buildJson("操作", "保存"));
        // Checks run in this order: network, an upload already running, then whether anything is
        // new.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            T.showCustomToast(mContext, T.TType.T_NETWORK_FAIL);
            return;
        }
        if (saving) {
            return;
        }

        if (videoInfo != null && !TextUtils.isEmpty(videoInfo.getVideo_id())
                && !hasNewCover && !hasNewVideo) {
            //当前没有新视频和封面，不再执行保存操作
            T.showCustomToast(mContext, 0, "保存成功", 0);
            return;
        }
        // A new clip takes precedence. Type 1 uploads the file at videoPath together with
        // coverPath and coverIndex, even when the cover also changed.
        if (hasNewVideo) {
            if (TextUtils.isEmpty(videoPath)) {
                T.showCustomToast(mContext, 0, "请先上传个人短视频", 0);
                return;
            }
            if (presenter != null) {
                // saving is cleared again only in onVideoError, for a final status.
                saving = true;
                ylbZtjProgressBar.setVisibility(View.VISIBLE);
                presenter.uploadVideo("1", coverIndex, videoPath, coverPath);
                //埋点视频简历基本信息-保存-类型
                AnalyticsUtils.trackEvent("个人短视频", AnalyticsUtils.buildJson("类型", "上传"));
            }
        } else {
            // With only a new cover, type 2 passes the remote video id in the path argument;
            // without a stored id nothing is sent and no message appears.
            if (hasNewCover) {
                if (TextUtils.isEmpty(coverPath)) {
                    T.showCustomToast(mContext, 0, "请选择封面", 0);
                    return;
                }
                if (videoInfo != null && !TextUtils.isEmpty(videoInfo.getVideo_id())) {
                    //更换了封面或者新封面
                    if (presenter != null) {
                        saving = true;
                        ylbZtjProgressBar.setVisibility(View.VISIBLE);
                        presenter.uploadVideo("2", coverIndex, videoInfo.getVideo_id(), coverPath);
                        //埋点视频简历基本信息-保存-类型
                        AnalyticsUtils.trackEvent("个人短视频", AnalyticsUtils.buildJson("类型", "上传"));
                    }
                }
            } else {
                T.showCustomToast(mContext, 0, "请先上传个人短视频", 0);
                return;
            }
        }

    }

    @Override
    public void onVideoBasicLoaded(boolean success, YlbZtjResumeVideoBasic basic, String msg) {
        // Returns without touching the UI if the bound views are null.
        if (imageCheckStatus == null || ylbZtjMainGroup == null) {
            return;
        }
        // The main group and the cover button become visible before the success check, so a failed
        // load still shows the empty screen.
        ylbZtjMainGroup.setVisibility(View.VISIBLE);
        textModifyVideo.setVisibility(View.VISIBLE);
        if (!success) {
            T.showCustomToast(mContext, 0, msg, 0);
            return;
        }
        // An is_open of "1" checks the public switch. An is_upload other than "1" or a missing
        // video id falls back to the add-video placeholder.
        if (basic == null) {
            return;
        }
        // 显示状态
        imageCheckStatus.setChecked("1".equals(basic.getIs_open()));
        // 显示内容
        if (!"1".equals(basic.getIs_upload()) ||
                basic.getInfo() == null || TextUtils.isEmpty(basic.getInfo().getVideo_id())) {
            // 切换页面
            imageAddVideo.setVisibility(View.VISIBLE);
            ylbZtjVideoRelativeGroup.setVisibility(View.GONE);
            return;
        }
        // 切换页面
        imageAddVideo.setVisibility(View.GONE);
        ylbZtjVideoRelativeGroup.setVisibility(View.VISIBLE);
        // 显示内容
        videoInfo = basic.getInfo();
        // From here the server holds a video; audit status 1 also swaps the top line for the
        // remark view.
        textDurationVideo.setText(videoInfo.getDuration_show());
        Logger.d(LogUtils.TAG, videoInfo.getVideo_id());
        if ("1".equals(videoInfo.getVideo_audit_status())) {
            ylbZtjTopLine.setVisibility(View.GONE);
            ylbZtjTopRemark.setVisibility(View.VISIBLE);
        }
        // 视频审核结果为1审核不通过；为0审核中
        if ("0".equals(videoInfo.getVideo_audit_status()) || "1".equals(videoInfo.getVideo_audit_status())) {
            Logger.d(LogUtils.TAG, videoInfo.getVideo_audit_status() + "视频审核中；视频审核不通过");
            // With audit status 0 or 1 and no play URL, the clip is looked up in the locally kept
            // record, whose slots are video id, clip path, cover path and cover index.
            if (TextUtils.isEmpty(videoInfo.getPlay_url())) {
                //获取发布视频在本地保存的路径
                String[] shortVideoPathArray = PreferenceKeeper.getVideoInfo(mContext);
                Logger.d(LogUtils.TAG, shortVideoPathArray[0] + "");
                Logger.d(LogUtils.TAG, shortVideoPathArray[1] + "");
                Logger.d(LogUtils.TAG, shortVideoPathArray[2] + "");
                Logger.d(LogUtils.TAG, shortVideoPathArray[3] + "");
                // The local copy is used only if it belongs to this video id and both files still
                // exist; otherwise the audit state is shown in place of a cover.
                if (videoInfo.getVideo_id().equals(shortVideoPathArray[0])) {
                    if (!TextUtils.isEmpty(shortVideoPathArray[1]) && !TextUtils.isEmpty(shortVideoPathArray[2])) {
                        File mShortVideoIsExist = new File(shortVideoPathArray[1]);
                        File mShortVideoCoverIsExist = new File(shortVideoPathArray[2]);
                        if (mShortVideoIsExist.exists() && mShortVideoCoverIsExist.exists()) {
                            videoPath = shortVideoPathArray[1];
                            coverPath = shortVideoPathArray[2];
                            coverIndex = Integer.parseInt(shortVideoPathArray[3]);
                            loadCover(coverPath);
                            return;
                        }
                    }
                }
                showExamineStatus();
                return;
            }
        }
        // Every other case, including approved status 2 or an available play URL, takes the server
        // URLs and snapshot index.
        videoPath = videoInfo.getPlay_url();
        coverPath = videoInfo.getCover_url();
        coverIndex = videoInfo.getSnapshot_index();
        loadCover(coverPath);
    }

    @Override
    public void onVideoStatus(boolean success, String type, String msg) {
        // Handles results of updateVideoStatus: types 1 and 2 are the public and hidden switch,
        // and type 3 is deletion. The switch was disabled on click and is re-enabled here whatever
        // the outcome.
        hideLoading();
        if (imageCheckStatus != null) {
            imageCheckStatus.setEnabled(true);
            imageCheckStatus.setClickable(true);
        }
        if (!success) {
            // On failure the switch is put back: a failed type 1 request unchecks it, and a failed
            // type 2 request checks it again.
            if (imageCheckStatus != null && ("1".equals(type) || "2".equals(type))) {
                imageCheckStatus.setChecked("2".equals(type));
            }
            T.showCustomToast(mContext, 0, msg, 0);
            return;
        }
        // 判断隐藏场景还是其他场景
        if ("1".equals(type) || "2".equals(type)) {
            T.showCustomToast(mContext, 0, "操作成功", 0);
        } else {
            T.showCustomToast(mContext, 0, "删除成功", 0);
            // A successful deletion posts a résumé refresh event straight away.
            EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLB_ZTJ_MAIN_REFRESH_RESUME, null));
        }
    }

    @Override
    public void onVideoError(int status, String type, String msg, int progress) {
        Logger.d(LogUtils.TAG, "updateVodBack:" + status + "  " + type + "   " + msg + "    " + progress);
        // Status 3 is ignored and status 4 only updates the progress text, so saving stays set;
        // every other status ends the upload.
        if (status == 3) {
            return;
        }
        if (ylbZtjProgressBar == null) {
            return;
        }
        if (status == 4) {
            // 上传进度
            ylbZtjProgressBar.setProgressBarText(progress);
            return;
        }
        saving = false;
        ylbZtjProgressBar.setVisibility(View.INVISIBLE);
        switch (status) {
            case 5:
                // 上传完成
                hasNewCover = false;
                hasNewVideo = false;
                if ("2".equals(type)) {
                    T.showCustomToast(mContext, 0, "保存成功", 0);
                } else {
                    T.showCustomToast(mContext, 0, "视频已提交审核，审核通过后在简历详情内展示！", 1);
                    needRefresh = true;
                    if (videoInfo == null) {
                        videoInfo = new YlbZtjResumeVideoInfo();
                    }
                    videoInfo.setVideo_audit_status("0");
                    videoInfo.setVideo_id(msg);
                }
                break;
            case 1:
            case 2:
                // 上传错误或中断
                T.showCustomToast(mContext, 0, msg, 0);
                break;
        }
    }

    private void showDuration(int mSeconds) {
        if (textDurationVideo == null) {
            return;
        }
        int minute = mSeconds / 60;
        int second = mSeconds % 60;
        // Formats whole seconds as mm:ss; for example, 125 gives 02:05.
        textDurationVideo.setText(String.format("%1$02d:%2$02d", minute, second));
    }

    private void updateVideoStatus(String type) {
        if (presenter != null) {
            // The loading indicator is hidden again in onVideoStatus.
            showLoading();
            presenter.updateVideoStatus(type);
        }
    }

    // 展示同步状态
    private void showExamineStatus() {
        // Needs videoInfo to be set. Status 1 shows the rejected state and hides the cover button;
        // any other status shows the pending state.
        coverIndex = 0;
        if ("1".equals(videoInfo.getVideo_audit_status())) { //视频审核不通过
            textModifyVideo.setVisibility(View.INVISIBLE);
            ylbZtjVideoExamineGroup.setVisibility(View.VISIBLE);
            ylbZtjVideoExamineText.setText("视频审核不通过");
            Drawable image_un = mContext.getResources().getDrawable(R.drawable.ylb_ztj_resume_video_image_examine_un);
            ylbZtjVideoExamineText.setCompoundDrawablesWithIntrinsicBounds(null, image_un, null, null);
        } else { //视频审核中
            ylbZtjVideoExamineGroup.setVisibility(View.VISIBLE);
            ylbZtjVideoExamineText.setText("视频审核中");
            Drawable image = mContext.getResources().getDrawable(R.drawable.ylb_ztj_resume_video_image_examine);
            ylbZtjVideoExamineText.setCompoundDrawablesWithIntrinsicBounds(null, image, null, null);
        }
    }

    // 加载封面
    private void loadCover(String url) {
        if (imagePlayPreview == null) {
            return;
        }
        Glide.with(mContext).load(url).into(imagePlayPreview);
    }

    private void previewVideo(String videoId) {
        initCoverPicker();
        videoPreviewHelper.downloadVideo(videoId);
    }

    @Override
    public void onBackPressed() {
        // No exit while uploading. An unsaved clip or cover asks for confirmation; otherwise a
        // refresh event is posted if an upload succeeded.
        if (saving) {
            return;
        }
        // 检查视频
        if (hasNewVideo || hasNewCover) {
            showExitDialog();
            return;
        }
        if (needRefresh) {
            EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLB_ZTJ_MAIN_REFRESH_RESUME, null));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the thumbnailer only if a cover was ever extracted.
        if (videoProcessor != null) {
            videoProcessor.release();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only requests made through showSourceDialog are handled; once permission is granted, the
        // source dialog is reopened.
        if (permissionHelper != null) {
            if (!permissionHelper.isGrantedResult(requestCode, permissions, grantResults)) {
                T.showCustomToast(mContext, 0, "上传视频需要相机、麦克风、存储权限", 0);
                return;
            }
            showSourceDialog();
        }
    }


    @OnClick({R.id.ylb_ztj_video_examine_group, R.id.image_check_status, R.id.image_add_video, R.id.image_play_video, R.id.text_modify_video, R.id.image_delete_video, R.id.text_btn_explain})
    public void onViewClicked(View v) {
        // Taps on the audit overlay are swallowed, and all other taps are ignored while uploading.
        if (v.getId() == R.id.ylb_ztj_video_examine_group) {
            return;
        }
        if (saving) {
            return;
        }
        // The CheckBox has already toggled when this runs, so checked sends 1 and unchecked sends
        // 2; the switch stays disabled until onVideoStatus.
        if (v.getId() == R.id.image_check_status) {
            //埋点视频简历基本信息-公开/隐藏开关显示
            AnalyticsUtils.trackEvent("个人短视频", AnalyticsUtils.buildJson("操作", imageCheckStatus.isChecked() ? "公开" : "隐藏"));
            updateVideoStatus(imageCheckStatus.isChecked() ? "1" : "2");
            imageCheckStatus.setEnabled(false);
            imageCheckStatus.setClickable(false);
        } else if (v.getId() == R.id.image_add_video) {
            showSourceDialog();
        } else if (v.getId() == R.id.image_play_video) {
            //埋点视频简历基本信息-大视频播放控件显示
            AnalyticsUtils.trackEvent("个人短视频", AnalyticsUtils.buildJson("类型", "查看"));
            // initCoverPicker only makes sure the helper exists. An approved video (audit status
            // 2) is played by id from the server; otherwise the local path or URL in videoPath is
            // opened.
            initCoverPicker();
            if (videoInfo != null && !TextUtils.isEmpty(videoInfo.getVideo_id())) {
                // 判断视频可以播放
                if ("2".equals(videoInfo.getVideo_audit_status())) {
                    videoPreviewHelper.playVideo(videoInfo.getVideo_id());
                } else {
                    //避免视频地址为空
                    if (!TextUtils.isEmpty(videoPath)) {
                        videoPreviewHelper.openVideoPlayer(videoPath);
                    }
                }
            } else {
                //避免视频地址为空
                if (!TextUtils.isEmpty(videoPath)) {
                    videoPreviewHelper.openVideoPlayer(videoPath);
                }
            }
        } else if (v.getId() == R.id.text_modify_video) {
            //埋点视频简历基本信息-修改封面控件显示
            AnalyticsUtils.trackEvent("个人短视频", AnalyticsUtils.buildJson("操作", "修改封面"));
            // The cover editor works on videoPath, local or remote, and returns under 1105.
            if (TextUtils.isEmpty(videoPath)) {
                T.showCustomToast(mContext, 0, "没有可操作视频", 0);
                return;
            }
            // 修改封面
            Intent intent = new Intent(mContext, YlbZtjVideoModifyCoverActivity.class);
            intent.putExtra("video_output_path", videoPath);
            intent.putExtra("video_cover_index", coverIndex);
            startActivityForResult(intent, 1105);
        } else if (v.getId() == R.id.image_delete_video) {
            // 删除
            showDeleteDialog();
        } else if (v.getId() == R.id.text_btn_explain) {
            //埋点视频简历基本信息-查看示例控件显示
            AnalyticsUtils.trackEvent("个人短视频", AnalyticsUtils.buildJson("操作", "查看示例"));
            // Opens an example page in the in-app web screen.
            Intent intent = new Intent(mContext, H5CallBackAppActivity.class);
            intent.putExtra("url", "https://app-h5.recruit.example/examples.html");
            startActivity(intent);
        }
    }

    private void openVideoRecorder() {
        YlbZtjVideoRecorderActivity.start(YlbZtjResumeVideoActivity.this);
    }

    private void openMediaSelector(boolean fromRecorder) {
        YlbZtjSelectorMediaActivity.start(YlbZtjResumeVideoActivity.this, fromRecorder);
    }

    // 提示
    private void showDeleteDialog() {
        // The dialog is built once. Confirming clears the local video directory, asks the server
        // to delete (type 3) only when a remote id exists, and resets paths and flags so the
        // screen returns to the add-video state.
        if (deleteDialog == null) {
            deleteDialog = new CustomUIDialog(mContext);
            deleteDialog.setContent("确认删除视频吗？");
            deleteDialog.setConfirmText("确认");
            deleteDialog.setConfirmOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //埋点视频简历基本信息-列表-删除视频控件显示
                    AnalyticsUtils.trackEvent("个人短视频", AnalyticsUtils.buildJson("操作", "删除视频"));
                    deleteDialog.dismiss();
                    deleteRecursively(new File(ImageStore.StorageDirs.getVideoDir(mContext)));
                    // 刷新界面
                    if (videoInfo != null && !TextUtils.isEmpty(videoInfo.getVideo_id())) {
                        videoInfo.setVideo_audit_status("");
                        videoInfo.setVideo_id("");
                        updateVideoStatus("3");
                    }
                    hasNewVideo = false;
                    hasNewCover = false;
                    coverPath = "";
                    videoPath = "";
                    imagePlayPreview.setImageBitmap(null);
                    imageAddVideo.setVisibility(View.VISIBLE);
                    ylbZtjVideoRelativeGroup.setVisibility(View.GONE);
                    ylbZtjTopLine.setVisibility(View.VISIBLE);
                    ylbZtjTopRemark.setVisibility(View.GONE);
                    ylbZtjVideoExamineGroup.setVisibility(View.INVISIBLE);
                }
            });
        }
        deleteDialog.show();
    }

    // 提示
    private void showExitDialog() {
        // Confirming discards unsaved edits but still posts the refresh event when an earlier
        // upload succeeded.
        if (exitDialog == null) {
            exitDialog = new CustomUIDialog(mContext);
            exitDialog.setContent("当前编辑不保存，就退出吗？");
            exitDialog.setConfirmText("退出");
            exitDialog.setConfirmOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                    if (needRefresh) {
                        EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLB_ZTJ_MAIN_REFRESH_RESUME, null));
                    }
                    finish();
                }
            });
        }
        exitDialog.show();
    }

    // 提示
    private void showExamineDialog() {
        if (examineDialog == null) {
            examineDialog = new CustomUIDialog(mContext);
            examineDialog.setContent("视频正在审核中，请耐心等待，您将返回至简历页面");
            examineDialog.hideCloseButton(true);
            examineDialog.setConfirmText("我知道了");
            examineDialog.setConfirmOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    examineDialog.dismiss();
                    finish();
                }
            });
        }
        examineDialog.show();
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void deleteRecursively(File directory) {
        // Deletes files depth first, then removes the emptied directory itself.
        if (directory == null || !directory.exists() || !directory.isDirectory()) {
            return;
        }
        File[] fs = directory.listFiles();
        for (File f : fs) {
            if (f.isFile()) {
                f.delete();
            } else if (f.isDirectory()) {
                deleteRecursively(f);
            }
        }
        directory.delete();
    }

    private void showSourceDialog() {
        // When requestPermissions returns false, the dialog is left to onRequestPermissionsResult,
        // which calls this method again after the grant.
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper((Activity) mContext);
        }
        if (!permissionHelper.requestPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.RECORD_AUDIO")) {
            return;
        }
        if (sourceDialog == null) {
            sourceDialog = new ImageSelectorDialog(mContext);
            sourceDialog.setChoiceListener(new ImageSelectorDialog.ChoiceListener() {
                @Override
                public void onChoice(String flag) {
                    // Choice 1 opens the recorder and choice 2 opens the media picker without the
                    // recorder flag; their results come back in onActivityResult.
                    if ("1".equals(flag)) {
                        openVideoRecorder();
                    } else if ("2".equals(flag)) {
                        openMediaSelector(false);
                    }
                }
            });
        }
        sourceDialog.show();
    }

    /**
     * Entry point; hasVideo only picks the initial placeholder.
     */
    public static final void launch(Context mContext, boolean hasVideo) {
        Intent intent = new Intent(mContext, YlbZtjResumeVideoActivity.class);
        intent.putExtra("mHasVideo", hasVideo);
        mContext.startActivity(intent);
    }
}
