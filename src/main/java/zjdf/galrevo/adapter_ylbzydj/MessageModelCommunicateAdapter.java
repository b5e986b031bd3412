/*
 * Fills the conversation list from recent-contact records. Each row gets a name, a send status, a
 * preview line, a month-day date, an unread badge and an avatar. Most of the text comes from the
 * record's extension map, falling back to the contact id or the raw content. Taps go to the base
 * adapter's listeners. updateMsgStatus changes one record's status and redraws.
 */
package zjdf.galrevo.adapter_ylbzydj;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

import app.galrevo.R;
import job.utils.DateUtils;
import zjdf.galrevo.widget.SWImageView;

/**
 * 消息页面沟通列表Adapter
 */
public class MessageModelCommunicateAdapter extends ItemListAdapter<MessageModelCommunicateAdapter.YLBZYDJItemHolder, RecentContact> {


    /**
     * The same context the base class stores. It is used here for image loading.
     */
    private Context mContext;

    public MessageModelCommunicateAdapter(List<RecentContact> items, Context context) {
        super(items, context);
        this.mContext = context;
    }

    @Override
    public void onBindViewHolder(final YLBZYDJItemHolder holder, final int position) {
        // A null entry returns before any view is set, so the recycled row keeps what it showed
        // before.
        if (items.get(position) == null) {
            return;
        }

        // The name is the extension's "user_name" when it is present and non-empty, otherwise the
        // contact id. For example, an extension with no such key shows the contact id.
        String user_name = "";
        if (items.get(position).getExtension() != null && items.get(position).getExtension().get("user_name") != null) {
            user_name = items.get(position).getExtension().get("user_name").toString();

        }
        if (TextUtils.isEmpty(user_name)) {
            user_name = items.get(position).getContactId();
        }
        // The name is parsed as HTML, so any markup in it is rendered, not shown as text.
        holder.tvItemSwipeTitle.setText(Html.fromHtml(user_name));

        // Unread shows the label and hides the icon. Fail and sending each show their own icon.
        // Every other status hides both.
        holder.tvUnread.setVisibility(items.get(position).getMsgStatus() == MsgStatusEnum.unread ? View.VISIBLE : View.GONE);

        if (items.get(position).getMsgStatus() == MsgStatusEnum.unread) {
            holder.ivSendStatus.setVisibility(View.GONE);
        } else if (items.get(position).getMsgStatus() == MsgStatusEnum.fail) {
            holder.ivSendStatus.setVisibility(View.VISIBLE);
            holder.ivSendStatus.setImageResource(R.drawable.icon_send_failed);
        } else if (items.get(position).getMsgStatus() == MsgStatusEnum.sending) {
            holder.ivSendStatus.setVisibility(View.VISIBLE);
            holder.ivSendStatus.setImageResource(R.drawable.icon_sending);
        } else {
            holder.ivSendStatus.setVisibility(View.GONE);
        }

        // The preview starts as the content. For custom messages, the extension's "user_content"
        // replaces it. If that value contains 简历 (resume), a fixed line is used instead: the sent
        // wording when unread, the viewed wording otherwise.
        String user_content = items.get(position).getContent();

        if (items.get(position).getMsgType() == MsgTypeEnum.custom) {
            if (items.get(position).getExtension() != null) {
                if (items.get(position).getExtension().get("user_content") != null) {
                    user_content = items.get(position).getExtension().get("user_content").toString();
                }

                if (items.get(position).getExtension().containsKey("user_content") && items.get(position).getExtension().get("user_content").toString().contains("简历")) {
                    user_content = items.get(position).getMsgStatus() == MsgStatusEnum.unread ? "你已向对方发送简历" : "对方查看了你的简历";
                }
            }

        }

        holder.tvItemSwipeDetail.setText(user_content);


        // A formatting failure leaves the date blank instead of breaking the bind.
        try {
            String showTime=DateUtils.formatDate(items.get(position).getTime(),"MM-dd");
            holder.tvItemSwipeDate.setText(showTime);
        } catch (Exception e) {
            holder.tvItemSwipeDate.setText("");

        }


        // The badge is hidden at 0 or below. Above 99 it is capped, so 150 shows "99+" while 99
        // shows "99".
        holder.tvMessageNum.setVisibility(items.get(position).getUnreadCount() <= 0 ? View.GONE : View.VISIBLE);
        holder.tvMessageNum.setText(items.get(position).getUnreadCount() > 99 ? "99+" : String.valueOf(items.get(position).getUnreadCount()));

        String avatar = "";
        if (items.get(position).getExtension() != null && items.get(position).getExtension().get("user_avatar") != null) {
            avatar = items.get(position).getExtension().get("user_avatar").toString();
        }

        // The placeholder and the error image are the same default head, so it shows while the
        // avatar loads and also when the URL is empty or fails.
        RequestOptions options = new RequestOptions().error(R.drawable.icon_company_head_default)
                .placeholder(R.drawable.icon_company_head_default);
        Glide.with(mContext).load(avatar).apply(options).into(holder.ivHead);

        // Listeners receive the position captured at bind time.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
        holder.llItem.setOnLongClickListener(new View.OnLongClickListener() {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_swipe, parent, false);
        return new YLBZYDJItemHolder(view);
    }

    class YLBZYDJItemHolder extends BaseViewHolder {


        @BindView(R.id.iv_head)
        SWImageView ivHead;
        @BindView(R.id.tv_message_num)
        TextView tvMessageNum;
        @BindView(R.id.logo)
        FrameLayout logo;
        @BindView(R.id.tv_item_swipe_title)
        TextView tvItemSwipeTitle;
        @BindView(R.id.tv_item_swipe_date)
        TextView tvItemSwipeDate;
        @BindView(R.id.tv_unread)
        TextView tvUnread;
        @BindView(R.id.iv_send_status)
        ImageView ivSendStatus;
        @BindView(R.id.tv_item_swipe_detail)
        TextView tvItemSwipeDetail;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        YLBZYDJItemHolder(View view) {
            super(view);
        }
    }

    /**
     * Updates only the first record whose contact id equals accountId, then redraws. An unknown id
     * does nothing. items must be non-null.
     */
    public void updateMsgStatus(String accountId, MsgStatusEnum status) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getContactId().equals(accountId)) {
                items.get(i).setMsgStatus(status);
                notifyDataSetChanged();
                return;
            }
        }
    }

}
