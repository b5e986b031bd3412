/*
 * Builds a paged emoji keyboard. It reads the emotion type from its arguments, splits that type's
 * emoji map into pages of 20 keys, and makes a seven-column GridView for each page sized from the
 * screen width. A dot indicator follows page changes, and grid clicks go to the shared
 * EmotionClickHelper. onCreateView runs initViews before addPageChangeListener because the
 * listener uses the pager found there.
 */
package joer.boge.nim_chat.emotion.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import joer.boge.nim_chat.AppResources;
import joer.boge.nim_chat.emotion.adapter.EmojiGridAdapter;
import joer.boge.nim_chat.emotion.adapter.EmojiPagerAdapter;
import joer.boge.nim_chat.emotion.utils.DisplayUtil;
import joer.boge.nim_chat.emotion.utils.EmotionClickHelper;
import joer.boge.nim_chat.emotion.utils.EmotionMapUtil;
import joer.boge.nim_chat.emotionkeyboard.view.EmojiIndicatorView;

public class EmojiFragment extends BaseEmotionFragment {

private ViewPager viewPager;
private EmojiIndicatorView indicator;

private EmojiPagerAdapter pagerAdapter;
private int emotionType;

private void setupPages() {
	int screenWidth = DisplayUtil.getScreenWidth(getActivity());
	int itemPadding = DisplayUtil.dpToPx(getActivity(), 12.0F);
	int columns = 7;//每页列
	int rows = 3;//每页行
	// Horizontal gaps: one padding on each outer edge plus six between seven columns, eight
	// paddings in all.
	int horizontalSpacing = itemPadding * (1 + columns);
	// If the screen is 1080 px and dpToPx gives 36 px, spacing is 288 and item width is (1080 -
	// 288) / 7 = 113.
	int itemWidth = (screenWidth - horizontalSpacing) / columns;//每一个表情的宽度
	// Three rows plus two edge paddings and two vertical gaps of double padding; e.g. 113 * 3 + 36
	// * 6 = 555 px.
	int gvHeight = itemWidth * rows + itemPadding * 6;

	List<String> emojis = new ArrayList<>();
	List<GridView> views = new ArrayList<>();
	int count = 0;
	Map<String, Integer> resIds = EmotionMapUtil.getEmotionMap(emotionType);//获得表情对应的图片资源

	// Page order follows the iteration order of the map returned for this type.
	for (Map.Entry<String, Integer> entry : resIds.entrySet()) {
		emojis.add(entry.getKey());
		++count;
		// A page closes at 20 keys, not 21, leaving the 21st cell of each 7 by 3 grid for the
		// delete button that EmojiGridAdapter adds.
		if (count == (columns * rows - 1)) {
			views.add(createGridView(emojis, screenWidth, itemPadding, itemWidth, gvHeight));
			count = 0;
			emojis = new ArrayList<>();
		}
	}
	// Keeps the last partial page; e.g. 45 emojis give pages of 20, 20 and 5, so the indicator
	// gets three points.
	if (emojis.size() > 0) {
		views.add(createGridView(emojis, screenWidth, itemPadding, itemWidth, gvHeight));
	}

	indicator.setPointCount(views.size());
	pagerAdapter = new EmojiPagerAdapter(views);
	viewPager.setAdapter(pagerAdapter);

	// The pager is forced to the grid height so a whole three-row page fits.
	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, gvHeight);
	viewPager.setLayoutParams(params);
}

protected void addPageChangeListener() {
	viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

		// Last selected page, starting at 0 to match the pager's first page, so the indicator can
		// switch off the old point.
		int previous = 0;

		@Override
		public void onPageSelected(int index) {
			indicator.switchPoint(previous, index);
			previous = index;
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}
	});
}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	View rootView = inflater.inflate(AppResources.LayoutIds.fragment_complate_emotion, container, false);

	initViews(rootView);
	addPageChangeListener();
	return rootView;
}

protected void initViews(View rootView) {

	viewPager = (ViewPager) rootView.findViewById(AppResources.ViewIds.vp_complate_emotion_layout);
	indicator = (EmojiIndicatorView) rootView.findViewById(AppResources.ViewIds.ll_point_group);
	// args is filled in onCreate, which runs before onCreateView; a missing key reads as 0.
	emotionType = args.getInt("EMOTION_MAP_TYPE");
	setupPages();
}

private GridView createGridView(List<String> emojis, int screenWidth, int padding, int itemWidth, int gvHeight) {
	GridView gv = new GridView(getActivity());
	gv.setSelector(android.R.color.transparent);
	gv.setNumColumns(7);
	gv.setPadding(padding, padding, padding, padding);
	gv.setHorizontalSpacing(padding);
	gv.setVerticalSpacing(padding * 2);
	gv.setLayoutParams(new android.view.ViewGroup.LayoutParams(screenWidth, gvHeight));
	gv.setAdapter(new EmojiGridAdapter(getActivity(), emojis, itemWidth, emotionType));
	gv.setOnItemClickListener(EmotionClickHelper.getInstance(getActivity()).getOnItemClickListener(emotionType));

	return gv;
}
}
