package com.yanzhenjie.permission.source;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * <p>Request with androidX source Fragment.</p>
 *
 */
public class XFragmentSource extends Source {

    private Fragment mFragment;

    /**
     * AndroidX fragment variant; results return to this fragment.
     */
    public XFragmentSource(Fragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public Context getContext() {
        // Null while the fragment is not attached.
        return mFragment.getContext();
    }

    @Override
    public void startActivity(Intent intent) {
        mFragment.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Delivered to this fragment's onActivityResult.
        mFragment.startActivityForResult(intent, requestCode);
    }
}
