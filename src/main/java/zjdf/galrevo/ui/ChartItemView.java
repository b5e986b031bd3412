/*
 * Draws one chart by hand. setData or setDataWithStyle store the title, shares and style, then
 * request a new layout and a redraw. onMeasure grows the height with the number of legend lines,
 * and onDraw paints the title, the shares as arcs clockwise from twelve o'clock, and one legend
 * row per share. All sizes are in dp, multiplied by the screen density.
 */
package zjdf.galrevo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import zjdf.galrevo.entity.ChartData;

/**
 * One chart of the competitiveness screen: a title, a pie (or ring) of the shares and, to its
 * right, a legend line per share with its colour, name and count.
 */
public class ChartItemView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Pixels per dp, read once so that the dp sizes below turn into pixels.
     */
    private final float density;
    private String title = "";
    /**
     * Never null: setDataWithStyle replaces a null list with an empty one.
     */
    private List<ChartData> datas = new ArrayList<>();
    private ChartStyle style = ChartStyle.PIE;

    public ChartItemView(Context context) {
        this(context, null);
    }

    public ChartItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(13 * density);
    }

    public void setData(String title, List<ChartData> datas) {
        setDataWithStyle(title, datas, ChartStyle.PIE);
    }

    public void setDataWithStyle(String title, List<ChartData> datas, ChartStyle style) {
        this.title = title;
        // A null list draws no arcs and no legend, and the height falls back to its minimum.
        this.datas = datas != null ? datas : new ArrayList<ChartData>();
        this.style = style;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int lineHeight = (int) (20 * density);
        // Title band plus the larger of the 100dp chart and 20dp per legend line. For example, at
        // density 2 with six shares the lines need 240px against 200px, so the height is 48 + 240
        // = 288px.
        int height = (int) (24 * density) + Math.max((int) (100 * density), datas.size() * lineHeight);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = 24 * density;
        // Reset to fill, since a previous ring draw leaves the paint in stroke mode.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#333333"));
        canvas.drawText(title, 0, 16 * density, paint);
        float size = 100 * density;
        // The chart box is 84dp square, with its left edge at 8dp, placed below the title band.
        oval.set(8 * density, top, 8 * density + size - 16 * density, top + size - 16 * density);
        float ring = 14 * density;
        if (style == ChartStyle.ANNULAR) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ring);
            // The stroke is centred on the oval's outline, so the oval is shrunk by half the 14dp
            // ring width to keep the ring inside the box.
            oval.inset(ring / 2, ring / 2);
        }
        // An angle of -90 degrees is twelve o'clock; each share starts where the previous one
        // ended.
        float start = -90;
        for (ChartData data : datas) {
            // getNum is taken as a fraction of the whole and clamped to 0..1. For example, 0.25
            // gives a 90-degree arc; if the fractions add up to more than 1, the later arcs
            // overlap the earlier ones.
            float sweep = 360f * Math.max(0f, Math.min(1f, data.getNum()));
            paint.setColor(data.getColor());
            // The pie draws wedges through the centre, while the ring draws only the arc band.
            canvas.drawArc(oval, start, sweep, style != ChartStyle.ANNULAR, paint);
            start += sweep;
        }
        // Back to fill for the legend squares and text, since the ring style left the paint in
        // stroke mode.
        paint.setStyle(Paint.Style.FILL);
        // The legend starts 8dp to the right of the 100dp chart area.
        float legendX = size + 8 * density;
        float y = top;
        for (ChartData data : datas) {
            paint.setColor(data.getColor());
            canvas.drawRect(legendX, y + 3 * density, legendX + 10 * density, y + 13 * density, paint);
            paint.setColor(Color.parseColor("#666666"));
            canvas.drawText(data.getName() + "  " + data.getCount() + "人", legendX + 16 * density, y + 13 * density, paint);
            // Each legend row takes 20dp, which is the same line height that onMeasure uses.
            y += 20 * density;
        }
    }
}
