package job.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import joer.boge.nim_chat.emotion.utils.EmotionMapUtil;

/**
 * Chat text with its emotion keys ("[微笑]") shown as their images, sized to the text.
 */
public class ChatTextFormatter {

    private static final Pattern KEY = Pattern.compile("\\[[^\\[\\]]+\\]");

    public static CharSequence format(int emotionType, Context context, TextView textView, String content) {
        SpannableString text = new SpannableString(content == null ? "" : content);
        int size = (int) textView.getTextSize() * 13 / 10;
        Matcher matcher = KEY.matcher(text);
        while (matcher.find()) {
            int resId = EmotionMapUtil.getImageResId(emotionType, matcher.group());
            if (resId != 0) {
                Drawable drawable = context.getResources().getDrawable(resId);
                drawable.setBounds(0, 0, size, size);
                text.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }
}
