package job.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Results of the requests below arrive in the activity's permission callback under
 * REQUEST_CODE_PERMISSIONS or REQUEST_CODE_INSTALL; from API 26 the install request's answer
 * arrives in onActivityResult under REQUEST_CODE_MISC.
 */
public class PermissionHelper {
    public static final int REQUEST_CODE_PERMISSIONS = 1905;
    public static final int REQUEST_CODE_INSTALL = 2308;
    public static final int REQUEST_CODE_MISC = 33611;

    private Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns true only if every permission is already granted; an empty list returns true without
     * asking.
     */
    public boolean requestPermissions(String... permissions) {
        if (activity == null) {
            return false;
        }

        // Below API 23 permissions are granted at install time, so there is nothing to ask for.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            List<String> mPermissionList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                //权限没有被授予
                if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            // False means a request was started; the answer comes later and should be checked with
            // isGrantedResult.
            if (mPermissionList.size() != 0) {
                activity.requestPermissions(mPermissionList.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
                return false;
            }
            return true;
        }
    }

    public boolean requestInstallPermission() {
        if (activity == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            // From API 26 this is an app-op that checkSelfPermission reports as granted: the user
            // allows installing unknown apps on its settings page, answered under REQUEST_CODE_MISC.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (activity.getPackageManager().canRequestPackageInstalls()) {
                    return true;
                }
                activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + activity.getPackageName())), REQUEST_CODE_MISC);
                return false;
            }
            List<String> mPermissionList = new ArrayList<>();

            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.REQUEST_INSTALL_PACKAGES) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.REQUEST_INSTALL_PACKAGES);
            }

            if (mPermissionList.size() != 0) {
                activity.requestPermissions(mPermissionList.toArray(new String[0]), REQUEST_CODE_INSTALL);
                return false;
            }
            return true;
        }
    }

    public boolean isGrantedResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activity == null) {
            return false;
        }

        // Any other request code, including REQUEST_CODE_MISC, counts as granted without looking
        // at grantResults. An empty grantResults means the request was cancelled and gives false.
        if ((requestCode == REQUEST_CODE_PERMISSIONS) || (requestCode == REQUEST_CODE_INSTALL)) {
            if (grantResults == null || grantResults.length == 0) {
                return false;
            }
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}
