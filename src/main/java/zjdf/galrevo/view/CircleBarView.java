/*
 * Draws a round progress ring: a background arc over sweepAngle degrees from startAngle, a
 * gradient progress arc over currentSweep, and a thumb bitmap at the end of the progress arc.
 * Colors, angles and stroke width come from styled attributes. animateTo starts SweepAnimation.
 * Each frame sets currentSweep to sweepAngle times the animation fraction times target over
 * maxNum, passes the frame to the listener and optional TextView, and requests a redraw.
 */
package zjdf.galrevo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import app.galrevo.R;
import job.utils.DisplayUtils;

/**
 * 描述: 自定义圆形进度条
 */
public class CircleBarView extends View {

    private Paint progressPaint, backPaint, thumbPaint;
    private int size;// 尺寸大小

    private AnimationListener animationListener;
    private SweepAnimation sweepAnimation;

    private RectF arcRect;// 弧形矩形区域
    /**
     * startAngle is where both arcs begin; sweepAngle is the whole arc the background covers, and
     * progress is a fraction of it.
     */
    private float sweepAngle, startAngle;// 扫过角度
    private int progressColor;// 已滑动的颜色
    private int backColor;// 未滑动的颜色
    private float strokeWidth;// 笔触的宽度
    private Bitmap thumbBitmap;

    private TextView valueView;

    private int[] gradientColors;// 渐变颜色数组
    private LinearGradient gradient;// 线性渐变
    private SweepGradient sweepGradient;// 扇形渐变

    private int defaultSize;// 默认尺寸大小

    /**
     * The value the animation runs toward; over maxNum it sets how much of sweepAngle the progress
     * arc ends up covering.
     */
    private float animationTarget;// 动画进度目标
    private float maxNum;

    /**
     * Reused on every draw: position receives the thumb's point from PathMeasure.
     */
    private float[] position;
    private float[] tangent;
    private Matrix thumbMatrix;
    /**
     * Degrees the progress arc covers now; only SweepAnimation writes it, and it stays 0 until the
     * first animation.
     */
    private float currentSweep;

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        gradientColors = new int[] {Color.parseColor("#FFBA2C"), Color.parseColor("#FFFF5E14")};

