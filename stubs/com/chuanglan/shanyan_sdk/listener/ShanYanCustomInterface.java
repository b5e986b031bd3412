// Stand-in for the ChuangLan Shanyan one-key login SDK (not served): written from this app's callers.
// No carrier one-key login is available here: opening the auth page reports it unavailable, so the app's
// other login methods take over.
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
