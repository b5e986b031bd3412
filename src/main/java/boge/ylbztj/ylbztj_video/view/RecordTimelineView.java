/*
 * Draws a horizontal recording timeline. Finished clips are stored in order, each followed by a
 * short OFFSET marker, and a pending clip holds the length currently being recorded. The caller
 * feeds the running length through setDuration, closes a clip with addSplit, and can mark the last
 * clip with markSelected and then drop it with removeLast; the next setDuration clears the mark.
 * Widths are fractions of maxDuration, so setMaxDuration needs a nonzero value before drawing.
 * Colors are resource ids passed to getColor on every draw.
 */
package boge.ylbztj.ylbztj_video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArrayList;

public class RecordTimelineView extends View {
    private static final String TAG = RecordTimelineView.class.getSimpleName();

    /**
     * OFFSET marks a gap between clips, DURATION is a normal clip, and SELECT is a clip marked for
     * removal.
     */
    enum SegmentType {
        OFFSET,
        DURATION,
        SELECT,
    }
    private int minDuration;
    private int maxDuration;
    private int durationColor;
    private int selectColor;
    private int backgroundColor;
    private int offsetColor;
    /**
     * Entries alternate clip, offset, clip, offset…, which is why removal and selection step by
     * two.
     */
    private CopyOnWriteArrayList<Segment> segments = new CopyOnWriteArrayList<>();
    /**
     * The clip still being recorded. It lives outside segments until addSplit moves it in.
     */
    private Segment pendingSegment = new Segment(); // 待定的分段
    private Paint paint = new Paint();
    private RectF rect = new RectF();
    /**
     * Set by markSelected; lets setDuration know it has to turn the SELECT clip back into
     * DURATION.
     */
    private boolean selecting = false;

    class Segment {
        /**
         * Same time unit as minDuration and maxDuration.
         */
        int duration;
        SegmentType type = SegmentType.DURATION;
    }


    public RecordTimelineView(Context context) {
        super(context);
        initPaint();
    }

