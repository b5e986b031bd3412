/*
 * Shows the records of who viewed the user: viewer name, company, viewed date, an unread marker
 * and a photo. The read flag is a string, and "0" means unread. Tapping a row changes "0" to "1"
 * on the local object, redraws, and then forwards the tap to the base adapter's listener.
 */
package zjdf.galrevo.adapter_ylbzydj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.entity.Viewed;
import zjdf.galrevo.widget.SWImageView;

/**
 * 消息页面谁看过我Adapter
 */
public class MessageModelCompanySeeAdapter extends ItemListAdapter<MessageModelCompanySeeAdapter.YLBZYDJItemHolder, Viewed> {


    private Context mContext;

    public MessageModelCompanySeeAdapter(List<Viewed> items, Context context) {
        super(items, context);
        this.mContext = context;
    }

    @Override
    public void onBindViewHolder(YLBZYDJItemHolder holder, final int position) {
        if (items.get(position) == null) {
            return;
        }
        // Only the exact string "0" shows the marker. Any other value, including null, hides it.
        // INVISIBLE keeps the marker's space, so the text does not shift.
        holder.imageIsRead.setVisibility("0".equals(items.get(position).getIs_read()) ? View.VISIBLE : View.INVISIBLE);

        holder.msgUserName.setText(items.get(position).getViewed_user_name());
        holder.msgTitleName.setText(items.get(position).getCompany_name());
        holder.companyAddress.setText(items.get(position).getViewed_date());

        //点击当前item时，设置已读
        holder.bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the listener runs, so the listener already sees "1". A
                // row that is already read skips the redraw.
                if ("0".equals(items.get(position).getIs_read())) {
                    //如果是未读的状态，改为已读
                    items.get(position).setIs_read("1");
                    notifyDataSetChanged();
                }

                //接口回调。
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
        holder.bg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClick(v, position);
                }
                // Consuming the long press stops a click from following it.
                return true;
            }
        });


        //获取头像
        Glide.with(mContext).load(items.get(position).getPhoto()).apply(new RequestOptions().error(R.drawable.icon_company_head_default)).into(holder.imageview);
    }

    @Override
    public YLBZYDJItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout must contain every id the holder binds, or the holder's constructor
        // throws.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_message_list_message_item_new, parent, false);
        return new YLBZYDJItemHolder(view);
    }

    class YLBZYDJItemHolder extends BaseViewHolder {
        @BindView(R.id.imageview)
        SWImageView imageview;
        @BindView(R.id.image_is_read)
        ImageView imageIsRead;
        @BindView(R.id.msg_user_name)
        TextView msgUserName;
        @BindView(R.id.msg_title_name)
        TextView msgTitleName;
        @BindView(R.id.company_address)
        TextView companyAddress;
        @BindView(R.id.view_bottom)
        View viewBottom;
        @BindView(R.id.bg)
        LinearLayout bg;

        YLBZYDJItemHolder(View view) {
            super(view);
        }
    }

}
