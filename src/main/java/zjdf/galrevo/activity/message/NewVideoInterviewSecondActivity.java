/*
 * Runs one side of a two-party video call on the AliRtc engine and closes the page when the call
 * ends. onCreate reads the call data from the intent extras. Only when the parameter map has a
 * "video_channel" entry does it set the starting layout, create the engine, start the local
 * preview and join the channel. Engine callbacks post their UI work to the UI thread: they attach
 * the remote camera to the big surface, swap the layout, start a one-second timer that shows the
 * call duration, and finish the page when the remote user goes offline or the engine reports bye.
 * Buttons toggle the camera and mic, switch cameras, swap the two video windows and hang up. A
 * matching finish broadcast also closes the page, and onDestroy releases the engine, the receiver
 * and the timer and clears the shared in-call flag.
 */
package zjdf.galrevo.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;
import com.alivc.rtc.AliRtcEngineNotify;
import com.alivc.rtc.AliRtcRemoteUserInfo;

import java.util.Map;

import org.webrtc.alirtcInterface.ALI_RTC_INTERFACE;
import org.webrtc.alirtcInterface.AliParticipantInfo;
import org.webrtc.alirtcInterface.AliStatusInfo;
import org.webrtc.alirtcInterface.AliSubscriberInfo;
import org.webrtc.sdk.SophonSurfaceView;

import joer.boge.nim_chat.NimChatController;
import app.galrevo.R;
import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.entity.YlbZtjAliRtcUserInfo;
import job.utils.DisplayUtils;
import job.utils.LogUtils;
import zjdf.galrevo.widget.T;

/**
 * function:视频面试页面
 */
public class NewVideoInterviewSecondActivity extends BaseActivity {
    /**
     * The two SophonSurfaceView fields are the render targets. topVideoSmall gets the local camera
     * in setupLocalPreview, and topVideoBig gets the remote camera through ensureCanvas. Each
     * surface sits inside its own RelativeLayout container, which applyLayoutMode resizes, removes
     * from and re-adds to.
     */
    @BindView(R.id.top_video_big)
    SophonSurfaceView topVideoBig;
    @BindView(R.id.top_video_small)
    SophonSurfaceView topVideoSmall;
    @BindView(R.id.top_text_name)
    TextView topTextName;
    @BindView(R.id.top_text_remark)
    TextView topTextRemark;
    @BindView(R.id.bottom_image_check_camera)
    ImageView bottomImageCheckCamera;
    @BindView(R.id.bottom_text_open_camera)
    TextView bottomTextOpenCamera;
    @BindView(R.id.bottom_image_open_camera)
    ImageView bottomImageOpenCamera;
    @BindView(R.id.bottom_text_open_voice)
    TextView bottomTextOpenVoice;
    @BindView(R.id.bottom_image_open_voice)
    ImageView bottomImageOpenVoice;
    @BindView(R.id.bottom_image_close_video)
    ImageView bottomImageCloseVideo;
    /**
     * The two video containers have their layout params cast to FrameLayout.LayoutParams in
     * applyLayoutMode, so both must sit directly inside a FrameLayout in the layout file.
     */
    @BindView(R.id.relative_group_view_big)
    RelativeLayout relativeGroupViewBig;
    @BindView(R.id.relative_group_view_small)
    RelativeLayout relativeGroupViewSmall;
    @BindView(R.id.bottom_relative_group)
    RelativeLayout bottomRelativeGroup;
    @BindView(R.id.center_relative_group)
    RelativeLayout centerRelativeGroup;
    private Context mContext;
    /**
     * Auth fields for joinChannel, copied one by one into AliRtcAuthInfo there; null when the
     * intent has no "mAliRtcUserInfo" extra.
     */
    private YlbZtjAliRtcUserInfo aliRtcUserInfo;
    /**
     * Chat account that receives the hang-up message sent from hangUp; keeps its initial value
     * when the extra is absent.
     */
    private String nimAccId = "";
    /**
     * Used both as the conference id when joining and as the key the finish receiver compares
     * against; set from parMap in onCreate.
     */
    private String videoChannel = "";
    private VideoFinishReceiver finishReceiver;
    /**
     * Call parameters from the intent. Besides supplying the name and channel, this map is changed
     * in hangUp ("video_type" set to "7") and then sent whole as the custom chat message.
     */
    private Map<String, Object> parMap;
    /**
     * cameraOn and micOn mirror the state of the two toggle buttons and decide which way the next
     * tap goes.
     */
    private boolean cameraOn = true;//是否开启摄像头,true为开启，false为关闭
    private boolean micOn = true;//是否开启麦克风,true为开启，false为关闭

