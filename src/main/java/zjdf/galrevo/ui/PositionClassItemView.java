/*
 * A list row that shows one PositionClassify entry as a checkbox label, with an arrow when the
 * entry has sub-entries. It mirrors AddressItemView, but it disables checkbox clicks once in the
 * constructor and reads a boolean sub-entry flag. Binding goes through setPositionClassify, which
 * keeps the current check state, or setPositionClassifyAndChecked, which also sets it. Taps reach
 * the listener that setOnItemClickListener puts on the inner row layout.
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
import zjdf.galrevo.entity.PositionClassify;

public class PositionClassItemView extends LinearLayout {

    private Context context;
    private LinearLayout itemLayout;
    private CheckBox checkBox;
    private ImageView arrowView;
    private PositionClassify positionClassify;

    public PositionClassItemView(Context context) {
        this(context, null);
    }

    public PositionClassItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        // Reuses the address item layout, so the same view ids are looked up below.
        LayoutInflater.from(context).inflate(R.layout.layout_search_address_item_old, this, true);

        itemLayout = (LinearLayout) findViewById(R.id.rela_item);
        checkBox = (CheckBox) findViewById(R.id.cbx_title);
        arrowView = (ImageView) findViewById(R.id.iv_next);


        checkBox.setFocusable(false);
        // Taps never toggle the box directly; the check state changes only through
        // setCheckedStatus or setPositionClassifyAndChecked.
        checkBox.setClickable(false);
    }

    public void setPositionClassify(PositionClassify pPositionClassify) {
        this.positionClassify = pPositionClassify;
        refreshView();
    }
    /**
     * Unlike setPositionClassify, this also overwrites the checkbox state.
     */
    public void setPositionClassifyAndChecked(PositionClassify pPositionClassify,boolean pIsChecked) {
        this.positionClassify = pPositionClassify;

        refreshChecked(pIsChecked);
    }

    private void refreshView() {
        // A null entry leaves the text, arrow and check state unchanged; the same holds in
        // refreshChecked.
        if(positionClassify != null){
            checkBox.setText(positionClassify.getValue());

            if (positionClassify.isHasSub()) {
                arrowView.setVisibility(View.VISIBLE);
            } else {
                arrowView.setVisibility(View.GONE);
            }
        }
    }
    private void refreshChecked(boolean pIsChecked) {
        if(positionClassify != null){
            checkBox.setText(positionClassify.getValue());

            if (positionClassify.isHasSub()) {
                arrowView.setVisibility(View.VISIBLE);
            } else {
                arrowView.setVisibility(View.GONE);
            }

            checkBox.setChecked(pIsChecked);
        }
    }

    public PositionClassify getPositionClassify(){
        return positionClassify;
    }
    /**
     * Throws NullPointerException if nothing has been bound; the same holds for getValue.
     */
    public String getCode(){
        return positionClassify.getCode();
    }

    public String getValue(){
        return positionClassify.getValue();
    }

    /**
     * The listener goes on the inner row layout, not on this view itself.
     */
    public void setOnItemClickListener(OnClickListener pClickListener){
        if(itemLayout != null){
            itemLayout.setOnClickListener(pClickListener);
        }
    }

    public void setCheckedStatus(boolean pIsChecked){
        if(checkBox != null){
            checkBox.setChecked(pIsChecked);
        }
    }

    public boolean getCheckedStatus(){
        return checkBox.isChecked();
    }

    /**
     * Returns true so that every touch event reaching this view's own handler counts as consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
