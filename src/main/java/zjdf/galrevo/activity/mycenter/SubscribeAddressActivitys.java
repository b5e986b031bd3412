/*
 * Lets the user pick a region and hands the pick back to the calling screen as an activity result.
 * onCreate reads the preselected code and a mode flag from the intent. It then builds the title
 * bar, two slide animations and three groups of rows (the local area, hot areas and all areas),
 * all taken from AreaData. Tapping a row that has children fills a second scroll page and slides
 * it in. Tapping any other row stores its code and value in the static fields and returns them
 * through returnResult, while the back key slides the child page out before it lets the screen
 * close.
 */
package zjdf.galrevo.activity.mycenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.animation.AnimationHelper;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.data.AreaData;
import zjdf.galrevo.entity.Areas;
import zjdf.galrevo.ui.AddressItemView;
import zjdf.galrevo.widget.TitleBar;

public class SubscribeAddressActivitys extends BaseActivity {

    /**
     * Result extra keys: returnResult and the 不限 button put the chosen code and display value
     * under these names.
     */
    public static final String EXTRA_AREA_CODE = "area_code";
    public static final String EXTRA_AREA_VALUE = "area_value";
    /**
     * Passed to setResult as the result code itself, not RESULT_OK, so a caller has to compare
     * resultCode with this value to detect a choice.
     */
    public static final int REQUEST_CODE = 0x1011;

    private Context context;
    private TitleBar titleBar;
    /**
     * mainScrollView holds the region lists; subScrollView holds the child rows of one region and
     * starts hidden.
     */
    private ScrollView mainScrollView, subScrollView;
    private AddressItemView localAreaView;
    private LinearLayout hotAreasLayout, allAreasLayout, subAreasLayout;

    private List<Areas> areaList;

    private Areas selectedArea;

    /**
     * Layout for divider rows, 1 pixel tall and indented 40. It is swapped for a less-indented
     * version after the last row of a list, so showSubAreas rebuilds it before use.
     */
    private LinearLayout.LayoutParams itemLineParams;

    private Animation slideInAnimation, slideOutAnimation;

    /**
     * Rows of hot areas followed by all areas in one list, hot rows first; resetChecked walks it.
     */
    private List<AddressItemView> addressItemViews;

    /**
     * Number of hot-area rows, used as the insert offset for all-area rows.
     */
    private int itemCount = 0;

    /**
     * True only between the end of the slide-in and the end of the slide-out; onKeyDown reads it
     * to decide whether back closes the child page or goes to the superclass.
     */
    private boolean subPageShown = false;

    /**
     * Static, so the last choice is shared by every instance and outlives the screen that set it.
     */
    public static String selectedAreaCode = "";
    public static String selectedAreaValue = "";

    /**
     * Code to show as checked. It becomes null if the extra is present but holds null, and every
     * check below tests for that.
     */
    private String areaCode = "";
    private List<Areas> sortedAreaList;