    /**
     * Broadcast action that closes this page, but only when the broadcast's "video_channel" extra
     * equals this page's channel.
     */
    public final static String FINISH_VIDEO_ACTION = "finish_video_page_action";
    /**
     * Created once in initEngine and null until then, which is why every click handler and helper
     * checks it before use.
     */
    AliRtcEngine rtcEngine;

    private Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set ahead of super.onCreate, so whatever the base class does in its
        // onCreate already sees the inflated views; the bound fields are read a few lines below.
        setContentView(R.layout.activity_message_video_interview_second);
        super.onCreate(savedInstanceState);
        mContext = this;
        // Registered before the channel check, so the receiver exists on every path through
        // onCreate and can be unregistered in onDestroy.
        registerFinishReceiver();
        // Each extra falls back when missing: the user info and map to null, the account id to its
        // field default.
        aliRtcUserInfo = getIntent().hasExtra("mAliRtcUserInfo") ? (YlbZtjAliRtcUserInfo) getIntent().getSerializableExtra("mAliRtcUserInfo") : null;
        parMap = getIntent().hasExtra("mParMap") ? (Map<String, Object>) getIntent().getSerializableExtra("mParMap") : null;
        nimAccId = getIntent().hasExtra("mNimAccId") ? getIntent().getStringExtra("mNimAccId") : nimAccId;
        // Without a "video_channel" key none of the steps below run: no engine is created, no
        // channel is joined, and the page shows only the empty layout.
        if (parMap != null && parMap.containsKey("video_channel")) {
            // The value is joined with "" so a missing "com_user" entry appears as the text "null"
            // rather than throwing.
            topTextName.setText(parMap.get("com_user") + "");
            topTextRemark.setText("");
            videoChannel = parMap.get("video_channel").toString();
            // Static flag shared with the chat controller. It is set here, set again on each timer
            // tick, and cleared in onDestroy.
            NimChatController.inVideoCall = true;
            //默认布局
            applyLayoutMode(0);
            // initEngine must come first, because joinChannel returns without doing anything while
            // rtcEngine is null.
            initEngine();
            joinChannel(aliRtcUserInfo);
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners are detached before the engine is stopped, so the anonymous callbacks, which
        // touch this activity's views, are no longer registered while the channel is left and the
        // engine destroyed.
        if (rtcEngine != null) {
            rtcEngine.setRtcEngineNotify(null);
            rtcEngine.setRtcEngineEventListener(null);
            rtcEngine.stopPreview();
            rtcEngine.leaveChannel();
            rtcEngine.destroy();
        }
        if (null != finishReceiver) {
            unregisterReceiver(finishReceiver);
        }
        // Removing the pending tick ends the timer's self-reposting chain; otherwise it would keep
        // rescheduling itself for as long as rtcEngine stays non-null.
        if (timerRunnable != null && handler != null) {
            handler.removeCallbacks(timerRunnable);
        }
        NimChatController.inVideoCall = false;
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is swallowed on key-up, so the page closes through the hang-up button, a remote
        // offline notice, an engine bye or the finish broadcast.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //屏蔽返回键
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @OnClick({R.id.bottom_image_check_camera, R.id.top_video_small, R.id.bottom_image_open_camera, R.id.bottom_image_open_voice, R.id.bottom_image_close_video, R.id.center_relative_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bottom_image_check_camera://切换摄像头
                if (rtcEngine != null) {
                    rtcEngine.switchCamera();
                }
                break;
            // Tapping the small window does nothing until the timer has ticked at least once.
            // After that, videosSwapped picks the mode: false leads to LAYOUT_SWAP_BACK (local
            // big, remote small), which sets it true; the next tap leads to LAYOUT_SWAP, which
            // sets it false again.
            case R.id.top_video_small:
                if (elapsedSeconds == 0) {
                    return;
                }
                applyLayoutMode(videosSwapped ? LAYOUT_SWAP : LAYOUT_SWAP_BACK);
                break;
            case R.id.bottom_image_open_camera://开启摄像头
                if (rtcEngine == null) {
                    break;
                }
                // Turning the camera off mutes the camera track, stops the preview and lays a
                // black cover over the small window; turning it on reverses each step.
                // setCoverVisible does nothing while videosSwapped is true.
                if (cameraOn) {
                    rtcEngine.muteLocalCamera(true, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
                    bottomImageOpenCamera.setImageDrawable(getResources().getDrawable(R.drawable.icon_message_video_interview_sxtg));
                    cameraOn = false;
                    rtcEngine.stopPreview();
                    setCoverVisible(true);
                } else {
                    rtcEngine.muteLocalCamera(false, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
                    bottomImageOpenCamera.setImageDrawable(getResources().getDrawable(R.drawable.icon_message_video_interview_sxtk));
                    cameraOn = true;
                    startLocalPreview();
                    setCoverVisible(false);
                }
                break;
            case R.id.bottom_image_open_voice://静音、非静音切换
                if (rtcEngine == null) {
                    break;
                }
                // The icon and micOn change only when muteLocalMic does not return -1. On -1 the
                // handler returns with the state unchanged, so the next tap tries the same
                // direction again.
                if (micOn) {
                    int muteResult = rtcEngine.muteLocalMic(true);
                    if(muteResult==-1){
                        return;
                    }
                    bottomImageOpenVoice.setImageDrawable(getResources().getDrawable(R.drawable.icon_message_video_interview_jyg));
                    micOn = false;
                } else {
                    int unmuteResult = rtcEngine.muteLocalMic(false);
                    if(unmuteResult==-1){
                        return;
                    }

                    bottomImageOpenVoice.setImageDrawable(getResources().getDrawable(R.drawable.icon_message_video_interview_jyk));
                    micOn = true;
                }
                break;
            case R.id.bottom_image_close_video://挂断电话
                T.showCustomToast(mContext, 0, "您已挂断,通话结束", Toast.LENGTH_SHORT);
                // hangUp sends the hang-up message and finishes the page; engine teardown is left
                // to onDestroy.
                hangUp();
                break;
            case R.id.center_relative_group://单击中央区域显示或者隐藏上下两端UI

                // Ignored until the timer has started. The bottom bar's current visibility decides
                // the direction, and the name, remark and bottom bar are always shown or hidden
                // together.
                if (elapsedSeconds == 0) {
                    return;
                }
                if (bottomRelativeGroup.getVisibility() == View.VISIBLE) {
                    topTextName.setVisibility(View.GONE);
                    topTextRemark.setVisibility(View.GONE);
                    bottomRelativeGroup.setVisibility(View.GONE);
                } else {
                    topTextName.setVisibility(View.VISIBLE);
                    topTextRemark.setVisibility(View.VISIBLE);
                    bottomRelativeGroup.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 执行挂断，并发送挂断消息给对方
     */
    private void hangUp() {
        // The channel is left first, then the message is sent, then the page finishes; the engine
        // itself is destroyed later in onDestroy.
        if (rtcEngine != null) {
            //退出房间
            rtcEngine.leaveChannel();
        }
        if (null != parMap) {
            // Requires a "MESSAGE_JOB_ID" entry in parMap. The message content is the remark text,
            // which the timer fills with the running duration; before the first tick it is the
            // text set in onCreate.
            String jobId = parMap.get("MESSAGE_JOB_ID").toString();
            parMap.put("video_type", 7 + "");
            //挂断消息需要展示时长
            String hangUpContent = topTextRemark != null ? topTextRemark.getText().toString() : "通话结束";
            ApplicationConfig.appManager.getNimChat().sendCustomMessage(nimAccId, parMap, jobId, hangUpContent);
        }
        finish();
    }

    /**
     * 设置本地预览画布
     */
    private void setupLocalPreview() {
        // Setup local preview canvas.
        topVideoSmall.setZOrderOnTop(true);
        // SurfaceViews draw in separate layers, so the small surface is placed on top here to
        // appear above the big one at the start. The local camera is bound to topVideoSmall with
        // the 480_640P_30 profile, and the speakerphone is turned on.
        topVideoBig.setZOrderOnTop(false);
        AliRtcEngine.AliVideoCanvas aliVideoCanvas = new AliRtcEngine.AliVideoCanvas();
        aliVideoCanvas.view = topVideoSmall;
        aliVideoCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;

        if (rtcEngine != null) {
            rtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_480_640P_30, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
            rtcEngine.enableSpeakerphone(true);
            rtcEngine.setLocalViewConfig(aliVideoCanvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        }

    }

    /**
     * 初始化引擎
     */
    private void initEngine() {
        // The null check means a second call cannot create or configure another engine. The
        // listeners are set before the engine starts, and the local canvas is configured before
        // startLocalPreview uses it.
        if (rtcEngine == null) {
            rtcEngine = AliRtcEngine.getInstance(getApplicationContext());
            rtcEngine.setRtcEngineEventListener(engineEventListener);
            rtcEngine.setRtcEngineNotify(engineNotify);
            setupLocalPreview();
            //开始本地音频采集
            rtcEngine.startAudioCapture();
            rtcEngine.enableEarBack(false);

            rtcEngine.startAudioPlayer();
            //开启本地预览
            startLocalPreview();
        }
    }

    //注册结束视频页面的广播
    private void registerFinishReceiver() {
        finishReceiver = new VideoFinishReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(FINISH_VIDEO_ACTION);
        registerReceiver(finishReceiver, filter);
    }

    private class VideoFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both the action and the channel must match. For example, with videoChannel "abc", a
            // broadcast whose extra is "xyz" leaves this call open.
            if (FINISH_VIDEO_ACTION.equals(intent.getAction())) {
                if (videoChannel.equals(intent.getStringExtra("video_channel"))) {
                    finish();
                }
            }
        }
    }

    /**
     * 开启摄像头本地预览
     */
    private void startLocalPreview() {
        // Any exception from startPreview is caught and printed, so a preview failure leaves the
        // page open without a local picture.
        if (null == rtcEngine) {
            return;
        }

        try {
            rtcEngine.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Engine event callbacks. Every view change here is posted with runOnUiThread rather than done
     * inline, and most of the other handlers only log.
     */
    private AliRtcEngineEventListener engineEventListener = new AliRtcEngineEventListener() {
        /**
         * 订阅远端发布情况的回调
         * @param result 结果码，0为成功
         */
        @Override
        public void onSubscribeResult(String uid, int result, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack, AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack) {
            LogUtils.debug("ylbztj", "onSubscribeResult订阅成功的回调");
            // On a successful subscribe the remote camera is attached, and then LAYOUT_SWAP brings
            // the remote video to full screen while the local video shrinks to the small window
            // 330 ms later.
            if (result == 0) {
                renderRemoteTrack(uid, aliRtcAudioTrack, aliRtcVideoTrack);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        applyLayoutMode(LAYOUT_SWAP);
                    }
                });
            }
        }

        @Override
        public void onUnsubscribeResult(int resId, String s) {
            //取消订阅时的回调
            LogUtils.debug("ylbztj", "onUnsubscribeResult取消的回调    " + resId + "   " + s);
            // The callback's string argument is used as the uid, with no tracks. renderRemoteTrack
            // sets a canvas only for the camera track, so this call changes no view.
            renderRemoteTrack(s, AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackNo, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo);
        }

        /**
         * 加入房间的回调，开始计时
         * @param result 结果码
         */
        @Override
        public void onJoinChannelResult(int result) {
            // The timer is started whatever the result code is; its first tick runs one second
            // after this post.
            LogUtils.debug("ylbztj", "onJoinChannelResult加入房间的回调");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != handler) {
                        handler.postDelayed(timerRunnable, 1000);
                    }
                }
            });

        }

        /**
         * 尝试重连的回调
         */
        @Override
        public void onTryToReconnect() {
        }

        /**
         * 重连成功的回调
         */
        @Override
        public void onConnectionRecovery() {
        }

        /**
         * 连接丢失的回调
         */
        @Override
        public void onConnectionLost() {
            // A lost connection is only logged here; the page stays open until one of the closing
            // paths fires.
            LogUtils.debug("ylbztj", "onConnectionLost连接丢失 ");
        }


        @Override
        public void onLeaveChannelResult(int result) {
            //离开房间的回调
            LogUtils.debug("ylbztj", "onLeaveChannelResult离开房间的回调");
        }

        @Override
        public void onOccurError(int error) {
            LogUtils.debug("ylbztj", "onOccurError出现错误的回调 " + error);
        }

        @Override
        public void onOccurWarning(int error) {
            LogUtils.debug("ylbztj", "onOccurWarning出现警告的回调    " + error + "   ");
        }

        @Override
        public void onPublishResult(int result, String rtcChannel) {
            LogUtils.debug("ylbztj", "onPublishResult推流的回调    " + result + "   " + rtcChannel);
        }

        @Override
        public void onUnpublishResult(int i) {
            LogUtils.debug("ylbztj", "onUnpublishResult取消发布本地流回调    " + i + "   ");
        }

        @Override
        public void onNetworkQualityChanged(String s, AliRtcEngine.AliRtcNetworkQuality aliRtcNetworkQuality, AliRtcEngine.AliRtcNetworkQuality aliRtcNetworkQuality1) {
            LogUtils.debug("ylbztj", "onNetworkQualityChanged网络状态变化的回调      " + s + "   " + aliRtcNetworkQuality);
        }

        @Override
        public void onPerformanceLow() {
        }

        @Override
        public void onPermormanceRecovery() {
        }

        /**
         * 指示更新用户角色。
         * @param oldRole 用户老角色
         * @param newRole 用户新角色
         */
        @Override
        public void onUpdateRoleNotify(ALI_RTC_INTERFACE.AliRTCSDK_Client_Role oldRole, ALI_RTC_INTERFACE.AliRTCSDK_Client_Role newRole) {
        }

    };
    private boolean unusedFlag = false;
    /**
     * Remote-user notifications. The offline and bye handlers are the ones that end the page.
     */
    private AliRtcEngineNotify engineNotify = new AliRtcEngineNotify() {
        @Override
        public void onRemoteTrackAvailableNotify(String s, AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack) {
            //远端用户发布音视频流变化通知
            LogUtils.debug("ylbztj", "onRemoteTrackAvailableNotify远端用户发布音视频流变化通知");
            // Each change in the remote user's published tracks re-runs the render step, which
            // reattaches the remote view only when the camera track is present.
            renderRemoteTrack(s, aliRtcAudioTrack, aliRtcVideoTrack);
        }

        @Override
        public void onRemoteUserOnLineNotify(String s) {
            LogUtils.debug("ylbztj", "onRemoteUserOnLineNotify 远端用户上线通知");
        }

        @Override
        public void onRemoteUserOffLineNotify(String s) {
            LogUtils.debug("ylbztj", "onRemoteUserOffLineNotify 远端用户下线通知");
            //对方下线，直接结束页面
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onRemoteUserUnPublish(AliRtcEngine aliRtcEngine, String s) {
            LogUtils.debug("ylbztj", "onRemoteUserUnPublish远端用户停止发布通知");
            // Treated like an unsubscribe: passing no tracks means no canvas is changed.
            renderRemoteTrack(s, AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackNo, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo);
        }

        @Override
        public void onSubscribeChangedNotify(String s, AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack) {
            //订阅流变化的回调
            LogUtils.debug("ylbztj", "onSubscribeChangedNotify订阅流回调，可以做UI及数据的更新       " + s);
        }

        @Override
        public void onAliRtcStats(ALI_RTC_INTERFACE.AliRtcStats aliRtcStats) {
            //实时数据的回调
            LogUtils.debug("ylbztj", "onAliRtcStats实时数据回调    " + aliRtcStats + "   ");
        }

        @Override
        public void onFirstPacketSent(String s, String s1, String s2, int i) {
        }

        @Override
        public void onFirstPacketReceived(String s, String s1, String s2, int i) {
        }

        @Override
        public void onFirstFramereceived(String s, String s1, String s2, int i) {
        }

        @Override
        public void onBye(int i) {
            common.log.util.Logger.d(LogUtils.TAG, "onBye");
            // Leaving the channel and finishing both run on the UI thread; onDestroy then detaches
            // the listeners and destroys the engine.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //离开频道并结束页面
                    if (rtcEngine != null) {
                        rtcEngine.leaveChannel();
                    }
                    finish();
                }
            });
        }

        @Override
        public void onParticipantSubscribeNotify(AliSubscriberInfo[] aliSubscriberInfos, int i1) {
            LogUtils.debug("ylbztj", "onParticipantSubscribeNotify订阅信息    " + i1 + "   ");
        }

        @Override
        public void onParticipantStatusNotify(AliStatusInfo[] aliStatusInfos, int i1) {
        }

        @Override
        public void onParticipantUnsubscribeNotify(AliParticipantInfo[] aliParticipantInfos, int i1) {
        }
    };

    /**
     * 加入频道
     */

    private void joinChannel(YlbZtjAliRtcUserInfo aliRtcUserInfo) {

        // The auth object is filled from aliRtcUserInfo, with gslb wrapped in a one-element array
        // and videoChannel used as the conference id.
        if (rtcEngine == null)
            return;

        AliRtcAuthInfo aliRtcAuthInfo = new AliRtcAuthInfo();
        aliRtcAuthInfo.setAppid(aliRtcUserInfo.getAppid());
        aliRtcAuthInfo.setNonce(aliRtcUserInfo.getNonce());
        aliRtcAuthInfo.setTimestamp(aliRtcUserInfo.getTimestamp());
        aliRtcAuthInfo.setUserId(aliRtcUserInfo.getUserid());
        aliRtcAuthInfo.setGslb(new String[]{aliRtcUserInfo.getGslb()});
        aliRtcAuthInfo.setToken(aliRtcUserInfo.getToken());
        aliRtcAuthInfo.setConferenceId(videoChannel);
        // Auto-publish is switched on before joinChannel, so the local audio and video go out once
        // joined without a separate publish call; the display name comes from the stored user
        // name.
        rtcEngine.setAutoPublish(true, true);//设置默认发布音视频流
        rtcEngine.joinChannel(aliRtcAuthInfo, UserInfoNewKeeper.getUserInfo(mContext, UserInfoNewKeeper.USER_TYPE.TYPE_USER_NAME));
    }

    /**
     * 渲染远端视频
     *
     * @param uid
     * @param audioTrack
     * @param videoTrack
     */
    private void renderRemoteTrack(final String uid, final AliRtcEngine.AliRtcAudioTrack audioTrack, final AliRtcEngine.AliRtcVideoTrack videoTrack) {
        // Runs on the UI thread because it configures a view. It exits when the engine or the big
        // view is gone, or when the engine has no info for the uid. Only a camera video track
        // leads to setRemoteViewConfig.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null == rtcEngine || null == topVideoBig) {
                    return;
                }
                AliRtcRemoteUserInfo aliRtcRemoteUserInfo = rtcEngine.getUserInfo(uid);
                if (aliRtcRemoteUserInfo == null) {
                    return;
                }
                AliRtcEngine.AliVideoCanvas aliVideoCanvas_camera = aliRtcRemoteUserInfo.getCameraCanvas();
                if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera) {
                    aliVideoCanvas_camera = ensureCanvas(aliVideoCanvas_camera);
                    rtcEngine.setRemoteViewConfig(aliVideoCanvas_camera, uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
                }
            }
        });
    }

    /**
     * 确认视图容器是否为空，为空进行新建
     *
     * @return
     */
    private AliRtcEngine.AliVideoCanvas ensureCanvas(AliRtcEngine.AliVideoCanvas canvas) {
        // An existing remote canvas that already has a view is reused; otherwise a new one is
        // created that targets topVideoBig with auto render mode.
        if (canvas == null || canvas.view == null) {
            canvas = new AliRtcEngine.AliVideoCanvas();
            canvas.view = topVideoBig;
            canvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;
        }
        return canvas;
    }

    /**
     * True only after LAYOUT_SWAP_BACK, when the local video fills the screen and the remote video
     * is the small window. LAYOUT_SWAP and LAYOUT_FULLSCREEN set it back to false.
     */
    boolean videosSwapped = false;

    /**
     * 设置视频遮罩
     *
     * @param visible
     */
    private void setCoverVisible(boolean visible) {
        if (null == topVideoSmall) {
            return;
        }
        // The cover is a black ImageView added to the small surface's container and sized to match
        // it.
        RelativeLayout mCameraSmallView = (RelativeLayout) topVideoSmall.getParent();
        if (null == mCameraSmallView) {
            return;
        }
        if (videosSwapped) {//如果视频已经交换了，不需要做任何操作
            return;
        }
        if (visible) {
            // More than one child means the cover is already present, so a second tap on "camera
            // off" does not stack another one.
            if (mCameraSmallView.getChildCount() > 1) {
                return;
            }
            ImageView cover = new ImageView(mContext);
            cover.setBackgroundColor(getResources().getColor(R.color.black_dark));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mCameraSmallView.addView(cover, params);
        } else {
            // Removes the child that is not topVideoSmall only when exactly two children are present.
            if (mCameraSmallView.getChildCount() == 2) {
                mCameraSmallView.removeView(mCameraSmallView.getChildAt(mCameraSmallView.getChildAt(1) == topVideoSmall ? 0 : 1));
            }
        }
    }


    /**
     * Mode values for applyLayoutMode; onCreate passes LAYOUT_NORMAL as the literal 0.
     */
    private static final int LAYOUT_NORMAL = 0;
    private static final int LAYOUT_FULLSCREEN = 1;
    private static final int LAYOUT_SWAP = 2;
    private static final int LAYOUT_SWAP_BACK = 3;

    /**
     * Each mode rewrites the width, height and margins of one or both containers. The small window
     * is 80 by 142 dp, 30 dp from the top and 10 dp from the left, converted to pixels through
     * DisplayUtils.
     */
    private void applyLayoutMode(int mode) {

        // Returns when the views are not bound, so nothing is resized before the layout exists.
        if (relativeGroupViewSmall == null) {
            return;
        }
        if (mode == LAYOUT_NORMAL) {
//            初始化布局，本地视频全屏，对方视频隐藏
            FrameLayout.LayoutParams bigLayout = (FrameLayout.LayoutParams) relativeGroupViewSmall.getLayoutParams();
            bigLayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
            bigLayout.height = ViewGroup.LayoutParams.MATCH_PARENT;
            relativeGroupViewSmall.setLayoutParams(bigLayout);

            FrameLayout.LayoutParams smallLayout = (FrameLayout.LayoutParams) relativeGroupViewBig.getLayoutParams();
            smallLayout.width = 0;
            smallLayout.height = 0;
            relativeGroupViewBig.setLayoutParams(smallLayout);
            relativeGroupViewBig.setVisibility(View.INVISIBLE);
        } else if (mode == LAYOUT_FULLSCREEN) {
            FrameLayout.LayoutParams bigLayout = (FrameLayout.LayoutParams) relativeGroupViewSmall.getLayoutParams();
            bigLayout.width = DisplayUtils.dpToPx(mContext, 80F);
            bigLayout.height = DisplayUtils.dpToPx(mContext, 142F);
            bigLayout.topMargin = DisplayUtils.dpToPx(mContext, 30F);
            bigLayout.leftMargin = DisplayUtils.dpToPx(mContext, 10F);
            relativeGroupViewSmall.setLayoutParams(bigLayout);

            FrameLayout.LayoutParams smallLayout = (FrameLayout.LayoutParams) relativeGroupViewBig.getLayoutParams();
            smallLayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
            smallLayout.height = ViewGroup.LayoutParams.MATCH_PARENT;
            smallLayout.topMargin = 0;
            smallLayout.leftMargin = 0;
            relativeGroupViewBig.setLayoutParams(smallLayout);
            relativeGroupViewSmall.setVisibility(View.VISIBLE);
            relativeGroupViewBig.setVisibility(View.VISIBLE);
            videosSwapped = false;
        } else if (mode == LAYOUT_SWAP) {
            // setZOrderMediaOverlay takes effect only before a SurfaceView is attached to its
            // window, which is why each surface is removed, flagged and re-added. Here the remote
            // surface goes full screen beneath the other surface.
            topVideoBig.setVisibility(View.GONE);
            relativeGroupViewBig.removeView(topVideoBig);

            FrameLayout.LayoutParams bigLayout = (FrameLayout.LayoutParams) relativeGroupViewBig.getLayoutParams();
            bigLayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
            bigLayout.height = ViewGroup.LayoutParams.MATCH_PARENT;
            bigLayout.topMargin = 0;
            bigLayout.leftMargin = 0;
            relativeGroupViewBig.setLayoutParams(bigLayout);

            topVideoBig.setZOrderMediaOverlay(false);
            relativeGroupViewBig.addView(topVideoBig);

            topVideoBig.setVisibility(View.VISIBLE);
            relativeGroupViewBig.setVisibility(View.VISIBLE);


            //延迟后把本地视频缩成小窗并置于上层
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    topVideoSmall.setVisibility(View.GONE);
                    relativeGroupViewSmall.removeView(topVideoSmall);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) relativeGroupViewSmall.getLayoutParams();
                    layoutParams.width = DisplayUtils.dpToPx(mContext, 80F);
                    layoutParams.height = DisplayUtils.dpToPx(mContext, 142F);
                    layoutParams.topMargin = DisplayUtils.dpToPx(mContext, 30F);
                    layoutParams.leftMargin = DisplayUtils.dpToPx(mContext, 10F);
                    relativeGroupViewSmall.setLayoutParams(layoutParams);
                    topVideoSmall.setZOrderMediaOverlay(true);
                    relativeGroupViewSmall.addView(topVideoSmall);
                    topVideoSmall.setVisibility(View.VISIBLE);
                    relativeGroupViewSmall.setVisibility(View.VISIBLE);
                }
            }, 330);


            videosSwapped = false;
        } else if (mode == LAYOUT_SWAP_BACK) {
            // Mirror of LAYOUT_SWAP: the local surface is re-added full screen without the overlay
            // flag now, and the remote one is shrunk and raised 330 ms later.
            relativeGroupViewSmall.setVisibility(View.VISIBLE);
            relativeGroupViewBig.setVisibility(View.VISIBLE);



            topVideoSmall.setVisibility(View.GONE);
            relativeGroupViewSmall.removeView(topVideoSmall);

            FrameLayout.LayoutParams smallLayout = (FrameLayout.LayoutParams) relativeGroupViewSmall.getLayoutParams();
            smallLayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
            smallLayout.height = ViewGroup.LayoutParams.MATCH_PARENT;
            smallLayout.topMargin = 0;
            smallLayout.leftMargin = 0;
            relativeGroupViewSmall.setLayoutParams(smallLayout);

            topVideoSmall.setZOrderMediaOverlay(false);
            relativeGroupViewSmall.addView(topVideoSmall);

            topVideoSmall.setVisibility(View.VISIBLE);



            //延迟后把对方视频缩成小窗并置于上层
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    topVideoBig.setVisibility(View.GONE);


                    relativeGroupViewBig.removeView(topVideoBig);

                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) relativeGroupViewBig.getLayoutParams();
                    layoutParams.width = DisplayUtils.dpToPx(mContext, 80F);
                    layoutParams.height = DisplayUtils.dpToPx(mContext, 142F);
                    layoutParams.topMargin = DisplayUtils.dpToPx(mContext, 30F);
                    layoutParams.leftMargin = DisplayUtils.dpToPx(mContext, 10F);
                    relativeGroupViewBig.setLayoutParams(layoutParams);

                    topVideoBig.setZOrderMediaOverlay(true);
                    relativeGroupViewBig.addView(topVideoBig);
                        topVideoBig.setVisibility(View.VISIBLE);
                }
            }, 330);


            videosSwapped = true;
        }

    }

