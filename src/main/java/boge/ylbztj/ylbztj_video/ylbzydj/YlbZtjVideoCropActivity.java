package boge.ylbztj.ylbztj_video.ylbzydj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Takes the clip picked from the album ("video_output_path") on to the resume video. Trimming ran
 * on the Aliyun short-video engine, which is not served, so the whole clip is kept (the album
 * picker already holds it to 10 s - 5 min); it comes back as "video_crop_path" with its length
 * under result code {@link #RESULT_CODE}.
 */
public class YlbZtjVideoCropActivity extends Activity {

    public static final int RESULT_CODE = 2463;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("video_output_path");
        if (!TextUtils.isEmpty(path)) {
            setResult(RESULT_CODE, new Intent().putExtra("video_crop_path", path)
                    .putExtra("video_output_length", YlbZtjVideoRecorderActivity.durationOf(path)));
        }
        finish();
    }
}
