/*
 * Lets the user pick a video from the device through a MutiMediaView and rejects clips that are
 * too long or too short with a dialog. Accepted paths go to YlbZtjVideoCropActivity for cropping.
 * The caller opens this screen with start, which records whether the flow came from the recorder,
 * and that flag is echoed back in every result. When the crop screen returns with request and
 * result code both 2463 and a crop path, the cropped path and length go back under
 * SELECTOR_RESULT_CODE and the screen closes. Pressing back returns the same code with an empty
 * path.
 */
package zjdf.galrevo.activity.ylbzydj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import boge.ylbztj.selector_media.bean.MediaInfo;
import boge.ylbztj.selector_media.ylbztj.MutiMediaView;
import boge.ylbztj.ylbztj_video.ylbzydj.YlbZtjVideoCropActivity;

import common.log.util.Logger;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import job.utils.LogUtils;
import zjdf.galrevo.widget.CustomUIDialog;
import zjdf.galrevo.widget.T;

public class YlbZtjSelectorMediaActivity extends BaseActivity {
    private CustomUIDialog confirmDialog;
    private Context activityContext;
    /**
     * Used both as the request code in start and as the result code set on each finish, so callers
     * can match on either.
     */
    public static final int SELECTOR_RESULT_CODE = 3311;
    /**
     * Stays false when the starting intent has no extra; it is read once in initView and returned
     * unchanged in each result.
     */
    private boolean fromRecorder = false;

    public static final String EXTRA_MEDIA_PATH = "selector_media_path";//小视频path
    public static final String EXTRA_FROM_RECORDER = "selector_media_from_recorder";//小视频是否来自录制

    private MutiMediaView mediaView;

    private void initView(){
        fromRecorder = getIntent().getBooleanExtra(EXTRA_FROM_RECORDER,fromRecorder);

        mediaView = (MutiMediaView) findViewById(R.id.ylb_ztj_media_view);
        mediaView.setMediaSortMode(0);
        mediaView.setMediaFilter(7, 1*60*60*1000);
        // Action id 0 shows a toast saying the album holds no selectable video; other ids and the
        // size callback do nothing, and back goes through onBackPressed so the empty-path result
        // is set.
        mediaView.setOnActionListener(new MutiMediaView.OnActionListener() {
            @Override
            public void onAction(int id) {
                if(id==0){
                    T.showCustomToast(activityContext,0,"相册内没有可选择视频，请返回拍摄视频",1);
                }
            }

            @Override
            public void onAction(boolean outOfSize) {

            }

            @Override
            public void onBack() {
                onBackPressed();
            }
        });
        mediaView.setOnMediaClickListener(new MutiMediaView.OnMediaClickListener() {
            @Override
            public void onMediaClick(MediaInfo info) {
                Logger.d(LogUtils.TAG, "info:" + info.path);
                Logger.d(LogUtils.TAG, "info:" + info.name);
                Logger.d(LogUtils.TAG, "info:" + info.size);
                Logger.d(LogUtils.TAG, "info:" + info.mimeType);
                Logger.d(LogUtils.TAG, "info:" + info.duration);
                // Limits are in milliseconds: anything over 300,000 (five minutes) is refused, and
                // so is anything at or under 9,499, so a 9,499 ms clip is rejected while a 9,500
                // ms clip passes.
                if(info!=null&&info.duration>5*60*1000){
                    showTipDialog("不能上传超过5分钟的视频");
                    return;
                }
                else  if(info!=null&&info.duration<=10*1000-501){
                    showTipDialog("不能上传小于10秒的视频");
                    return;
                }
                openVideoCrop(info.path);
            }
        });
        mediaView.loadMedia();
    }

    public static final void start(Activity context, boolean fromRecorder) {
        Intent intent = new Intent(context, YlbZtjSelectorMediaActivity.class);
        intent.putExtra(EXTRA_FROM_RECORDER,fromRecorder);
        context.startActivityForResult(intent, SELECTOR_RESULT_CODE);
    }
    /**
     * The dialog is built once and reused; each call only swaps its text, and its confirm button
     * just dismisses it.
     */
    private void showTipDialog(String message){
        if(confirmDialog==null){
            confirmDialog = new CustomUIDialog(activityContext);
            confirmDialog.hideCloseButton(true);
            confirmDialog.setConfirmText("我知道了");
            confirmDialog.setConfirmOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDialog.dismiss();
                }
            });
        }
        confirmDialog.setContent(message);
        confirmDialog.show();
    }
    private void openVideoCrop(String videoPath){
        // An empty path closes the selector without setting a result here.
        if(TextUtils.isEmpty(videoPath)){
            finish();
            return;
        }
        Intent intent = new Intent(activityContext, YlbZtjVideoCropActivity.class);
        intent.putExtra("video_output_path",videoPath);
        // The result is accepted only when the crop screen also returns 2463 as its result code.
        startActivityForResult(intent,2463);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any other code, a null intent, or an intent without video_crop_path leaves this screen
        // open.
        if(requestCode==resultCode&&resultCode== 2463){
            if(intent!=null&&intent.hasExtra("video_crop_path")){
                String videoPath = intent.getStringExtra("video_crop_path");
                long videoDuration = intent.getLongExtra("video_output_length",0);
                Intent finishIntent = new Intent();
                finishIntent.putExtra(EXTRA_MEDIA_PATH,videoPath);
                finishIntent.putExtra("video_output_length",videoDuration);
                finishIntent.putExtra(EXTRA_FROM_RECORDER,fromRecorder);

                setResult(SELECTOR_RESULT_CODE,finishIntent);
                finish();
                // Passing 0,0 drops the closing animation.
                overridePendingTransition(0,0);
            }

        }

    }

    @Override
    public void onBackPressed() {
        Intent finishIntent = new Intent();
        // An empty path tells the caller that nothing was chosen.
        finishIntent.putExtra(EXTRA_MEDIA_PATH,"");
        finishIntent.putExtra(EXTRA_FROM_RECORDER,fromRecorder);

        setResult(SELECTOR_RESULT_CODE,finishIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ylb_ztj_mine_selector_media_activity);
        super.onCreate(savedInstanceState);
        activityContext = this;
        initView();
    }
}
