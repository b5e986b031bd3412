/*
 * Binds each DeliveryInfo in a list supplied by the caller to an invite row showing company, job,
 * time and salary. A marker shows only when is_stop is "1". A long press on the row reports the
 * job id to the IDeliverBtnClickListener, together with the list type given at construction. A tap
 * on the row or on the contact label opens MessageDetailsActivity for the item's message id.
 * addItems swaps the whole content and redraws.
 */
package zjdf.galrevo.adapterNew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.activity.message.MessageDetailsActivity;
import zjdf.galrevo.domain.DeliveryInfo;
import zjdf.galrevo.fragmentNew.DeliveryRecyclerPage.DELIVER_TYPE;
import zjdf.galrevo.pager.viewInterface.deliverModule.IDeliverBtnClickListener;

/**
 * 邀请的投递的适配器
 */

public class DeliverInviteAdapter extends RecyclerView.Adapter<DeliverInviteAdapter.DeliverInviteViewHolder> {

    /**
     * Used both to inflate rows and to start activities; the click handlers cast it to Activity,
     * so it must be one.
     */
    private Context context;
    /**
     * Held by reference, not copied, so addItems clears and refills the caller's own list.
     */
    private List<DeliveryInfo> deliverItems;
    /**
     * Passed back unchanged in every long-press callback, so one listener can tell which list the
     * press came from.
     */
    private DELIVER_TYPE deliverType;
    /**
     * May be null; long presses then only consume the gesture.
     */
    private IDeliverBtnClickListener clickListener;

    public DeliverInviteAdapter(Context context, List<DeliveryInfo> deliverItems, DELIVER_TYPE deliverType, IDeliverBtnClickListener clickListener) {
        this.context = context;
        this.deliverItems = deliverItems;
        this.deliverType = deliverType;
        this.clickListener = clickListener;
    }

    /**
     * Replaces rather than appends: the current items are cleared first, so a null or empty
     * argument leaves nothing. For example, with 5 rows shown, addItems(null) leaves 0 rows after
     * the redraw.
     */
    public void addItems(List<DeliveryInfo> deliverItems) {
        if (this.deliverItems != null)
            this.deliverItems.clear();
        if (deliverItems != null && deliverItems.size() > 0) {
            this.deliverItems.addAll(deliverItems);
        }
        // A full refresh is used because the old positions no longer match the new content.
        notifyDataSetChanged();
    }

    @Override
    public DeliverInviteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_deliver_items_invite, parent, false);
        return new DeliverInviteViewHolder(layout);
    }

    @Override
    public int getItemCount() {
        return deliverItems.size();
    }

    @Override
    public void onBindViewHolder(DeliverInviteViewHolder holder, int position) {
        // Final so the listeners created below capture this row's item rather than reading the
        // list again at click time.
        final DeliveryInfo deliveryInfo = deliverItems.get(position);
        holder.companyName.setText(deliveryInfo.getCompany_name());
        holder.jobName.setText(deliveryInfo.getJob_name());
        holder.timeText.setText(deliveryInfo.getTime());
        holder.salaryText.setText(deliveryInfo.getSalary());
        // Strict match: any value other than "1", null included, hides the marker, and both cases
        // are set so a recycled holder cannot keep the old state.
        holder.titleIcon.setVisibility(deliveryInfo.getIs_stop() != null && deliveryInfo.getIs_stop().equals("1") ? View.VISIBLE : View.GONE);
        // Listeners are set again on each bind, replacing those left from the row this recycled
        // holder showed before.
        holder.nextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != clickListener) {
                    clickListener.onButtonClick(deliverType, IDeliverBtnClickListener.BtnType.LongClick, deliveryInfo.getJob_id());
                }
                // Returning true consumes the long press, so releasing the finger does not also
                // fire the click below.
                return true;
            }
        });

        holder.nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the message id is passed, under the key "msg_id".
                Intent intent = new Intent(context, MessageDetailsActivity.class);
                intent.putExtra("msg_id", deliveryInfo.getMessage_id());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        // The contact label does exactly what a tap on the row does.
        holder.contactText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MessageDetailsActivity.class);
                intent.putExtra("msg_id", deliveryInfo.getMessage_id());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    public class DeliverInviteViewHolder extends RecyclerView.ViewHolder {

        TextView companyName;
        TextView jobName;
        TextView timeText;
        TextView salaryText;
        TextView contactText;
        TextView titleIcon;
        View nextView;

        public DeliverInviteViewHolder(View itemView) {
            super(itemView);
            // nextView is the touch target for the whole row, separate from the contact label.
            nextView = itemView.findViewById(R.id.view_tonext);
            titleIcon = (TextView) itemView.findViewById(R.id.deliver_title_image_icon);
            jobName = (TextView) itemView.findViewById(R.id.deliver_job_name);
            timeText = (TextView) itemView.findViewById(R.id.deliver_time);
            companyName = (TextView) itemView.findViewById(R.id.deliver_company);
            salaryText = (TextView) itemView.findViewById(R.id.deliver_sale);
            contactText = (TextView) itemView.findViewById(R.id.contact);
        }
    }
}
