/*
 * Binds delivered applications to rows whose look depends on the item. The job name is dimmed
 * unless is_view_user is "0", and a stop marker shows when is_stop is "1". Type "1" gets either a
 * remind-HR button or a contact label, while other types get a status label. Tapping a row opens
 * NewDeliveryDetailActivity for a result, while long presses and remind-HR presses go to the
 * IDeliverBtnClickListener with DELIVER_SUCCESS. It also implements
 * RecyclerView.OnItemTouchListener but intercepts no touches.
 */
package zjdf.galrevo.adapterNew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import job.utils.StringUtils;
import zjdf.galrevo.widget.T;

/**
 * 投递成功的适配器
 */

public class DeliverSuccessAdapter extends RecyclerView.Adapter<DeliverSuccessAdapter.DeliverSuccessViewHolder> implements RecyclerView.OnItemTouchListener {

    /**
     * Must be an Activity: the row tap casts it to start the detail screen for a result.
     */
    private Context context;
    /**
     * Held by reference, so addItems empties and refills the caller's own list.
     */
    private List<DeliveryInfo> deliverItems;
    /**
     * May be null; long presses and allowed remind-HR presses then have no effect.
     */
    private IDeliverBtnClickListener clickListener;

    public DeliverSuccessAdapter(Context context, List<DeliveryInfo> deliverItems, IDeliverBtnClickListener clickListener) {
        this.context = context;
        this.deliverItems = deliverItems;
        this.clickListener = clickListener;
    }

    /**
     * Replaces rather than appends; a null or empty argument leaves the list empty, and the redraw
     * then shows no rows.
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
    public DeliverSuccessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_deliver_items_success, parent, false);
        return new DeliverSuccessViewHolder(layout);
    }

    @Override
    public int getItemCount() {
        return deliverItems.size();
    }

    @Override
    public void onBindViewHolder(DeliverSuccessViewHolder holder, int position) {
        final DeliveryInfo deliveryInfo = deliverItems.get(position);
        // Only the last row hides its divider and shows the trailing remark view; with 3 items,
        // position 2 gets the remark and positions 0 and 1 the divider. Both branches set both
        // views because holders are reused.
        if (position == deliverItems.size() - 1) {
            holder.lineView.setVisibility(View.GONE);
            holder.emptyRemarkView.setVisibility(View.VISIBLE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
            holder.emptyRemarkView.setVisibility(View.GONE);
        }
        // Strict match: "0" gives the dark colour at full opacity, while any other value, null
        // included, gives the item text colour at 0.6 alpha.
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
        holder.titleIcon.setVisibility(deliveryInfo.getIs_stop() != null && deliveryInfo.getIs_stop().equals("1") ? View.VISIBLE : View.GONE);
        // The three optional views are reset first so a recycled holder starts hidden; a null type
        // then leaves all three hidden.
        holder.typeText.setText("");
        holder.typeText.setVisibility(View.GONE);
        holder.hrText.setVisibility(View.GONE);
        holder.contactText.setVisibility(View.GONE);
        if (deliveryInfo.getType() != null) {
            if ("1".equals(deliveryInfo.getType())) {
                holder.typeText.setVisibility(View.GONE);
                if (deliveryInfo.getIs_stop() != null && deliveryInfo.getIs_stop().equals("1")) {
                    holder.hrText.setVisibility(View.GONE);
                } else {
                    holder.hrText.setVisibility(View.VISIBLE);
                }
                // This check runs after the is_stop one, so for type "1" clickable alone decides
                // the result. A value of "1" shows hrText, and any other value or null shows
                // contactText instead.
                if (deliveryInfo.getClickable() != null && deliveryInfo.getClickable().equals("1")) {
                    holder.hrText.setVisibility(View.VISIBLE);
                    holder.contactText.setVisibility(View.GONE);
                } else {
                    holder.hrText.setVisibility(View.GONE);
                    holder.contactText.setVisibility(View.VISIBLE);
                }
            } else {
                // Other types show only the status label. Types "2", "3" and "4" set its text, and
                // other values leave the text empty.
                holder.typeText.setVisibility(View.VISIBLE);
                holder.hrText.setVisibility(View.GONE);
                holder.contactText.setVisibility(View.GONE);
                if ("2".equals(deliveryInfo.getType())) {//简历已被查看
                    holder.typeText.setText("【已查看】");
                }
                if ("3".equals(deliveryInfo.getType())) {//面试邀约
                    holder.typeText.setText("【面试邀约】");
                }
                if ("4".equals(deliveryInfo.getType())) {//不合适
                    holder.typeText.setText("【不合适】");
                }
            }
        }
        // Rebound on every bind so each listener captures this position's item.
        holder.nextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != clickListener) {
                    clickListener.onButtonClick(DELIVER_TYPE.DELIVER_SUCCESS, IDeliverBtnClickListener.BtnType.LongClick, deliveryInfo.getJob_id());
                }
                return true;
            }
        });

        holder.nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets the job id, company id and is_allow_contact, and type "4"
                // adds the inappropriate flag. The result comes back to the Activity's
                // onActivityResult with request code 1011.
                Intent intent = new Intent(context, NewDeliveryDetailActivity.class);
                intent.putExtra("job_id", deliveryInfo.getJob_id());
                intent.putExtra("company_id", deliveryInfo.getCompany_id());
                intent.putExtra("is_allow_contact", deliveryInfo.getIs_allow_contact());
                if ("4".equals(deliveryInfo.getType())) {//不合适
                    intent.putExtra("inappropriate", true);
                }
                ((Activity) context).startActivityForResult(intent, 1011);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        holder.hrText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clickable rule that chose hrText is checked again at press time; an empty
                // value or anything but "1" stops here after the T.showCustomToast call.
                if (StringUtils.isEmpty(deliveryInfo.getClickable()) || !deliveryInfo.getClickable().equals("1")) {
                    T.showCustomToast(context, 0, "不能重复提醒", 0);
                    return;
                }
                if (null != clickListener) {
                    // Unlike the long press, which sends the job id, this passes the company id.
                    clickListener.onButtonClick(DELIVER_TYPE.DELIVER_SUCCESS, IDeliverBtnClickListener.BtnType.RemindHR, deliveryInfo.getCompany_id());

                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returning false lets every touch pass on to the rows, so RecyclerView never calls
        // onTouchEvent on this listener.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public class DeliverSuccessViewHolder extends RecyclerView.ViewHolder {

        TextView companyName;
        TextView jobName;
        TextView timeText;
        TextView salaryText;
        TextView contactText;
        TextView hrText;
        TextView titleIcon;
        TextView typeText;
        View lineView;
        View nextView;
        View emptyRemarkView;

        public DeliverSuccessViewHolder(View itemView) {
            super(itemView);
            // nextView takes the row's tap and long press, while hrText and contactText are
            // separate targets.
            nextView = itemView.findViewById(R.id.view_tonext);
            titleIcon = (TextView) itemView.findViewById(R.id.deliver_title_image_icon);
            jobName = (TextView) itemView.findViewById(R.id.deliver_job_name);
            timeText = (TextView) itemView.findViewById(R.id.deliver_time);
            companyName = (TextView) itemView.findViewById(R.id.deliver_company);
            salaryText = (TextView) itemView.findViewById(R.id.deliver_sale);
            contactText = (TextView) itemView.findViewById(R.id.contact);
            hrText = (TextView) itemView.findViewById(R.id.hr);
            typeText = (TextView) itemView.findViewById(R.id.type);
            lineView = itemView.findViewById(R.id.line);
            emptyRemarkView = itemView.findViewById(R.id.text_empty_remark_view);
        }
    }
}
