package com.yanzhenjie.permission.source;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * <p>Request with Android source activity.</p>
 *
 */
public class ActivitySource extends Source {

    private Activity mActivity;

    /**
     * The activity serves as the context and also starts screens, so results come back to that
     * activity.
     */
    public ActivitySource(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public Context getContext() {
        // The activity itself is the context.
        return mActivity;
    }

    @Override
    public void startActivity(Intent intent) {
        mActivity.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The result is delivered to this activity's onActivityResult.
        mActivity.startActivityForResult(intent, requestCode);
    }
}
