/*
 * Runs a three-page swipe guide in which each page plays a one-shot Lottie animation and a
 * matching cursor indicator is shown. onCreate records the app version code, builds the gesture
 * detector and the pages, then plays page 1 directly. Later pages are played by the page-change
 * listener as they are selected. The guide ends with RESULT_FINISHED when the user flings left on
 * the last page, taps the third cursor, or presses back.
 */
package zjdf.galrevo.activity.more;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.databases.sharedpreferences.SharedPrefsHelper;
import job.utils.DisplayUtils;
import job.utils.StringUtils;

/**
 * 引导页
 */
public class YlbZtjGuideActivity extends BaseActivity {

    /**
     * The only result code this screen ever sets, so the caller sees it however the guide is left.
     */
    public static final int RESULT_FINISHED = 2324;

    @BindView(R.id.ylb_ztj_view_pager)
    ViewPager ylbZtjViewPager;
    @BindView(R.id.image_cursor_first)
    ImageView imageCursorFirst;
    @BindView(R.id.image_cursor_second)
    ImageView imageCursorSecond;
    @BindView(R.id.text_cursor_third)
    TextView textCursorThird;

    /**
     * Each page's animation view is captured when the pages are inflated; playPageAnimation
     * returns early while the first is still null.
     */
    private LottieAnimationView firstLottieView;
    private LottieAnimationView secondLottieView;
    private LottieAnimationView thirdLottieView;

    /**
     * Its order fixes page order: index 0 to 2 map to pages 1 to 3 in playPageAnimation.
     */
    private List<View> pageViews;  //ViewPager列表

    private GestureDetector gestureDetector;  //手势监听
    /**
     * In pixels; at density 3, 30dp gives 90 px.
     */
    private int flingDistance;  //上下左右滑动的最小距离
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The pager position is zero-based, while playPageAnimation counts pages from 1.
            playPageAnimation(position + 1);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void initData() {
        // Records the current version code every time the guide opens.
        SharedPrefsHelper.setIsFirst(context, StringUtils.getAppVersionCode(context, "zjdf.galrevo"));
        flingDistance = DisplayUtils.dip2px(context, 30);  //上下左右滑动的最小距离
        // Must exist before the first touch, because dispatchTouchEvent calls it without a null
        // check.
        gestureDetector = new GestureDetector(context, new GuideFlingListener());  //手势监听
    }

    /**
     * 初始化
     */
    private void initViewPager() {
        pageViews = new ArrayList<>();
        View iv_1 = LayoutInflater.from(context).inflate(R.layout.ylb_ztj_mine_activity_guide_item, null);
        firstLottieView = (LottieAnimationView) iv_1.findViewById(R.id.lottie_animation_view);

        View iv_2 = LayoutInflater.from(context).inflate(R.layout.ylb_ztj_mine_activity_guide_item, null);
        secondLottieView = (LottieAnimationView) iv_2.findViewById(R.id.lottie_animation_view);

        View iv_3 = LayoutInflater.from(context).inflate(R.layout.ylb_ztj_mine_activity_guide_item, null);
        thirdLottieView = (LottieAnimationView) iv_3.findViewById(R.id.lottie_animation_view);

        pageViews.add(iv_1);
        pageViews.add(iv_2);
        pageViews.add(iv_3);

        ylbZtjViewPager.setAdapter(new GuidePagerAdapter());
        ylbZtjViewPager.addOnPageChangeListener(pageChangeListener);
    }


    private void finishGuide() {
        // The result is set before finish so the caller receives it.
        setResult(RESULT_FINISHED);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        finishGuide();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every touch first, and its return value is ignored, so the pager still
        // receives the event and scrolls normally.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ylb_ztj_mine_activity_guide);
        // initData must run before initViewPager, and both before playPageAnimation(1); the
        // listener does not fire for the initial page, so page 1 is played here.
        super.onCreate(savedInstanceState);
        initData();
        initViewPager();
        playPageAnimation(1);
    }

    /**
     * 根据滑页第几页，播放对应的动画
     *
     * @param whichPage 第几页
     */
    private void playPageAnimation(int whichPage) {
        if (firstLottieView == null) {
            return;
        }
        if (whichPage == 1) {
            // Each page loads its own image folder and JSON file and plays once without looping;
            // showing a page again restarts its animation.
            firstLottieView.setImageAssetsFolder("images_1");
            firstLottieView.setAnimation("Lottie1.json");
            firstLottieView.loop(false);
            firstLottieView.playAnimation();

            imageCursorFirst.setVisibility(View.VISIBLE);
            imageCursorSecond.setVisibility(View.INVISIBLE);
            textCursorThird.setVisibility(View.INVISIBLE);
        } else if (whichPage == 2) {
            secondLottieView.setImageAssetsFolder("images_2");
            secondLottieView.setAnimation("Lottie2.json");
            secondLottieView.loop(false);
            secondLottieView.playAnimation();

            imageCursorFirst.setVisibility(View.INVISIBLE);
            imageCursorSecond.setVisibility(View.VISIBLE);
            textCursorThird.setVisibility(View.INVISIBLE);
        } else if (whichPage == 3) {
            thirdLottieView.setImageAssetsFolder("images_3");
            thirdLottieView.setAnimation("Lottie3.json");
            thirdLottieView.loop(false);
            thirdLottieView.playAnimation();

            imageCursorFirst.setVisibility(View.INVISIBLE);
            imageCursorSecond.setVisibility(View.INVISIBLE);
            textCursorThird.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 带有滚动、滑动等手势操作的类
     */
    private class GuideFlingListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Index 2 is the last of the three pages; flings on earlier pages are left to the
            // pager.
            if (ylbZtjViewPager.getCurrentItem() == 2) {
                // Only gestures that move more horizontally than vertically count.
                if (Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())) {
                    if (e1.getX() - e2.getX() <= -flingDistance || e1.getX() - e2.getX() >= flingDistance) {
                        // Only a leftward fling finishes. Example: a finger from x=800 to x=650
                        // gives 150 ≥ 90, so the guide ends; 650 to 800 gives -150 and returns
                        // false.
                        if (e1.getX() - e2.getX() >= flingDistance) { // 第3页向左滑动,进入app
                            finishGuide();
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }


    /**
     * 滑页适配器
     */
    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page views are created once and reused, so removing one keeps it in pageViews
            // for a later instantiateItem.
            ylbZtjViewPager.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ylbZtjViewPager.addView(pageViews.get(position));

            return pageViews.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at three to match the three views added in initViewPager.
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }


    @OnClick({R.id.image_cursor_first, R.id.image_cursor_second, R.id.text_cursor_third})
    public void onViewClicked(View view) {
        // The first two cursors are bound to this handler, but only the third one does anything.
        if (view.getId() == R.id.text_cursor_third) {
            finishGuide();
        }
    }

}
