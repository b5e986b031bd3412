/*
 * Feeds one grid page of emoji images. Each emoji key becomes a square ImageView whose drawable is
 * looked up by emotion type and key, and one extra final cell shows a delete icon.
 */
package joer.boge.nim_chat.emotion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import joer.boge.nim_chat.AppResources;
import joer.boge.nim_chat.emotion.utils.EmotionMapUtil;

public class EmojiGridAdapter extends BaseAdapter {

private List<String> emojis;
private Context context;
private int itemSize;
private int emotionType;

public EmojiGridAdapter(Context context, List<String> emojis, int itemSize, int emotionType) {
	this.context = context;
	this.emojis = emojis;
	this.itemSize = itemSize;
	this.emotionType = emotionType;
}

public int getCount() {
	// One more than the list so the last cell is the delete button; e.g. 20 emojis give 21 cells,
	// positions 0 to 20.
	return emojis.size() + 1;
}

public String getItem(int position) {
	// Valid only below emojis.size(); the delete cell's position has no entry in the list.
	return emojis.get(position);
}

public long getItemId(int position) {
	return position;
}

public View getView(int position, View convertView, ViewGroup parent) {
	// A new view is built on every call; convertView is not reused.
	ImageView iv = new ImageView(context);
	// Padding is an eighth of the side on each edge, e.g. itemSize 96 gives 12 px padding and a 72
	// px square for the image.
	iv.setPadding(itemSize / 8, itemSize / 8, itemSize / 8, itemSize / 8);
	iv.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
	if (position == getCount() - 1) {
		iv.setImageResource(AppResources.DrawableIds.compose_emotion_delete);
	} else {
		String text = emojis.get(position);
		int id = EmotionMapUtil.getImageResId(emotionType, text);
		iv.setImageResource(id);
	}
	return iv;
}
}
