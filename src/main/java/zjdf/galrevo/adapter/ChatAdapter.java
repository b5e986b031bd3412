/*
 * Supplies rows for a chat ListView with two row kinds. A message is a left row when its sender id
 * equals talker_id, and a right row otherwise. Recycled rows reuse a ViewHolder kept in the view's
 * tag. A row's time label shows for the first message, or when more than three minutes have passed
 * since the previous message. Left rows take their name and avatar from the ChatHead set through
 * setHeadAddUser. Right rows take them from the static MainActivity.mainPageState.
 */
package zjdf.galrevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.entity.ChatHead;
import zjdf.galrevo.entity.ChatInfo;
import job.utils.DateUtils;
import job.utils.StringUtils;
import zjdf.galrevo.widget.CircleImageView;

public class ChatAdapter extends BaseAdapter {
    /**
     * These values must stay within 0 to getViewTypeCount() - 1, because ListView indexes its
     * recycling pools by them.
     */
    public static final int TYPE_LEFT = 0;
    public static final int TYPE_RIGHT = 1;
    protected Context mContext;
    private LayoutInflater mInflater;
    private ChatHead head;
    private View view;
    protected List<ChatInfo> mDatas;
    private String talker_id;

    /**
     * A null list becomes an empty one. A non-null list is stored by reference rather than copied,
     * so the caller's later changes show up after a data-set refresh.
     */
    public ChatAdapter(Context context, List<ChatInfo> list, String talker_id,View view) {
        mContext = context;
        if (list == null) {
            mDatas = new ArrayList<>();
        } else {
            mDatas = list;
        }
        this.view = view;
        this.talker_id = talker_id;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // An empty ChatHead means getView can read the head before setHeadAddUser is ever called.
        head = new ChatHead();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public ChatInfo getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // talker_id must be non-null. A message whose sender id is null compares unequal and
        // becomes TYPE_RIGHT.
        if (talker_id.equals(mDatas.get(position).getFrom_userid())) {
            return TYPE_LEFT;
        } else {
            return TYPE_RIGHT;
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int itemViewType = this.getItemViewType(i);
        ViewHolder vh;
        // ListView only hands back a recycled view of the same type, so a reused view already has
        // the matching layout and holder.
        if (view == null) {
            // 根据消息类型加载左侧或右侧布局
            switch (itemViewType) {
                case TYPE_LEFT:
                    view = mInflater.inflate(R.layout.layout_chat_left, null);
                    break;
                case TYPE_RIGHT:
                    view = mInflater.inflate(R.layout.layout_chat_right, null);
                    break;
            }
            // 创建一个ViewHolder
            vh = new ViewHolder();
            vh.tv_date = (TextView) view.findViewById(R.id.tv_date);
            vh.civ_head = view.findViewById(R.id.civ_head);
            vh.tv_name = view.findViewById(R.id.tv_name);
            vh.tv_content = (TextView) view.findViewById(R.id.tv_content);
            // 将ViewHolder存储在View中（即将控件的引用添加到View中）
            view.setTag(vh);

        } else {
            // 从View中取出ViewHolder
            vh = (ViewHolder) view.getTag();
        }
        String img_url = null;
        // getView is only called for positions below getCount, so this check matters only when the
        // list has changed without a refresh.
        if (mDatas.size() > 0) {
            ChatInfo chatInfo = mDatas.get(i);
            vh.tv_date.setText(DateUtils.format(chatInfo.getAdd_time(),"MM月dd日 HH:mm"));

            if (i > 0) {
                // Times are compared in milliseconds against 180000. Previous 10:00 and current
                // 10:04 differ by 240000, so the label shows; at 10:02 it hides. A gap of exactly
                // three minutes also hides it.
                if(DateUtils.toMillis(chatInfo.getAdd_time()) - DateUtils.toMillis(mDatas.get(i - 1).getAdd_time()) > (3 * 60000)) {
                    vh.tv_date.setVisibility(View.VISIBLE);
                } else {
                    vh.tv_date.setVisibility(View.GONE);
                }
            } else {
                vh.tv_date.setVisibility(View.VISIBLE);
            }

            vh.tv_content.setText(chatInfo.getContent());

            switch (itemViewType) {
                case TYPE_LEFT:
                    String name = "";
                    // A contact and a job give "contact·job", either one alone gives just that
                    // one, and neither gives an empty name.
                    if(StringUtils.isEmpty(head.getCompany_contacts())){
                        if(!StringUtils.isEmpty(head.getContacts_job())){
                            name = head.getContacts_job();
                        }
                    }else{
                        if(StringUtils.isEmpty(head.getContacts_job())){
                            name = head.getCompany_contacts();
                        }else{
                            name = head.getCompany_contacts()+"·"+head.getContacts_job();
                        }
                    }
                    vh.tv_name.setText(name);
                     img_url = head.getCompany_logo();
                    break;
                    case TYPE_RIGHT:
                        // When mainPageState is null, the name is not set and img_url stays null.
                        if(MainActivity.mainPageState != null){
                            vh.tv_name.setText(MainActivity.mainPageState.getTrue_name());
                            img_url = MainActivity.mainPageState.getAvatar();
                        }
                        break;
            }
            // Runs for both row types; if the image fails to load, the grey head drawable is shown
            // instead.
            Glide.with(mContext).load(img_url).dontAnimate()
                    .error(mContext.getResources().getDrawable(
                            R.drawable.icon_head_gray)).into(vh.civ_head);
        }
        return view;
    }

    /**
     * A null argument is ignored, so the previous head stays in use; callers must refresh the list
     * themselves to redraw the rows.
     */
    public void setHeadAddUser(ChatHead head) {
        if (head != null) {
            this.head = head;
        }
    }

    /**
     * Caches the four child views of a row so that recycled rows skip findViewById.
     */
    final class ViewHolder {
        TextView tv_date;
        CircleImageView civ_head;
        TextView tv_name;
        TextView tv_content;
    }
}
