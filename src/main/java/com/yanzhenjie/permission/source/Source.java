/*
 * Abstracts where a permission request runs: subclasses supply a Context and the way to start
 * activities, and the final rationale check builds on getContext(). isShowRationalePermission asks
 * that context's PackageManager, through reflection, whether a rationale should be shown.
 */
package com.yanzhenjie.permission.source;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * <p>Where to complete the authorization?</p>
 *
 */
public abstract class Source {

    public abstract Context getContext();

    public abstract void startActivity(Intent intent);

    public abstract void startActivityForResult(Intent intent, int requestCode);

    /**
     * @param permission Manifest.permission
     */
    public final boolean isShowRationalePermission(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return false; // Permission is not a prompt before 6.0.

        PackageManager packageManager = getContext().getPackageManager();
        Class pkManagerClass = packageManager.getClass();
        try {
            // Hidden PackageManager method, looked up by reflection.
            Method method = pkManagerClass.getMethod("shouldShowRequestPermissionRationale", String.class);
            if (!method.isAccessible()) method.setAccessible(true);
            // Any reflection failure falls to the catch and yields false, so callers treat it as
            // no rationale. This includes the method not existing on this PackageManager class, or
            // the invoke throwing.
            return (boolean) method.invoke(packageManager, new Object[]{permission});
        } catch (Exception e) {
            return false;
        }
    }

}
