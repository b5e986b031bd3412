/*
 * Lists resume certificates through a ListView-style adapter, one text row per certificate showing
 * its certificate_cn value. The list passed in is kept and grown in place by addItems. clearItems
 * empties it without notifying, so the view refreshes only when a later non-empty addItems calls
 * notifyDataSetChanged. getView reuses recycled rows through a holder stored in the row's tag.
 */
package zjdf.galrevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.entity.ResumeCertificate;

/**
 * 更多 证书
 */
public class CertificateAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layout;
    private List<ResumeCertificate> listnews;

    public CertificateAdapter(Context context, List<ResumeCertificate> listnews) {
        this.context = context;
        if (listnews == null) {
            this.listnews = new ArrayList<>();
        } else {
            this.listnews = listnews;
        }
        layout = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listnews.size();
    }

    @Override
    public ResumeCertificate getItem(int position) {
        // Out-of-range positions are clamped: with three items, -1 returns item 0 and 5 returns
        // item 2, while an empty list throws from get.
        if (position < 0) {
            return listnews.get(0);
        } else if (position > listnews.size() - 1) {
            return listnews.get(listnews.size() - 1);
        } else {
            return listnews.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clearItems(){
        if (listnews.size() > 0){
            listnews.clear();
        }
    }
    public void addItems(List<ResumeCertificate> value) {
        if (value != null && value.size() > 0) {
            listnews.addAll(value);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Only a fresh row is inflated and searched, because recycled rows carry their Holder in
        // the tag and skip the findViewById calls.
        if (convertView == null) {
            holder = new Holder();
            // Inflating with a null root supplies no parent layout params, so the root attributes
            // of the item layout are not applied.
            convertView = layout.inflate(R.layout.layout_my_resume_oters_item, null);
            holder.linear_context = convertView.findViewById(R.id.linear_context);
            holder.tra_name = (TextView) convertView.findViewById(R.id.info_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ResumeCertificate entity = listnews.get(position);
        if (entity != null) {
            holder.tra_name.setText(entity.getCertificate_cn());
        }
        return convertView;
    }

    private class Holder {
        private View linear_context;
        private TextView tra_name;
    }
}
