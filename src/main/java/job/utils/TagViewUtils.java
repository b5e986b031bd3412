/*
 * Styles a TextView as a coloured tag with white text and 2dp rounded corners, or hides it when
 * there is no text to show. bindTag and setCompanyTag pass their arguments to showTag unchanged.
 */
package job.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Shows a company or position tag: the key is its text, the value its background colour.
 */
public class TagViewUtils {

    public static void showTag(Context context, TextView view, String key, String value) {
        if (TextUtils.isEmpty(key)) {
            // GONE, not INVISIBLE, so the empty tag takes no space in the layout.
            view.setVisibility(View.GONE);
            return;
        }
        int color;
        try {
            // Accepts the value with or without a leading "#". A null value throws on startsWith
            // and an unparsable one throws in parseColor; both end in the fixed fallback colour
            // below.
            color = Color.parseColor(value.startsWith("#") ? value : "#" + value);
        } catch (Exception e) {
            color = Color.parseColor("#FF8A00");
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(DisplayUtils.dp2px(context, 2));
        view.setBackground(background);
        view.setTextColor(Color.WHITE);
        view.setText(key);
        view.setVisibility(View.VISIBLE);
    }

    public static void bindTag(Context context, TextView view, String key, String value) {
        showTag(context, view, key, value);
    }

    public static void setCompanyTag(Context context, TextView view, String key, String value) {
        showTag(context, view, key, value);
    }
}
