package boge.ylbztj.ylbztj_video.ylbzydj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

/**
 * Plays a resume video full screen from its address (a file path or a URL). The video id and
 * play auth of Aliyun VOD are passed along with it; the VOD engine is not served, so the address
 * is what plays.
 */
public class YlbZtjVideoPlayActivity extends Activity {

    public static void start(Context context, String videoId, String playAuth, String playUrl) {
        Intent intent = new Intent(context, YlbZtjVideoPlayActivity.class)
                .putExtra("video_id", videoId).putExtra("play_auth", playAuth).putExtra("play_url", playUrl);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("play_url");
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "视频暂时无法播放", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        VideoView videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(url.startsWith("/") ? Uri.fromFile(new java.io.File(url)) : Uri.parse(url));
        videoView.setOnCompletionListener(mp -> finish());
        videoView.start();
    }
}
