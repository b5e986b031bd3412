/*
 * Opens a file browser page for result under request code 7575 with a right-to-left slide. It
 * supplies the base picker with a FileListAdapter that starts at the given path, or at the
 * external storage root when no path is given.
 */
package zjdf.galrevo.activity.ylbzydj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import androidx.annotation.Nullable;

import boge.ylbztj.selector_media.ylbztj.AbstractFilePickerActivity;
import boge.ylbztj.selector_media.ylbztj.FileListAdapter;
import boge.ylbztj.selector_media.ylbztj.ListAdapterBase;

import app.galrevo.R;

/**
 * 选择文件的页面
 */
public class YlbZtjSelectorFilePickerActivity extends AbstractFilePickerActivity {
    public static final int REQUEST_CODE = 7575;
    private Context context;// 上下文
    private ListAdapterBase picker;

    /**
     * A null activity is ignored rather than throwing.
     */
    public static final void start(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivityForResult(new Intent(activity, YlbZtjSelectorFilePickerActivity.class), REQUEST_CODE);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected ListAdapterBase createListAdapter(@Nullable String path, int mode, boolean isMultiSelect, boolean isCutImage, boolean isShowCamera, boolean cut) {
        // 未传入路径时使用外部存储根目录
        path = path == null ? Environment.getExternalStorageDirectory().getPath() : path;
        picker = new FileListAdapter();

        // Only path, mode and isShowCamera are passed through. The second and third flags are
        // fixed to false and the last to true, whatever the caller asked for.
        picker.initArgs(path, mode, false, false, isShowCamera, true);
        return picker;
    }


}
