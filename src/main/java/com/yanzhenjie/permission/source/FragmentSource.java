package com.yanzhenjie.permission.source;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

/**
 * <p>Request with Android source Fragment.</p>
 *
 */
public class FragmentSource extends Source {

    private Fragment mFragment;

    public FragmentSource(Fragment fragment) {
        this.mFragment = fragment;
    }

    /**
     * Resolves through the host activity.
     */
    @Override
    public Context getContext() {
        // Null while the fragment is detached from its activity.
        return mFragment.getActivity();
    }

    @Override
    public void startActivity(Intent intent) {
        mFragment.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The result goes to this fragment's onActivityResult.
        mFragment.startActivityForResult(intent, requestCode);
    }
}
