/*
 * Shows system notices: subject, sender, date, company logo and an unread icon. Read state is an
 * int, and 1 means read. Tapping a row changes 0 to 1 on the local object, redraws, and then
 * forwards the tap to the base adapter's listener.
 */
package zjdf.galrevo.adapter_ylbzydj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.entity.MessageBean;
import zjdf.galrevo.widget.SWImageView;

/**
 * 消息页面系统通知Adapter
 */
public class MessageModelSystemAdapter extends ItemListAdapter<MessageModelSystemAdapter.YLBZYDJItemHolder, MessageBean> {


    private Context mContext;

    public MessageModelSystemAdapter(List<MessageBean> items, Context context) {
        super(items, context);
        this.mContext = context;
    }

    @Override
    public void onBindViewHolder(YLBZYDJItemHolder holder, final int position) {
        if (items.get(position) == null) {
            return;
        }
        // Only exactly 1 hides the icon, so 0 or any other value shows it.
        holder.msgTitleImageIcon.setVisibility(items.get(position).getIs_read() == 1 ? View.GONE : View.VISIBLE);
        // Only a placeholder is set, with no error image, unlike the other two adapters.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.icon_company_head_default);
        Glide.with(mContext).load(items.get(position).getCompany_logo()).apply(options).into(holder.ivLogo);
        holder.msgTitleName.setText(items.get(position).getSubject());
        holder.msgTitleContent.setText(items.get(position).getSender());
        holder.msgTitleMytime.setText(items.get(position).getDate());

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only 0 is changed to 1. Any other non-1 value skips the redraw and keeps the
                // icon shown after the tap.
                if (items.get(position).getIs_read() == 0) {
                    items.get(position).setIs_read(1);
                    notifyDataSetChanged();
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });

        holder.linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClick(v, position);
                }
                // Returning true consumes the long press, so no click fires after it.
                return true;
            }
        });


    }

    @Override
    public YLBZYDJItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout must contain every id the holder binds, since the holder's constructor
        // binds them and throws if one is missing.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_message_list_mymessage_item, parent, false);
        return new YLBZYDJItemHolder(view);
    }

    class YLBZYDJItemHolder extends BaseViewHolder {
        @BindView(R.id.msg_title_image_icon)
        ImageView msgTitleImageIcon;
        @BindView(R.id.logo)
        FrameLayout logo;
        @BindView(R.id.msg_title_name)
        TextView msgTitleName;
        @BindView(R.id.iv_logo)
        SWImageView ivLogo;
        @BindView(R.id.msg_title_mytime)
        TextView msgTitleMytime;
        @BindView(R.id.msg_title_content)
        TextView msgTitleContent;
        @BindView(R.id.linearLayout)
        RelativeLayout linearLayout;

        YLBZYDJItemHolder(View view) {
            super(view);
        }
    }

}
