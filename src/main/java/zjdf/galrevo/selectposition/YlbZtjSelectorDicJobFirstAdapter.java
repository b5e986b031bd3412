/*
 * Adapter for the first-level list of dictionary entries. Each row shows the entry's value and,
 * when an icon URL is present, an image loaded with Glide. A row turns orange when its code is in
 * the set given to setCheckedCodes or equals the code last tapped. A tap records that code,
 * rebinds every row, then forwards the position to the base listener.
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

import com.bumptech.glide.Glide;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.galrevo.R;
import zjdf.galrevo.domain.YlbZtjDicItemEntity;

public class YlbZtjSelectorDicJobFirstAdapter extends BaseDicItemAdapter<YlbZtjSelectorDicJobFirstAdapter.YlbZtjViewHolder, YlbZtjDicItemEntity> {

  /**
   * Empty means no row has been tapped. It is compared with each row's code by equals.
   */
  private String selectedCode = "";
  private Set<String> checkedCodes = new HashSet<>();

  public YlbZtjSelectorDicJobFirstAdapter(Context mContext, List<YlbZtjDicItemEntity> mDatas) {
    super(mContext, mDatas);
  }

  /**
   * Checked codes are kept; only the tapped highlight is removed.
   */
  public void clearSelection() {
    selectedCode = "";
    notifyDataSetChanged();
  }

  @Override
  public YlbZtjViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_select_dic_job_item_first,parent,false);
    return new YlbZtjViewHolder(view);
  }

  /**
   * A null argument keeps the current set. Otherwise the contents are copied, so later edits to
   * the caller's set show only after another call.
   */
  public void setCheckedCodes(Set<String> checkedCodes) {
    if (checkedCodes == null) return;
    if (this.checkedCodes == null) this.checkedCodes = new HashSet<>();
    this.checkedCodes.clear();
    this.checkedCodes.addAll(checkedCodes);
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(YlbZtjViewHolder holder, final int position) {
    YlbZtjDicItemEntity item = mDatas.get(position);
    holder.itemDicText.setText(item.getValue());

    //已选中
    if(checkedCodes.contains(mDatas.get(position).getCode()) || mDatas.get(position).getCode().equals(selectedCode)) {
      holder.itemDicText.setTextColor(mContext.getResources().getColor(R.color.orange));
    }else {
      holder.itemDicText.setTextColor(mContext.getResources().getColor(R.color.black_dark));
    }
    // Clearing the bitmap also drops any image a recycled holder still held from an earlier row.
    if (TextUtils.isEmpty(item.getIcon())){
      holder.itemDicImageIcon.setVisibility(View.GONE);
      holder.itemDicImageIcon.setImageBitmap(null);
    }else {
      holder.itemDicImageIcon.setVisibility(View.VISIBLE);
      Glide.with(mContext).load(item.getIcon()).into(holder.itemDicImageIcon);
    }
    //添加监听
    holder.itemDicRelativeGroup.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // position is the value captured at bind time. The full refresh rebinds every row, so the
        // previous highlight is removed.
        selectedCode = mDatas.get(position).getCode();
        notifyDataSetChanged();
        if (mOnItemClickListener != null) {
          mOnItemClickListener.onItemClick(v, position);
        }
      }
    });
  }
  class YlbZtjViewHolder extends BaseDicViewHolder {

    @BindView(R.id.item_dic_image_icon)
    ImageView itemDicImageIcon;
    @BindView(R.id.item_dic_relative_group)
    RelativeLayout itemDicRelativeGroup;
    @BindView(R.id.item_dic_text)
    TextView itemDicText;
    YlbZtjViewHolder(View itemView) {
      super(itemView);
    }
  }
}
