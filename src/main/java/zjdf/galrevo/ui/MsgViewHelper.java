/*
 * Static helpers that resize and relabel a MsgView badge by rewriting its layout params; both
 * return silently on a null view.
 */
package zjdf.galrevo.ui;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 对MsgView进行操作的工具类，如果MsgView的显示效果不能达到要求，可通过本类实现控制
 */
public class MsgViewHelper {

    /**
     * 设置圆形消息提示大小
     *
     * @param msgView
     * @param size
     */
    public static void setSize(MsgView msgView, int size) {
        if (msgView == null) {
            return;
        }
        // The cast requires the MsgView to sit inside a RelativeLayout; size is in pixels and is
        // applied to width and height alike.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
        lp.width = size;
        lp.height = size;
        msgView.setLayoutParams(lp);
    }

    /**
     * 设置未读消息大小
     *
     * @param msgView
     * @param count
     */
    public static void setBadgeCount(final MsgView msgView, int count) {
        if (msgView == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
        final DisplayMetrics dm = msgView.getResources().getDisplayMetrics();
        msgView.setVisibility(View.VISIBLE);
        // Count ranges map to shapes: zero or less gives a 5 dp dot, 1 to 9 an 18 dp circle, 10 to
        // 99 an 18 dp tall pill that wraps its text, and 100 or more a pill showing 99+.
        if (count <= 0) {
            //没有未读消息时显示5dp的小圆点
            msgView.setStrokeWidth(0);//去掉StrokeWidth
            msgView.setText("");//为了重新布局RelativeLayout
            // Sizes are dp times density, truncated to int; at density 3 the dot is 15 px and the
            // 18 dp badge is 54 px.
            lp.width = (int) (5 * dm.density);
            lp.height = (int) (5 * dm.density);
            msgView.setLayoutParams(lp);

        } else if (count > 0 && count < 100) {
            //设置未读消息大小18dp
            lp.height = (int) (18 * dm.density);
            if (count > 0 && count < 10) {//圆形
                lp.width = (int) (18 * dm.density);
                msgView.setText(count + "");

            } else if (count > 9 && count < 100) {//椭圆形
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                // The 6 dp side padding keeps two digits off the rounded ends, since the width now
                // follows the text.
                msgView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                msgView.setText(count + "");
            }
            msgView.setLayoutParams(lp);
        } else {//显示99+
            lp.height = (int) (18 * dm.density);
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            msgView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
            msgView.setText("99+");
            msgView.setLayoutParams(lp);
        }

    }

}
