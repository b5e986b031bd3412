/*
 * Shows OptionKeyValue options as grid cells labelled with their keys, and highlights the cell
 * whose value equals the stored selection. setSelectValue stores that value and redraws the grid.
 */
package zjdf.galrevo.adapter;

import android.content.Context;

import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.entity.OptionKeyValue;
import zjdf.galrevo.adapterNew.CommonViewHolder;

public class SearchMoreTypeGridViewAdapter extends AbsAdapter<OptionKeyValue> {
    /**
     * This is compared with each option's getValue(), not with its position. It starts at 0, so an
     * option whose value is 0 is highlighted until setSelectValue is called.
     */
    private int value;

    public SearchMoreTypeGridViewAdapter(Context mContext, int resourceSrc, List<OptionKeyValue> objects) {
        super(mContext, resourceSrc, objects);
        this.mContext = mContext;
    }

    public void setSelectValue(int position) {
        // Pass an option value despite the parameter name: setSelectValue(3) highlights the cell
        // whose getValue() is 3.
        this.value = position;
        notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder holder, OptionKeyValue t, int position) {
        holder.setText(R.id.grid_city_name, t.getKey());
        if(t.getValue()==value){
            // The selected cell gets a fixed orange text color and background. The other cells get
            // state-list resources, so their look follows the view's state.
            holder.setTextColor(R.id.grid_city_name,mContext.getResources().getColor(R.color.orange));
            holder.setBackgroundRes(R.id.grid_city_name, R.drawable.shape_city_select_orange );

        }else {
            holder.setTextColorResStateList(R.id.grid_city_name,R.color.selector_grid_black333_to_orange);
            holder.setBackgroundRes(R.id.grid_city_name,R.drawable.selector_city_gray_to_orange);
        }
    }

}
