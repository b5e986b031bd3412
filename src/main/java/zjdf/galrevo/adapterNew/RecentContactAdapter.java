package zjdf.galrevo.adapterNew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.activity.message.NewChattingActivity;
import zjdf.galrevo.pager.MessageFragment;
import job.utils.AnalyticsUtils;
import job.utils.DateUtils;

/**
 * @Description: 沟通列表Adapter
 */
@Deprecated
public class RecentContactAdapter extends BaseListAdapter<RecentContact> {
    /**
     * Optional callback; a long press on a row does nothing but consume the event while this is
     * null.
     */
    private OnRecentLongClickListener onRecentLongClickListener;
    private MessageFragment hostFragment;
    private int selectedPosition = -1;

    public RecentContactAdapter(Context context, int layoutId, List<RecentContact> items, MessageFragment hostFragment) {
        super(context, layoutId, items);
        this.hostFragment = hostFragment;
    }

    /**
     * Stores the position and rebinds every row; bindItem() does not read this value.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Keeps one row per contact id at the head of the list. An existing row with the same id is
     * replaced by the new object and moved to index 0; an unknown id is inserted at index 0.
     */
    public void addOrMoveToTop(RecentContact contact) {
        if (items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (this.items.get(i).getContactId().equals(contact.getContactId())) {
                    this.items.remove(i);
                    this.items.add(0, contact);
                    // Both notifications are sent after the list has changed, so index i still
                    // refers to the old slot.
                    notifyItemRemoved(i);
                    notifyItemInserted(0);
                    return;
                }
            }
            this.items.add(0, contact);
            notifyItemInserted(0);
        } else {
            // The first item into an empty list gets a full refresh rather than an item insert.
            this.items.add(contact);
            notifyDataSetChanged();
        }
    }

    /**
     * Changes only the first row whose contact id matches; unknown ids are ignored.
     */
    public void updateMsgStatus(String contactId, MsgStatusEnum status) {
        for (int i = 0; i < items.size(); i++) {
            if (this.items.get(i).getContactId().equals(contactId)) {
                this.items.get(i).setMsgStatus(status);
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public void bindItem(final CommonViewHolder holder, final RecentContact contact, final int position) {
        if (contact == null) {
            return;
        }
        String displayName = "";
        if (contact.getExtension() != null && contact.getExtension().get("user_name") != null) {
            displayName = contact.getExtension().get("user_name").toString();
        }

        // With no non-empty user_name in the extension, the raw contact id is the title.
        if ("".equals(displayName)) {
            displayName = contact.getContactId();
        }
        holder.setText(R.id.tv_item_swipe_title, displayName);
        Log.e("list", contact.getMsgStatus() + "");
        // Unread shows the unread marker; failed and sending share the status icon with different
        // images; other states hide both.
        if (contact.getMsgStatus() == MsgStatusEnum.unread) {
            holder.setVisible(R.id.tv_unread, View.VISIBLE);
            holder.setVisible(R.id.iv_send_status, View.GONE);
        } else if (contact.getMsgStatus() == MsgStatusEnum.fail) {
            holder.setVisible(R.id.tv_unread, View.GONE);
            holder.setVisible(R.id.iv_send_status, View.VISIBLE);
            holder.setImageResource(R.id.iv_send_status, R.drawable.icon_send_failed);
        } else if (contact.getMsgStatus() == MsgStatusEnum.sending) {
            holder.setVisible(R.id.tv_unread, View.GONE);
            holder.setVisible(R.id.iv_send_status, View.VISIBLE);
            holder.setImageResource(R.id.iv_send_status, R.drawable.icon_sending);
        } else {
            holder.setVisible(R.id.tv_unread, View.GONE);
            holder.setVisible(R.id.iv_send_status, View.GONE);
        }
        //消息内容
        String content = contact.getContent();
        //自定义消息类型
        if (contact.getMsgType() == MsgTypeEnum.custom && contact.getExtension() != null) {
            if (contact.getExtension().get("user_content") != null) {
                content = contact.getExtension().get("user_content").toString();
            }
            // A user_content that mentions 简历 is replaced by fixed text picked by read state:
            // unread gives the sent text, otherwise the viewed text.
            if (contact.getExtension().containsKey("user_content") && contact.getExtension().get("user_content").toString().contains("简历")) {
                content = contact.getMsgStatus() == MsgStatusEnum.unread ? "你已向对方发送简历" : "对方查看了你的简历";
            }
        }
        holder.setText(R.id.tv_item_swipe_detail, content);
        // A time that DateUtils cannot format leaves the date blank instead of failing the bind.
        try {
            holder.setText(R.id.tv_item_swipe_date, DateUtils.formatDate(contact.getTime(), "MM-dd"));
        } catch (Exception e) {
            holder.setText(R.id.tv_item_swipe_date, "");
        }

        // Zero unread hides the badge. Above 99 the text is capped, e.g. 150 shows "99+" and 5
        // shows "5".
        holder.setVisible(R.id.tv_message_num, contact.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        holder.setText(R.id.tv_message_num, contact.getUnreadCount() > 99 ? "99+" : String.valueOf(contact.getUnreadCount()));

        // Stays empty when the extension has no user_avatar; the default head drawable is passed
        // for the request.
        String url = "";
        if (contact.getExtension() != null && contact.getExtension().get("user_avatar") != null) {
            url = contact.getExtension().get("user_avatar").toString();
        }
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(R.drawable.icon_company_head_default)
                .error(R.drawable.icon_company_head_default)).into((ImageView) holder.getView(R.id.iv_head));
        final String userName = displayName;
        holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NewChattingActivity.class);
                intent.putExtra("toUserNimId", contact.getContactId());
                intent.putExtra("fromList", true);
                intent.putExtra("title", userName);
                // Started from the host fragment with request code 2003, so the result goes to
                // that fragment's onActivityResult.
                hostFragment.startActivityForResult(intent, 2003);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                AnalyticsUtils.trackEvent("沟通对话框", AnalyticsUtils.buildJson("类型", "沟通列表页"));
            }
        });
        holder.setOnLongClickListener(R.id.ll_item, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onRecentLongClickListener != null) {
                    // Reports the position captured at bind time.
                    onRecentLongClickListener.onItemLongClick(view, position);
                }
                return true;
            }
        });
    }

    public void setLongClickListener(OnRecentLongClickListener recentLongClickListener) {
        this.onRecentLongClickListener = recentLongClickListener;
    }

    public interface OnRecentLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
