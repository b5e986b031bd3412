/*
 * Binds rows of the list of companies that viewed the user's profile: an unread dot, the viewer
 * and company names, the view date, a photo loaded with Glide, and a bottom divider on every row
 * except the last. Tapping a row first checks for a network connection. It then marks an unread
 * entry as read, refreshes the list, asks the fragment set through setReadStatusListener to
 * reload, logs an analytics event and opens the company detail screen. A long press passes the
 * position to the inherited listener.
 */
package zjdf.galrevo.adapterNew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.activity.search.SingleCompanyDetailActivity;
import zjdf.galrevo.entity.Viewed;
import job.utils.AnalyticsUtils;
import job.utils.NetworkUtils;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.fragmentNew.MessageCompanySeeFragment;

/**
 * @Description: 谁看过我列表Adapter
 */
@Deprecated
public class ViewedAdapter extends BaseListAdapter<Viewed> {
    /**
     * Receives loadData(true) after an unread entry is marked read.
     */
    private MessageCompanySeeFragment readStatusListener;

    public void setItemLongClickListener(final PositionCallback listener) {
        this.listener = listener;
    }

    public ViewedAdapter(Context context, int layoutId, List<Viewed> items) {
        super(context, layoutId, items);
    }

    public void setReadStatusListener(MessageCompanySeeFragment readStatusListener) {
        this.readStatusListener = readStatusListener;
    }

    @Override
    public void bindItem(final CommonViewHolder holder, final Viewed item, final int position) {
        // Only the string "0" shows the unread dot; INVISIBLE keeps its space so the row layout
        // does not shift.
        holder.setVisible(R.id.image_is_read, "0".equals(item.getIs_read()) ? View.VISIBLE : View.INVISIBLE);
        holder.setText(R.id.msg_user_name, item.getViewed_user_name());
        holder.setText(R.id.msg_title_name, item.getCompany_name());
        holder.setText(R.id.company_address, item.getViewed_date());
        holder.setOnClickListener(R.id.bg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network connection, a toast is shown and the method returns before any
                // read-state change or navigation.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
                    return;
                }
                if ("0".equals(item.getIs_read())) {
                    // items.get(position) is the same entry as item, so the change shows on the
                    // redraw triggered next.
                    items.get(position).setIs_read("1");
                    notifyDataSetChanged();
                    if (readStatusListener != null) {
                        readStatusListener.loadData(true);
                    }
                }

                AnalyticsUtils.trackEvent("公司详情页", AnalyticsUtils.buildJson("类型", "谁看过我"));
                // The detail screen gets the company id under "CID" and "1" under "from_view".
                Intent it = new Intent(context, SingleCompanyDetailActivity.class);
                it.putExtra("CID", item.getCompany_id());
                it.putExtra("from_view", "1");
                // The transition call that follows casts context to Activity, so an Activity
                // context is required.
                context.startActivity(it);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        holder.setOnLongClickListener(R.id.bg, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) listener.onItemClick(position);
                return true;
            }
        });
        // The error drawable is shown only when the photo fails to load; no placeholder is set for
        // the loading period.
        Glide.with(context).load(item.getPhoto()).apply(new RequestOptions().error(R.drawable.icon_company_head_default)).into((ImageView) holder.getView(R.id.imageview));

        // Both branches are needed because row views are reused: without the else branch, a view
        // once bound as the last row would keep its divider hidden at other positions.
        if (position == items.size() - 1) {
            holder.setVisible(R.id.view_bottom, false);
        } else {
            holder.setVisible(R.id.view_bottom, true);
        }
    }
}
