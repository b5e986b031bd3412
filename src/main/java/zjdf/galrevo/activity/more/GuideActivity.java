/*
 * Shows a three-page swipeable intro and reports RESULT_CODE_GUIDE_DONE to its caller when the
 * user leaves it. onCreate builds the page views into pageViews. GuidePagerAdapter then adds those
 * views to the ViewPager and removes them by position. Each page change updates currentPage and
 * slides the cursor image. dispatchTouchEvent feeds every touch to a fling detector that reads
 * currentPage, so a strong leftward swipe on the last page ends the guide. Tapping the last image,
 * a back press and that fling all go through finishGuide.
 */
package zjdf.galrevo.activity.more;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.databases.sharedpreferences.LoginStateChecker;
import job.utils.DisplayUtils;
import job.utils.StringUtils;

public class GuideActivity extends BaseActivity {

    /**
     * Result code set by finishGuide, so the screen that launched the guide can tell it was
     * completed or dismissed.
     */
    public static final int RESULT_CODE_GUIDE_DONE = 0x914;

    private List<View> pageViews;
    private ViewPager viewPager;
    private ImageView bgImage;
    private ImageView cursorImage;

    /**
     * Cursor offset per page, taken from DisplayUtils.dipToPx with 24; selecting page n moves the
     * cursor to n times this value.
     */
    private float cursorStep;
    private GestureDetector gestureDetector;
    /**
     * Minimum leftward travel along x, from fling start to fling end, before a fling on the last
     * page ends the guide.
     */
    private int flingDistance;
    // 当前图片在image中位置
    private int currentPage = 0;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only selection matters here. The cursor target is absolute, so with a cursorStep of
            // 48, selecting page 2 animates the cursor to 96 whatever page it came from.
            currentPage = position;
            moveCursor(currentPage * cursorStep);
        }
    };

    /**
     * Inflates the pages with no parent, so the ViewPager supplies layout params when the adapter
     * adds them. Pages are built once and reused, so destroyItem only detaches them.
     */
    private void initPages() {
        final View page1 = LayoutInflater.from(context).inflate(R.layout.activity_guide_item, null);
        final ImageView image1 = (ImageView) page1.findViewById(R.id.image);
        Glide.with(context)
                .load(R.mipmap.image_guide1)
                .dontTransform()
                .into(image1);

        final View page2 = LayoutInflater.from(context).inflate(R.layout.activity_guide_item, null);
        final ImageView image2 = (ImageView) page2.findViewById(R.id.image);
        Glide.with(context)
                .load(R.mipmap.image_guide2)
                .dontTransform()
                .into(image2);

        final View page3 = LayoutInflater.from(context).inflate(R.layout.activity_guide_item, null);
        final ImageView image3 = (ImageView) page3.findViewById(R.id.image);
        Glide.with(context)
                .load(R.mipmap.image_guide3)
                .dontTransform()
                .into(image3);
        // Only the last page responds to a tap, which gives a way out besides the fling.
        image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishGuide();
            }
        });
        // add pages
        pageViews.add(page1);
        // The order of these adds is the page order; the adapter indexes pageViews by position,
        // and getCount assumes exactly three entries.
        pageViews.add(page2);
        pageViews.add(page3);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every touch before the children do. When it consumes a fling, the
        // event is rewritten to ACTION_CANCEL, so the ViewPager abandons its own drag instead of
        // also scrolling.
        if (gestureDetector.onTouchEvent(ev)) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Serves the prebuilt views from pageViews, using each view as its own page key.
     */
    private class GuidePagerAdapter extends PagerAdapter {


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            viewPager.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            viewPager.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public int getCount() {
            // This must equal pageViews.size(); a larger count would make instantiateItem index
            // past the end of the list.
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private class GuideFlingListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Acts only on page index 2, and only when horizontal travel exceeds vertical travel.
            // Example with a flingDistance of 60: e1.x 500 to e2.x 420 gives 80, which is at least
            // 60, so the guide ends. A rightward fling gives a negative difference and falls
            // through to false.
            if (currentPage == 2 && (Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY()))) {
                if (e1.getX() - e2.getX() <= -flingDistance || e1.getX() - e2.getX() >= flingDistance) {
                    if (e1.getX() - e2.getX() >= flingDistance) {
                        finishGuide();
                        finish();
                        return true;
                    }
                }
            }
            return false;
        }
    }

    private void finishGuide() {
        // The result is set before finishing so it is delivered to the caller.
        setResult(RESULT_CODE_GUIDE_DONE);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back also reports the guide as done, rather than returning a cancelled result.
        finishGuide();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        LoginStateChecker.getSignature(context, StringUtils.getKey(context, "zjdf.galrevo"));
        gestureDetector = new GestureDetector(new GuideFlingListener());
        cursorStep = DisplayUtils.dipToPx(context, 24.0F);
        flingDistance = DisplayUtils.dipToPx(context, 30.0F);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        bgImage = (ImageView) findViewById(R.id.iv_bg);
        cursorImage = (ImageView) findViewById(R.id.iv_cursor);
        cursorImage.setVisibility(View.GONE);
        bgImage.setVisibility(View.GONE);

        // Created before initPages, which fills it.
        pageViews = new ArrayList<>();

        initPages();

        // The adapter is set only after the pages exist, because instantiateItem reads pageViews.
        viewPager.setAdapter(new GuidePagerAdapter());
        viewPager.addOnPageChangeListener(pageChangeListener);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports pause and resume to the Umeng analytics agent for session tracking.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private void moveCursor(float newX) {
        // Starts from the current translation, so a selection made mid-animation continues from
        // where the cursor is instead of jumping.
        ObjectAnimator animator = ObjectAnimator.ofFloat(cursorImage, "translationX", cursorImage.getTranslationX(), newX);
        animator.setDuration(300);
        animator.start();
    }
    private void reserved () {

    }
}
