/*
 * Shows a media grid and returns a single tapped item to the caller. The item's file path and uri
 * are sent back as extras under request code 3302. Back sends empty strings, and tapping an item
 * with no path closes the page without setting any result.
 */
package zjdf.galrevo.activity.ylbzydj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import boge.ylbztj.selector_media.bean.MediaInfo;
import boge.ylbztj.selector_media.ylbztj.MutiMediaView;

import common.log.util.Logger;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import job.utils.LogUtils;

public class YlbZtjSelectorImageActivity extends BaseActivity {
    /**
     * Used both as the request code in start and as the result code in setResult, so callers
     * should compare resultCode with this value rather than with RESULT_OK.
     */
    public static final int REQUEST_CODE = 3302;
    public static final String EXTRA_IMAGE_PATH = "selector_image_path";
    public static final String EXTRA_IMAGE_URI = "selector_image_uri";
    private Context mContext;// 上下文
    private MutiMediaView mediaView;

    private void initMediaView() {
        mediaView = (MutiMediaView) findViewById(R.id.ylb_ztj_media_view);
        // Listeners are attached before loadMedia so that no tap arrives without a handler.
        mediaView.setMediaSortMode(1);
        mediaView.setOnActionListener(new MutiMediaView.OnActionListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }

            @Override
            public void onSelectedCountChanged(int count) {

            }

            @Override
            public void onEditModeChanged(boolean isEdit) {

            }
        });

        mediaView.setOnMediaClickListener(new MutiMediaView.OnMediaClickListener() {
            @Override
            public void onMediaClick(MediaInfo mediaInfo) {
                Logger.d(LogUtils.TAG, "info:" + mediaInfo.filePath);
                Logger.d(LogUtils.TAG, "info:" + mediaInfo.uri);
                Logger.d(LogUtils.TAG, "info:" + mediaInfo.mediaType);
                Logger.d(LogUtils.TAG, "info:" + mediaInfo.fileName);
                Logger.d(LogUtils.TAG, "info:" + mediaInfo.size);
                // The result is built from the item's path and uri; the other logged fields are
                // not returned.
                returnSelectedImage(mediaInfo.filePath, mediaInfo.uri);
            }
        });
        mediaView.loadMedia();
    }

    /**
     * @param activity 跳入的activity
     */
    public static final void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, YlbZtjSelectorImageActivity.class), REQUEST_CODE);
    }

    private void returnSelectedImage(String imagePath, String imageUri) {
        // With an empty path, no result is set, so the caller gets the platform default of a
        // canceled result with null data.
        if (TextUtils.isEmpty(imagePath)) {
            finish();
            return;
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_IMAGE_PATH, imagePath);
        data.putExtra(EXTRA_IMAGE_URI, imageUri);
        setResult(REQUEST_CODE, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back still reports REQUEST_CODE, but with both extras empty, so the caller must check
        // the path for emptiness to tell a cancel from a pick.
        Intent data = new Intent();
        data.putExtra(EXTRA_IMAGE_PATH, "");
        data.putExtra(EXTRA_IMAGE_URI, "");
        setResult(REQUEST_CODE, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and initMediaView runs after both, because it
        // looks up the media view by id.
        setContentView(R.layout.ylb_ztj_mine_selector_media_activity);
        super.onCreate(savedInstanceState);
        mContext = this;
        initMediaView();
    }
}
