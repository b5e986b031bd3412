/*
 * Shows a dictionary list whose rows turn orange when their code is in a highlight set, in one of
 * two modes fixed at construction. In location mode the row whose code equals the located code
 * shows a pin icon and no row gets a background. Otherwise the clicked row becomes the current
 * one, painted white, and the list redraws. updateCodes replaces the highlight set and redraws,
 * and clicks always go on to the listener from the base adapter.
 */
package zjdf.galrevo.selectposition;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.galrevo.R;
import zjdf.galrevo.domain.YlbZtjDicItemEntity;

//第一个字段是带定位按钮的
class YlbZtjSelectorDicAreaFirstAdapter extends BaseDicItemAdapter<YlbZtjSelectorDicAreaFirstAdapter.MyViewHolder, YlbZtjDicItemEntity> {
    private boolean isLocation = false;
    private String selecteCode = "";//定位
    /**
     * Row painted white in normal mode; it starts at 0, so the first row is highlighted before any
     * click.
     */
    private int checkSelectedposition = 0;//普通选择
    /**
     * Codes whose rows are drawn orange; rebuilt whenever updateCodes runs.
     */
    private Set<String> codes = new HashSet<>();

    YlbZtjSelectorDicAreaFirstAdapter(Context context, List<YlbZtjDicItemEntity> list, boolean isLocation) {
        super(context, list);
        this.isLocation = isLocation;
    }

    /**
     * A null list leaves the current set untouched. In normal mode each item's parent_id is added
     * too, so a parent row lights up when a child is chosen; for example, item B with parent A
     * highlights both A and B. With isSelected the fixed code "000000" is added as well.
     */
    public void updateCodes(boolean isSelected, List<YlbZtjDicItemEntity> codeItemEntities) {
        if (codeItemEntities == null)
            return;
        if (codes == null) {
            codes = new HashSet<String>();
        }
        codes.clear();
        for (int i = 0; i < codeItemEntities.size(); i++) {
            codes.add(codeItemEntities.get(i).getCode());
            if (!isLocation)
                codes.add(codeItemEntities.get(i).getParent_id());
        }
        if (!isLocation && isSelected) {

            codes.add("000000");
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_select_dic_area_item, parent, false);

        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    public void setSelecteCode(String selecteCode) {
        this.selecteCode = selecteCode;
    }

    @Override
    public void onBindViewHolder(YlbZtjSelectorDicAreaFirstAdapter.MyViewHolder holder, final int position) {
        YlbZtjDicItemEntity item = mDatas.get(position);
        holder.mTvContent.setText(item.getValue());
        // The color is chosen on every bind from codes, which is why updateCodes has to redraw the
        // whole list.
        holder.mTvContent.setTextColor(mContext.getResources().getColor(codes.contains(mDatas.get(position).getCode()) ? R.color.orange : R.color.black_dark));
        // The empty check keeps the pin hidden until a location code is set, since selecteCode
        // starts empty.
        if (isLocation && item.getCode().equals(selecteCode) && !TextUtils.isEmpty(selecteCode)) {
            holder.mIvLocation.setVisibility(View.VISIBLE);
        } else {
            holder.mIvLocation.setVisibility(View.GONE);
        }
        holder.mRelativeItem.setBackgroundResource(isLocation ? R.color.transparent : ((checkSelectedposition) == position ? R.color.white : R.color.transparent));
        holder.mRelativeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In location mode a click doesn't move the white row; only the listener sees it.
                // Otherwise the full redraw turns the previously white row transparent.
                if (!isLocation) {
                    checkSelectedposition = position;
                    notifyDataSetChanged();
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    class MyViewHolder extends BaseDicViewHolder {
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.iv_location)
        ImageView mIvLocation;
        @BindView(R.id.relative_item)
        RelativeLayout mRelativeItem;

        MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
