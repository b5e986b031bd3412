/*
 * Wraps a PopupWindow whose content layout is chosen by a type code given at construction; only
 * TYPE_5 maps to a layout here. The constructor inflates the content first and then hands it to
 * setContentView, with the size set by the caller. findViewById lets callers reach views inside
 * that content.
 */
package zjdf.galrevo.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import app.galrevo.R;

/**
 * 图片的长按弹出框
 */
public class ImageLongClickPopup extends PopupWindow {

    private Context context;

    /**
     * 类型
     */
    private int type;

    /**
     * 类型 0
     */
    public final static int TYPE_0 = 0;

    /**
     * 类型 1
     */
    public final static int TYPE_1 = 1;
    /**
     * 类型 3
     */
    public final static int TYPE_3 = 3;
    /**
     * 类型 4
     */
    public final static int TYPE_4 = 4;
    /**
     * 类型 5 普通图片长按
     */
    public final static int TYPE_5 = 5;

    /**
     * 类型 6
     */
    public final static int TYPE_6 = 6;

    /**
     * 内容View
     */
    private View contentView;

    /**
     * LayoutInflater
     */
    private LayoutInflater inflater;

    public ImageLongClickPopup(Context context, int type, int width, int height) {
        super(context);
        this.context = context;
        this.type = type;
        //初始化内容
        inflateContent();
        //设置宽高
        this.setWidth(width);
        this.setHeight(height);
        //设置内容view
        this.setContentView(contentView);
        //设置popupWindow其他属性
        this.setOutsideTouchable(true);
        // Being focusable as well as outside-touchable makes a tap outside the popup dismiss it.
        this.setFocusable(true);
    }

    /**
     * 初始化内容view
     */
    private void inflateContent() {
        inflater = LayoutInflater.from(context);
        // For every type other than TYPE_5, contentView stays null, so findViewById needs a TYPE_5
        // popup.
        if (type == TYPE_5) {
            contentView = inflater.inflate(R.layout.list_item_longclicked_img, null);
        }
    }

    /**
     * 方便外部使用
     *
     * @param id
     * @return
     */
    public View findViewById(int id) {
        return contentView.findViewById(id);
    }
}
