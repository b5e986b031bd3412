// Stand-in for the Aliyun short-video demo's common module (not served): written from this app's callers.
package com.aliyun.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
