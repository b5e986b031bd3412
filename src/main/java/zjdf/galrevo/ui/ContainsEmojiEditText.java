/*
 * Installs an input filter at construction. Each edit's new text is scanned by code point; if it
 * holds no emoji it passes unchanged, otherwise the emoji are removed, a toast is shown and only
 * the rest is inserted.
 */
package zjdf.galrevo.ui;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import zjdf.galrevo.widget.T;

/**
 * An input box that refuses emoji: typed or pasted emoji are dropped with a short notice.
 */
public class ContainsEmojiEditText extends EditText {

    public ContainsEmojiEditText(Context context) {
        this(context, null);
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFilters replaces the whole filter array, including any filter that was already set,
        // such as one from android:maxLength.
        setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            boolean dropped = false;
            // Steps by code point, so an emoji stored as a surrogate pair is tested and skipped as
            // one character.
            for (int i = start; i < end; ) {
                int codePoint = Character.codePointAt(source, i);
                if (isEmoji(codePoint)) {
                    dropped = true;
                } else {
                    kept.appendCodePoint(codePoint);
                }
                i += Character.charCount(codePoint);
            }
            // Returning null tells the framework to accept the source text unchanged.
            if (!dropped) {
                return null;
            }
            T.showCustomToast(getContext(), 0, "不支持输入表情", 0);
            // The returned plain string replaces the inserted text, so any spans on it are lost.
            return kept.toString();
        }});
    }

    private static boolean isEmoji(int codePoint) {
        // Catches code points from U+1F000 up, except the CJK planes U+20000 to U+3FFFF; the
        // Miscellaneous Symbols and Dingbats blocks; U+2B00 to U+2BFF; variation selector 16; and
        // the zero-width joiner.
        return (codePoint >= 0x1F000 && (codePoint < 0x20000 || codePoint > 0x3FFFF))
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || codePoint == 0xFE0F || codePoint == 0x200D;
    }
}
