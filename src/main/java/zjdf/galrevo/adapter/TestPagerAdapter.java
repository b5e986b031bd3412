/*
 * Serves two fixed, prebuilt views to a ViewPager. instantiateItem attaches a position's view and
 * returns that same view as its key. isViewFromObject matches by identity, and destroyItem
 * detaches the view again. Pages are reused and never rebuilt.
 */
package zjdf.galrevo.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * A ViewPager adapter over two fixed page views; each page's view is its own key.
 */
public class TestPagerAdapter extends PagerAdapter {
    private final View[] views;

    public TestPagerAdapter(View view0, View view1) {
        super();
        this.views = new View[]{view0, view1};
    }

    @Override
    public int getCount() {
        return views.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views[position]);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views[position]);
        return views[position];
    }
}
