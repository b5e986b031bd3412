package com.yanzhenjie.permission.o;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * <p>Request with androidX source Fragment.</p>
 *
 */
public class e_2 extends d_2 {

    private Fragment a;

    /**
     * AndroidX fragment variant; results return to this fragment.
     */
    public e_2(Fragment fragment) {
        this.a = fragment;
    }

    @Override
    public Context a() {
        // Null while the fragment is not attached.
        return a.getContext();
    }

    @Override
    public void a(Intent intent) {
        a.startActivity(intent);
    }

    @Override
    public void a(Intent intent, int requestCode) {
        // Delivered to this fragment's onActivityResult.
        a.startActivityForResult(intent, requestCode);
    }
}
