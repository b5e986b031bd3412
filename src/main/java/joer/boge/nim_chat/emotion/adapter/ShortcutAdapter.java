/*
 * Shows quick-reply strings in a RecyclerView, one TextView per item, and passes the tapped string
 * to an optional listener set with setListener.
 */
package joer.boge.nim_chat.emotion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import joer.boge.nim_chat.AppResources;

public class ShortcutAdapter extends RecyclerView.Adapter<ShortcutAdapter.ShortcutViewHolder> {
private Context context;
private List<String> items;
/**
 * Read at click time, so a listener set after binding still receives taps; may stay null.
 */
OnShortcutClickListener listener;

public ShortcutAdapter(Context context, List<String> items) {
	this.context = context;
	this.items = items;
}

@Override
public int getItemCount() {
	// A null list counts as empty.
	return items == null ? 0 : items.size();
}

@Override
public void onBindViewHolder(ShortcutViewHolder holder, final int position) {
	holder.textView.setText(items.get(position));
	// The click handler captures the bind position and reads the list at that index when tapped.
	holder.textView.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (listener != null) {
				listener.onShortcutClick(items.get(position));
			}
		}
	});
}

@Override
public ShortcutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	// Inflated with a null parent, so the layout params of the item layout's root are not applied
	// inside the RecyclerView.
	View view = LayoutInflater.from(context).inflate(AppResources.LayoutIds.ylb_ztj_shortcut_list_item, null);
	return new ShortcutViewHolder(view);
}

class ShortcutViewHolder extends RecyclerView.ViewHolder {

	public TextView textView;

	public ShortcutViewHolder(View itemView) {
		super(itemView);
		textView = (TextView) itemView.findViewById(AppResources.ViewIds.ylb_ztj_shortcut_text_item);
	}
}

public void setListener(OnShortcutClickListener listener) {
	this.listener = listener;
}

public interface OnShortcutClickListener {
	void onShortcutClick(String shortcut);
}
}
