/*
 * Shows an incoming video interview invitation, which can open over the lock screen, and lets the
 * user reject or answer it. onCreate reads the invitation map and IM account from the intent, then
 * plays a looping ringtone, starts a foreground service and arms a one-second timer that rejects
 * the invite after 70 ticks. Rejecting sends a custom IM message back to the inviter. Answering
 * cancels the timer, checks camera and microphone permissions, fetches RTC user info through
 * LiveRoomUserFetcher and passes everything to NewVideoInterviewSecondActivity. A broadcast naming
 * the same video channel also closes the page, and onDestroy resets the NimChatController call
 * flags.
 */
package zjdf.galrevo.activity.message;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import common.log.util.Logger;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import joer.boge.nim_chat.NimChatController;

import app.galrevo.R;
import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.entity.YlbZtjAliRtcUserInfo;
import zjdf.galrevo.login.LiveRoomUserFetcher;
import zjdf.galrevo.service.VideoInviteForegroundService;
import job.utils.LogUtils;
import job.utils.ServiceUtils;
import zjdf.galrevo.widget.SWImageView;
import zjdf.galrevo.widget.T;

/**
 * Acts as the click listener for its two buttons and as the LiveRoomUserFetcher callback, whose
 * reply arrives in onResult.
 */
public class NewVideoInterviewActivity extends BaseActivity implements LiveRoomUserFetcher.Callback, View.OnClickListener {
    @BindView(R.id.start_image_com_logo)
    SWImageView startImageComLogo;
    @BindView(R.id.start_text_com_name)
    TextView startTextComName;
    @BindView(R.id.start_text_com_constact)
    TextView startTextComConstact;
    @BindView(R.id.start_text_btn_jujue)
    TextView startTextBtnJujue;
    @BindView(R.id.start_text_btn_jieting)
    TextView startTextBtnJieting;
    @BindView(R.id.relative_start_page)
    RelativeLayout relativeStartPage;

    /**
     * Comes from the intent extra mParMap and must contain video_channel. rejectInterview writes
     * video_type into this same map before sending it, and onResult forwards it to the call
     * screen.
     */
    private Map<String, Object> interviewParams;  // 视频面试请求参数
    private Context activityContext;
    private NewVideoInterviewActivity.FinishBroadcastReceiver finishReceiver;
    LiveRoomUserFetcher presenter;

    /**
     * Stays empty until onCreate reads mNimAccId. If it is still empty there, the page finishes at
     * once. onDestroy empties it again.
     */
    private String nimAccId = "";  // IM帐号
    /**
     * The finish broadcast closes this page only when its video_channel extra equals this value.
     */
    private String videoChannel = "";
    /**
     * Counts timer ticks rather than reading a clock. The first tick runs one second after
     * onCreate, and the 70th tick, about 70 seconds in, triggers the reject.
     */
    private int elapsedSeconds = 0;  // 计时器 超过70秒没点接听，就自己调用拒绝接口
    Handler handler = new Handler();
    /**
     * Posts itself again every second until the count reaches 70. Answering removes it so the
     * count stops, and onDestroy removes it so it cannot fire after the page is gone.
     */
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                elapsedSeconds++;
                if (elapsedSeconds >= 70) {
                    // Returns without posting again, so the timer calls rejectInterview at most
                    // once.
                    rejectInterview();
                    return;
                }
                handler.postDelayed(timeoutRunnable, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Filled once from RingtoneManager. Only entry 0 is ever played or stopped.
     */
    ArrayList<Ringtone> ringtones;  // 用户手机铃声列表

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 允许在锁屏状态下启动Activity
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        // The window flags are added before the layout is set. Together they wake the screen and
        // show the page above the keyguard.
        setContentView(R.layout.activity_message_video_interview);
        super.onCreate(savedInstanceState);
        activityContext = this;
        startTextBtnJujue.setOnClickListener(this);
        startTextBtnJieting.setOnClickListener(this);

        // The receiver is registered before the extras are checked, so even the early finish path
        // reaches onDestroy with a receiver to unregister.
        registerFinishReceiver();

        // Unchecked cast: the extra is expected to be a serialized Map<String, Object>. A missing
        // extra gives null, which the check below turns into finish().
        interviewParams = getIntent().hasExtra("mParMap") ? (Map<String, Object>) getIntent().getSerializableExtra("mParMap") : null;
        nimAccId = getIntent().hasExtra("mNimAccId") ? getIntent().getStringExtra("mNimAccId") : nimAccId;
        Logger.d(LogUtils.TAG, "mNimAccId:" + nimAccId);
        Logger.d(LogUtils.TAG, "mNimAccId:" + nimAccId);
        // Without an IM account or a video_channel key the page closes without ringing, starting
        // the service or arming the timer.
        if (TextUtils.isEmpty(nimAccId) || interviewParams == null || !interviewParams.containsKey("video_channel")) {
            finish();
        } else {
            videoChannel = interviewParams.get("video_channel").toString();
            // Marks the IM layer as being in a call. onDestroy sets it back to false.
            NimChatController.inVideoCall = true;  // 标识NIM正在视频中
            showCompanyInfo();  // 显示公司Logo描述
            startInviteService();  // 启动视频邀请前台服务
            if (handler != null) {
                handler.postDelayed(timeoutRunnable, 1000);
            }
        }
    }

