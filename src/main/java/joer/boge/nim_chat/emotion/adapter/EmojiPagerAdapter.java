/*
 * Pages a ViewPager through a fixed list of prebuilt GridViews: each page is added to the
 * container when instantiated and removed when destroyed, and the GridView itself serves as the
 * page key.
 */
package joer.boge.nim_chat.emotion.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class EmojiPagerAdapter extends PagerAdapter {
private List<GridView> pages;

public EmojiPagerAdapter(List<GridView> gridView) {
	pages = gridView;
}

@Override
public void destroyItem(ViewGroup container, int position, Object object) {
	((ViewPager) container).removeView(pages.get(position));
}

public int getCount() {
	return pages.size();
}

@Override
public Object instantiateItem(ViewGroup container, int position) {
	((ViewPager) container).addView(pages.get(position));

	return pages.get(position);
}

@Override
public boolean isViewFromObject(View view, Object object) {
	// Identity comparison works because instantiateItem returns the very view it added.
	return (view == object);
}
}
