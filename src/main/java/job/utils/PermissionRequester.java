/*
 * Runtime permission helper used as with(activity), then setCallback, then request. request finds
 * the permissions still missing; if none are, onGranted gets the full list passed in at once.
 * Otherwise a headless ResultFragment is attached to the activity, asks the system for just the
 * missing ones, forwards the answer to its owner's onResult and removes itself. The callback gets
 * onGranted only when nothing was denied, else onDenied with only the denied permissions.
 */
package job.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions and reports the granted and the denied ones to a callback. The
 * answer is received by a small fragment of its own, so the screen need not forward it.
 */
public class PermissionRequester {

    public interface PermissionCallback {
        void onGranted(List<String> permissions);

        void onDenied(List<String> permissions);
    }

    /**
     * Checked in ResultFragment so that only answers to this helper's own request reach onResult.
     */
    private static final int REQUEST_CODE = 4711;
    private static final String TAG = "permission_requester";

    private final Activity activity;
    private PermissionCallback callback;
    private String[] requested = new String[0];

    protected PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequester with(Activity activity) {
        return new PermissionRequester(activity);
    }

    public PermissionRequester setCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request(String... permissions) {
        List<String> missing = new ArrayList<>();
        // Below Android 6 permissions are granted at install time.
        for (String permission : Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? new String[0] : permissions) {
            // Below Android 6 the loop runs over an empty array, so missing stays empty and the
            // callback is told that every permission passed in is granted.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted(Arrays.asList(permissions));
            }
            return;
        }
        ResultFragment fragment = new ResultFragment();
        fragment.owner = this;
        // commitNow attaches the fragment synchronously, so it is already added when
        // requestPermissions is called on it.
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        // requested keeps the missing permissions so that an answer with an empty array can still
        // report them.
        requested = missing.toArray(new String[0]);
        fragment.requestPermissions(requested, REQUEST_CODE);
    }

    /** Opens the app's page in the system settings, where the user grants permissions by hand. */
    public void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    private void onResult(String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults.length > i && grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (permissions.length == 0) {
            // An empty result, as when the request is interrupted, counts every requested
            // permission as denied.
            denied.addAll(Arrays.asList(requested));
        }
        if (callback == null) {
            return;
        }
        if (denied.isEmpty()) {
            callback.onGranted(granted);
        } else {
            callback.onDenied(denied);
        }
    }

    public static class ResultFragment extends Fragment {
        PermissionRequester owner;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == REQUEST_CODE && owner != null) {
                owner.onResult(permissions, grantResults);
            }
            // The fragment removes itself after any answer, so each request call adds a fresh one.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