//    通话时长

    private int elapsedSeconds = 0;
    /**
     * Created when the activity object is constructed. It drives the call timer, which onDestroy
     * cancels through removeCallbacks.
     */
    Handler handler = new Handler();


    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                    // With no engine the tick returns before reposting, which ends the timer
                    // chain.
                    if (rtcEngine == null) {
                        return;
                    }
                    elapsedSeconds++;
                    // The next tick is scheduled before the text update, so a caught exception
                    // while formatting or setting the text does not stop the timer.
                    handler.postDelayed(timerRunnable, 1000);
                    if (topTextRemark != null) {
                        // Minutes and seconds are zero-padded to two digits. For 75 seconds: 75/60
                        // = 1 gives "01" and 75%60 = 15 gives "15", so the text reads 01:15.
                        // Minutes keep growing past 59, so 3725 seconds shows as 62:05.
                        String minute = elapsedSeconds / 60 < 10 ? "0" + elapsedSeconds / 60 : elapsedSeconds / 60 + "";
                        String second = elapsedSeconds % 60 < 10 ? "0" + elapsedSeconds % 60 : elapsedSeconds % 60 + "";
                        String formattedTime = minute + ":" + second;
                        topTextRemark.setText("通话时长：" + formattedTime);
                        NimChatController.inVideoCall = true;
                    }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
