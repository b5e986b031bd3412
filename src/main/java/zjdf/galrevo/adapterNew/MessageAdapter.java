/*
 * Binds each MessageBean row: an unread icon, the sender logo loaded with Glide, and the subject,
 * sender and date text. Tapping a row marks an unread message as read, refreshes the list and
 * opens the message details screen with the message id. A long press passes the row position to
 * the inherited listener set through setItemLongClickListener.
 */
package zjdf.galrevo.adapterNew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.activity.message.MessageDetailsActivity;
import zjdf.galrevo.entity.MessageBean;
import job.utils.LogUtils;
import zjdf.galrevo.widget.SWImageView;

@Deprecated
public class MessageAdapter extends BaseListAdapter<MessageBean> {
    public MessageAdapter(Context context, int layoutId, List<MessageBean> items) {
        super(context, layoutId, items);
    }

    public void setItemLongClickListener(final PositionCallback listener) {
        this.listener = listener;
    }

    @Override
    public void bindItem(CommonViewHolder holder, final MessageBean item, final int position) {
        // A read flag of 1 hides the unread icon; any other value shows it.
        holder.setVisible(R.id.msg_title_image_icon, item.getIs_read() == 1 ? View.GONE : View
                .VISIBLE);
        // The placeholder drawable is shown while the logo loads.
        Glide.with(context).load(item.getCompany_logo())
                .apply(new RequestOptions().placeholder(R.drawable.icon_company_head_default)).into(
                ((SWImageView) holder.getView(R.id.iv_logo)));

        holder.setText(R.id.msg_title_name, item.getSubject());
        holder.setText(R.id.msg_title_content, item.getSender());
        holder.setText(R.id.msg_title_mytime, item.getDate());

        holder.setOnClickListener(R.id.linearLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only 0 is flipped to 1, so the icon hides after the redraw; other values are
                // left unchanged.
                if (item.getIs_read() == 0) {
                    item.setIs_read(1);
                    notifyDataSetChanged();
                }

                Intent it = new Intent(context, MessageDetailsActivity.class);
                it.putExtra("msg_id", item.getMessage_id());
                LogUtils.debug("msgid", " is " + item.getMessage_id());
                // The overridePendingTransition call that follows casts context to Activity, so
                // this adapter needs an Activity context.
                context.startActivity(it);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        holder.setOnLongClickListener(R.id.linearLayout, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                return true;
            }
        });

    }
}
