/*
 * Shows the user's messages in a RecyclerView, each row with subject, sender, date, company logo
 * and an unread dot. Tapping a row marks an unread message read in memory, refreshes the list so
 * the dot goes away, and opens MessageDetailsActivity with the message id. Items are appended with
 * addItems and removed with clear.
 */
package zjdf.galrevo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.activity.message.MessageDetailsActivity;
import zjdf.galrevo.entity.MessageBean;
import job.utils.LogUtils;
import zjdf.galrevo.widget.SWImageView;

public class MessageMyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MessageBean> listnews;
    private Context context;
    private int unread;
    private LayoutInflater layout;

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param newsBeen 集合
     */
    public MessageMyAdapter(Context context, List<MessageBean> newsBeen) {
        // A null list is replaced by an empty one; otherwise the caller's list object is used
        // directly.
        if (newsBeen == null) {
            this.listnews = new ArrayList<>();
        } else {
            this.listnews = newsBeen;
        }

        this.context = context;
        layout = LayoutInflater.from(context);
    }

    /**
     * 设置未读消息数
     */
    public void setUnreadCount(int uncount) {
        unread = uncount;
    }

    @Override
    public int getItemCount() {
        return listnews.size();
    }

    /**
     * 清空数据
     */
    public void clear() {
        // Empties the list without a notify, so the visible rows change only on the next refresh.
        if (listnews != null) {
            listnews.clear();
        }
    }

    /**
     * 添加数据
     *
     * @param list 集合
     */
    public void addItems(List<MessageBean> list) {
        // New messages are appended after the existing ones; a null list is ignored.
        if (list != null) {
            if (listnews != null) {
                listnews.addAll(list);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching it, so it gets the
        // RecyclerView's layout params.
        View view = LayoutInflater.from((parent.getContext())).inflate(R.layout.layout_message_list_mymessage_item, parent, false);
        return new Holder(view);
    }

    /**
     * The holder can be cast to Holder because onCreateViewHolder only ever creates Holder
     * instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 实例化集合数据
        final MessageBean news = listnews.get(position);

        // 未读标记
        if (news.getIs_read() == 1) {
            ((Holder) holder).icon.setVisibility(View.GONE);
        } else {
            ((Holder) holder).icon.setVisibility(View.VISIBLE);
        }

        // The default company head drawable is shown while the logo loads.
        Glide.with(context)
                .load(news.getCompany_logo())
                .placeholder(R.drawable.icon_company_head_default)
                .into(((Holder) holder).logo);

        ((Holder) holder).name.setText(news.getSubject());
        ((Holder) holder).content.setText(news.getSender());

        ((Holder) holder).mytime.setText(news.getDate());
        // 设置点击事件
        ((Holder) holder).linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a read state of 0 is switched to 1, and notifyDataSetChanged rebinds the
                // rows so the dot is hidden; the change stays in the local bean.
                if (news.getIs_read() == 0) {
                    news.setIs_read(1);
                    notifyDataSetChanged();
                }

                // 跳转到详情页面
                Intent intent = new Intent(context, MessageDetailsActivity.class);
                intent.putExtra("msg_id", news.getMessage_id());
                LogUtils.d("msgid", " is " + news.getMessage_id());
                // The detail screen is started with the message id, and the slide transition that
                // follows needs the context to be an Activity.
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    private class Holder extends RecyclerView.ViewHolder {

        private View linearLayout;
        // 小红点
        private View icon;
        private SWImageView logo;
        // 标题
        private TextView name;
        private TextView mytime;
        // 发送人
        private TextView content;

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        public Holder(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.linearLayout);
            icon = itemView.findViewById(R.id.msg_title_image_icon);
            logo = (SWImageView) itemView.findViewById(R.id.iv_logo);
            name = (TextView) itemView.findViewById(R.id.msg_title_name);
            mytime = (TextView) itemView.findViewById(R.id.msg_title_mytime);
            content = (TextView) itemView.findViewById(R.id.msg_title_content);
        }
    }
}
