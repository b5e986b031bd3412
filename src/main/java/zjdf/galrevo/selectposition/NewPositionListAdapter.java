/*
 * Renders a two-level list of PositionClassify items. Items with sub-entries get the first-level
 * layout with an arrow; the others get the second-level layout, whose text shows the item's
 * selected state. getItemViewType decides the type from isHasSub, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it and forwards clicks, with the current adapter
 * position, to the listener from BaseRecyclerAdapter.
 */
package zjdf.galrevo.selectposition;

import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.entity.PositionClassify;

public class NewPositionListAdapter extends BaseRecyclerAdapter {
    /**
     * View type codes; typeOne marks rows with sub-entries, as getItemViewType shows.
     */
    private final int typeOne = 0;
    private final int typeTwo = 1;
    private List<PositionClassify> items;

    NewPositionListAdapter(List<PositionClassify> items) {
        super(items);
        this.items = items;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BaseViewHolder holder;
        // Any view type other than typeOne gets the second-level layout.
        if (viewType == typeOne) {
            View view = inflater.inflate(R.layout.item_list_select_position_first, parent, false);
            holder = new OneClassifyViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_list_select_position_second, parent, false);
            holder = new TwoClassifyViewHolder(view);
        }
        return holder;
    }

    class OneClassifyViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_position_name)
        TextView mTvPositionName;
        @BindView(R.id.iv_next)
        ImageView mIvNext;

        OneClassifyViewHolder(View itemView) {
            super(itemView);
        }
    }


    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        final PositionClassify classify = items.get(position);
        if (holder instanceof OneClassifyViewHolder) {
            ((OneClassifyViewHolder) holder).mTvPositionName.setText(classify.getValue());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The arrow turns from 0 to 180 degrees for an item not yet selected, and from
                    // -180 back to 0 for a selected one. isSelect is read at click time, so the
                    // turn follows the item's latest state rather than its state at bind.
                    float start;
                    float end;
                    if (classify.isSelect) {
                        start = -180f;
                        end = 0f;
                    } else {
                        start = 0f;
                        end = 180;
                    }

                    ObjectAnimator.ofFloat(((OneClassifyViewHolder) holder).mIvNext,
                            "rotation", start, end).start();
                    // getAdapterPosition, not the bound position, is passed so the listener gets
                    // the row's current index even if items moved since binding.
                    mOnItemClickListener.onItemClick(view, holder.getAdapterPosition());
                }
            });
        } else if (holder instanceof TwoClassifyViewHolder) {
            ((TwoClassifyViewHolder) holder).mTvPositionName.setText(classify.getValue());
            ((TwoClassifyViewHolder) holder).mTvPositionName.setSelected(classify.isSelect);
            ((TwoClassifyViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(view, holder.getAdapterPosition());
                }
            });
        }
    }

    class TwoClassifyViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_position_name)
        TextView mTvPositionName;
        @BindView(R.id.rela_item)
        LinearLayout mRelaItem;

        TwoClassifyViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an item with sub-entries yields 0 and a first-level row; one without yields 1
        // and a second-level row.
        return items.get(position).isHasSub() ? typeOne : typeTwo;
    }
}
