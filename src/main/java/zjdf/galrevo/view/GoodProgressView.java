/*
 * Draws a horizontal progress bar: a track line, a gradient-stroked progress line and an icon
 * bitmap whose centre sits where the two lines meet. The track and gradient colours come from XML
 * attributes when the view is constructed, and setColors can replace the gradient colours later.
 * setMaxValue also picks the icon: smile above 50, otherwise cry. onDraw reads progressValue as a
 * percentage of 100 and caps it at 1.
 */
package zjdf.galrevo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import app.galrevo.R;

public class GoodProgressView extends View {

    /**
     * 渐变颜色
     */
    private int[] colors = {Color.RED, Color.MAGENTA};

    /**
     * 背景色
     */
    private int trackColor = Color.GRAY;

    /**
     * 次级颜色 默认颜色
     */
    private int secondaryColor = Color.GRAY;

    private int maxValue = 100;

    /**
     * 当前进度
     */
    private int progressValue;

    Bitmap icon;

    private Paint paint;

    public GoodProgressView(Context context) {
        this(context, null);
    }

    public GoodProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // onDraw reads the icon's size, so a bitmap is decoded before any setter runs.
        icon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_cry);

        TypedArray array = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.GoodProgressView, defStyleAttr, 0);
        // Only attributes actually set are visited; the case numbers are positions in the
        // GoodProgressView styleable array, where 1 sets the gradient end colour and 2 the start
        // colour.
        int n = array.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = array.getIndex(i);
            switch (attr) {
                case 0:
                    trackColor = array.getColor(attr, Color.GRAY);
                    break;
                case 1:
                    colors[1] = array.getColor(attr, Color.MAGENTA);
                    break;
                case 2:
                    colors[0] = array.getColor(attr, Color.RED);
                    break;
                case 3:
                    secondaryColor = array.getColor(attr, Color.GRAY);
                default:
                    break;
            }
        }
        array.recycle();

        paint = new Paint();
        progressValue = 0;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int point = 30;
        int strokeWidth = 12;
        // The drawing is designed for 300 by 30 and scaled by the smaller ratio; for a 600 by 40
        // view, scale is min(2, 1.33) = 1.33, giving a stroke of 16 and a centre line at y = 20.
        float scale = Math.min(width / 300f, getMeasuredHeight() / (float) point);
        // Both lines run from iconHalfWidth to joinWidth + iconHalfWidth, so the icon stays inside
        // the view at 0% and at 100%.
        int joinWidth=width-icon.getWidth();

        Log.e("ondraw",getLeft()+"--"+getRight());

        paint.setAntiAlias(true);
        //设置画笔宽度
        paint.setStrokeWidth(strokeWidth * scale);
        paint.setStyle(Paint.Style.STROKE);
        //把线条改成带圆角的
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0);


        float startY = (point * scale) / 2;

        // 进度按百分制计算
        float percent = progressValue / 100f;

        // For example, a progressValue of 150 gives 1.5, which is capped to 1 here.
        percent = percent > 1 ? 1 : percent;

        int[] colorArray = new int[colors.length];
        System.arraycopy(colors, 0, colorArray, 0, colorArray.length);

        //绘制背景
        paint.setShader(null);
        paint.setColor(trackColor);
        int iconHalfWidth=icon.getWidth()/2;
        // The track is drawn only from the progress point to the right end.
        canvas.drawLine(iconHalfWidth + joinWidth * percent, startY, joinWidth
                +iconHalfWidth, startY, paint);

        //绘制主进度
        LinearGradient Linear = new LinearGradient(0, 0, joinWidth, 0, colorArray, null, Shader.TileMode.CLAMP);
        // The gradient spans 0 to joinWidth with CLAMP, so a short progress line shows only
        // colours near the start colour.
        paint.setShader(Linear);
        canvas.drawLine(iconHalfWidth, startY, iconHalfWidth
                + joinWidth * percent, startY, paint);

        // With width 600 and a 60 px icon, joinWidth is 540; at 50% bitmapX is 270, putting the
        // icon centre at 300, the end of the progress line.
        float bitmapX = percent * joinWidth;
        // This centres the icon vertically on the lines; the halved height uses integer division.
        float bitmapY = startY - icon.getHeight() / 2;
        canvas.drawBitmap(icon, bitmapX, bitmapY, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST (wrap_content) measures the width as padding only, EXACTLY takes the spec size,
        // and UNSPECIFIED leaves 0.
        int w = 0;
        int h = 0;
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        switch (widthSpecMode) {
            //wrap_content
            case MeasureSpec.AT_MOST:
                w = getPaddingLeft() + getPaddingRight();
                break;
            //exactly:match_parent(fill_parent)或者dp
            case MeasureSpec.EXACTLY:
                w = widthSpecSize;
                break;
            //unspecified
            case MeasureSpec.UNSPECIFIED:
                break;
        }

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (heightSpecMode) {
            //wrap_content
            case MeasureSpec.AT_MOST:
                // The wrap_content height is a tenth of the width, so a 600 px width gives 60.
                h = w / 10;
                break;
            //exactly:match_parent(fill_parent)或者dp
            case MeasureSpec.EXACTLY:
                h = heightSpecSize;
                break;
            //unspecified
            case MeasureSpec.UNSPECIFIED:
                break;
        }

        setMeasuredDimension(w, h);

    }

    /**
     * LinearGradient needs at least two colours, so the array must hold two or more.
     */
    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if (this.maxValue>50){
            icon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_smile);
        }else {
            icon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_cry);
        }
    }

    public void setProgressValue(int progressValue) {
        // Values above maxValue are clamped to it, so maxValue should be set first.
        this.progressValue = progressValue > maxValue ? maxValue : progressValue;
    }
}
