package com.yanzhenjie.permission.o;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

/**
 * <p>Request with Android source Fragment.</p>
 *
 */
public class c_2 extends d_2 {

    private Fragment a;

    public c_2(Fragment fragment) {
        this.a = fragment;
    }

    /**
     * Resolves through the host activity.
     */
    @Override
    public Context a() {
        // Null while the fragment is detached from its activity.
        return a.getActivity();
    }

    @Override
    public void a(Intent intent) {
        a.startActivity(intent);
    }

    @Override
    public void a(Intent intent, int requestCode) {
        // The result goes to this fragment's onActivityResult.
        a.startActivityForResult(intent, requestCode);
    }
}
