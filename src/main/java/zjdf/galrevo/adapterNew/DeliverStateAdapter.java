/*
 * Shows each DeliveryInfo of a list supplied by the caller as a read-only row with company, job,
 * time, work place and a state label derived from the item's type. It sets no listeners and has no
 * method to replace the data, so whoever owns the list must change it and notify the adapter.
 */
package zjdf.galrevo.adapterNew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.domain.DeliveryInfo;

/**
 * 投递的状态列表适配器
 */

public class DeliverStateAdapter extends RecyclerView.Adapter<DeliverStateAdapter.DeliverStateViewHolder> {

    Context context;
    /**
     * Shared with the caller, not copied; getItemCount reads its size live, so it must not be
     * null.
     */
    List<DeliveryInfo> deliverItems;

    public DeliverStateAdapter(Context context, List<DeliveryInfo> deliverItems) {
        this.context = context;
        this.deliverItems = deliverItems;
    }

    @Override
    public DeliverStateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the row gets its layout params from the
        // parent and RecyclerView adds it itself.
        View layout = LayoutInflater.from(context).inflate(R.layout.delivery_success, parent, false);
        return new DeliverStateViewHolder(layout);
    }

    @Override
    public int getItemCount() {
        return deliverItems.size();
    }

    @Override
    public void onBindViewHolder(DeliverStateViewHolder holder, int position) {
        // Every bound text is overwritten on each bind, so a recycled row carries nothing over
        // from the item it showed before.
        DeliveryInfo deliveryInfo = deliverItems.get(position);
        holder.companyName.setText(deliveryInfo.getCompany_name());
        holder.jobName.setText(deliveryInfo.getJob_name());
        holder.timeText.setText(deliveryInfo.getTime());
        // Same labels as the delivery list: types "2", "3" and "4" name the state, others none.
        holder.stateText.setText("2".equals(deliveryInfo.getType()) ? "【已查看】" : "3".equals(deliveryInfo.getType())
                ? "【面试邀约】" : "4".equals(deliveryInfo.getType()) ? "【不合适】" : "");
        // Work place is the one field this list shows that the other delivery lists do not.
        holder.workPlaceText.setText(deliveryInfo.getWork_place());
    }

    public class DeliverStateViewHolder extends RecyclerView.ViewHolder {

        ImageView titleIcon;
        TextView companyName;
        TextView jobName;
        TextView timeText;
        TextView stateText;
        TextView workPlaceText;

        public DeliverStateViewHolder(View itemView) {
            super(itemView);
            // Here titleIcon is looked up as an ImageView, while the other delivery adapters read
            // the same id as a TextView from their own layouts.
            titleIcon = (ImageView) itemView.findViewById(R.id.deliver_title_image_icon);
            jobName = (TextView) itemView.findViewById(R.id.deliver_job_name);
            timeText = (TextView) itemView.findViewById(R.id.deliver_time);
            stateText = (TextView) itemView.findViewById(R.id.deliver_state);
            companyName = (TextView) itemView.findViewById(R.id.deliver_company);
            workPlaceText = (TextView) itemView.findViewById(R.id.deliver_work_place);
        }
    }
}
