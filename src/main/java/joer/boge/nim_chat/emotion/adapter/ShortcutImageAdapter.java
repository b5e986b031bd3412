/*
 * Shows a strip of drawable buttons from ShortcutItem entries. Each cell is one sixth of the
 * screen wide and gets a selected or normal background color from the item's flag. Clicks and long
 * clicks report the cell's current layout position and the whole item list to a single listener.
 */
package joer.boge.nim_chat.emotion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import joer.boge.nim_chat.AppResources;
import joer.boge.nim_chat.emotion.model.ShortcutItem;
import joer.boge.nim_chat.emotion.utils.DisplayUtil;

public class ShortcutImageAdapter extends RecyclerView.Adapter<ShortcutImageAdapter.ImageViewHolder> {
private List<ShortcutItem> items;
private OnItemClickListener listener;
private LayoutInflater inflater;
private Context context;

public ShortcutImageAdapter(Context context, List<ShortcutItem> items) {
	this.items = items;
	this.context = context;
	inflater = LayoutInflater.from(context);
}

@Override
public int getItemCount() {
	return items.size();
}

@Override
public void onBindViewHolder(final ImageViewHolder holder, int position) {
	final ShortcutItem adapterItem = items.get(position);
	// Handlers are attached only if a listener was set before binding; cells bound earlier get
	// none until they are bound again.
	if (listener != null) {
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read from the holder at click time rather than taken from the
				// bind argument, so it reflects moves since binding.
				int pos = holder.getLayoutPosition();
				listener.onItemClick(holder.itemView, pos, items);
			}
		});
		holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				int pos = holder.getLayoutPosition();
				listener.onItemLongClick(holder.itemView, pos, items);
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
	}
	// The integer division runs before the float conversion, e.g. a 1080 px screen gives 180, and
	// a 1000 px screen gives 166, not 166.67.
	float width = DisplayUtil.getScreenWidth(context) / 6;
	holder.imageView.getLayoutParams().width = (int) width;

	holder.imageView.setImageDrawable(adapterItem.drawable);
	// The background color marks selection; the drawable is shown in either case.
	if (adapterItem.selected) {
		holder.imageView.setBackgroundColor(context.getResources().getColor(AppResources.ColorIds.bg_horizontal_btn_selected));
	} else {
		holder.imageView.setBackgroundColor(context.getResources().getColor(AppResources.ColorIds.bg_horizontal_btn_normal));
	}
}

@Override
public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	View itemView = inflater.inflate(AppResources.LayoutIds.recyclerview_horizontal_item, parent, false);
	return new ImageViewHolder(itemView);
}

public void setListener(OnItemClickListener listener) {
	this.listener = listener;
}

public interface OnItemClickListener {
	void onItemClick(View view, int position, List<ShortcutItem> beans);

	void onItemLongClick(View view, int position, List<ShortcutItem> beans);
}

class ImageViewHolder extends RecyclerView.ViewHolder {

	public ImageView imageView;

	public ImageViewHolder(View itemView) {
		super(itemView);
		imageView = (ImageView) itemView.findViewById(AppResources.ViewIds.image_btn);
	}
}
}
