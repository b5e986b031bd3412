package boge.ylbztj.ylbztj_video.ylbzydj;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import boge.ylbztj.ylbztj_video.storage.ImageStore;
import zjdf.galrevo.widget.T;

/**
 * Records the resume video. The recording itself is done by the device's camera app (the Aliyun
 * recorder engine is not served); the clip is copied into the module's video folder and handed
 * back with its length under result code {@link #REQUEST_CODE}.
 */
public class YlbZtjVideoRecorderActivity extends Activity {

    public static final int REQUEST_CODE = 6129;
    private static final int CAPTURE = 1;

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, YlbZtjVideoRecorderActivity.class), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE).putExtra(MediaStore.EXTRA_DURATION_LIMIT, 5 * 60);
        if (capture.resolveActivity(getPackageManager()) == null) {
            T.showCustomToast(this, 0, "没有可用的相机", 0);
            finish();
            return;
        }
        startActivityForResult(capture, CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            File file = new File(ImageStore.StorageDirs.getVideoDir(this), System.currentTimeMillis() + "_record.mp4");
            if (copy(data.getData(), file)) {
                setResult(REQUEST_CODE, new Intent().putExtra("video_output_path", file.getAbsolutePath())
                        .putExtra("video_output_length", durationOf(file.getAbsolutePath())));
            }
        }
        finish();
    }

    private boolean copy(Uri uri, File target) {
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The clip's length in milliseconds, 0 when it can't be read. */
    static long durationOf(String path) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                return duration == null ? 0 : Long.parseLong(duration);
            } finally {
                retriever.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
