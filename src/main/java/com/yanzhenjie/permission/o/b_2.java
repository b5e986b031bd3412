package com.yanzhenjie.permission.o;

import android.content.Context;
import android.content.Intent;

/**
 * <p>Request with Android source context.</p>
 *
 */
public class b_2 extends d_2 {

    /**
     * Any context works, including the application context.
     */
    private Context a;

    /**
     * No activity is attached, so results cannot be returned.
     */
    public b_2(Context context) {
        this.a = context;
    }

    /**
     * Returned as given.
     */
    @Override
    public Context a() {
        return a;
    }

    @Override
    public void a(Intent intent) {
        // Starting an activity from a non-activity context may need FLAG_ACTIVITY_NEW_TASK on the
        // intent.
        a.startActivity(intent);
    }

    @Override
    public void a(Intent intent, int requestCode) {
        // A plain Context cannot start for a result, so the request code is ignored.
        a.startActivity(intent);
    }
}
