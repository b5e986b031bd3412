/*
 * Lists a resume's language entries, reusing an education row layout so the language name goes in
 * the school text and the ability level in the time text. Items are added in batches and rows are
 * recycled through a Holder stored in the view tag.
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
import zjdf.galrevo.constants.AbilityConstants;
import zjdf.galrevo.entity.ResumeLanguages;
import job.utils.StringUtils;

public class LanguageAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layout;
    private List<ResumeLanguages> listnews;

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param newsBeen 集合
     */
    public LanguageAdapter(Context context, List<ResumeLanguages> newsBeen) {
        // A null list is replaced by an empty one; otherwise the caller's list object is kept.
        if (newsBeen == null) {
            this.listnews = new ArrayList<>();
        } else {
            this.listnews = newsBeen;
        }
        this.context = context;
        layout = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listnews.size();
    }

    @Override
    public ResumeLanguages getItem(int i) {
        // The index is clamped into range, so -3 gives 0 and 7 with three items gives 2; this
        // needs a non-empty list.
        if (i < 0) i = 0;
        else if (i > listnews.size() - 1) i = listnews.size() - 1;
        return listnews.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * 清空数据
     */
    public void clearItems(){
        // The list is cleared without a notify, so the view changes only on a later notify, such
        // as the one in addItems when it gets a non-empty list.
        if(listnews.size()>0){
            listnews.clear();
        }
    }

    /**
     * 添加数据
     *
     * @param list 集合
     */
    public void addItems(List<ResumeLanguages> list) {
        // Items are appended; a null or empty list changes nothing and triggers no refresh.
        if (list != null && list.size() > 0) {
            listnews.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder = null;
        if (view == null) {
            holder = new Holder();
            view = layout.inflate(R.layout.layout_edu_item, null);
            holder.linear_context = view.findViewById(R.id.rela_edu);
            holder.tra_name = (TextView) view.findViewById(R.id.txt_edu_item_school);
            holder.tra_time = (TextView) view.findViewById(R.id.txt_edu_item_timequantum);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // 实例化数据
        ResumeLanguages news = listnews.get(i);
        // Both texts are reset first so a recycled row shows nothing from an earlier item when a
        // code is empty or unknown.
        holder.tra_name.setText("");
        holder.tra_time.setText("");
        if (news != null) {
            // Language and ability codes are shown through the AbilityConstants lookup tables. A
            // code missing from its table leaves that text empty.
            if(!StringUtils.isEmpty(news.getLanguage())) {
                if(AbilityConstants.LANGUAGES.containsKey(news.getLanguage()))
                  holder.tra_name.setText(AbilityConstants.LANGUAGES.get(news.getLanguage()).value);
            }
            if(!StringUtils.isEmpty(news.getAbility())) {
                if(AbilityConstants.ABILITIES.containsKey(news.getAbility()))
                  holder.tra_time.setText(AbilityConstants.ABILITIES.get(news.getAbility()).value);
            }
        }
        return view;
    }

    private class Holder {
        private View linear_context;
        private TextView tra_name;
        private TextView tra_time;
    }
}