        initAttributes(context, attrs);// 初始化属性
    }

    public int[] getGradientColors() {
        return gradientColors;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The width is divided as an integer before becoming a float, so a width of 301 gives
        // center 150.
        float centerXY = getWidth() / 2;
        float radius = centerXY - strokeWidth / 2;

        // The arc is inset by half the thumb width so the thumb drawn on it stays inside the view:
        // width 300, stroke 16 and thumb 40 give radius 142 and a square from 28 to 272.
        arcRect.set(
                centerXY - radius + (thumbBitmap.getWidth() / 2),
                centerXY - radius + (thumbBitmap.getWidth() / 2),
                centerXY + radius - (thumbBitmap.getWidth() / 2),
                centerXY + radius - (thumbBitmap.getWidth() / 2));

        // The shader is rebuilt on every draw from the current size and colors.
        updateGradient();

        canvas.drawArc(arcRect, startAngle, sweepAngle, false, backPaint);// 绘制背景圆弧
        canvas.drawArc(arcRect, startAngle, currentSweep, false, progressPaint);// 绘制圆弧

        Path path = new Path();
        path.addArc(arcRect, startAngle, currentSweep);
        PathMeasure pathMeasure1 = new PathMeasure(path, false);

        // getPosTan at the full length gives the end point of the progress arc, where the thumb
        // goes.
        if (!pathMeasure1.getPosTan(1 * pathMeasure1.getLength(), position, tangent)) {
            // An empty arc has no length, so the thumb sits at the start angle instead.
            position[0] = arcRect.centerX() + arcRect.width() / 2 * (float) Math.cos(Math.toRadians(startAngle));
            position[1] = arcRect.centerY() + arcRect.height() / 2 * (float) Math.sin(Math.toRadians(startAngle));
        }

        thumbMatrix.reset();

        // Translating by half the bitmap size centers the thumb on that point.
        thumbMatrix.postTranslate(
                position[0] - thumbBitmap.getWidth() / 2,
                position[1] - thumbBitmap.getHeight() / 2);

        canvas.drawBitmap(thumbBitmap, thumbMatrix, thumbPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The view is a square of the smaller of the two sizes measureSize allows, each defaulting
        // to 100dp.
        size =
                Math.min(measureSize(defaultSize, widthMeasureSpec), measureSize(defaultSize, heightMeasureSpec));
        setMeasuredDimension(size, size);
        // This rect, inset by the stroke, holds only until onDraw resets it from the width and the
        // thumb size.
        if (size >= strokeWidth * 2) {
            arcRect.set(
                    0f + strokeWidth / 2,
                    0f + strokeWidth / 2,
                    size - strokeWidth / 2,
                    size - strokeWidth / 2);
        }
    }

    /**
     * 更新渐变颜色
     */
    private void updateGradient() {
        // The gradient runs horizontally across the view width. With null positions the colors are
        // spread evenly, and CLAMP keeps the end colors beyond the range.
        gradient =
                new LinearGradient(0, 0, size, 0, gradientColors, null, Shader.TileMode.CLAMP);// x从左到右渐变
        progressPaint.setShader(gradient);
    }

    /**
     * 设置渐变颜色
     */
    public void setGradientColors(int[] colors) {
        // LinearGradient needs at least two colors. No redraw is requested here, so new colors
        // show at the next onDraw.
        this.gradientColors = colors;
        updateGradient();
    }

    public void setMaxNum(float maxNum) {
        // maxNum divides the target on every animation frame; it defaults to 100, and a 0 here
        // makes that float division infinite or NaN.
        this.maxNum = maxNum;
    }

    /**
     * 设置动画监听器
     */
    public void setOnAnimationListener(AnimationListener listener) {
        this.animationListener = listener;
    }

    public void setTextView(TextView textView) {
        // Optional label that SweepAnimation fills with formatText on each frame, but only while
        // an animation listener is set.
        this.valueView = textView;
    }

    /**
     * 初始化属性
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.CircleBarView);

        // Attributes are read by index, so 0 to 4 must follow the order of the CircleBarView
        // styleable: stroke width, back color, progress color, start angle, sweep angle.
        progressColor = typedArray.getColor(2, Color.GREEN);// 已滑动的颜色，默认绿色
        backColor = typedArray.getColor(1, Color.GRAY);// 未滑动的颜色，默认灰色

        startAngle = typedArray.getFloat(3, 0);
        sweepAngle = typedArray.getFloat(4, 360);// 进度条达到的圆弧角度，默认360
        strokeWidth = typedArray.getDimension(0, DisplayUtils.dp2px(context, 16));// 圆弧的宽度，默认16dp
        // Recycled right after reading, as TypedArray requires.
        typedArray.recycle();

        animationTarget =  0;
        maxNum =  100;

        defaultSize = DisplayUtils.dp2px(context, 100);

        // 滑块所在位置的坐标和切线

        position = new float[2];
        tangent = new float[2];
        thumbMatrix = new Matrix();
        thumbBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_seek);

        arcRect = new RectF();
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        // The gradient shader set by updateGradient takes over from this color for drawing.
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);// 笔刷图形样式

        backPaint = new Paint();
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setColor(backColor);
        backPaint.setAntiAlias(true);
        backPaint.setStrokeWidth(strokeWidth);
        backPaint.setStrokeCap(Paint.Cap.ROUND);

        thumbPaint = new Paint();
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setAntiAlias(true);

        updateGradient();

        sweepAnimation = new SweepAnimation();
    }

    /**
     * 测量view尺寸
     */
    private int measureSize(int defaultSize, int measureSpec) {
        // EXACTLY takes the given size, AT_MOST the smaller of it and the default, and UNSPECIFIED
        // the default: AT_MOST 250 with a default of 262 pixels gives 250.
        int result = defaultSize;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        if (specMode == View.MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == View.MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    public void animateTo(float target, int duration) {

        // A target of 0 or less becomes 1, so the arc still shows a small part: with sweepAngle
        // 360 and maxNum 100 that is 3.6 degrees.
        if (target <= 0) {
            animationTarget = 1;
        } else {
            animationTarget = target;
        }

        sweepAnimation.setDuration(duration);
        // Restarts the one shared animation object with the new duration; frames arrive through
        // applyTransformation.
        this.startAnimation(sweepAnimation);
    }

    /**
     * 进度动画
     */
    public class SweepAnimation extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);

            // Example: sweepAngle 360, fraction 0.5, target 50 and maxNum 100 give 90 degrees.
            currentSweep = (sweepAngle * interpolatedTime * animationTarget/maxNum);

            if (animationListener != null) {

                    // The text is only set when both a listener and a TextView are present.
                    if (valueView !=null) {

                        valueView.setText(
                                animationListener.formatText(interpolatedTime, animationTarget, maxNum));
                    }
                    // The paint is passed so the listener can restyle the progress arc on each
                    // frame.
                    animationListener.onAnimationProgress(
                            progressPaint, interpolatedTime, animationTarget, maxNum);
            }
            // Requests a redraw so onDraw picks up the new currentSweep.
            postInvalidate();
        }
    }

    /**
     * 动画监听器，可以重写formatText自定义文本形式
     */
    public interface AnimationListener {

        /**
         * Called on each animation frame with the fraction so far, the target and maxNum.
         */
        void onAnimationProgress(Paint
                                         progressPaint, float progress, float target, float maxNum);

        /**
         * Returns the text for the value view at the given fraction.
         */
        String formatText(float progress, float target, float maxNum);
    }
}
