package boge.ylbztj.ylbztj_video.ylbzydj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

import zjdf.galrevo.widget.T;

/**
 * Plays a resume video full screen through the Aliyun player: a VOD video by its id and play auth,
 * or else a video by its address (a file path or a URL).
 */
public class YlbZtjVideoPlayActivity extends Activity {
    private AliPlayer player;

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
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);

        player = AliPlayerFactory.createAliPlayer(this);
        player.setDisplay(display.getHolder());
        player.setOnPreparedListener(() -> player.start());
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

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }
}
