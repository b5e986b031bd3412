/*
 * Lists saved phrases, each row built in code: the phrase, then "编辑" and "删除" labels. The adapter
 * never edits the list itself. Taps are reported to a listener as "01" for edit or "02" for
 * delete, with the row's current position. The caller's list is held by reference, so the page
 * changes it and then notifies this adapter.
 */
package zjdf.galrevo.adapter_ylbzydj;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 常用语列表：每行显示一条常用语和“编辑”“删除”。点击编辑报告动作 "01"，删除报告 "02"，连同该行的位置。
 * 列表与页面共用同一个 List，页面修改后通知刷新。
 */
public class GreetSetAdapter extends RecyclerView.Adapter<GreetSetAdapter.PhraseHolder> {

    private final Context context;
    /**
     * The same list object the page passed in, not a copy.
     */
    private final List<String> phrases;
    private OnItemActionListener onItemActionListener;

    public GreetSetAdapter(Context context, List<String> phrases) {
        this.context = context;
        this.phrases = phrases;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.onItemActionListener = listener;
    }

    @Override
    public PhraseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 14 dp in pixels; for example, density 3.0 gives 42 px.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView content = new TextView(context);
        // Zero width with weight 1 makes the phrase take the leftover width and pushes both labels
        // to the end.
        row.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView edit = new TextView(context);
        edit.setText("编辑");
        // Horizontal padding on "编辑" spaces it from the phrase and from "删除".
        edit.setPadding(padding, 0, padding, 0);
        row.addView(edit);
        TextView delete = new TextView(context);
        delete.setText("删除");
        row.addView(delete);
        return new PhraseHolder(row, content, edit, delete);
    }

    @Override
    public void onBindViewHolder(final PhraseHolder holder, int position) {
        holder.content.setText(phrases.get(position));
        // The position is read at click time, so it stays correct after earlier rows are removed.
        holder.edit.setOnClickListener(v -> report("01", holder.getAdapterPosition()));
        holder.delete.setOnClickListener(v -> report("02", holder.getAdapterPosition()));
    }

    private void report(String id, int index) {
        // Drops the tap when there is no listener, or when the holder is not bound to a position.
        if (onItemActionListener != null && index != RecyclerView.NO_POSITION) {
            onItemActionListener.onItemAction(id, index);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return phrases == null ? 0 : phrases.size();
    }

    static class PhraseHolder extends RecyclerView.ViewHolder {
        final TextView content, edit, delete;

        PhraseHolder(LinearLayout row, TextView content, TextView edit, TextView delete) {
            super(row);
            this.content = content;
            this.edit = edit;
            this.delete = delete;
        }
    }

    public interface OnItemActionListener {
        void onItemAction(String id, int index);
    }
}
