/*
 * A list row that shows one Areas record as a checkbox label, with an arrow that appears when the
 * area has sub-areas. Callers bind data with setArea, which sets only the text and arrow and keeps
 * the current check state, or with setAreaAndChecked, which also sets the check state. Row taps
 * reach the listener registered through setOnItemClickListener on the inner layout, not this view.
 * getCode and getValue read from the bound area, so a bind call must come first.
 */
package zjdf.galrevo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import zjdf.galrevo.R;
import zjdf.galrevo.entity.Areas;

public class AddressItemView extends LinearLayout {
    private Context context;
    private LinearLayout itemLayout;
    private CheckBox checkBox;
    private ImageView arrowView;
    private Areas area;

    public AddressItemView(Context context) {
        this(context, null);
    }

    public AddressItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_search_address_item_old, this, true);

        itemLayout = (LinearLayout) findViewById(R.id.rela_item);
        checkBox = (CheckBox) findViewById(R.id.cbx_title);
        arrowView = (ImageView) findViewById(R.id.iv_next);


        // Keeps the checkbox from taking focus away from the row it sits in.
        checkBox.setFocusable(false);
    }

    public void setArea(Areas areas) {

        this.area = areas;
        refreshView();
    }

    /**
     * Unlike setArea, this also overwrites the checkbox state with pIsChecked.
     */
    public void setAreaAndChecked(Areas areas, boolean pIsChecked) {
        this.area = areas;
        refreshChecked(pIsChecked);
    }

    private void refreshChecked(boolean pIsChecked) {
        // A null area leaves the text, arrow and check state as they were.
        if (area != null) {
            checkBox.setText(area.getValue());
            // Taps no longer toggle the box, so the check state changes only through
            // setCheckedStatus or setAreaAndChecked.
            checkBox.setClickable(false);

            // Only a hassub value of exactly 1 shows the arrow; any other value uses GONE, which
            // also frees the arrow's space.
            if (area.getHassub() == 1) {
                arrowView.setVisibility(View.VISIBLE);
            } else {
                arrowView.setVisibility(View.GONE);
            }

            checkBox.setChecked(pIsChecked);
        }
    }

    private void refreshView() {
        if (area != null) {
            checkBox.setText(area.getValue());
            checkBox.setClickable(false);

            if (area.getHassub() == 1) {
                arrowView.setVisibility(View.VISIBLE);
            } else {
                arrowView.setVisibility(View.GONE);
            }
        }
    }

    public Areas getAreas(){
        return area;
    }
    /**
     * Throws NullPointerException if no area has been bound yet; the same holds for getValue.
     */
    public String getCode() {
        return area.getCode();
    }

    public String getValue() {
        return area.getValue();
    }

    /**
     * The listener is attached to the inner row layout rather than to this view; it is ignored if
     * that layout was not found in the inflated layout.
     */
    public void setOnItemClickListener(OnClickListener pClickListener) {
        if (itemLayout != null) {
            itemLayout.setOnClickListener(pClickListener);
        }
    }

    public void setCheckedStatus(boolean pIsChecked) {
        if (checkBox != null) {
            checkBox.setChecked(pIsChecked);
        }
    }

    public boolean getCheckedStatus() {
        return checkBox.isChecked();
    }

    /**
     * Consumes all touch events on this item.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
