/*
 * Binds viewed delivery items to rows with job, company, time and salary, dimming the job name
 * unless is_view_user is "0" and marking stopped jobs. The list type passed at construction goes
 * back to the IDeliverBtnClickListener with each long press. When that type is DELIVER_IMPROPER,
 * every row tap also flags the detail screen as inappropriate. Taps open NewDeliveryDetailActivity
 * for a result, and addItems replaces all rows.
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
import zjdf.galrevo.activity.mycenter.NewDeliveryDetailActivity;
import zjdf.galrevo.domain.DeliveryInfo;
import zjdf.galrevo.fragmentNew.DeliveryRecyclerPage.DELIVER_TYPE;
import zjdf.galrevo.pager.viewInterface.deliverModule.IDeliverBtnClickListener;

/**
 * 已查看的adapter
 */

public class DeliverViewedAdapter extends RecyclerView.Adapter<DeliverViewedAdapter.DeliverViewedViewHolder> {

    /**
     * Must be an Activity, since the row tap casts it to start the detail screen for a result.
     */
    private Context context;
    /**
     * Held by reference, so addItems empties and refills the caller's own list.
     */
    private List<DeliveryInfo> deliverItems;
    /**
     * Fixed for the adapter's lifetime, so it sets the inappropriate flag for all rows alike,
     * unlike the success list, which checks each item's type.
     */
    private DELIVER_TYPE deliverType;
    /**
     * May be null; a long press is then consumed without a callback.
     */
    private IDeliverBtnClickListener clickListener;

    public DeliverViewedAdapter(Context context, List<DeliveryInfo> deliverItems, DELIVER_TYPE deliverType, IDeliverBtnClickListener clickListener) {
        this.context = context;
        this.deliverItems = deliverItems;
        this.deliverType = deliverType;
        this.clickListener = clickListener;
    }

    /**
     * Replaces rather than appends; a null or empty argument leaves no rows after the refresh.
     */
    public void addItems(List<DeliveryInfo> deliverItems) {
        if (this.deliverItems != null)
            this.deliverItems.clear();
        if (deliverItems != null && deliverItems.size() > 0) {
            this.deliverItems.addAll(deliverItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public DeliverViewedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_deliver_items_viewed, parent, false);
        return new DeliverViewedViewHolder(layout);
    }

    @Override
    public int getItemCount() {
        return deliverItems.size();
    }

    @Override
    public void onBindViewHolder(DeliverViewedViewHolder holder, int position) {
        final DeliveryInfo deliveryInfo = deliverItems.get(position);
        // With 4 items, only position 3 swaps its divider for the remark view; setting both views
        // in each branch undoes the state a reused holder brought along.
        if (position == deliverItems.size() - 1) {
            holder.lineView.setVisibility(View.GONE);
            holder.emptyRemarkView.setVisibility(View.VISIBLE);
        } else {
            holder.emptyRemarkView.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.VISIBLE);
        }
        // Strict match: "0" gives the dark colour at full opacity, and any other value, null
        // included, dims the name to 0.6 alpha.
        if ("0".equals(deliveryInfo.getIs_view_user())) {
            holder.jobName.setTextColor(context.getResources().getColor(R.color.black_dark));
            holder.jobName.setAlpha(1f);
        } else {
            holder.jobName.setTextColor(context.getResources().getColor(R.color.my_item_text_color));
            holder.jobName.setAlpha(0.6f);
        }
        holder.companyName.setText(deliveryInfo.getCompany_name());
        holder.jobName.setText(deliveryInfo.getJob_name());
        holder.timeText.setText(deliveryInfo.getTime());
        holder.salaryText.setText(deliveryInfo.getSalary());
        // Any is_stop other than "1", null included, hides the marker.
        holder.titleIcon.setVisibility(deliveryInfo.getIs_stop() != null && deliveryInfo.getIs_stop().equals("1") ? View.VISIBLE : View.GONE);
        // Listeners are rebound on each bind and capture this position's item, so a recycled
        // holder acts for its new row.
        holder.nextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != clickListener) {
                    clickListener.onButtonClick(deliverType, IDeliverBtnClickListener.BtnType.LongClick, deliveryInfo.getJob_id());
                }
                // Returning true consumes the long press, so releasing the finger does not also
                // open the detail screen.
                return true;
            }
        });
        holder.nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras match the success list's detail request, and request code 1011 routes
                // the result to the Activity's onActivityResult.
                Intent intent = new Intent(context, NewDeliveryDetailActivity.class);
                intent.putExtra("is_allow_contact", deliveryInfo.getIs_allow_contact());
                intent.putExtra("job_id", deliveryInfo.getJob_id());
                intent.putExtra("company_id", deliveryInfo.getCompany_id());
                if (deliverType==DELIVER_TYPE.DELIVER_IMPROPER){
                    intent.putExtra("inappropriate", true);
                }
                ((Activity) context).startActivityForResult(intent, 1011);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    public class DeliverViewedViewHolder extends RecyclerView.ViewHolder {

        TextView companyName;
        TextView jobName;
        TextView timeText;
        TextView salaryText;
        TextView titleIcon;
        View nextView;
        View lineView;
        View emptyRemarkView;

        public DeliverViewedViewHolder(View itemView) {
            super(itemView);
            // nextView is the single touch target for both tap and long press.
            nextView = itemView.findViewById(R.id.view_tonext);
            titleIcon = (TextView) itemView.findViewById(R.id.deliver_title_image_icon);
            jobName = (TextView) itemView.findViewById(R.id.deliver_job_name);
            timeText = (TextView) itemView.findViewById(R.id.deliver_time);
            salaryText = (TextView) itemView.findViewById(R.id.deliver_sale);
            companyName = (TextView) itemView.findViewById(R.id.deliver_company);
            lineView = itemView.findViewById(R.id.line);
            emptyRemarkView = itemView.findViewById(R.id.text_empty_remark_view);
        }
    }
}
