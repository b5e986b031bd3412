/*
 * Runs as a started service. Each start posts a high-importance, ongoing notification and moves
 * the service to the foreground, and destroying the service removes that notification.
 */
package zjdf.galrevo.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * Keeps the app in the foreground, with an ongoing notification, while a video-interview
 * invitation rings; the invitation screen starts and stops it.
 */
public class VideoInviteForegroundService extends Service {

    private static final String CHANNEL_ID = "video_invite";
    private static final int NOTIFICATION_ID = 7301;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification.Builder builder;
        // From Android 8.0 on, a notification must belong to a channel; creating the channel again
        // with the same id does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "视频面试邀请", NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder.setSmallIcon(getApplicationInfo().icon)
                .setContentTitle("视频面试邀请")
                .setContentText("企业正在邀请你进行视频面试")
                .setOngoing(true)
                .build();
        // The same id is used on every start, so a repeated start replaces the notification
        // instead of adding another one.
        startForeground(NOTIFICATION_ID, notification);
        // Not sticky: if the system kills the service, it is not restarted.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Passing true also removes the notification.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started and stopped.
        return null;
    }
}
