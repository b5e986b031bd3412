/*
 * Opens videos in whatever external app handles ACTION_VIEW rather than playing them itself. On
 * create, the activity reads video_output_path from its intent, guesses a MIME type from the file
 * extension and fires the viewer intent. The static playVideo does the same from any Context
 * without starting this activity, and it throttles repeat calls.
 */
package zjdf.galrevo.activity.ylbzydj;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import common.log.util.Logger;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import job.utils.LogUtils;

@Deprecated
public class YlbZtjVideoPlayActivity extends BaseActivity {
    @BindView(R.id.ylb_ztj_surface_view)
    VideoView ylbZtjVideoView;
    private String videoPath ="http://ivi.bupt.edu.cn/hls/cctv5phd.m3u8";
    /**
     * Shared by all callers of playVideo; only calls that go through update it.
     */
    private static long lastPlayTime = 0L;

    private Context activityContext;

    private void initView(){
        videoPath = getIntent().getStringExtra("video_output_path");
        Logger.d(LogUtils.TAG, "mVideoPath:" + videoPath);
        String playUri = videoPath;
        String extension = MimeTypeMap.getFileExtensionFromUrl(playUri);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(playUri), mimeType);
        startActivity(intent);
    }
    public static void playVideo(Context context, String videoPath){
        if(context==null||TextUtils.isEmpty(videoPath))
            return;
        // Calls under 300 ms after the last accepted one are dropped: after a call accepted at
        // 1,000, a call at 1,200 is ignored and one at 1,400 goes through.
        if((System.currentTimeMillis()-lastPlayTime)<300){//快速点击
            return;
        }
        else{
            lastPlayTime = System.currentTimeMillis();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if(videoPath.contains("http")){
            String extension = MimeTypeMap.getFileExtensionFromUrl(videoPath);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            intent.setDataAndType(Uri.parse(videoPath), mimeType);
        }
        else{
            intent.setDataAndType(Uri.parse(videoPath), "video/*");
        }
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.ylb_ztj_mine_video_play_activity);
        super.onCreate(savedInstanceState);
        activityContext = this;
        initView();
    }
}
