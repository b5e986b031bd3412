// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), not served: a bar chart view that draws
// the bars, value labels, x-axis labels, highlight and marker of the data it is given on a Canvas.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private Description description = new Description();
    private BarData data;
    private Highlight highlight;
    private MarkerView marker;
    private boolean drawGridBackground = true, drawBarShadow, drawBorders, touchEnabled = true;
    private float phaseX = 1f, phaseY = 1f;
    private float xMin, xMax, yMin, yMax;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        this.highlight = null;
        invalidate();
    }

    public void highlightValue(Highlight highlight) {
        this.highlight = highlight;
        invalidate();
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        this.drawBorders = enabled;
    }

    /**
     * The description is stored but never drawn. The library draws the description's text in a
     * corner of the chart.
     */
    public void setDescription(Description description) {
        this.description = description;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Grows the bars from left to right (x) and from the base (y). */
    public void animateXY(int durationX, int durationY) {
        // Both phases share one animator that runs for the longer of the two durations. The
        // library animates x and y separately, each with its own duration.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(durationX, durationY));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = phaseY = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float px(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float py(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    private RectF barRect(BarEntry e, float phase) {
        float half = data.barWidth / 2f;
        float base = py(Math.max(yMin, 0f));
        return new RectF(px(e.getX() - half), Math.min(base, py(e.getY() * phase)),
                px(e.getX() + half), Math.max(base, py(e.getY() * phase)));
    }

    private boolean computeScale() {
        if (data == null) {
            return false;
        }
        boolean any = false;
        float minX = 0, maxX = 0, minY = 0, maxY = 0;
        for (BarDataSet set : data.dataSets) {
            for (BarEntry e : set.entries) {
                minX = any ? Math.min(minX, e.getX()) : e.getX();
                maxX = any ? Math.max(maxX, e.getX()) : e.getX();
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
                any = true;
            }
        }
        if (!any) {
            return false;
        }
        xMin = minX - data.barWidth / 2f;
        xMax = maxX + data.barWidth / 2f;
        // Both y axes share this one scale, built from the left axis's minimum and spaceTop, so
        // the right axis's own settings are ignored. In the library, the right axis computes its
        // own range.
        yMin = axisLeft.axisMinimum != null ? axisLeft.axisMinimum : minY;
        float range = maxY - yMin;
        yMax = range > 0 ? maxY + range * axisLeft.spaceTop / 100f : yMin + 1f;
        float bottom = getHeight() - dp(10);
        if (xAxis.enabled && xAxis.position == XAxis.XAxisPosition.BOTTOM) {
            bottom -= dp(xAxis.textSize) + dp(xAxis.yOffset);
        }
        if (legend.form != Legend.LegendForm.NONE) {
            bottom -= dp(legend.textSize) + dp(legend.yOffset);
        }
        float top = dp(10);
        if (xAxis.enabled && xAxis.position == XAxis.XAxisPosition.TOP) {
            top += dp(xAxis.textSize) + dp(xAxis.yOffset);
        }
        content.set(dp(10), top, getWidth() - dp(10), bottom);
        return content.width() > 0 && content.height() > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!computeScale()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, axisLeft, content.left);
        drawYAxis(canvas, axisRight, content.right);
        drawXAxis(canvas);
        float xLimit = xMin + (xMax - xMin) * phaseX;
        for (int i = 0; i < data.dataSets.size(); i++) {
            BarDataSet set = data.dataSets.get(i);
            for (BarEntry e : set.entries) {
                if (e.getX() > xLimit) {
                    continue;
                }
                RectF bar = barRect(e, phaseY);
                if (drawBarShadow) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(bar.left, content.top, bar.right, content.bottom, paint);
                }
                paint.setColor(set.color);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(bar, paint);
                if (set.barBorderWidth > 0) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(dp(set.barBorderWidth));
                    canvas.drawRect(bar, paint);
                }
                if (set.drawValues) {
                    String text = set.valueFormatter != null
                            ? set.valueFormatter.getFormattedValue(e.getY(), e, i, viewPortHandler)
                            : String.valueOf(e.getY());
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.valueTextColor);
                    paint.setTextSize(dp(set.valueTextSize));
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(text, bar.centerX(), bar.top - dp(4.5f), paint);
                }
            }
        }
        drawHighlight(canvas);
        drawLegend(canvas);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(Color.BLACK);
            canvas.drawRect(content, paint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.enabled) {
            return;
        }
        boolean bottom = xAxis.position == XAxis.XAxisPosition.BOTTOM;
        float edge = bottom ? content.bottom : content.top;
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(dp(1));
        if (xAxis.drawAxisLine) {
            canvas.drawLine(content.left, edge, content.right, edge, paint);
        }
        paint.setTextSize(dp(xAxis.textSize));
        paint.setTextAlign(Paint.Align.CENTER);
        float step = xAxis.granularity > 0 ? xAxis.granularity : 1f;
        for (float x = (float) Math.ceil(xMin / step) * step; x <= xMax; x += step) {
            if (xAxis.drawGridLines) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(px(x), content.top, px(x), content.bottom, paint);
            }
            String label = xAxis.valueFormatter != null ? xAxis.valueFormatter.getFormattedValue(x, xAxis)
                    : String.valueOf(x);
            paint.setColor(xAxis.textColor);
            float y = bottom ? edge + dp(xAxis.yOffset) + dp(xAxis.textSize) : edge - dp(xAxis.yOffset);
            canvas.drawText(label, px(x), y, paint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float edge) {
        if (!axis.enabled) {
            return;
        }
        paint.setStrokeWidth(dp(1));
        paint.setTextSize(dp(axis.textSize));
        paint.setTextAlign(edge == content.left ? Paint.Align.LEFT : Paint.Align.RIGHT);
        // There are always six evenly spaced labels from yMin to yMax, not rounded to whole steps.
        // The library picks rounded intervals from the axis's label count.
        for (int i = 0; i <= 5; i++) {
            float value = yMin + (yMax - yMin) * i / 5f;
            if (axis.drawGridLines) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(content.left, py(value), content.right, py(value), paint);
            }
            paint.setColor(axis.textColor);
            String label = axis.valueFormatter != null ? axis.valueFormatter.getFormattedValue(value, axis)
                    : String.valueOf(Math.round(value));
            canvas.drawText(label, edge, py(value) - dp(2), paint);
        }
        if (axis.drawAxisLine) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(edge, content.top, edge, content.bottom, paint);
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (highlight == null || highlight.getDataSetIndex() < 0
                || highlight.getDataSetIndex() >= data.dataSets.size()) {
            return;
        }
        BarDataSet set = data.dataSets.get(highlight.getDataSetIndex());
        BarEntry hit = null;
        for (BarEntry e : set.entries) {
            if (hit == null || Math.abs(e.getX() - highlight.getX()) < Math.abs(hit.getX() - highlight.getX())) {
                hit = e;
            }
        }
        if (hit == null) {
            return;
        }
        RectF bar = barRect(hit, phaseY);
        if (set.highLightAlpha > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.argb(set.highLightAlpha, 0, 0, 0));
            canvas.drawRect(bar, paint);
        }
        if (marker != null) {
            marker.refreshContent(hit, highlight);
            marker.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
            MPPointF offset = marker.getOffsetForDrawingAtPoint(bar.centerX(), bar.top);
            int save = canvas.save();
            canvas.translate(bar.centerX() + offset.x, bar.top + offset.y);
            marker.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!legend.enabled || legend.form == Legend.LegendForm.NONE) {
            return;
        }
        float size = dp(legend.textSize);
        float x = content.left;
        float y = getHeight() - dp(legend.yOffset);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.LEFT);
        for (BarDataSet set : data.dataSets) {
            paint.setColor(set.color);
            // Each legend entry is drawn as a square for any form other than NONE. The library
            // also draws circle and line forms.
            canvas.drawRect(x, y - size, x + size, y, paint);
            x += size * 1.5f;
            String label = set.label == null ? "" : set.label;
            paint.setColor(legend.textColor);
            canvas.drawText(label, x, y, paint);
            x += paint.measureText(label) + size;
        }
    }

    /** A tap on a bar highlights it, as in the library. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps are handled here, with no drag, scale or pinch zoom as the library has. A tap
        // on the bar that is already highlighted keeps it highlighted, whereas the library clears
        // the highlight.
        if (!touchEnabled || !computeScale()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < data.dataSets.size(); i++) {
                for (BarEntry e : data.dataSets.get(i).entries) {
                    RectF bar = barRect(e, 1f);
                    if (event.getX() >= bar.left && event.getX() <= bar.right) {
                        highlightValue(new Highlight(e.getX(), i, -1));
                        return true;
                    }
                }
            }
        }
        return true;
    }
}
