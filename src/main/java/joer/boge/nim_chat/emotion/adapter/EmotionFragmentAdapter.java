/*
 * Supplies a ViewPager with fragments taken by position from a list given at construction;
 * FragmentPagerAdapter handles attaching them through the given FragmentManager.
 */
package joer.boge.nim_chat.emotion.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class EmotionFragmentAdapter extends FragmentPagerAdapter {
private List<Fragment> fragments = null;

public EmotionFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
	super(fm);
	// The list is kept as passed, so changing it later needs notifyDataSetChanged on this adapter.
	this.fragments = fragments;
}

@Override
public Fragment getItem(int position) {
	return fragments.get(position);
}

@Override
public int getCount() {
	return fragments.size();
}

@Override
public void destroyItem(ViewGroup container, int position, Object object) {
	super.destroyItem(container, position, object);
}
}
