package com.yanzhenjie.permission.o;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * <p>Request with Android source activity.</p>
 *
 */
public class a_2 extends d_2 {

    private Activity a;

    /**
     * The activity serves as the context and also starts screens, so results come back to that
     * activity.
     */
    public a_2(Activity activity) {
        this.a = activity;
    }

    @Override
    public Context a() {
        // The activity itself is the context.
        return a;
    }

    @Override
    public void a(Intent intent) {
        a.startActivity(intent);
    }

    @Override
    public void a(Intent intent, int requestCode) {
        // The result is delivered to this activity's onActivityResult.
        a.startActivityForResult(intent, requestCode);
    }
}
