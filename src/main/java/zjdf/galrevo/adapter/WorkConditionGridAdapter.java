/*
 * Shows one group of dictionary items as grid cells built in code, with a single selected index.
 * changeState moves that index and redraws every cell. The selected cell gets orange text and a
 * fixed orange shape. The other cells get state selectors, so they still react to presses.
 */
package zjdf.galrevo.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.domain.YlbZtjDicItemEntity;

/**
 * One filter group of the "more" screen: the dictionary items in a grid, the selected one drawn
 * orange. changeState moves the selection.
 */
public class WorkConditionGridAdapter extends BaseAdapter {

    private final List<YlbZtjDicItemEntity> items;
    /**
     * Index into items. A value outside the item range, such as -1, highlights no cell.
     */
    private int selected;

    public WorkConditionGridAdapter(List<YlbZtjDicItemEntity> items, int selected) {
        this.items = items;
        this.selected = selected;
    }

    public void changeState(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public YlbZtjDicItemEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(parent.getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setSingleLine(true);
            // 8 dp of vertical padding only; for example, density 3.0 gives 24 px above and below.
            int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
            cell.setPadding(0, padding, 0, padding);
            // Uses AbsListView.LayoutParams because the parent is a grid adapter view.
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        cell.setText(getItem(position).getValue());
        // Both branches set colour and background, since a recycled cell keeps the look of its
        // last position.
        if (position == selected) {
            cell.setTextColor(parent.getResources().getColor(R.color.orange));
            cell.setBackgroundResource(R.drawable.shape_city_select_orange);
        } else {
            // A colour state list lets the text colour follow the cell's pressed or selected
            // state.
            cell.setTextColor(parent.getResources().getColorStateList(R.color.selector_grid_black333_to_orange));
            cell.setBackgroundResource(R.drawable.selector_city_gray_to_orange);
        }
        return cell;
    }
}
