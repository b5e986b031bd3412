package zjdf.galrevo.utils;

import android.app.Activity;

import job.utils.PermissionRequester;

/**
 * The older screens' name for {@link PermissionRequester}.
 */
public class PermissionHelper extends PermissionRequester {

    public interface Callback extends PermissionCallback {
    }

    private PermissionHelper(Activity activity) {
        super(activity);
    }

    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }

    public PermissionHelper callback(Callback callback) {
        setCallback(callback);
        return this;
    }
}
