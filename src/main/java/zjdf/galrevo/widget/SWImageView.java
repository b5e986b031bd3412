/*
 * Its only change is calling setRoundWidth(4) after the base constructor; both constructors go
 * through the two-argument one.
 */
package zjdf.galrevo.widget;

import android.content.Context;
import android.util.AttributeSet;

import zjdf.galrevo.view.YlbZtjRoundBoundImageView;

/**
 * 公司 logo 图片：4dp 圆角的 YlbZtjRoundBoundImageView
 */
public class SWImageView extends YlbZtjRoundBoundImageView {

    public SWImageView(Context context) {
        this(context, null);
    }

    public SWImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRoundWidth(4);
    }
}
