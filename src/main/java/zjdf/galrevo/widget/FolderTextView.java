package zjdf.galrevo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view for long descriptions: it shows the first few lines, ending in "…", and a tap
 * unfolds the whole text; another tap folds it again.
 */
public class FolderTextView extends TextView {
    private static final int FOLD_LINES = 4;
    private boolean folded = true;

    public FolderTextView(Context context) {
        this(context, null);
    }

    public FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        applyFold();
        setOnClickListener(v -> {
            folded = !folded;
            applyFold();
        });
    }

    private void applyFold() {
        setMaxLines(folded ? FOLD_LINES : Integer.MAX_VALUE);
    }
}
