/*
 * Lists industry dictionary items and marks a row as selected when its item's code is in a
 * selection set. Any of the three setAllSelectorSet overloads replaces that set wholesale and
 * refreshes all rows. onBindViewHolder reads the set to set each row's selected state, and
 * forwards row clicks to the inherited item listener with the bound position.
 */
package zjdf.galrevo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.galrevo.R;
import zjdf.galrevo.domain.YlbZtjDicItemEntity;
import zjdf.galrevo.selectposition.BaseDicItemAdapter;

/**
 * 公司所属行业列表对应的adapter
 */

public class CompanyIndustryAdapter extends BaseDicItemAdapter<CompanyIndustryAdapter.MyViewHolder, YlbZtjDicItemEntity> {

    /**
     * Holds the codes of selected items; rows compare their item's getCode() against it, not the
     * displayed value.
     */
    private Set<String> mAllSelectorSet = new HashSet<>();

    public CompanyIndustryAdapter(Context context, List<YlbZtjDicItemEntity> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.mTvPositionName.setText(mDatas.get(position).getValue());
        holder.mTvPositionName.setSelected(mAllSelectorSet.contains(mDatas.get(position).getCode()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnItemClickListener!=null){
                    // The position reported here is the one captured at this bind; each rebind
                    // replaces the listener with a fresh one.
                    mOnItemClickListener.onItemClick(view,position);
                }
            }
        });
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_select_company_industry_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }


    class MyViewHolder extends BaseDicItemAdapter.BaseDicViewHolder {
        @BindView(R.id.tv_position_name)
        TextView mTvPositionName;
        MyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setAllSelectorSet(Set<String> allSelectorSet) {
        // A null set is ignored, so the previous selection stays instead of being cleared.
        if(allSelectorSet == null){
            return;
        }
        if(mAllSelectorSet == null){
            mAllSelectorSet = new HashSet<>();
        }
        mAllSelectorSet.clear();
        mAllSelectorSet.addAll(allSelectorSet);
        notifyDataSetChanged();
    }

    public void setAllSelectorSet(String allCode){
        if(TextUtils.isEmpty(allCode)){
            return;
        }
        if(mAllSelectorSet == null){
            mAllSelectorSet = new HashSet<>();
        }
        mAllSelectorSet.clear();
        // Codes arrive comma-separated, e.g. "3,7" gives {"3","7"}; empty or null input was
        // rejected above, leaving the old selection in place.
        String[] all = allCode.split(",");
        for (String aLL : all) {
            mAllSelectorSet.add(aLL);
        }
        notifyDataSetChanged();
    }

    public void setAllSelectorSet(List<YlbZtjDicItemEntity> selectorCompanyIndustryList) {
        if(selectorCompanyIndustryList == null){
            return;
        }
        if(mAllSelectorSet == null){
            mAllSelectorSet = new HashSet<>();
        }
        mAllSelectorSet.clear();
        // Each entity contributes only its code, and duplicate codes collapse into one set entry.
        for (YlbZtjDicItemEntity ylbZtjDicItemEntity : selectorCompanyIndustryList) {
            mAllSelectorSet.add(ylbZtjDicItemEntity.getCode());
        }
        notifyDataSetChanged();
    }
}
