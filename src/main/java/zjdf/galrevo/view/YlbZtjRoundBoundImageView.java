/*
 * ImageView that clips its drawing to a rectangle with rounded corners. onLayout caches the view's
 * size, and setRoundWidth sets the corner size. onDraw builds the outline from both values each
 * time and clips to it before the image is drawn.
 */
package zjdf.galrevo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import job.utils.DisplayUtils;

public class YlbZtjRoundBoundImageView extends AppCompatImageView {
    private Context context;

    int width;
    int height;
    /**
     * With the default of 0, each curve collapses to a point and the clip is a plain rectangle.
     */
    int roundWidth = 0;

    public YlbZtjRoundBoundImageView(Context context) {
        this(context, null);
    }

    public YlbZtjRoundBoundImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YlbZtjRoundBoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);

        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline starts just after the top-left corner and runs clockwise, and each corner is
        // a quadratic curve whose control point is the true corner; with roundWidth 20 and width
        // 200, the top edge runs from 20 to 180 and then curves to (200, 20).
        Path clipPath = new Path();

        clipPath.moveTo(roundWidth, 0);
        clipPath.lineTo(width - roundWidth, 0);
        clipPath.quadTo(width, 0, width, roundWidth);

        clipPath.lineTo(width, height - roundWidth);
        clipPath.quadTo(width, height, width - roundWidth, height);

        clipPath.lineTo(roundWidth, height);
        clipPath.quadTo(0, height, 0, height - roundWidth);

        clipPath.lineTo(0, roundWidth);
        clipPath.quadTo(0, 0, roundWidth, 0);

        // The clip is set before super.onDraw, so the image is drawn only inside the path.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Until the first layout both stay 0, so any earlier draw is clipped to an empty shape.
        width = getWidth();
        height = getHeight();
    }

    public void setRoundWidth(int roundWidth) {
        // The argument passes through DisplayUtils.dpToPx before it is stored, and onDraw uses
        // that stored result.
        this.roundWidth = DisplayUtils.dpToPx(context, roundWidth);
    }
}
