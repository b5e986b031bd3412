/*
 * Starts video playback or download for a video id by first fetching a PlayAuth value from the
 * server through a lazily created ApiRequestPresenter. The public entry points share a 250 ms tap
 * filter. A requestPending flag blocks overlapping play-auth requests and is cleared 520 ms after
 * any reply. onResult sends the auth to YlbZtjVideoPlayActivity for "play_video", or to the
 * DownloadListener2 for "down_video". The videoId and playUrl fields carry state from the call
 * into that reply.
 */
package zjdf.galrevo.login;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import boge.ylbztj.ylbztj_video.ylbzydj.YlbZtjVideoPlayActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.log.util.Logger;
import zjdf.galrevo.pager.mainpage.common.ActionCallback;
import zjdf.galrevo.view.data.RequestSendListener;
import zjdf.galrevo.presenter.network.ApiRequestPresenter;
import job.utils.LogUtils;
import zjdf.galrevo.widget.T;

public class VideoPresenter implements ActionCallback
{
    private Context context;
    /**
     * Shared by all three public entry points, so a tap on any one of them blocks the others for
     * 250 ms.
     */
    private long lastClickTime = 0l;
    private DownloadListener2 listener;
    private String videoId = "";
    private String playUrl = "";
    /**
     * Set by requestPlayAuth and cleared only by the delayed Runnable in onResult.
     */
    private boolean requestPending = false;
    private RequestSendListener requester;

    public interface DownloadListener2
    {
        void onResult(boolean isSuccess, String vid, String url);
    }

    public VideoPresenter(Context context) {
        this.context = context;
    }

    public void openVideoPlayer(String url) {
        // Example: taps at 1000 ms and 1200 ms drop the second because 200 <= 250, while a tap at
        // 1300 ms passes because the gap is 300.
        if (System.currentTimeMillis() - lastClickTime <= 250) return;
        lastClickTime = System.currentTimeMillis();
        YlbZtjVideoPlayActivity.start(context, "", "", url);
    }

    public void playVideo(String videoId) {
        if (System.currentTimeMillis() - lastClickTime <= 250) return;
        lastClickTime = System.currentTimeMillis();
        // Stored so onResult can pair the returned PlayAuth with this id.
        this.videoId = videoId;
        requestPlayAuth("play_video", videoId);
    }

    public void downloadVideo(String videoId) {
        if (System.currentTimeMillis() - lastClickTime <= 250) return;
        lastClickTime = System.currentTimeMillis();
        this.videoId = videoId;
        requestPlayAuth("down_video", videoId);
    }

    /**
     * Sends a snapshot_submit GET for the video id without touching requestPending; the reply
     * comes back to onResult under the given request code.
     */
    private void submitSnapshot(String requestCode, String videoId) {
        if (requester == null) {
            requester = new ApiRequestPresenter(this, context);
        }
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("video_id", videoId);
        requester.sendGet(requestCode, "https://interface-mobile.jobsite.example/v1/vod/snapshot_submit", paraMap);
    }

    private void requestPlayAuth(String requestCode, String videoId) {
        // Later calls are dropped while an earlier play-auth request is still unanswered.
        if (requestPending) return;
        requestPending = true;
        if (requester == null) {
            requester = new ApiRequestPresenter(this, context);
        }
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("video_id", videoId);
        requester.sendGet(requestCode, "https://interface-mobile.jobsite.example/v1/vod/play", paraMap);
    }

    private void requestSnapshot(String requestCode, String videoId) {
        if (requester == null) {
            requester = new ApiRequestPresenter(this, context);
        }
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("video_id", videoId);
        requester.sendGet(requestCode, "https://interface-mobile.jobsite.example/v1/vod/snapshot", paraMap);
    }

    @Override
    public void onResult(String requestCode, boolean isSuccess, String error, Map<String, Object> paraMap)
    {
        // The flag is cleared after a 520 ms delay instead of at once. new Handler() binds to the
        // calling thread's Looper, so this method must run on a thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestPending = false;
            }
        }, 520);
        Logger.d(LogUtils.TAG, "paraMap:" + paraMap);
        if (isSuccess)
        {
            // For "vtt_video", the first entry of msg.MediaSnapshot.Snapshots.Snapshot supplies a
            // Url that is kept in playUrl for the player. A missing or badly shaped path is
            // caught, and both paths then call requestPlayAuth.
            if ("vtt_video".equals(requestCode)) {
                try {
                    List snapList = (List) ((Map<String, Object>)((Map<String, Object>)(((Map<String, Object>)paraMap.get("msg")).get("MediaSnapshot"))).get("Snapshots")).get("Snapshot");
                    if (snapList != null && snapList.size() > 0) {
                        String url = ((Map<String, String>)snapList.get(0)).get("Url");
                        Log.e(LogUtils.TAG, "Url:" + url);
                        playUrl = url;
                        requestPlayAuth("play_video", videoId);
                        return;
                    }
                } catch (Exception e) {
                    Logger.d(LogUtils.TAG, "vtt_video");
                }
                requestPlayAuth("play_video", videoId);
                return;
            }
            // Replies without a PlayAuth key are ignored; the request code decides whether the
            // player starts or the download listener is told.
            if (paraMap != null && paraMap.containsKey("PlayAuth")) {
                String auth = (String) paraMap.get("PlayAuth");
                if ("play_video".equals(requestCode)) {
                    YlbZtjVideoPlayActivity.start(context, videoId, auth, playUrl);
                } else if ("down_video".equals(requestCode)) {
                    if (listener != null) listener.onResult(true, videoId, auth);
                }
            }

        }
        else
        {
            // Every failure, whatever its request code, is shown to the user as a toast with the
            // error text.
            T.showCustomToast(context, 0, error, 0);
        }
    }

    public void setListener(DownloadListener2 listener)
    {
        this.listener = listener;
    }
}
