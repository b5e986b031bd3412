/*
 * Shows a delivery-status screen as four tabs over a ViewPager, each backed by its own
 * DeliveryDetailBasePager. initView builds the TabLayout, ViewPager and adapter and links them.
 * initData then fills the page list and swaps each tab for a custom view, so initView must be
 * called first. The nested listener recolours tab titles and rebuilds the page being left.
 */
package zjdf.galrevo.pager.deliverydetail;

import android.app.Activity;
import com.google.android.material.tabs.TabLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import zjdf.galrevo.R;
import zjdf.galrevo.base.BasePager;

/**
 * 中间投递tab
 */

public class DeliveryTab extends BasePager {

    private static final String[] tabTitles = new String[]{"投递成功", "已被查看", "邀请面试", "暂不合适"};
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Indexed in step with tabTitles; the adapter and listener both look pages up by tab position.
     */
    ArrayList<DeliveryDetailBasePager> pages;
    vpDeliveryMenuDetailAdapter pagerAdapter;

    public DeliveryTab(Activity activity) {
        super(activity);
    }

    @Override
    public void initData() {

        // The adapter reads this list in instantiateItem, so it must be filled before the
        // ViewPager creates its first item.
        pages = new ArrayList<>();

        pages.add(new DeliverySuccessPager(activity));
        pages.add(new ViewedPager(activity));
        pages.add(new InterviewInvitePager(activity));
        pages.add(new UnsuitablePager(activity));

        // The tab count is four here because setupWithViewPager in initView made one tab per
        // adapter page.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View view = pagerAdapter.createTabView(i);
            ImageView redDot = (ImageView) view.findViewById(R.id.iv_tab_red);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(view);
        }
    }

    @Override
    public View initView() {

        View view = View.inflate(activity, R.layout.pager_delivery_detail, null);

        tabLayout = (TabLayout) view.findViewById(R.id.indicator);
        viewPager = (ViewPager) view.findViewById(R.id.vp_delivery_menu_detail);
        pagerAdapter = new vpDeliveryMenuDetailAdapter();

        viewPager.setAdapter(pagerAdapter);
        // Creates the tabs from getCount and getPageTitle and keeps tab selection and swiping in
        // sync.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        tabLayout.setOnTabSelectedListener(new TabSelectedListener());

        return view;
    }

    public class TabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            ((TextView)tab.getCustomView().findViewById(R.id.tv_tab_title)).setTextColor(ContextCompat.getColor(activity,R.color.colorAccent));
        }

        //这是设置一些view的可见
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            // Leaving a tab rebuilds that tab's page, calling initView and then initData on it.
            BasePager pager = pages.get(position);
            pager.initView();
            pager.initData();
            View view = tab.getCustomView();
            // Lookups on the custom view assume initData has already set a tab_item view on this
            // tab.
            view.findViewById(R.id.iv_tab_red).setVisibility(View.GONE);
            ((TextView)view.findViewById(R.id.tv_tab_title)).setTextColor(ContextCompat.getColor(activity,R.color.deep_blue));
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }

    public class vpDeliveryMenuDetailAdapter extends PagerAdapter {

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo wraps any position into the four titles, e.g. position 5 gives 5 % 4 = 1,
            // the second title.
            return tabTitles[position % tabTitles.length].toUpperCase();
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            //初始化Pager
            DeliveryDetailBasePager p = pages.get(position);
            // Every instantiation builds a fresh view and reloads data, so a page the ViewPager
            // destroyed is rebuilt when shown again.
            View view = p.initView();
            //数据是处于这里的初始化
            p.initData();

            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


        /**
         * 设置Tab的形式
         *
         * @param position 设置的Tab位置
         * @return 自定义的Tab View
         */
        public View createTabView(int position) {
            View view = LayoutInflater.from(activity).inflate(R.layout.tab_item, null);
            TextView tv_tab_title = (TextView) view.findViewById(R.id.tv_tab_title);
            // No wrap-around here, so position must lie between 0 and 3.
            tv_tab_title.setText(tabTitles[position]);
            return view;
        }



    }
}
