/*
 * Feeds a ViewPager exactly four prebuilt page views given to the constructor. For positions 0 to
 * 3, instantiateItem adds the matching view to the pager and returns that same view as the page
 * key. That lets isViewFromObject match pages by identity. destroyItem removes the view for the
 * given position.
 */
package zjdf.galrevo.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class DeliveryPagerAdapter extends PagerAdapter {
    private View view0;
    private View view1;
    private View view2;
    private View view3;

    public DeliveryPagerAdapter(View view0, View view1, View view2, View view3)
    {
        super();
        this.view0 = view0;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
    }


    @Override
    public int getCount()
    {
        return 4;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1)
    {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(View container, int position, Object object)
    {
        if (position == 0) {
            ((ViewPager) container).removeView(view0);
        }
        if (position == 1) {
            ((ViewPager) container).removeView(view1);
        }
        if (position == 2) {
            ((ViewPager) container).removeView(view2);
        }
        if (position == 3) {
            ((ViewPager) container).removeView(view3);
        }
    }

    @Override
    public Object instantiateItem(View container, int position)
    {
        if (position == 0) {
            ((ViewPager) container).addView(view0);
            return view0;
        }
        if (position == 1) {
            ((ViewPager) container).addView(view1);
            return view1;
        }
        if (position == 2) {
            ((ViewPager) container).addView(view2);
            return view2;
        }
        if (position == 3) {
            ((ViewPager) container).addView(view3);
            return view3;
        }
        // Positions outside 0 to 3 return view0 without adding it; a getCount of 4 keeps ViewPager
        // from asking for them.
        return view0;
    }
}
