/*
 * Watches the device image store and opens a share screen when a new image looks like a
 * screenshot. Creating the watcher registers a ContentObserver; each change asks for storage
 * permission, queries the newest image, and passes its path through an age check, a keyword check
 * and a time-based debounce before starting ShareScreenShotImageActivity. setJobInfo and
 * setEnabled change what the share screen receives and whether it opens, and stop unregisters the
 * observer.
 */
package zjdf.galrevo.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.AndroidRuntimeException;

import java.util.List;

import zjdf.galrevo.activity.more.ShareScreenShotImageActivity;
import job.utils.PermissionRequester;
import zjdf.galrevo.widget.T;

/**
 * 截屏观察者，截屏事件触发后会打开分享页
 */
public class ScreenshotWatcher {
    /**
     * File path and capture time are the only columns read from the newest image.
     */
    private String[] IMAGE_PROJECTION = {MediaStore.Images.ImageColumns.DATA,MediaStore.Images.Media.DATE_TAKEN};
    private int requestCode = 0;//判断哪个页面截屏分享
    private Activity activity;
    private String companyId = "";
    private String jobId = "";
    private boolean enabled = true;
    private long lastOpenTime = 0;
    private String lastImagePath;
    private Handler handler;
    private ImageObserver imageObserver;

    /**
     * Matched as substrings of the lower-cased path, e.g. ".../Pictures/Screenshots/a.png"
     * contains "screenshot".
     */
    private static final String[] SCREENSHOT_KEYWORDS = {
            "screenshot", "screen_shot", "screen-shot", "screen shot", "截屏",
            "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap","screen_cap","screen-cap","screen cap"
    };

    /**
     * Registers the observer immediately, so stop must be called to unregister it when the
     * activity no longer needs it.
     */
    public ScreenshotWatcher(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
        registerObserver();//注册媒体库监听
    }

    private void openShareActivity(String imagePath) {
        // Opens at most once per 3304 ms: after an open at t, a screenshot at t+2000 is dropped
        // and one at t+4000 opens; dropped or disabled events do not move lastOpenTime.
        if(System.currentTimeMillis() - lastOpenTime <3304) return;//连续截屏, 防止多次回调
        if(!enabled) return;
        lastOpenTime = System.currentTimeMillis();
        // requestCode is passed as fromType, and company and job ids stay empty until setJobInfo
        // is called.
        Intent intent = new Intent(activity, ShareScreenShotImageActivity.class);
        intent.putExtra("imagePath",imagePath);
        intent.putExtra("mCompanyId",companyId);
        intent.putExtra("mJobId",jobId);
        intent.putExtra("fromType", requestCode);
        activity.startActivity(intent);
        activity.overridePendingTransition(0,0);
    }

    private void registerObserver(){
        // A main-looper handler delivers observer callbacks and the delayed retry on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());
        imageObserver = new ImageObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,handler);
        // The second argument enables notification for descendant URIs only on API 29 (Q) and
        // later.
        activity.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q,imageObserver);
    }

    public void setJobInfo(String companyId, String jobId) {
        this.companyId = companyId;
        this.jobId = jobId;
    }

    /**
     * The query runs only after both storage permissions are granted; a denial shows a toast and
     * skips this change.
     */
    private void checkPermissionAndQuery(final Uri uri) {
        if(activity == null) return;
        PermissionRequester.with(activity)
                .setCallback(new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onGranted(List<String> perms) {
                        queryLatestImage(uri);
                    }

                    @Override
                    public void onDenied(List<String> perms) {
                        T.showCustomToast(activity, 0,"请开启存储权限",0);
                    }
                })
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void queryLatestImage(Uri uri) {
        Cursor cursor = null;
        lastImagePath = null;
        try {
            // Newest image first by DATE_ADDED; the LIMIT clause is appended only below Android
            // 11, and moveToFirst reads the first row either way.
            cursor = activity.getContentResolver().query(uri,IMAGE_PROJECTION,null,null,MediaStore.Images.ImageColumns.DATE_ADDED+(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? " desc" : " desc limit 1"));
            if (cursor != null && cursor.moveToFirst()) {
                int japDateColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                long taken = cursor.getLong(japDateColumnIndex);
                long currentTime = System.currentTimeMillis();
                // DATE_TAKEN is in milliseconds, so an image taken at t passes when read by
                // t+8000, e.g. 5000 ms later, and is skipped at 9000 ms.
                if (currentTime - taken > 8000) { // 截屏动作由监听到媒体库变化到读取的时间在8秒内
                    return;
                }
                int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                lastImagePath = cursor.getString(dataIndex);
                handleImagePath(lastImagePath);
            }
        } catch (AndroidRuntimeException e) {
            // After this exception the share page is tried again after 800 ms, only with a path
            // read by this query that passes the screenshot path check.
            final String imagePath = lastImagePath;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (imagePath != null) handleImagePath(imagePath);
                }
            },800);
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * The app cache check runs before the keywords, so a cached preview is rejected even if its
     * path contains a keyword.
     */
    private boolean isScreenshotPath(String imagePath) {
        String lowerCasePath = imagePath.toLowerCase();
        if(lowerCasePath.contains("zjdfcache")) return false;//应用内预览图

        for(String keyWord : SCREENSHOT_KEYWORDS) {
            if (lowerCasePath.contains(keyWord)) {
                return true;
            }
        }
        return false;
    }

    /**
     * After stop no further changes are observed; there is no method here to register again.
     */
    public void stop() {
        if(activity != null && imageObserver != null) {
            activity.getContentResolver().unregisterContentObserver(imageObserver);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Ignores the changed URI and always queries the collection URI given at construction.
     */
    private class ImageObserver extends ContentObserver {
        private Uri uri;
        public ImageObserver(Uri uri, Handler handler) {
            super(handler);
            this.uri = uri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            checkPermissionAndQuery(uri);
        }
    }

    /**
     * Non-screenshot paths are dropped silently.
     */
    private void handleImagePath(String imagePath){
        if(isScreenshotPath(imagePath)) {
            openShareActivity(imagePath);
        }
    }
}
