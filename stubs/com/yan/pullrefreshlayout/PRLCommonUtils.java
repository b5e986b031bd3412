// Stand-in for yan PullRefreshLayout 2.x (com.yan.pullrefreshlayout), not served: its dp-to-px helper.
package com.yan.pullrefreshlayout;

import android.content.Context;

public class PRLCommonUtils {
    public static int dipToPx(Context context, float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
