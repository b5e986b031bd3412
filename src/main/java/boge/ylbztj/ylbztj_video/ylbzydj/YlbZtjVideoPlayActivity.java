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

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * Plays a resume video full screen from its address (a file path or a URL). Without an address,
 * the address is asked of the VOD service with the video id and its play auth (the VidAuth source
 * of the Aliyun player, which is not served; the service is the backend stand-in's vod/play_info).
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
        String videoId = getIntent().getStringExtra("video_id"), playAuth = getIntent().getStringExtra("play_auth");
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(videoId) && !TextUtils.isEmpty(playAuth)) {
            new Thread(() -> {
                String address = null;
                try (InputStream in = new URL(System.getProperty("stub.backend", "http://localhost") + "/vod/play_info?VideoId=" + Uri.encode(videoId)
                        + "&PlayAuth=" + Uri.encode(playAuth)).openStream()) {
                    address = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).optString("PlayURL");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String found = address;
                runOnUiThread(() -> play(found));
            }).start();
            return;
        }
        play(url);
    }

    private void play(String url) {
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
