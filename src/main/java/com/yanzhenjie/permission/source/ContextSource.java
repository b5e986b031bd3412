package com.yanzhenjie.permission.source;

import android.content.Context;
import android.content.Intent;

/**
 * <p>Request with Android source context.</p>
 *
 */
public class ContextSource extends Source {

    /**
     * Any context works, including the application context.
     */
    private Context mContext;

    /**
     * No activity is attached, so results cannot be returned.
     */
    public ContextSource(Context context) {
        this.mContext = context;
    }

    /**
     * Returned as given.
     */
    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void startActivity(Intent intent) {
        // Starting an activity from a non-activity context may need FLAG_ACTIVITY_NEW_TASK on the
        // intent.
        mContext.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // A plain Context cannot start for a result, so the request code is ignored.
        mContext.startActivity(intent);
    }
}
