/*
 * Draws a thin vertical track with a sun-icon thumb whose height follows a progress value: 0 puts
 * the thumb at the bottom and 1 at the top. onSizeChanged sizes the track and thumb from the view
 * size and the drawable's intrinsic size, then reapplies the stored progress. Until that first
 * layout, setProgress only stores the value, because height is still 0. onDraw moves the origin to
 * the horizontal center, which is why both rects are built around x = 0 with negative left edges.
 */
package boge.ylbztj.ylbztj_video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import boge.ylbztj.ylbztj_video.AppResources;

public class AlivcVerticalSeekBar extends View {

    /*
     * 组件默认宽度
     */
    private static final int DEFAULT_WIDTH = 80;
    /*
     * 组件默认高度
     */
    private static final float DEFAULT_HEIGHT = 200;

    /**
     * Top edge, in pixels, that the thumb is pinned to when it runs past the bottom; see the clamp
     * in setProgress.
     */
    private static final int MAX_TOP = 170;

    /**
     * Bottom edge, in pixels, that the thumb is pinned to when it runs above the top.
     */
    private static final int MIN_BOTTOM = 30;


    private Drawable thumb;
    private int thumbHeight;

    /*
     * 当前进度
     */
    private float progress;
    private Paint paint;

    private int width;
    private int height;

    /**
     * Replaced by a new Rect in onSizeChanged; setProgress then moves only its top and bottom.
     */
    private Rect thumbBounds = new Rect();
    private Rect trackBounds = new Rect();

    private int thumbHalfHeight;
    private int thumbHalfWidth;

    public AlivcVerticalSeekBar(Context context) {
        this(context, null);
    }

    public AlivcVerticalSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlivcVerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        loadThumb(context);
        initPaint();
    }

    private void loadThumb(Context context) {
        thumb = context.getResources().getDrawable(AppResources.DrawableRes.alivc_record_light_sun);
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
    }

    /**
     * EXACTLY and UNSPECIFIED keep the given size; AT_MOST (wrap_content) caps it at
     * DEFAULT_WIDTH. For example, wrap_content inside a 300px parent gives 80.
     */
    private int measureWidth(int widthMeasureSpec) {
        int specMode = MeasureSpec.getMode(widthMeasureSpec);// 模式
        int specSize = MeasureSpec.getSize(widthMeasureSpec);// 尺寸
        int result = specSize;

        switch (specMode) {
            case MeasureSpec.EXACTLY://明确指定了
            case MeasureSpec.UNSPECIFIED://不指定，尽可能大或尽可能小
                break;
            case MeasureSpec.AT_MOST://上限
                result = Math.min(DEFAULT_WIDTH, specSize);
                break;
            default:
                result = DEFAULT_WIDTH;
                break;
        }
        return result;
    }

    /**
     * Same rule as measureWidth, with DEFAULT_HEIGHT as the cap. For example, AT_MOST 500 gives
     * 200.
     */
    private int measureHeight(int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(heightMeasureSpec);// 模式
        int specSize = MeasureSpec.getSize(heightMeasureSpec);// 尺寸
        int result;
        switch (specMode) {
            case MeasureSpec.EXACTLY://明确指定了
            case MeasureSpec.UNSPECIFIED://不指定，尽可能大或尽可能小
                result = specSize;
                break;
            case MeasureSpec.AT_MOST://上限
                result = (int) Math.min(DEFAULT_HEIGHT, specSize);
                break;
            default:
                result = (int) DEFAULT_HEIGHT;
                break;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        // Moves the origin to the center column; for example, a width of 80 shifts it by 40.
        canvas.translate(width >> 1, 0);// 坐标系向中点移动
        canvas.drawRect(trackBounds, paint);
        thumb.setBounds(thumbBounds);
        thumb.draw(canvas);

        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overrides the size the superclass just set.
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        width = w;
        height = h;

        // The track spans w/16 in total around the center. For example, w = 80 gives -2..2, a 4px
        // bar the full height of the view.
        trackBounds.left = -(w >> 5);
        trackBounds.top = 0;
        trackBounds.right = w >> 5;
        trackBounds.bottom = h;

        // The thumb is drawn at a quarter of the drawable's intrinsic width and height. For
        // example, a 64x64 icon gives left = 8 and thumbHeight = 16, so the rect is -8..8 by
        // 0..16.
        thumbHalfWidth = thumb.getIntrinsicWidth() >> 1;
        thumbHalfHeight = thumb.getIntrinsicHeight() >> 1;
        int left = (thumbHalfWidth >> 2);
        thumbHeight = thumbHalfHeight >> 1;
        thumbBounds = new Rect(-left, 0, left, thumbHeight);

        // Re-positions the thumb for the new height using the progress already stored.
        setProgress(progress, false);
    }

    /**
     * 设置纵向SeekBar的当前进度
     *
     * @param progress 当前进度
     */
    public void setProgress(float progress, boolean fromUser) {
        this.progress = progress;

        // The thumb's bottom sits at height*(1-progress). For example, height 200, thumbHeight 16
        // and progress 0.25 give top = 150 - 16 = 134 and bottom = 150.
        float top = height * (1 - progress);// 滑块上边位置
        top -= thumbHeight;

        int top1 = (int) top;
        if (fromUser) {
            thumbBounds.top = top1;
            thumbBounds.bottom = top1 + thumbHeight;
        } else {
            thumbBounds.top = top1;
            thumbBounds.bottom = top1 + thumbHeight;
        }

        // Pins a thumb that has run past the bottom to MAX_TOP..height. The test uses the fixed
        // 200 and 170, not the real height.
        if (thumbBounds.bottom > DEFAULT_HEIGHT && thumbBounds.top > MAX_TOP) {
            thumbBounds.bottom = height;
            thumbBounds.top = MAX_TOP;
        }

        // Pins a thumb that is above the top. For example, progress 1 with thumbHeight 16 gives
        // -16..0, which becomes 0..30.
        if (thumbBounds.top < 0 && thumbBounds.bottom < MIN_BOTTOM) {
            thumbBounds.top = 0;
            thumbBounds.bottom = MIN_BOTTOM;
        }

        // postInvalidate rather than invalidate, so progress can be pushed from a thread other
        // than the UI thread.
        postInvalidate();
    }
}
