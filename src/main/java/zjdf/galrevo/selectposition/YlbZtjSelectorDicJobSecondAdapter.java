/*
 * Adapter for the second-level list. Like the first-level list, it colours rows whose code is
 * checked or currently selected. It also marks the selected row with a left marker and a white
 * background. A lock flag fixed at construction turns selection off: taps then reach only the
 * listener, no row gets the marker, and clearSelection leaves nothing selected. When unlocked,
 * clearSelection selects the first entry instead.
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

public class YlbZtjSelectorDicJobSecondAdapter extends BaseDicItemAdapter<YlbZtjSelectorDicJobSecondAdapter.YlbZtjViewHolder, YlbZtjDicItemEntity> {

  /**
   * Set once by the constructor. When true, tap selection and the left marker are both disabled.
   */
  private boolean selectionLocked = false;
  private String selectedCode = "";
  private Set<String> checkedCodes = new HashSet<>();

  public YlbZtjSelectorDicJobSecondAdapter(Context mContext, List<YlbZtjDicItemEntity> mDatas, boolean selectionLocked) {
    super(mContext, mDatas);
    this.selectionLocked = selectionLocked;
  }

  /**
   * Example: unlocked with entries [A, B], the selection becomes A. When locked, or with an empty
   * list, it stays empty.
   */
  public void clearSelection() {
    selectedCode = "";
    if (!selectionLocked && mDatas != null && mDatas.size() > 0) {
      selectedCode = mDatas.get(0).getCode();
    }
    notifyDataSetChanged();
  }

  @Override
  public YlbZtjViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_select_dic_job_item_second,parent,false);
    return new YlbZtjViewHolder(view);
  }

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
    if (TextUtils.isEmpty(item.getIcon())){
      holder.itemDicImageIcon.setVisibility(View.GONE);
      holder.itemDicImageIcon.setImageBitmap(null);
    }else {
      holder.itemDicImageIcon.setVisibility(View.VISIBLE);
      Glide.with(mContext).load(item.getIcon()).into(holder.itemDicImageIcon);
    }
    //选中的选项，要左侧显示下划线，并设置背景色
    if (!selectionLocked && mDatas.get(position).getCode().equals(selectedCode)) {
      holder.itemDicLeftView.setVisibility(View.VISIBLE);
      holder.itemDicRelativeGroup.setBackgroundColor(mContext.getResources().getColor(R.color.white));
    }else {
      // INVISIBLE rather than GONE keeps the marker's space reserved in the row layout.
      holder.itemDicLeftView.setVisibility(View.INVISIBLE);
      holder.itemDicRelativeGroup.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
    }
    //添加监听
    holder.itemDicRelativeGroup.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // When locked, the tap changes no state here and only reaches the listener.
        if (!selectionLocked) {
          selectedCode = mDatas.get(position).getCode();
          notifyDataSetChanged();
        }
        if (mOnItemClickListener != null) {
          mOnItemClickListener.onItemClick(v, position);
        }
      }
    });
  }
  class YlbZtjViewHolder extends BaseDicViewHolder {

    @BindView(R.id.item_dic_image_icon)
    ImageView itemDicImageIcon;
    @BindView(R.id.item_dic_left_view)
    View itemDicLeftView;
    @BindView(R.id.item_dic_relative_group)
    RelativeLayout itemDicRelativeGroup;
    @BindView(R.id.item_dic_text)
    TextView itemDicText;

    YlbZtjViewHolder(View itemView) {
      super(itemView);
    }
  }
}