    /**
     * Mode flag from the intent: "micro" or "micro0" drops the 不限 button.
     */
    private String micro = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_subcribe_address);

        context = this;

        // Each extra is read only if present; otherwise the empty default stays.
        areaCode = getIntent().hasExtra("areaCode") ? getIntent().getStringExtra("areaCode") : areaCode;
        micro = getIntent().hasExtra("micro") ? getIntent().getStringExtra("micro") : micro;

        // Views must exist before initData fills them, and the animations must exist before any
        // row can be tapped.
        initViews();

        initAnimations();

        initData();
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.initBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without AreaData.localArea this leaves without a result. Otherwise leaving via
                // the title bar returns the local area as the choice instead of cancelling.
                if (AreaData.localArea == null) {
                    finish();
                    overridePendingTransition(0, R.anim.slide_out_right);
                    return;
                }
                selectedAreaCode = AreaData.localArea.getCode();
                selectedAreaValue = AreaData.localArea.getValue();
                returnResult();
            }
        });
        mainScrollView = (ScrollView) findViewById(R.id.scroll_page_main);
        subScrollView = (ScrollView) findViewById(R.id.scroll_page_sub);

        localAreaView = (AddressItemView) findViewById(R.id.view_local_area);

        hotAreasLayout = (LinearLayout) findViewById(R.id.linear_hotareas);
        allAreasLayout = (LinearLayout) findViewById(R.id.linear_allareas);

        subAreasLayout = (LinearLayout) findViewById(R.id.linear_sub);

        // In the two micro modes the title bar gets only a title. In every other mode a right-hand
        // button lets the user clear the region.
        if(micro.equals("micro") || micro.equals("micro0")){
            titleBar.setTitle("现居地");
        }else{
            titleBar.initExecuteButton("不限", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing returns an empty code with 不限 as the display value, using the same
                    // extras and result code as returnResult.
                    selectedAreaCode = "";
                    selectedAreaValue = "不限";
                    Intent it = new Intent();
                    it.putExtra(EXTRA_AREA_CODE, selectedAreaCode);
                    it.putExtra(EXTRA_AREA_VALUE, selectedAreaValue);
                    ((Activity)context).setResult(REQUEST_CODE, it);
                    finish();
                    overridePendingTransition(0, R.anim.slide_out_right);
                }
            });
        }

        // The child page starts gone, so only the main lists show until a parent row is tapped.
        subScrollView.setVisibility(View.GONE);

        itemLineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        itemLineParams.height = 1;
        itemLineParams.leftMargin = 40;

        subPageShown = false;
    }

    private void initAnimations() {
        slideInAnimation = AnimationHelper.createAnimation(context, R.anim.address_sub_in, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Made visible at the start so the child page shows while it slides in.
                subScrollView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The main page is hidden only once the slide-in ends, so it stays behind the
                // moving page until then.
                subPageShown = true;
                mainScrollView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        slideOutAnimation = AnimationHelper.createAnimation(context, R.anim.address_sub_out, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The main page must be visible again before the child page moves off it.
                mainScrollView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                subScrollView.setVisibility(View.GONE);
                subPageShown = false;
                // Focus goes back to the main page after an 80 ms delay, and the page is brought
                // to the top of its parent's stacking order so it takes touches again.
                mainScrollView.setFocusable(true);
                mainScrollView.setFocusableInTouchMode(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mainScrollView.requestFocus();
                        mainScrollView.bringToFront();
                    }
                }, 80);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Order matters: hot rows must be built first, because initAllAreas offsets its list indexes
     * by their count.
     */
    private void initData() {
        initLocalArea();
        initHotAreas();
        initAllAreas();
    }

    private void initLocalArea() {
        if (AreaData.localArea != null) {
            // The row is checked only if the local code equals areaCode exactly; a null areaCode
            // leaves it unchecked.
            localAreaView.setAreaAndChecked(AreaData.localArea, areaCode == null ? false : AreaData.localArea.getCode().equals(areaCode));
            localAreaView.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedAreaCode = AreaData.localArea.getCode();
                    selectedAreaValue = AreaData.localArea.getValue();
                    returnResult();
                }
            });
        }
    }

    private void initHotAreas() {
        // A null or empty hot list adds nothing and leaves addressItemViews null, for initAllAreas
        // to create.
        if (AreaData.hotAreas != null && AreaData.hotAreas.size() > 0) {
            addressItemViews = new ArrayList<AddressItemView>();
            int length = AreaData.hotAreas.size();
            itemCount = length;
            for (int i = 0; i < length; i++) {
                final Areas area = AreaData.hotAreas.get(i);
                AddressItemView item = new AddressItemView(context);
                item.setAreaAndChecked(area, areaCode == null ? false : area.getCode().equals(areaCode));
                // A province row is also checked when areaCode lies under it. The first two
                // characters plus "0000" are compared, so 330106 checks the row 330000. A
                // non-empty areaCode must have at least two characters for substring.
                if (areaCode != null && !areaCode.equals("")) {
                    if ((areaCode.substring(0, 2) + "0000").equals(area.getCode())) {
                        item.setCheckedStatus(true);
                    }
                }
                item.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Rows with children open the child page; other rows return at once.
                        if (area.getHassub() == 1) {
                            showSubAreas(area);
                        } else {
                            selectedAreaCode = area.getCode();
                            selectedAreaValue = area.getValue();
                            returnResult();
                        }
                    }
                });
                addressItemViews.add(i, item);
                hotAreasLayout.addView(addressItemViews.get(i));
                // A divider follows every row but the last.
                if (i < (length - 1)) {
                    View line = LayoutInflater.from(context).inflate(R.layout.layout_line, null);
                    hotAreasLayout.addView(line, itemLineParams);
                }
            }
        }
    }

    private void initAllAreas() {
        if (AreaData.allAreas != null && AreaData.allAreas.size() > 0) {
            if (addressItemViews == null) {
                addressItemViews = new ArrayList<>();
            }
            // This is AreaData.allAreas itself, so the sort below reorders the shared list in
            // place.
            this.sortedAreaList = AreaData.allAreas;

            int length = sortedAreaList.size();

            // Ascending by sortkey, using the sortkey's own compareTo.
            Collections.sort(this.sortedAreaList, new Comparator<Areas>() {
                @Override
                public int compare(Areas a1, Areas a2) {
                    return compareAreas(a1, a2);
                }

                public int compareAreas(Areas a1, Areas a2) {
                    return a1.getSortkey().compareTo(a2.getSortkey());
                }
            });
            for (int i = 0; i < length; i++) {
                final Areas area = this.sortedAreaList.get(i);
                AddressItemView item = new AddressItemView(context);
                item.setAreaAndChecked(area, areaCode == null ? false : area.getCode().equals(areaCode));
                if (areaCode != null && !areaCode.equals("")) {
                    if ((areaCode.substring(0, 2) + "0000").equals(area.getCode())) {
                        item.setCheckedStatus(true);
                    }
                }
                item.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (area.getHassub() == 1) {
                            showSubAreas(area);
                        } else {
                            selectedAreaCode = area.getCode();
                            selectedAreaValue = area.getValue();
                            returnResult();
                        }
                    }
                });
                // Stored after the hot rows: with 5 hot areas, the first all-area row goes to
                // index 5.
                addressItemViews.add(itemCount + i, item);
                allAreasLayout.addView(addressItemViews.get(itemCount + i));
                if (i < (length - 1)) {
                    View line = LayoutInflater.from(context).inflate(R.layout.layout_line, null);
                    allAreasLayout.addView(line, itemLineParams);
                } else {
                    // After the last row the shared divider params become a 1-indent line with a
                    // bottom margin of 15 that closes the list, and itemLineParams keeps this
                    // value afterward.
                    itemLineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    itemLineParams.height = 1;
                    itemLineParams.leftMargin = 1;
                    itemLineParams.bottomMargin = 15;
                    View line = LayoutInflater.from(context).inflate(R.layout.layout_line, null);
                    allAreasLayout.addView(line, itemLineParams);
                }
            }
            // itemCount now counts every row in addressItemViews.
            itemCount += length;
        }
    }

    /**
     * Unchecks every hot and all-area row. addressItemViews exists only if at least one of those
     * lists had rows.
     */
    private void resetChecked() {
        for (Iterator<AddressItemView> iterator = addressItemViews.iterator(); iterator.hasNext(); ) {
            AddressItemView addressItemView = iterator.next();
            addressItemView.setCheckedStatus(false);
        }
    }

    private void showSubAreas(Areas area) {
        // Rebuilt with the 40 indent because initAllAreas or an earlier call left it in the short
        // closing-divider form.
        itemLineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        itemLineParams.height = 1;
        itemLineParams.leftMargin = 40;

        // Old child rows are cleared so each open shows the children of one region only.
        if (subAreasLayout != null && subAreasLayout.getChildCount() > 0) {
            subAreasLayout.removeAllViews();
        }
        if (area != null) {
            List<Areas> subAreaList = area.getAreas();
            if (subAreaList != null && subAreaList.size() > 0) {
                // 将本级的地区信息以value为显示字段存储在集合的第一位，以备后用
                if (!subAreaList.get(0).getCode().equals(area.getCode())) {
                    // No own-level entry is added for code 370000. None is added either when the
                    // first child already carries the parent's code, which keeps repeated opens
                    // from stacking copies if getAreas hands back the stored list.
                    if (!"370000".equals(area.getCode())) {
                        // The own-level entry copies the parent's fields but has no children and
                        // hassub 0, so tapping it returns the parent region itself.
                        Areas thisLevel = new Areas();
                        thisLevel.setSortkey(area.getSortkey());
                        thisLevel.setAreas(null);
                        thisLevel.setCode(area.getCode());
                        thisLevel.setHassub(0);
                        thisLevel.setIshot(area.getIshot());
                        thisLevel.setParentcode(area.getParentcode());
                        thisLevel.setValue(area.getValue());
                        subAreaList.add(0, thisLevel);
                    }
                }
                // Length is read after the possible insert, so the own-level entry gets a row too.
                int length = subAreaList.size();
                for (int i = 0; i < length; i++) {
                    final Areas subArea = subAreaList.get(i);
                    // Null entries get no row, but the divider test still counts them by index.
                    if (subArea != null) {
                        AddressItemView item = null;
                        item = new AddressItemView(context);
                        item.setAreaAndChecked(subArea, areaCode == null ? false : subArea.getCode().equals(areaCode));
                        item.setOnItemClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // Child rows that report children of their own do nothing when
                                // tapped; only the others return.
                                if (subArea.getHassub() != 1) {
                                    selectedAreaCode = subArea.getCode();
                                    selectedAreaValue = subArea.getValue();
                                    returnResult();
                                }
                            }
                        });
                        subAreasLayout.addView(item);
                        // Every row but the last gets the indented divider; the last gets a
                        // 1-indent closing line instead.
                        if (i < (length - 1)) {
                            View line = LayoutInflater.from(context).inflate(R.layout.layout_line, null);
                            subAreasLayout.addView(line, itemLineParams);
                        } else {
                            // 如果是最后一条，则最下边的分割线使用较小的左边距
                            itemLineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            itemLineParams.height = 1;
                            itemLineParams.leftMargin = 1;
                            View line = LayoutInflater.from(context).inflate(R.layout.layout_line, null);
                            subAreasLayout.addView(line, itemLineParams);
                        }

                    }
                }
                // The slide-in starts only when the region had children, so an empty child list
                // opens nothing.
                subScrollView.setAnimation(slideInAnimation);
                subScrollView.startAnimation(slideInAnimation);
            }
        }
    }

    /**
     * 监听返回键,捕获实现返回时的动画效果
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back while the child page is shown plays the slide-out and consumes the key. Back at any
        // other time, including during the slide-in, goes to the superclass handling and sets no
        // result here.
        if (keyCode == KeyEvent.KEYCODE_BACK && subPageShown) {
            subScrollView.setAnimation(slideOutAnimation);
            subScrollView.startAnimation(slideOutAnimation);
            result = true;
        } else
            result = super.onKeyDown(keyCode, event);
        return result;
    }

    /**
     * Sends the static code and value back with REQUEST_CODE as the result code, then closes with
     * the slide-right exit; callers set the static fields first.
     */
    private void returnResult() {
        Intent it = new Intent();
        it.putExtra(EXTRA_AREA_CODE, selectedAreaCode);
        it.putExtra(EXTRA_AREA_VALUE, selectedAreaValue);
        setResult(REQUEST_CODE, it);
        finish();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking: this page name must match the one in onPause so that start and end
        // pair up.
        MobclickAgent.onPageStart("AddressActivitys");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AddressActivitys");
        MobclickAgent.onPause(this);
    }
}
