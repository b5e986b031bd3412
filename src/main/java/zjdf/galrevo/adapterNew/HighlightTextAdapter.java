package zjdf.galrevo.adapterNew;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import app.galrevo.R;

public class HighlightTextAdapter extends BaseListAdapter<String> {

    private String highlightHtml = "";
    private String keyword = "";
    private OnHighlightClickListener highlightListener;


    public HighlightTextAdapter(Context context, int layoutId, List<String> list) {
        super(context, layoutId, list);
    }

    /**
     * Wraps the keyword in an orange font tag that bindItem substitutes into each item's HTML.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        highlightHtml = "<font color=\"#FF7214\">" + keyword + "</font>";
    }

    @Override
    public void bindItem(CommonViewHolder holder, final String item, final int position) {
        // Null or empty items return before any text or click listener is bound.
        if (TextUtils.isEmpty(item)) return;

        // The keyword and its replacement are quoted so replaceAll matches and inserts them literally.
        // If the replacement still throws, the item is then shown without highlighting.
        try {
            holder.setTextFromHtml(R.id.tv, item.replaceAll(Pattern.quote(keyword), Matcher.quoteReplacement(highlightHtml)));
        } catch (PatternSyntaxException e) {
            e.printStackTrace();
            holder.setTextFromHtml(R.id.tv, item);
        }

        holder.setOnClickListener(R.id.tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightListener.onHighlightClick(position, item);
            }
        });
    }

    public void setHighlightClickListener(OnHighlightClickListener highlightListener) {
        this.highlightListener = highlightListener;
    }

    public interface OnHighlightClickListener {
        void onHighlightClick(int position, String item);
    }
}
