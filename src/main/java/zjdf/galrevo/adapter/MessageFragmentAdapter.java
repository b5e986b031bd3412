/*
 * Shows chat sessions in a ListView. Each row gets the talker name, either the last message or a
 * red-prefixed draft, an unread badge and an avatar. Rows reuse views through a ViewHolder stored
 * as the view's tag. setDatas copies new sessions into the adapter's list before refreshing.
 */
package zjdf.galrevo.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.entity.Session;
import zjdf.galrevo.pager.MessageFragment;
import job.utils.StringUtils;
import zjdf.galrevo.widget.CircleImageView;

@Deprecated
public class MessageFragmentAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private View view;
    private int selectid = -1;
    private List<Session> datas = new ArrayList<>();
    private MessageFragment fragment;

    public MessageFragmentAdapter(Context context, List<Session> datas, View view) {
        if (datas != null) {
            // The caller's list is kept by reference, not copied, so later setDatas calls clear
            // and refill that same list.
            this.datas = datas;
        }
        this.context = context;
        this.view = view;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means layout params from the row's root are not
            // applied; the holder caches lookups so recycled rows skip findViewById.
            convertView = inflater.inflate(R.layout.layout_item_swipe, null);
            holder = new ViewHolder();
            holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.iv_head = (CircleImageView) convertView.findViewById(R.id.iv_head);
            holder.tv_message_num = (TextView) convertView.findViewById(R.id.tv_message_num);
            holder.tv_item_swipe_title = (TextView) convertView.findViewById(R.id.tv_item_swipe_title);
            holder.tv_item_swipe_detail = (TextView) convertView.findViewById(R.id.tv_item_swipe_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (datas != null && datas.size() > 0) {
            Session session = datas.get(position);
            holder.tv_item_swipe_title.setText(session.getTalker());
            // A non-empty draft takes precedence over the newest message content; the draft is
            // appended to the HTML prefix, so markup inside it is rendered too.
            if (StringUtils.isEmpty(session.getDraft())) {
                holder.tv_item_swipe_detail.setText(session.getNew_content());
            } else {
                holder.tv_item_swipe_detail.setText(Html.fromHtml("<font color='#ff0000'>" + "[草稿]" + "</font>" + session.getDraft()));
            }
            int num = session.getUnread_num();
            // The badge hides for zero or negative counts and caps its text, e.g. 7 shows "7"
            // while 150 shows "99+".
            holder.tv_message_num.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
            holder.tv_message_num.setText(num > 99 ? "99+" : String.valueOf(num));

            // The gray head drawable is shown when the avatar fails to load.
            Glide.with(context)
                    .load(session.getTalker_avatar())
                    .apply(new RequestOptions()
                            .error(context.getResources().getDrawable(R.drawable.icon_head_gray)))
                    .into(holder.iv_head);
        }
        return convertView;
    }

    public void setDatas(List<Session> datas) {
        // Because the list is cleared before adding, passing null empties it rather than keeping
        // the old sessions.
        if (this.datas != null) {
            this.datas.clear();
            if (datas != null) {
                this.datas.addAll(datas);
            }
        }
        this.notifyDataSetChanged();
    }

    public void setFragment(MessageFragment fragment) {
        this.fragment = fragment;
    }

    public void setSelectid(int selectid) {
        this.selectid = selectid;
        this.notifyDataSetChanged();
    }

    @Override
    public Session getItem(int position) {
        // Out-of-range positions throw from List.get; null is returned only when datas is null.
        return datas != null ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int arg0) {
        // Item ids are just positions, so they change when rows shift.
        return arg0;
    }

    private class ViewHolder {
        public LinearLayout ll_item;
        public CircleImageView iv_head;
        public TextView tv_message_num;
        public TextView tv_item_swipe_title;
        public TextView tv_item_swipe_detail;

    }

}
