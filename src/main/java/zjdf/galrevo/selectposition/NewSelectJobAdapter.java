/*
 * Adapter used for both columns of the position picker: it shows each item's name with its
 * isSelect flag as the selected state, highlights one row by index, and forwards row clicks to the
 * listener the activity sets. Parents and children are told apart by isHasSub, which picks the row
 * layout.
 */
package zjdf.galrevo.selectposition;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.entity.PositionClassify;

public class NewSelectJobAdapter extends BaseRecyclerAdapter {
    /**
     * Keeps the caller's list object, so the activity can clear and refill it and then call
     * notifyDataSetChanged.
     */
    private List<PositionClassify> items;
    private final int typeFirst = 0;
    private final int typeSecond = 1;
    /**
     * Defaults to row 0, so the first parent is highlighted before any click.
     */
    private int selectedPosition = 0;
    private boolean whiteBackground = false;

    public NewSelectJobAdapter(List<PositionClassify> items) {
        super(items);
        this.items = items;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraws every row, because the old and new highlighted rows both change background.
        notifyDataSetChanged();
    }

    public void setWhiteBackground(boolean whiteBackground) {
        this.whiteBackground = whiteBackground;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BaseViewHolder holder;
        if (viewType == typeFirst) {
            View view = inflater.inflate(R.layout.item_list_select_position_first_new, parent, false);
            holder = new ViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_list_select_position_second_new, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holders, final int position) {
        ViewHolder holder = (ViewHolder) holders;
        final PositionClassify item = items.get(position);
        holder.mTvPositionName.setText(item.getValue());
        // The selected state lets the row layout style chosen items differently.
        holder.mTvPositionName.setSelected(item.isSelect);

        if (selectedPosition == position) {
            holder.mRelaItem.setBackgroundResource(R.color.white);
        } else {
            holder.mRelaItem.setBackgroundResource(R.color.color_f9f9f9);
        }

        // When set, this overrides the highlight above, so every row in the right-hand column is
        // white.
        if (whiteBackground) {
            holder.mRelaItem.setBackgroundResource(R.color.white);
        }
        holder.mRelaItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row index is captured when the row is bound.
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Items with children use the first-level layout and the rest the second-level one; both
        // share the same ViewHolder fields.
        return items.get(position).isHasSub() ? typeFirst : typeSecond;
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.rela_item)
        LinearLayout mRelaItem;
        @BindView(R.id.tv_position_name)
        TextView mTvPositionName;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
