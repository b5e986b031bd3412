/*
 * Shows a video control strip with a seek bar, current and total time labels, a play/pause button,
 * a loading spinner and a thumbnail preview, plus a touch area over the video that seeks on
 * horizontal drags. The host pushes the duration through setVideoSourceTime and the playing
 * position through setVideoPlayTime, and user seeks and pauses go back through VideoSeekListener.
 * Positions use the same units as the duration, and the bar holds a 0–100 percentage of it. The
 * shared tracking flag stops playback updates from moving the bar while the user drags.
 * setVideoSourceTime has to come first, since time updates, drags and button taps all return early
 * while the duration is 0.
 */
package boge.ylbztj.ylbztj_video.view_play;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import boge.ylbztj.ylbztj_video.AppResources;
import boge.ylbztj.ylbztj_video.storage.ImageStore;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.thumbnail.ThumbnailBitmapInfo;
import com.aliyun.thumbnail.ThumbnailHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class YlbZtjVideoPlayInfoView extends RelativeLayout implements SeekBar.OnSeekBarChangeListener{

    /**
     * Callback to the host player: onSeek gets an absolute position in the duration's units, and
     * onPause comes from the play button.
     */
    public interface VideoSeekListener {
        void onSeek(long position);

        void onProgress(int progress);

        void onPause();
    }


    private Context context;
    private View rootView ;
    private MediaInfo mediaInfo;
    private ImageView thumbnailView;
    private View touchView;
    private ProgressBar progressBar;
    private AppCompatSeekBar seekBar;
    private ImageView playButton;
    private TextView currentTimeText;
    private TextView totalTimeText;
    /**
     * Zero means "not known yet"; several methods check for it before dividing by it or acting.
     */
    private long sourceDuration = 0 ;// 视频总时长

    private ThumbnailHelper thumbnailHelper;




    private YlbZtjVideoPlayInfoView.VideoSeekListener seekListener; // 监听

    public long getVideoSourceTime() {
        return  sourceDuration;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags on the bar do anything here, because tracking is set only between the
        // bar's start and stop touch callbacks. For example, a duration of 200000 and progress 25
        // shows the time for 50000.
        if(seekListener != null && tracking){
            long videoPosition = (sourceDuration * progress )/100;
            updateTimeText(currentTimeText,videoPosition);
            this.progress = progress;
            requestThumbnail(this.progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        tracking = false;
        if(seekListener != null){
            // Uses the bar's current progress, so a tap with no movement seeks to where the bar is.
            long videoPosition = (sourceDuration * seekBar.getProgress() )/100;
            seekListener.onSeek(videoPosition);
        }
    }

    /**
     * Last position pushed by the host, or set by a drag seek; a touch drag measures its offset
     * from this value.
     */
    private long playTime = 0;


    public void setVideoPlayTime(long videoPlayTime) {
        playTime = videoPlayTime;
        if(seekBar == null){
            return;
        }

        if(sourceDuration == 0){
            return;
        }
        // Skips host updates during a drag so the bar and label stay where the user's finger put
        // them.
        if(tracking){
            return;
        }
        updateTimeText(currentTimeText,videoPlayTime);
        // Percentage of the duration, truncated: 61000 of 200000 gives 30.
        int  value = (int) ((videoPlayTime*100)/sourceDuration);
        seekBar.setProgress(value);
        // Each position update also switches the button to its playing look.
        setVideoStartPause(true);
    }

    public void setVideoSourceTime(long videoSourceTime) {
        Log.e("YlbZtjVideoPlayInfoView", "mVideoSourceTime:"+videoSourceTime);
        sourceDuration = videoSourceTime;
        updateTimeText(totalTimeText,videoSourceTime);
        if(seekBar == null){
            return;
        }
        // The bar always spans 0–100, so its progress is read as a percentage of sourceDuration.
        seekBar.setMax(100);
    }

    public void setVideoStartPause(boolean isNowIsPlay) {
        if(playButton == null){
            return;
        }
        // The selected state doubles as the "playing" flag that the play button's click handler
        // reads.
        if(isNowIsPlay){
            playButton.setSelected(true);
            playButton.setImageDrawable(context.getResources().getDrawable(AppResources.DrawableRes.ylb_ztj_video_alivc_playstate_pause));
        }else {
            playButton.setSelected(false);
            playButton.setImageDrawable(context.getResources().getDrawable(AppResources.DrawableRes.ylb_ztj_video_alivc_playstate_play));
        }
    }

    public void setYlbZtjVideoInfoSeekListener(YlbZtjVideoPlayInfoView.VideoSeekListener videoSeekListener) {
        this.seekListener = videoSeekListener;
    }

    private boolean flagUnused = false;
    private float touchStartX = 0;
    private float touchStartY = 0;
    /**
     * Pixel width that maps a full-width drag to 100 percent; it stays 1080 until setVideoAspect
     * supplies the real width.
     */
    private int viewWidth = 1080;
    /**
     * Movement in pixels that a touch must exceed on at least one axis before it counts as a drag.
     */
    private final int touchSlop = 31;
    private long progressAtTouchDown = 0;
    private void initTouchListener(){
        this.touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A touch down sets tracking so host updates pause, and it saves the start point
                // and position that each later move measures from.
                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                    tracking = true;
                    progressAtTouchDown = playTime;
                    touchStartX = motionEvent.getX();
                    touchStartY = motionEvent.getY();
                }else if(motionEvent.getAction() == MotionEvent.ACTION_MOVE){
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();
                    seekByDrag(x,y,false);
                }else if(motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL){
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();
                    tracking = false;
                    seekByDrag(x,y,true);
                }
                // Returning true consumes the whole gesture so this view receives the MOVE and UP
                // events.
                return true;
            }
        });
    }

    public YlbZtjVideoPlayInfoView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public YlbZtjVideoPlayInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public YlbZtjVideoPlayInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }



    private void seekByDrag(float x,float y,boolean isSeek) {

        if (sourceDuration==0){
            return;
        }

        float deltaX = Math.abs(x - touchStartX);
        float deltaY = Math.abs(y - touchStartY);
        // A touch that stays inside the slop on both axes changes nothing. On release it also
        // sends no seek, though tracking has already been cleared.
        if (deltaX < touchSlop && deltaY < touchSlop) {
            return;
        }
        // Drags that are mostly vertical are ignored, leaving them to other gestures.
        if (deltaY > deltaX) {
            return;
        }


        // The start percentage is found with long integer division, then the horizontal offset is
        // added as a share of viewWidth. For example, a start of 30000 of 120000 gives 25, and a
        // +216 px drag on a 1080 px width adds 20, giving 45.
        float offsetValue = progressAtTouchDown*100/sourceDuration + (x - touchStartX)*100/viewWidth;

        int seekPos = (int) offsetValue;

        // Clamping keeps drags past either edge at the start or the end instead of going out of
        // range.
        if (seekPos >= 100) {
            seekPos = 100;
        }

        if (seekPos < 0) {
            seekPos = 0;
        }
        seekBar.setProgress(seekPos);
        long videoPosition = (sourceDuration * seekPos )/100;
        updateTimeText(currentTimeText,videoPosition);

        progress = seekPos;
        requestThumbnail(progress);

        // Move events only preview the position on the bar, label and thumbnail; the release event
        // commits it to the listener and to playTime.
        if (isSeek&&null!=seekListener) {
            playTime =   (sourceDuration * progress )/100;
            seekListener.onSeek(playTime);
        }

    }



    private void initView() {

        rootView =  LayoutInflater.from(context).inflate(AppResources.LayoutRes.ylb_ztj_video_player_info_view, this, true);

        touchView = rootView.findViewById(AppResources.IdRes.ylb_ztj_item_touch_view);
        // Hidden until setVideoAspect sizes it, so drags cannot seek before the video's geometry
        // is known.
        touchView.setVisibility(View.INVISIBLE);

        thumbnailView = (ImageView) rootView.findViewById(AppResources.IdRes.ylb_ztj_item_image_thumbnail);

        seekBar = (AppCompatSeekBar) rootView.findViewById(AppResources.IdRes.ylb_ztj_item_seek_bar);
        currentTimeText = (TextView) rootView.findViewById(AppResources.IdRes.ylb_ztj_item_text_first);
        totalTimeText = (TextView) rootView.findViewById(AppResources.IdRes.ylb_ztj_item_text_second);

        seekBar.setOnSeekBarChangeListener(this);

        progressBar = (ProgressBar) rootView.findViewById(AppResources.IdRes.ylb_ztj_item_progress_bar);
        setLoading(true);


        playButton = (ImageView) rootView.findViewById(AppResources.IdRes.ylb_ztj_item_image_play);
        setVideoStartPause(false);

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing until the duration is known.
                if(sourceDuration == 0){
                    return;
                }
                // A tap while playing pauses. A tap while paused shows the playing look and asks
                // the listener to seek to 0.
                if(playButton.isSelected()){
                    setVideoStartPause(false);
                    if(seekListener != null){
                        seekListener.onPause();
                    }
                }else {
                    setVideoStartPause(true);
                    if(seekListener != null){
                        seekListener.onSeek(0);
                    }
                }
            }
        });

        initTouchListener();
    }

    private int progress = 0;
    private boolean tracking = false;
    private boolean thumbnailReady = false;

    private void updateTimeText(TextView textView, long timeText) {
        if(textView == null){
            return;
        }
        // Adding 500 ms rounds to the nearest second: 61499 shows 01:01, while 61500 shows 01:02.
        // Minutes are not wrapped into hours, so 3725000 shows 62:05.
        timeText += 500;
        int timeTextSeconds = (int) (timeText / 1000);
        int timeTextMinute = timeTextSeconds / 60;  // 分
        timeTextSeconds = timeTextSeconds % 60;  // 秒

        String str =
                String.format("%1$02d:%2$02d",
                        timeTextMinute,
                        timeTextSeconds);
        textView.setText(str);
    }

    public void setLoading(boolean status) {
        if(progressBar == null){
            return;
        }
        progressBar.setVisibility(status ? View.VISIBLE : View.INVISIBLE);
    }



    @Deprecated
    public void prepareThumbnail(String url, AliPlayer aliyunVodPlayer) {
        Log.e("YlbZtjVideoPlayInfoView", "sourceVideoPlayerPrepared 210:");
        if(aliyunVodPlayer == null){
            return;
        }
        // Reset so that no thumbnail requests are made until this helper reports a successful
        // prepare.
        thumbnailReady = false;
        Log.e("YlbZtjVideoPlayInfoView", "sourceVideoPlayerPrepared 214:");
        mediaInfo = aliyunVodPlayer.getMediaInfo();
        // If the player has no media info yet, the method returns before any helper is created, so
        // no previews are shown.
        if(mediaInfo == null){
            return;
        }
        Log.e("YlbZtjVideoPlayInfoView", "sourceVideoPlayerPrepared 220:");
        List thumbnailList = mediaInfo.getThumbnailList();
        Log.e("YlbZtjVideoPlayInfoView", "sourceVideoPlayerPrepared 222:"+thumbnailList);
        Log.e("YlbZtjVideoPlayInfoView", "=================================================================" + mediaInfo.getVideoId());
        Log.e("YlbZtjVideoPlayInfoView", "=================================================================" + mediaInfo.getThumbnailList());
        Log.e("YlbZtjVideoPlayInfoView", "sourceVideoPlayerPrepared 223:"+thumbnailList);
        Log.e("YlbZtjVideoPlayInfoView", "sourceVideoPlayerPrepared 223:"+stripQuery(url));
        // Only the stripped form of the url is logged, so the auth_key query never reaches the
        // log.
        if(url.contains("?auth_key")){
            Log.e("YlbZtjVideoPlayInfoView", "sourceVideoPlayerPrepared 223:"+stripQuery(url));
        }
        thumbnailHelper = new ThumbnailHelper(url);
        thumbnailHelper.setOnPrepareListener(new ThumbnailHelper.OnPrepareListener() {
            @Override
            public void onPrepareSuccess() {
                Log.e("YlbZtjVideoPlayInfoView", "onPrepareSuccess 234:");
                thumbnailReady = true;
            }

            @Override
            public void onPrepareFail() {
                Log.e("YlbZtjVideoPlayInfoView", "onPrepareFail 240:");
                thumbnailReady = false;
            }
        });
        thumbnailHelper.prepare();

        // Results come back through this listener and replace the preview image. Failures are only
        // logged, so the last image stays on screen.
        thumbnailHelper.setOnThumbnailGetListener(new ThumbnailHelper.OnThumbnailGetListener() {
            @Override
            public void onThumbnailGetSuccess(long positionMs, ThumbnailBitmapInfo bitmapInfo) {
                if(thumbnailView == null){
                    return;
                }
                if(bitmapInfo != null&&bitmapInfo.getThumbnailBitmap() != null){
                    Bitmap bitmap = bitmapInfo.getThumbnailBitmap();
                    thumbnailView.setImageBitmap(bitmap);
                    Log.e("YlbZtjVideoPlayInfoView", "onThumbnailGetSuccess 248:"+positionMs+"   "+bitmapInfo.getPositionRange()+"   "+bitmap.getHeight());
                }

            }

            @Override
            public void onThumbnailGetFail(long positionMs, String reason) {
                Log.e("YlbZtjVideoPlayInfoView", "onThumbnailGetFail 258:"+positionMs+"   "+reason);

            }
        });


    }

    // Drops the query part (which may carry auth_key) so it is not written to the log
    private static String stripQuery(String url) {
        if(url == null){
            return null;
        }
        // indexOf gives -1 when there is no '?', so the url comes back whole; "a/b.mp4?x=1"
        // becomes "a/b.mp4".
        int queryStart = url.indexOf('?');
        return queryStart < 0 ? url : url.substring(0, queryStart);
    }

    @Deprecated
    private void saveBitmap(Bitmap bmp,String strFileName) {

        String path =   ImageStore.StorageDirs.getStorageDir(context);

        // The directory and the file name are joined with no separator added, so the directory
        // string must already end with one.
        String filePath = path+strFileName;
        File file = null;
        try {
            file = new File(filePath);
            FileOutputStream fos = new FileOutputStream(file);
            // Writes JPEG at full quality. An IOException is logged and the method returns before
            // building the success text.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            Log.e("tag", "saveBitmap: " + e.getMessage());
            return;
        }
        String message = "saveBitmap success: " + file.getAbsolutePath();
    }


    private void requestThumbnail(int timePos) {
        // Requests are dropped until prepare succeeds. The percentage becomes a position here, so
        // 45 of 120000 asks for 54000.
        if(thumbnailHelper != null && thumbnailReady){
            thumbnailHelper.requestBitmapAtPosition((sourceDuration * timePos )/100);
        }
    }


    public void setVideoAspect(int width, int with, int height) {
        if(touchView == null){
            return;
        }
        if(width == 0 || height == 0 || with == 0){
            return;
        }
        // The displayed width also becomes the drag scale for seekByDrag.
        this.viewWidth = width;
        ViewGroup.LayoutParams layoutParams = touchView.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams1 = (LayoutParams) layoutParams;
        // The touch area's height follows the video's aspect ratio: a width of 1080 with a 1920 by
        // 1080 video gives 1080 * 1080 / 1920 = 607 px, after integer division.
        layoutParams1.height = width * height / with;

        touchView.setLayoutParams(layoutParams1);
        // Making the touch area visible here is what turns drag seeking on.
        touchView.setVisibility(View.VISIBLE);

    }
}
