/*
 * Recycler adapter for the position list. Each row shows an item's value, an arrow when the item
 * has a sub-list, and a selected state taken from isSelect. Taps are handed to the listener kept
 * by BaseRecyclerAdapter.
 */
package zjdf.galrevo.selectposition;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.entity.PositionClassify;

/**
 * 职位列表适配器
 */
public class PositionListAdapter extends BaseRecyclerAdapter {

    /**
     * Keeps the caller's list reference, so adding or removing entries there and then notifying is
     * what changes the rows.
     */
    private List<PositionClassify> items;

    PositionListAdapter(List items) {
        super(items);
        this.items = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_select_position, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.BaseViewHolder holder, final int position) {
        MyViewHolder vh = (MyViewHolder) holder;
        bindItem(vh, position);
    }

    public void bindItem(MyViewHolder holder, final int position) {
        PositionClassify itemEntity = items.get(position);
        // The arrow appears only for entries that have a sub-list.
        holder.mIvNext.setVisibility(itemEntity.isHasSub() ? View.VISIBLE : View.GONE);
        holder.mTvPositionName.setText(itemEntity.getValue());
        // The selected state mirrors isSelect: for a parent this means expanded, for a leaf it
        // means chosen.
        holder.mTvPositionName.setSelected(itemEntity.isSelect);
        // 设置点击监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }

    /**
     * Its two fields are filled by PositionListAdapter$MyViewHolder_ViewBinding.
     */
    class MyViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_position_name)
        TextView mTvPositionName;
        @BindView(R.id.iv_next)
        ImageView mIvNext;

        MyViewHolder(View itemView) {
            super(itemView);

        }
    }
}
