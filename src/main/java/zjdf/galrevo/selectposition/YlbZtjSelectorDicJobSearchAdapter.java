/*
 * Adapter for search results. Each row shows an entry's value as an HTML-formatted title and the
 * entry's icon string as plain secondary text. A tap is forwarded with the row position to the
 * base listener. The adapter keeps no selection state, so rows differ only in their text.
 */
package zjdf.galrevo.selectposition;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.domain.YlbZtjDicItemEntity;

public class YlbZtjSelectorDicJobSearchAdapter extends BaseDicItemAdapter<YlbZtjSelectorDicJobSearchAdapter.YlbZtjViewHolder, YlbZtjDicItemEntity> {

  public YlbZtjSelectorDicJobSearchAdapter(Context mContext, List<YlbZtjDicItemEntity> mDatas) {
    super(mContext, mDatas);
  }

  @Override
  public void onBindViewHolder(YlbZtjViewHolder holder, final int position) {
    YlbZtjDicItemEntity item = mDatas.get(position);
    // Html.fromHtml interprets markup inside the value, so tags show as styling rather than
    // literal text.
    holder.item_search_title.setText(Html.fromHtml(item.getValue()));
    // The icon field is shown as text here; it is not loaded as an image.
    holder.item_search_content.setText(item.getIcon());
    holder.item_search_group_view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // With no listener set, a tap does nothing.
        if (mOnItemClickListener != null) {
          mOnItemClickListener.onItemClick(v, position);
        }
      }
    });
  }

  @Override
  public YlbZtjViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_select_dic_job_item_search,parent,false);
    return new YlbZtjViewHolder(view);
  }

  class YlbZtjViewHolder extends BaseDicViewHolder {

    @BindView(R.id.item_search_content)
    TextView item_search_content;
    @BindView(R.id.item_search_group_view)
    LinearLayout item_search_group_view;
    @BindView(R.id.item_search_title)
    TextView item_search_title;

    YlbZtjViewHolder(View itemView) {
      super(itemView);
    }
  }
}
