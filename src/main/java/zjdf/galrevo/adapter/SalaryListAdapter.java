/*
 * Shows a list of OptionKeyValue entries in a RecyclerView, one row per option, with each row's
 * selected state read from a parallel list of Booleans. Rows display the option's key, hide the
 * trailing arrow, and pass taps to the inherited mOnItemClickListener along with the bound
 * position. changeState clears one row's flag and redraws only that row.
 */
package zjdf.galrevo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.entity.OptionKeyValue;
import zjdf.galrevo.selectposition.BaseRecyclerAdapter;

public class SalaryListAdapter extends BaseRecyclerAdapter<SalaryListAdapter.MyViewHolder> {
    private List<OptionKeyValue> mOptionKeyValues;
    /**
     * Index-aligned with mOptionKeyValues, so entry i is the selected state of option i. It is the
     * caller's own list, so a change made through either reference shows on the next bind.
     */
    private List<Boolean>mBooleanList;
    public SalaryListAdapter(List<OptionKeyValue> mOptionKeyValues, List<Boolean> mBooleanList) {
        super(mOptionKeyValues);
        this.mOptionKeyValues = mOptionKeyValues;
        this.mBooleanList = mBooleanList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_select_position,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.mIvNext.setVisibility(View.GONE);
        holder.mTvPositionName.setText(mOptionKeyValues.get(position).getKey());
        // setSelected sets the TextView's selected state, so any state-list color or drawable on
        // it follows mBooleanList.
        holder.mTvPositionName.setSelected(mBooleanList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(view,position);
            }
        });
    }
    public void changeState(int position){
        // This method only clears a flag, and no method in this class sets one to true.
        // notifyItemChanged rebinds just this position, which runs setSelected again with false.
        mBooleanList.set(position,false);
        notifyItemChanged(position);
    }
    /**
     * The fields are package-private so that the ViewBinding class in the same package can assign
     * them.
     */
    class MyViewHolder extends BaseViewHolder{
        @BindView(R.id.tv_position_name)
        TextView mTvPositionName;
        @BindView(R.id.iv_next)
        ImageView mIvNext;
        MyViewHolder(View itemView) {
            super(itemView);
        }
    }

}
