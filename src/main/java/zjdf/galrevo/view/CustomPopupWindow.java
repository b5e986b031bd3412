package zjdf.galrevo.view;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow that, when shown below an anchor from Android 7.0 on, is limited to the space
 * between the anchor's bottom and the screen's bottom; the platform would otherwise cover the
 * anchor with a match-parent popup.
 */
public class CustomPopupWindow extends PopupWindow {

    public CustomPopupWindow(int width, int height) {
        super(width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visible = new Rect();
            anchor.getGlobalVisibleRect(visible);
            int below = anchor.getResources().getDisplayMetrics().heightPixels - visible.bottom;
            if (getHeight() == ViewGroup.LayoutParams.MATCH_PARENT || getHeight() > below) {
                setHeight(below);
            }
        }
        super.showAsDropDown(anchor);
    }
}
