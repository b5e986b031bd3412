/*
 * Shows a list of Areas as selectable rows. The row at selectedPosition (or every row, in
 * highlight-all mode) is drawn with the white background and the rest with color_f9f9f9. Each row
 * click is forwarded with its position to the listener held by BaseRecyclerAdapter.
 */
package zjdf.galrevo.selectposition;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.entity.Areas;

class AreaAdapter extends BaseRecyclerAdapter {
    private List<Areas> areas;

    /**
     * Index of the row drawn white; starts at the first row.
     */
    private int selectedPosition = 0;

    /**
     * When true, every row is white, and the location icon appears on the first row if
     * showLocation is also set.
     */
    private boolean highlightAll = false;
    private boolean showLocation = false;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MyViewHolder) holder, position);
    }

    /**
     * Both bind overloads route to bindItem, so row drawing lives in one place.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindItem((MyViewHolder) holder, position);
    }

    AreaAdapter(List<Areas> areas) {
        super(areas);
        this.areas = areas;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Unlike setSelectedPosition, this setter and setHighlightAll do not refresh the list; rows
     * change only on their next bind.
     */
    public void setShowLocation(boolean showLocation) {
        this.showLocation = showLocation;
    }

    public void setHighlightAll(boolean highlightAll) {
        this.highlightAll = highlightAll;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_select_address_new, parent, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.iv_location)
        ImageView mIvLocation;
        @BindView(R.id.rela_item)
        RelativeLayout mRelaItem;

        MyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void bindItem(final MyViewHolder holder, final int position) {
        Areas t = areas.get(position);
        holder.mTvContent.setText(t.getValue());
        holder.mTvContent.setSelected(t.isSelect);

        if (highlightAll && showLocation && position == 0) {
            holder.mIvLocation.setVisibility(View.VISIBLE);
        } else {
            holder.mIvLocation.setVisibility(View.GONE);
        }

        // Example: selectedPosition 2 makes row 2 white and rows 0, 1 and 3 color_f9f9f9;
        // highlightAll then paints all of them white.
        if (selectedPosition == position) {
            holder.mRelaItem.setBackgroundResource(R.color.white);
        } else {
            holder.mRelaItem.setBackgroundResource(R.color.color_f9f9f9);
        }

        if (highlightAll) {
            holder.mRelaItem.setBackgroundResource(R.color.white);
        }

        holder.mRelaItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when the row was bound.
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }
}
