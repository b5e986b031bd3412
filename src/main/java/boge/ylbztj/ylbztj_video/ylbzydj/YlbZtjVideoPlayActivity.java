package boge.ylbztj.ylbztj_video.ylbzydj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

import boge.ylbztj.ylbztj_video.view_play.YlbZtjVideoPlayInfoView;

import zjdf.galrevo.widget.T;

/**
 * Plays a resume video full screen through the Aliyun player: a VOD video by its id and play auth,
 * or else a video by its address (a file path or a URL). The info view over it shows the times, the
 * seek bar and the play/pause button.
 */
public class YlbZtjVideoPlayActivity extends Activity {
    private AliPlayer player;
    private YlbZtjVideoPlayInfoView info;
    private final Handler tick = new Handler(Looper.getMainLooper());
    private final Runnable showTime = new Runnable() {
        @Override
        public void run() {
            info.setVideoPlayTime(player.getCurrentPosition());
            tick.postDelayed(this, 500);
        }
    };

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
        String videoId = getIntent().getStringExtra("video_id"), playAuth = getIntent().getStringExtra("play_auth");
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        SurfaceView display = new SurfaceView(this);
        root.addView(display, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        info = new YlbZtjVideoPlayInfoView(this);
        root.addView(info, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);

        player = AliPlayerFactory.createAliPlayer(this);
        player.setDisplay(display.getHolder());
        info.setYlbZtjVideoInfoSeekListener(new YlbZtjVideoPlayInfoView.VideoSeekListener() {
            @Override
            public void onSeek(long position) {
                player.seekTo(position);
                play();
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onPause() {
                tick.removeCallbacks(showTime);
                player.pause();
            }
        });
        player.setOnPreparedListener(() -> {
            int width = getResources().getDisplayMetrics().widthPixels;
            int videoWidth = player.getVideoWidth(), videoHeight = player.getVideoHeight();
            info.setVideoSourceTime(player.getDuration());
            info.setLoading(false);
            info.setVideoAspect(width, videoWidth, videoHeight);
            if (videoWidth > 0 && videoHeight > 0) {
                // the same size as the info view's touch area, so a drag on the picture seeks
                display.getLayoutParams().height = width * videoHeight / videoWidth;
                display.requestLayout();
            }
            info.prepareThumbnail(player.getPlayUrl(), player);
            play();
        });
        player.setOnCompletionListener(this::finish);
        player.setOnErrorListener(errorInfo -> {
            T.showCustomToast(this, 0, "视频暂时无法播放", 0);
            finish();
        });
        if (!TextUtils.isEmpty(videoId) && !TextUtils.isEmpty(playAuth)) {
            VidAuth source = new VidAuth();
            source.setVid(videoId);
            source.setPlayAuth(playAuth);
            player.setDataSource(source);
        } else {
            UrlSource source = new UrlSource();
            source.setUri(url);
            player.setDataSource(source);
        }
        player.prepare();
    }

    private void play() {
        player.start();
        tick.removeCallbacks(showTime);
        tick.post(showTime);
    }

    @Override
    protected void onDestroy() {
        tick.removeCallbacks(showTime);
        player.release();
        super.onDestroy();
    }
}