    /**
     * 申请权限
     */
    private boolean checkPermissions() {
        // Before Android 6.0 permissions are granted at install time, so the method returns true
        // without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();
            // 查看相机权限
            if (ContextCompat.checkSelfPermission(activityContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.CAMERA);
            }
            // 查看麦克风权限
            if (ContextCompat.checkSelfPermission(activityContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.RECORD_AUDIO);
            }
            // Only the missing permissions are requested. Code 1001 is what
            // onRequestPermissionsResult matches, and returning false tells onClick to wait for
            // that callback instead of fetching RTC info.
            if (permissionList.size() != 0) {
                // 权限未申请，申请权限
                requestPermissions(permissionList.toArray(new String[]{}), 1001);
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        nimAccId = "";
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
        // Stopping the service and ringtone here covers exits that skip rejectInterview, such as
        // the broadcast or the hand-off to the call screen. Both helpers check state first, so
        // calling them again after a reject is fine.
        stopInviteService();
        stopRingtone();
        if (timeoutRunnable != null && handler != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
        // 清空通话状态
        NimChatController.inVideoCall = false;
        NimChatController.videoChatActive = false;
        super.onDestroy();
    }

    // 监听键盘事件
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consuming the back key before super runs stops the default handling from closing the
        // page. The invitation then ends by reject, answer, timeout or broadcast.
        if (keyCode == KeyEvent.KEYCODE_BACK) return true;
        return super.onKeyUp(keyCode, event);
    }

    // 注册关闭Activity广播
    private void registerFinishReceiver() {
        finishReceiver = new NewVideoInterviewActivity.FinishBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // Only this action reaches the receiver, which also compares the channel extra.
        filter.addAction("finish_video_page_action");
        registerReceiver(finishReceiver, filter);
    }

    /**
     * 显示公司信息
     */
    private void showCompanyInfo() {
        // Returns before startRingtone, so no ringtone plays when the params or the bound logo
        // view are missing.
        if (interviewParams == null || startImageComLogo == null) {
            return;
        }
        Glide.with(activityContext)
                .load(interviewParams.get("com_logo"))
                .apply(new RequestOptions().placeholder(R.drawable.icon_company_head_default))
                .into(startImageComLogo);
        // The com_name and com_user keys are required, because toString() is called directly on
        // their values.
        startTextComName.setText(interviewParams.get("com_name").toString());
        startTextComConstact.setText(interviewParams.get("com_user").toString());

        // 启动铃声
        startRingtone();
    }

    /**
     * 拒绝视频面试
     */
    private void rejectInterview() {
        // Reads MESSAGE_JOB_ID, sets video_type to "4" in the shared map and sends that map as a
        // custom IM message to nimAccId. It then stops the service and ringtone and closes the
        // page.
        if (interviewParams == null) return;
        String jobId = interviewParams.get("MESSAGE_JOB_ID").toString();
        interviewParams.put("video_type", "4");
        ApplicationConfig.appManager.getNimChat().sendCustomMessage(nimAccId, interviewParams, jobId, "对方已拒绝视频面试请求");
        stopInviteService();
        stopRingtone();
        finish();   // 关闭Activity
    }

    private void startInviteService() {
        // The intent is created once and kept, because stopInviteService reuses it and does
        // nothing while it is null.
        if(inviteServiceIntent == null)
            inviteServiceIntent = new Intent(getApplicationContext(), VideoInviteForegroundService.class);
        // From Android 8.0 the service is started with startForegroundService, after which the
        // platform requires it to call startForeground within a short time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            startForegroundService(inviteServiceIntent);
        else
            startService(inviteServiceIntent);
    }

    // 停止视频邀请服务
    private void stopInviteService() {
        // Stops the service only when the intent exists and ServiceUtils reports it running, so
        // several callers may each call this method.
        boolean isServiceRunning = ServiceUtils.isServiceRunning(getApplicationContext(), VideoInviteForegroundService.class.getName());
        if (inviteServiceIntent != null && isServiceRunning)
            stopService(inviteServiceIntent);
    }


    // 通过反射设置铃声循环播放
    private void setRingtoneLooping(Ringtone ringtone){
        try {
            // Reads the private mLocalPlayer MediaPlayer of Ringtone by reflection to switch on
            // looping. If the field is absent or null, the exception is printed and the ringtone
            // is played without looping.
            Field mLocalPlayer = Ringtone.class.getDeclaredField("mLocalPlayer");
            mLocalPlayer.setAccessible(true);
            MediaPlayer mp = (MediaPlayer) mLocalPlayer.get(ringtone);
            mp.setLooping(true);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * 开启铃声
     */
    private void startRingtone() {
        // Built only on the first call, with one Ringtone per cursor row. A device with 12
        // ringtones gives 12 entries, yet only index 0 is used.
        if (ringtones == null) {
            ringtones = new ArrayList<>();
            RingtoneManager manaer = new RingtoneManager(this);
            Cursor cursor = manaer.getCursor();
            int size = cursor.getCount();
            for (int i = 0; i < size; i++) {
                ringtones.add(manaer.getRingtone(i));
            }
        }

        // If the device has no ringtones the invitation stays silent.
        if (ringtones != null && ringtones.size() > 0) {
            // Skips play() while the first ringtone is already sounding, so a second call does not
            // restart it.
            if (!ringtones.get(0).isPlaying()) {
                // 获取第一个铃声设置
                ringtones.get(0).setStreamType(AudioManager.STREAM_RING);
                setRingtoneLooping(ringtones.get(0));
                ringtones.get(0).play();
            }
        }
    }

    private Intent inviteServiceIntent;  // 邀请服务

    /**
     * 停止铃声
     */
    private void stopRingtone() {
        // Only index 0 was ever started, so only it is stopped.
        if (ringtones != null && ringtones.size() > 0) {
            if (ringtones.get(0).isPlaying()){
                ringtones.get(0).stop();
            }
        }
    }


    /**
     * 广播接收器 - 关闭界面
     */
    private class FinishBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //关闭，结束Activity
            if ("finish_video_page_action".equals(action) && videoChannel.equals(intent.getStringExtra("video_channel"))) {
                finish();
            }
        }
    }

    /**
     * 点击监听
     */
    @Override
    public void onClick(View v) {
        // Reject goes straight to rejectInterview. Answer first stops the timer, service and
        // ringtone, so the 70-tick reject cannot fire during the permission dialog or the fetch.
        if (v.getId() == R.id.start_text_btn_jujue) {
            // 拒绝
            rejectInterview();
        } else if (v.getId() == R.id.start_text_btn_jieting) {
            // 接听
            handler.removeCallbacks(timeoutRunnable);
            stopInviteService();
            stopRingtone();
            // When a permission is missing, the fetch is deferred to onRequestPermissionsResult.
            if (checkPermissions()) {
                // 请求音视频信息
                requestVideoInvite();
            }
        }
    }

    /**
     * 申请权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            // A single denied permission declines the whole interview. An empty result array (an
            // interrupted request) grants nothing, so the invite waits for another tap on answer.
            if (grantResults.length == 0) {
                return;
            }
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    T.showCustomToast(activityContext, 0, "请设置相机、麦克风权限", 0);
                    rejectInterview();
                    return;
                }
            }
            // Every requested permission was granted, so the flow continues as an answer with
            // permissions already held.
            requestVideoInvite();
        }
    }

    /**
     * 请求音视频信息
     */
    private void requestVideoInvite() {
        // Created on the first answer, with this activity passed as both arguments, and reused
        // after that.
        if (presenter == null)
            presenter = new LiveRoomUserFetcher(this, this);

        // The stored user ticket and user id, together with this invitation's channel, make up the
        // request. Its reply comes back through onResult.
        String token = UserInfoNewKeeper.getUserInfo(activityContext, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET);
        String uid = UserInfoNewKeeper.getUserInfo(activityContext, UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID);
        presenter.fetchRtcUserInfo(token, this.videoChannel, uid);
    }

    /**
     * 请求音视频信息回调
     */
    @Override
    public void onResult(boolean success, String msg, YlbZtjAliRtcUserInfo info) {
        // A failed fetch shows the returned message and then declines the invitation through
        // rejectInterview.
        if (!success) {
            T.showCustomToast(activityContext, 0, msg, 0);
            rejectInterview();
            return;
        }

        // 启动视频界面
        Intent intent = new Intent(activityContext, NewVideoInterviewSecondActivity.class);
        Bundle bundle = new Bundle();
        // Forwards the invitation map under the same mParMap key this page read, along with the
        // fetched RTC info and the IM account.
        bundle.putSerializable("mParMap", (Serializable) interviewParams);
        bundle.putSerializable("mAliRtcUserInfo", info);
        intent.putExtra("mNimAccId", nimAccId);
        intent.putExtras(bundle);
        // The call screen starts in a new task, and this page then finishes.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