    public RecordTimelineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public RecordTimelineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }


    /**
     * 初始化相关属性
     */
    private void initPaint() {
        paint.setAntiAlias(true);
    }

    /**
     * 清空所有分段
     */
    public void clear() {

        // Clears only when at least one clip-plus-offset pair exists; the pending clip is left as
        // it is.
        if (this.segments.size() >= 2) {
            this.segments.clear();
        }
        invalidate();
    }

    /**
     * 添加分段
     */
    public void addSplit() {
        // The pending clip joins the list, followed by an offset worth 3% of maxDuration. For
        // example, maxDuration 15000 gives 450. A fresh pending clip then starts from 0.
        this.segments.add(pendingSegment);
        Segment offset = new Segment();
        offset.duration = maxDuration * 3 / 100;
        offset.type = SegmentType.OFFSET;
        this.segments.add(offset);
        pendingSegment = new Segment();
        invalidate();
    }

    /**
     * 移除最后一个分段
     */
    public void removeLast() {
        // Removes the trailing offset, then the clip before it, so the list keeps its clip-offset
        // pairing.
        if (segments.size() >= 2) {
            segments.remove(segments.size() - 1);
            segments.remove(segments.size() - 1);
        }
        invalidate();
    }

    /**
     * 选中倒数第二个分段
     */
    public void markSelected() {
        if (segments.size() >= 2) {
            // size-2 is the newest clip, because the last entry is always its offset.
            segments.get(segments.size() - 2).type = SegmentType.SELECT;
            invalidate();
            selecting = true;
        }
    }

    /**
     * 获得当前的总时长（不包括被选中的时长）
     */
    public int getTimelineDuration() {
        // Counts only DURATION clips: offsets, the selected clip and the pending clip are all left
        // out.
        int total = 0;
        for (Segment segment : segments) {
            if (segment.type == SegmentType.DURATION) {
                total += segment.duration;
            }
        }
        return total;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (backgroundColor != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 5.0及以上版本绘制圆角背景
                paint.setColor(getResources().getColor(backgroundColor));
                // Corner radii equal to the height give fully rounded ends.
                canvas.drawRoundRect(0, 0, getWidth(), getHeight(), getHeight(), getHeight(), paint);
            } else {
                // 否则用颜色代替
                canvas.drawColor(getResources().getColor(backgroundColor));
            }
        }
        // Running position in time units. It is converted to pixels as left / maxDuration * width.
        int left = 0;
        for (int i = 0; i < segments.size(); i++) {
            Segment segment = segments.get(i);
            switch (segment.type) {
                case OFFSET:
                    paint.setColor(getResources().getColor(offsetColor));
                    break;
                case DURATION:
                    paint.setColor(getResources().getColor(durationColor));
                    break;
                case SELECT:
                    paint.setColor(getResources().getColor(selectColor));
                    break;
                default:
                    paint.setColor(getResources().getColor(offsetColor));
                    break;
            }
            if (segment.type == SegmentType.OFFSET) {
                // Draws a 5px bar ending at the current position. For example, maxDuration 15000,
                // width 1000 and left 3000 give x from 195 to 200.
                canvas.drawRect(left / (float) maxDuration * getWidth() - 5, 0, getWidth() * (left / (float) maxDuration), getHeight(), paint);
            } else {
                if (i == 0) {
                    // 第一个片段
                    rect.set(0, 0, getHeight(), getHeight());
                    // The arc sweeps 180° from the bottom, giving a left half-disc of diameter
                    // height as the rounded start.
                    canvas.drawArc(rect, 90, 180, true, paint);
                    float right = (segment.duration + left) / (float) maxDuration * getWidth();
                    // The rect begins at the disc's center (integer height/2), so very short first
                    // clips show only the half-disc.
                    if (right > getHeight() / 2) {
                        canvas.drawRect(getHeight() / 2, 0, right, getHeight(), paint);
                    }
                } else {
                    canvas.drawRect(getWidth() * (left / (float) maxDuration), 0, getWidth() * ((segment.duration + left) / (float) maxDuration), getHeight(), paint);
                }
                // Only clips advance left; offsets are drawn as markers and take no time on the
                // bar.
                left += segment.duration;
            }

        }

        if (pendingSegment != null && pendingSegment.duration != 0) {
            paint.setColor(getResources().getColor(durationColor));
            float pendingLeft = left / (float) maxDuration * getWidth();
            float pendingRight = (pendingSegment.duration + left) / (float) maxDuration * getWidth();
            // With no clips yet, the pending clip gets the same rounded start as a first clip;
            // pendingLeft is 0 here.
            if (segments.size() == 0) {
                rect.set(0, 0, getHeight(), getHeight());
                canvas.drawArc(rect, 90, 180, true, paint);
                if (pendingRight > getHeight() / 2) {
                    canvas.drawRect(pendingLeft + getHeight() / 2, 0, pendingRight, getHeight(), paint);
                }
            } else {
                canvas.drawRect(pendingLeft, 0, pendingRight, getHeight(), paint);
            }
        }
        // 最短时长标记
        if (left + pendingSegment.duration < minDuration) {
            paint.setColor(getResources().getColor(offsetColor));
            canvas.drawRect(minDuration / (float) maxDuration * getWidth(), 0, getWidth() * ((minDuration + maxDuration / 200) / (float) maxDuration), getHeight(), paint);
        }

    }

    /**
     * 待定的分段是录制中 或者 分段选择中的片段，设置其状态
     */
    public void setDuration(int duration) {
        // New recording input clears an earlier selection, so markSelected followed by setDuration
        // undoes the mark.
        if (selecting) {
            for (Segment segment : segments) {
                if (segment.type == SegmentType.SELECT) {
                    segment.type = SegmentType.DURATION;
                    selecting = false;
                    break;
                }
            }
        }
        pendingSegment.type = SegmentType.DURATION;
        pendingSegment.duration = duration;
        invalidate();
    }

    public void setMaxDuration(int duration) {
        this.maxDuration = duration;
    }

    public void setMinDuration(int duration) {
        this.minDuration = duration;
    }

    /**
     * 设置各类型分段的色值
     *
     * @param durationColor 普通片段色值
     * @param selectColor 被选中片段色值
     * @param offsetColor 偏移点色值
     * @param backgroundColor 背景色值
     */
    public void setColors(int durationColor, int selectColor, int offsetColor, int backgroundColor) {
        this.durationColor = durationColor;
        this.selectColor = selectColor;
        this.offsetColor = offsetColor;
        this.backgroundColor = backgroundColor;
    }
}
