/*
 * Reads the screen width and converts dp to pixels from the display metrics.
 */
package joer.boge.nim_chat.emotion.utils;

import android.content.Context;

public class DisplayUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // The +0.5 rounds positive results to nearest, so 3dp at density 1.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
