/*
 * Adds spacing around the items of a four-column grid, worked out only from each child's layout
 * position.
 */
package media.picker.gallery.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int edge = -1;
    private int spacing = -1;

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // -1 marks the values as not yet set; the first call fixes both spacing and edge at 3
        // pixels.
        if (spacing == -1) {
            spacing = 3;
            edge = 3;
        }
        int pos = parent.getChildLayoutPosition(view);

        // Every item gets the full spacing below it, giving 3 pixels between rows.
        outRect.bottom = spacing;
        // 每行4列：首列只留右边距，末列只留左边距，中间两列左右各一半
        switch (pos % 4) {
            case 0:
                outRect.right = edge;
                break;
            case 1:
            case 2:
                // Integer division: with edge 3, each middle column gets 1 pixel on each side.
                outRect.left = edge/2;
                outRect.right = edge/2;
                break;
            default:
                outRect.left = edge;
        }

    }
}
