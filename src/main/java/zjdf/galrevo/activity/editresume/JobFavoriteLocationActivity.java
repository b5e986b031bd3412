/*
 * Lets the user pick up to five desired work locations and hands the choice back through the
 * static list JobFavoriteActivity.d. The choices come from a located area, a hot-area list, a
 * sorted all-area list and a second sliding panel of sub-areas. onCreate must run initViews,
 * initAnimations and initData in that order, because initData fills the tag row and count text
 * that initViews finds. The selection lives in selectedAreas and is mirrored by one tag TextView
 * per code in tagViews and by the checked state of the AddressItemView rows; each click path
 * updates all three. The panel animation listeners own the subShown and clickEnabled flags, which
 * decide what back and row clicks do.
 */
package zjdf.galrevo.activity.editresume;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.animation.AnimationHelper;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.data.AreaData;
import zjdf.galrevo.entity.Areas;
import zjdf.galrevo.entity.ResumeIntentionDesiredLocation;
import zjdf.galrevo.ui.AddressItemView;
import zjdf.galrevo.utils.BoundedMap;
import job.utils.DisplayUtils;
import job.utils.LogUtils;
import job.utils.StringUtils;
import zjdf.galrevo.widget.FlowLayout;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

/**
 * Selection state is kept in instance fields, except selectedCode, selectedValue and the two key
 * constants, which are static and so shared by every instance and readable from other classes.
 */
public class JobFavoriteLocationActivity extends BaseActivity {

    private ScrollView mainScroll; // 一级区域ScrollView;
    private ScrollView subScroll; // 二级区域ScrollView;
    private LinearLayout hotAreasLayout; // 热门地区LinearLayout
    private LinearLayout allAreasLayout; // 所有地区LinearLayout

    private List<Areas> selectedAreas = null; // 已经选中的地区
    /**
     * Set to the code of the area the user just tried to check, before the five-area limit is
     * tested, so it keeps that value even when the add is refused; unchecking resets both this and
     * selectedValue to "".
     */
    public static String selectedCode = ""; // 已选中的地区code
    public static String selectedValue = ""; // 已选中的地区value
    private RelativeLayout selectedBar; // 点击切换已选中地区的显示
    private FlowLayout selectedFlow; // 已选中地区的标签
    private FrameLayout selectedLayout;// 选中的父layout

    private Animation mainOutAnim; // 主区域消失时的动画
    private Animation mainInAnim; // 主区域出现时的动画
    private Animation subInAnim; // 二级区域出现时的动画
    private Animation subOutAnim; // 二级区域消失时的动画

    private TitleBar titleBar; // 标题栏;

    /**
     * checkItem and uncheckItem walk this list; it is the only list the sub-area rows are added
     * to.
     */
    private List<AddressItemView> itemViews; // 所有item
    /**
     * Holds only hot and all-area rows, in creation order; refreshCheckStates walks this list, so
     * sub-area rows are left to checkItem and uncheckItem.
     */
    private List<AddressItemView> allItemViews; // 热门和所有item
    private TextView selectedCountText; // 已选中项目数量
    /**
     * Taken from the "request" extra, or 0 when absent, and returned as the activity's result code
     * by finishWithResult, with no result data.
     */
    private int requestCode; // 返回的结果码
    private Drawable arrowDownDrawable, arrowUpDrawable; // 箭头
    /**
     * Maps an area code to the tag TextView shown in selectedFlow, so a tag can be removed by
     * code; created in initData with a bound of 5, the same limit isSelectionFull enforces.
     */
    private BoundedMap<String, TextView> tagViews; // 已选中项目集合
    private Context context;
    /**
     * Index in itemViews where the next block of rows is inserted: the hot-area count after
     * initHotAreas, hot plus all-area count after initAllAreas, and the sub-area count after each
     * showSubAreas.
     */
    private int itemOffset = 0; // 二级区域item偏移量
    private boolean subShown = false; // 二级区域是否在显示
    /**
     * Cleared when either panel animation starts and set again when it ends; hot and all-area row
     * clicks do nothing while it is false, but sub-area and located-area rows do not check it.
     */
    private boolean clickEnabled = true; // 主副区域切换过程中，点击item失效
    private LinearLayout subLayout; // 二级地区父layout
    private Areas localArea; // 当前定位的地区

    private LinearLayout.LayoutParams lineParams; // view之间的间隔
    private FrameLayout.LayoutParams frameLayoutParams;
    private LinearLayout.LayoutParams tagLayoutParams; // 已选中的地区，显示view间隔
    private List<Areas> areaList;
    private List<Areas> sortedAreas;
    private AddressItemView localAreaItem; // 当前定位地区

    public static final String AREA_CODE_KEY = "area_code";
    public static final String AREA_VALUE_KEY = "area_value";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_jobfavorite_area_new);
        context = this;
        if (this.getIntent().hasExtra("request")) {
            requestCode = this.getIntent().getIntExtra("request", 0);
        } else {
            requestCode = 0;
        }
        // The views must exist before initData, because restoring saved areas adds tags to
        // selectedFlow and writes selectedCountText; the animations must exist before any row
        // click can call showSubAreas.
        initViews();
        initAnimations();
        initData();
    }

    private void initViews() {
        mainScroll = (ScrollView) findViewById(R.id.scroll_page_main);
        subScroll = (ScrollView) findViewById(R.id.scroll_page_sub);
        localAreaItem = (AddressItemView) findViewById(R.id.view_local_area);
        hotAreasLayout = (LinearLayout) findViewById(R.id.linear_hotareas);
        allAreasLayout = (LinearLayout) findViewById(R.id.linear_allareas);
        subLayout = (LinearLayout) findViewById(R.id.linear_sub);
        selectedBar = (RelativeLayout) findViewById(R.id.rela_selected);
        selectedFlow = (FlowLayout) findViewById(R.id.linear_selected);

        selectedLayout = (FrameLayout) findViewById(R.id.fl);

        selectedCountText = (TextView) findViewById(R.id.txt_area_selected_num);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        // Confirm is the one path that writes the selection back through saveSelection before
        // leaving; the back paths finish without saving, so JobFavoriteActivity.d keeps its
        // previous list.
        titleBar.setRightButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSelection();
                finishWithResult();
            }
        });

        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the sub-area panel is shown, back slides it out instead of leaving;
                // subOutAnim's listener then brings the main panel back.
                if (subShown) {
                    subScroll.setAnimation(subOutAnim);
                    subScroll.startAnimation(subOutAnim);
                } else {
                    finishWithResult();
                }
            }
        });
        selectedBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                toggleSelectedPanel();
            }
        });

        subScroll.setVisibility(View.GONE);
        // setCompoundDrawables draws with each drawable's existing bounds, so both arrows get
        // bounds from their minimum size before they are used in the count text.
        arrowUpDrawable = getResources().getDrawable(R.drawable.ic_select_up);
        arrowUpDrawable.setBounds(0, 0, arrowUpDrawable.getMinimumWidth(), arrowUpDrawable.getMinimumHeight());
        arrowDownDrawable = getResources().getDrawable(R.drawable.ic_select_down);
        arrowDownDrawable.setBounds(0, 0, arrowDownDrawable.getMinimumWidth(), arrowDownDrawable.getMinimumHeight());
        frameLayoutParams = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Divider rows are 1 px high and inset 10 dp on the left; lineParams is later replaced in
        // initAllAreas and showSubAreas, so these values cover only the hot-area dividers and all
        // the all-area dividers but the last.
        lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        lineParams.height = 1;
        lineParams.leftMargin = DisplayUtils.dip2px(context, 10.0F);

        tagLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        tagLayoutParams.bottomMargin = DisplayUtils.dip2px(context, 5.0F);
        tagLayoutParams.rightMargin = DisplayUtils.dip2px(context, 5.0F);
        // The selected-tags panel starts open with the up arrow; toggleSelectedPanel flips
        // visibility and arrow together, so the two must start in step here.
        subShown = false;
        selectedCountText.setCompoundDrawables(null, null, arrowUpDrawable, null);
        selectedLayout.setVisibility(View.VISIBLE);
    }

    private void initAnimations() {
        mainInAnim = AnimationUtils.loadAnimation(this, R.anim.address_main_in);
        mainOutAnim = AnimationUtils.loadAnimation(this, R.anim.address_main_out);
        subInAnim = AnimationHelper.createAnimation(this, R.anim.address_sub_in,
                new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation arg0) {
                        // Starting the sub panel's entrance blocks row clicks, makes the sub panel
                        // visible and slides the main panel out at the same time; subShown is set
                        // only when the entrance finishes, so back pressed mid-animation still
                        // finishes the activity.
                        clickEnabled = false;
                        subScroll.setVisibility(View.VISIBLE);
                        mainScroll.setAnimation(mainOutAnim);
                        mainScroll.startAnimation(mainOutAnim);
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        // INVISIBLE, unlike GONE, keeps the main panel's place in the layout while
                        // it is hidden.
                        mainScroll.setVisibility(View.INVISIBLE);
                        subShown = true;
                        clickEnabled = true;
                    }
                });

        // The reverse transition: the main panel slides in while the sub panel slides out, and at
        // the end the sub panel leaves the layout (GONE) and clicks are enabled again.
        subOutAnim = AnimationHelper.createAnimation(this, R.anim.address_sub_out, new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                clickEnabled = false;
                mainScroll.setAnimation(mainInAnim);
                mainScroll.startAnimation(mainInAnim);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                System.out.println("animation_out onAnimationEnd");
                mainScroll.setVisibility(View.VISIBLE);
                subScroll.setVisibility(View.GONE);
                subShown = false;
                clickEnabled = true;

                // The main panel is made focusable in touch mode first so that the delayed
                // requestFocus can succeed; after 8 ms it also is raised above its sibling views
                // in z-order.
                mainScroll.setFocusable(true);
                mainScroll.setFocusableInTouchMode(true);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mainScroll.requestFocus();
                        mainScroll.bringToFront();
                    }
                }, 8);
            }
        });
    }

    private void initData() {
        // Both containers must exist before restoreSavedLocations, since addSelectedArea returns
        // at once when selectedAreas is null and puts each tag into tagViews; the three builders
        // then read selectedAreas to set their initial checks.
        selectedAreas = new ArrayList<Areas>();
        tagViews = new BoundedMap<String, TextView>(5);
        restoreSavedLocations(); // 加载已保存的地区
        initLocalArea();
        initHotAreas();
        initAllAreas();
    }

    private void restoreSavedLocations() {
        // Each saved entity is resolved through AreaData.areaMap by its code; a null lookup is
        // ignored by addSelectedArea, as are duplicates and anything past the fifth area. The size
        // test holds for any list, so only a null list skips the loop.
        if (JobFavoriteActivity.d != null && JobFavoriteActivity.d.size() >= 0) {
            for (ResumeIntentionDesiredLocation entity : JobFavoriteActivity.d) {
                LogUtils.log(entity.location_code + entity.location_value);
                if (entity != null) {
                    addSelectedArea(AreaData.areaMap.get(entity.location_code));
                }
            }
        }
    }

    /**
     * 切换已选中地区的显示与隐藏，其存在于第一级和第二级地区
     */
    private void toggleSelectedPanel() {
        // The arrow follows the panel: up while the tags are shown, down while they are hidden.
        if (selectedLayout.getVisibility() == View.GONE) {
            selectedCountText.setCompoundDrawables(null, null, arrowUpDrawable, null);
            selectedLayout.setVisibility(View.VISIBLE);
        } else {
            selectedCountText.setCompoundDrawables(null, null, arrowDownDrawable, null);
            selectedLayout.setVisibility(View.GONE);
        }
    }

    // 最多选择5个地区
    private boolean isSelectionFull() {
        // Full means five or more areas: with 4 selected a fifth is still accepted, with 5 the
        // next is refused. A null list counts as not full.
        if (selectedAreas != null && selectedAreas.size() > 4)
            return true;
        return false;
    }

    /**
     * 添加已选中的地区，用于记录地区数量
     */
    private void addSelectedArea(final Areas area) {
        // Rejects a null area, a missing list, a full selection and a code already selected, so
        // the same area reached from the hot list, the full list and a sub list gives one tag.
        if (area == null) return;
        if (selectedAreas == null) return;
        if (isSelectionFull()) return;
        final String code = area.getCode();

        for (Areas a : selectedAreas) {
            if (a.getCode().equals(code)) return;
        }

        TextView textView = (TextView) getLayoutInflater().inflate(
                R.layout.layout_textview, null);
        textView.setText(area.getValue());
        // Clicking a tag removes its area and then refreshes the hot and all-area rows, because
        // removeSelectedArea only unchecks rows with exactly the same code, not parent rows.
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                removeSelectedArea(area);
                refreshCheckStates();
            }
        });

        // The area, its tag and the count text change together; the count reads selected/limit,
        // e.g. "3/5" after the third add.
        selectedAreas.add(area);
        tagViews.put(code, textView);
        selectedFlow.addView(tagViews.get(code), tagLayoutParams);
        selectedCountText.setText(selectedAreas.size() + "/5");



    }

    /**
     * 移除已选中的地区 1、所有地区通过点击item移除地区 2、已选中视图中移除地区
     */
    private void removeSelectedArea(Areas area) {
        if (area == null) return;
        if (selectedAreas == null) return;
        if (tagViews == null) return;
        final String code = area.getCode();
        // The area leaves selectedAreas through Areas equality, while its tag is looked up by code
        // in tagViews and the view that remove returns is detached from selectedFlow.
        selectedAreas.remove(area);
        selectedFlow.removeView(tagViews.remove(code));
        selectedCountText.setText(selectedAreas.size() + "/5");


        // When the last area is removed the whole tags panel is hidden.
        if (selectedAreas.size() == 0) {
            selectedLayout.setVisibility(View.GONE);
        }

        // Rows with exactly this code lose their check, including the located-area row; parent
        // rows are left to refreshCheckStates.
        uncheckItem(code);
        uncheckLocalArea(code);
    }

    /**
     * Drops selectedAreas entries whose code equals the given one, without touching tags, rows or
     * the count; an empty code does nothing. Only the hot-area uncheck path calls it, right after
     * removeSelectedArea.
     */
    private void removeSelectedCode(String code) {
        if (!StringUtils.isEmpty(code)) {
            for (int i = 0; i < selectedAreas.size(); i++) {
                if (selectedAreas.get(i).getCode().equals(code)) {
                    selectedAreas.remove(i);
                }
            }
        }
    }

    private void initLocalArea() {
        // With no located area the method returns before wiring the row, so localArea stays null
        // and checkLocalArea and uncheckLocalArea do nothing.
        if (AreaData.locatedArea != null) {
            localArea = AreaData.locatedArea;
        } else {
            return;
        }
        boolean checked = false;
        // The located row starts checked when any restored area has the same code.
        for (Areas a : selectedAreas) {
            if (a.getCode().equals(localArea.getCode())) checked = true;
        }
        localAreaItem.setAreaAndChecked(localArea, checked);
        localAreaItem.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean checked = localAreaItem.getCheckedStatus();
                // The row's check flips first; if five areas are already chosen it is flipped back
                // and a toast names the cap, so nothing is added.
                localAreaItem.setCheckedStatus(!checked);
                if (!checked) {
                    selectedCode = localArea.getCode();
                    selectedValue = localArea.getValue();
                    if (isSelectionFull()) {

                        localAreaItem.setCheckedStatus(false);
                        T.showCustomToast(context, 0, "最多只能选5个!", Toast.LENGTH_SHORT);

                        return;
                    }
                    addSelectedArea(localArea);
                    // checkItem also marks any hot, all-area or sub-area row that has the same
                    // code as the located area.
                    checkItem(localArea.getCode());
                } else {
                    selectedCode = "";
                    selectedValue = "";
                    removeSelectedArea(localArea);

                }
            }
        });
    }

    /**
     * 初始化热门地区
     */
    private void initHotAreas() {
        // The row lists are created only when there are hot areas; otherwise initAllAreas creates
        // them. itemOffset becomes the hot count so all-area rows go after this block.
        if (AreaData.hotAreas != null && AreaData.hotAreas.size() > 0) {
            itemViews = new ArrayList<AddressItemView>();
            allItemViews = new ArrayList<AddressItemView>();
            int count = AreaData.hotAreas.size();
            itemOffset = count;
            for (int i = 0; i < count; i++) {
                final Areas area = AreaData.hotAreas.get(i);
                final AddressItemView itemView = new AddressItemView(context);
                /**
                 * 判断已选中的地区是否存在于热门地区中
                 */

                boolean checked = selectedAreas.contains(area) ? true : false;
                /**
                 * 1、如果地区属于二级地区，则子地区分开显示 2、如果地区不是二级地区，则获取其选中状态
                 */
                boolean everChecked = checked & !(area.getHassub() == 1);
                // 设置地区名称和选中状态
                itemView.setAreaAndChecked(area, everChecked);
                /**
                 * 遍历所有已选中地区，对应比较热门地区，如果存在子地区则设置选中状态
                 */
                for (Areas a : selectedAreas) {
                    // A hot area with sub-areas is not checked by direct match; it shows checked
                    // when a selected code shares its first four characters, e.g. selected
                    // "330102" gives "330100", which matches a hot row coded "330100".
                    String c = a.getCode().toString().substring(0, 4) + "00";
                    if (c.equals(area.getCode())) {
                        itemView.setCheckedStatus(true);
                    }
                }

                itemView.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickEnabled) {
                            // Areas with hassub == 1 open their sub-area panel instead of
                            // toggling, so they are never added to the selection themselves.
                            if (area.getHassub() == 1) {
                                showSubAreas(area);
                            } else {
                                // 切换选中状态
                                boolean checked = itemView.getCheckedStatus();
                                itemView.setCheckedStatus(!checked);
                                if (!checked) {
                                    selectedCode =area.getCode();
                                    selectedValue = area.getValue();
                                    // The check was flipped before this limit test and is flipped
                                    // back when the list is already full, so a refused click
                                    // leaves the row unchecked and shows a toast.
                                    if (isSelectionFull()) {
                                        itemView.setCheckedStatus(false);
                                        T.showCustomToast(context, 0, "最多只能选5个!", Toast.LENGTH_SHORT);
                                        return;
                                    }
                                    addSelectedArea(area);
                                    // The same area can sit in both the hot and the all-area list,
                                    // so every row with this code is checked, and the located row
                                    // too.
                                    checkItem(area.getCode());
                                    checkLocalArea(area.getCode());
                                } else {
                                    selectedCode = "";
                                    selectedValue = "";
                                    // Unchecking removes the tag and unchecks rows with this code,
                                    // then removeSelectedCode drops any remaining entry with that
                                    // code from selectedAreas.
                                    removeSelectedArea(area);
                                    removeSelectedCode(area.getCode());
                                }
                            }
                        }
                    }
                });
                // itemViews is empty before this loop, so index i is also the end of the list.
                itemViews.add(i, itemView);
                allItemViews.add(itemView);
                hotAreasLayout.addView(itemViews.get(i));
                // A divider goes between rows, but none after the last hot row.
                if (i < count - 1) {
                    View v = LayoutInflater.from(context).inflate(
                            R.layout.layout_line, null);

                    hotAreasLayout.addView(v, lineParams);
                }
            }
        }
    }

    /**
     * 初始化所有地区
     */
    private void initAllAreas() {
        if (AreaData.allAreas != null && AreaData.allAreas.size() > 0) {
            // Runs after initHotAreas; if there were no hot areas the row lists are created here
            // and itemOffset is still 0.
            if (itemViews == null) {
                sortedAreas = new ArrayList<Areas>();
                itemViews = new ArrayList<AddressItemView>();
                allItemViews = new ArrayList<AddressItemView>();
            }
            // sortedAreas refers to AreaData.allAreas itself, so the sort below reorders that
            // shared list in place, ascending by sort key.
            sortedAreas = AreaData.allAreas;
            int count = sortedAreas.size();
            Collections.sort(sortedAreas, new Comparator() {

                @Override
                public int compare(Object arg0, Object otherObjects) {
                    return compareAreas((Areas) arg0, (Areas) otherObjects);
                }

                public int compareAreas(Areas o1, Areas o2) {
                    return o1.getSortkey().compareTo(o2.getSortkey());
                }
            });

            for (int i = 0; i < count; i++) {
                final Areas area = sortedAreas.get(i);
                final AddressItemView itemView = new AddressItemView(context);
                // 遍历所有地区，对应比对已选中地区，如果存在则设置状态为选中
                boolean checked = selectedAreas.contains(area) ? true : false;
                // 设置地区名称和选中状态
                boolean everChecked = checked & !(area.getHassub() == 1);
                itemView.setAreaAndChecked(area, everChecked);
                //遍历selectedAreas，检查areas是否存在
                for (Areas a : selectedAreas) {
                    // Here a parent is matched on two characters: selected "330102" becomes
                    // "330000" and checks that row, and a row whose code equals the selected code
                    // is checked directly.
                    String c = a.getCode().toString().substring(0, 2)
                            + "0000";
                    if (c.equals(area.getCode())
                            || a.getCode().toString()
                            .equals(area.getCode())) {
                        itemView.setCheckedStatus(true);
                    }
                }
                // 切换选中状态
                itemView.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickEnabled) {
                            // Same flow as the hot rows: parents open the sub panel, others toggle
                            // under the five-area limit; unlike hot rows, unchecking does not call
                            // removeSelectedCode.
                            if (area.getHassub() == 1) {
                                showSubAreas(area);
                            } else {
                                boolean checked = itemView.getCheckedStatus();
                                itemView.setCheckedStatus(!checked);
                                if (!checked) {
                                    selectedCode = area.getCode();
                                    selectedValue = area.getValue();
                                    if (isSelectionFull()) {
                                        itemView.setCheckedStatus(false);
                                        T.showCustomToast(context, 0, "最多只能选5个!", Toast.LENGTH_SHORT);
                                        return;
                                    }
                                    addSelectedArea(area);
                                    checkItem(area.getCode());
                                    checkLocalArea(area.getCode());
                                } else {
                                    selectedCode = "";
                                    selectedValue = "";
                                    removeSelectedArea(area);
                                }
                            }
                        }
                    }
                });

                // The item views list holds hot items first, then all-area items, then sub-area
                // items, so all-area items are inserted after the hot block. The list is created
                // in initHotAreas, or above when there are no hot areas.
                itemViews.add(itemOffset + i, itemView);
                allItemViews.add(itemView);
                allAreasLayout.addView(itemViews.get(itemOffset + i));

                // 添加间隔
                if (i < count - 1) {
                    View v = LayoutInflater.from(context).inflate(R.layout.layout_line, null);
                    allAreasLayout.addView(v, lineParams);
                } else {
                    // The last row's divider gets its own params, a 1 px left inset and 15 px
                    // bottom margin in raw pixels rather than dp; these stay in lineParams until
                    // showSubAreas replaces them.
                    lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lineParams.height = 1;
                    lineParams.leftMargin = 1;
                    lineParams.bottomMargin = 15;
                    View v = LayoutInflater.from(context).inflate(R.layout.layout_line, null);
                    allAreasLayout.addView(v, lineParams);
                }
            }
            // itemOffset now counts the hot and all-area rows together, so the first sub-area rows
            // are inserted after both blocks.
            itemOffset += count;
        }
    }

    private void clearItemChecks() {
        for (AddressItemView item : itemViews) {
            item.setCheckedStatus(false);
        }
    }

    private void uncheckLocalArea(String code) {
        // Does nothing when no area was located or its code is empty; otherwise it clears the
        // located row when the removed code is its own.
        if (localArea != null && !StringUtils.isEmpty(localArea.getCode())) {
            if (localArea.getCode().equals(code)) {
                localAreaItem.setCheckedStatus(false);
            }
        }
    }

    private void checkLocalArea(String code) {
        // Same guard as uncheckLocalArea; marks the located row when an area with its code is
        // checked from another list.
        if (localArea != null && !StringUtils.isEmpty(localArea.getCode())) {
            if (localArea.getCode().equals(code)) {
                localAreaItem.setCheckedStatus(true);
            }
        }
    }

    private void uncheckItem(String code) {
        // Walks every row in itemViews, including sub-area rows, and unchecks those with this
        // code; code must be non-null because equals is called on it.
        for (AddressItemView item : itemViews) {
            if (item != null && code.equals(item.getCode())) {
                item.setCheckedStatus(false);
            }
        }
    }

    private void checkItem(String code) {
        // Checks every row in itemViews with the given code, so one area listed in several blocks
        // shows the same state.
        for (AddressItemView item : itemViews) {
            if (item != null && code.equals(item.getCode())) {
                item.setCheckedStatus(true);
            }
        }
    }

    /**
     * 显示二级地区
     */
    private void showSubAreas(final Areas a) {

        // Sub-area dividers are 1 px high with a 40 px left inset; this replaces lineParams for
        // later callers as well.
        lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lineParams.height = 1;
        lineParams.leftMargin = 40;
        // The sub panel is rebuilt on each call, so the rows of the previously opened parent are
        // first removed from the layout.
        if (subLayout != null && subLayout.getChildCount() > 0)
            subLayout.removeAllViews();

        if (a != null) {
            List<Areas> areas = a.getAreas();
            // When the parent has no sub-areas nothing is built and no animation starts, so the
            // main panel stays in place.
            if (areas != null && areas.size() > 0) {
                int length = areas.size();
                for (int i = 0; i < length; i++) {
                    final Areas area = areas.get(i);
                    if(area==null)continue;
                    final AddressItemView itemView = new AddressItemView(
                            context);
                    // Sub rows are checked only when the area itself is in selectedAreas, not by
                    // code prefix.
                    boolean checked = selectedAreas.contains(area) ? true
                            : false;

                    itemView.setAreaAndChecked(area, checked);

                    itemView.setOnItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // A sub row that has sub-areas of its own ignores clicks; there is no
                            // third panel level.
                            if (area.getHassub() != 1) {
                                // 切换选中状态
                                boolean checked = itemView
                                        .getCheckedStatus();
                                itemView.setCheckedStatus(!checked);
                                if (!checked) {
                                    selectedCode = area.getCode();
                                    selectedValue = area.getValue();
                                    // Here the full case uses else rather than return, so
                                    // refreshCheckStates below also runs after a refused click.
                                    if (isSelectionFull()) {
                                        itemView.setCheckedStatus(false);
                                        T.showCustomToast(context, 0, "最多只能选5个!", Toast.LENGTH_SHORT);
                                    } else {
                                        addSelectedArea(area);
                                        checkItem(area.getCode());
                                        checkLocalArea(area.getCode());
                                    }
                                } else {
                                    selectedCode = "";
                                    selectedValue = "";
                                    removeSelectedArea(area);
                                }
                                // Refreshing updates the parent rows in the hot and all-area
                                // lists, e.g. checking sub-area "330102" marks rows "330100" and
                                // "330000".
                                refreshCheckStates();
                            }
                        }
                    });

                    itemViews.add(itemOffset + i, itemView);
                    subLayout.addView(itemViews.get(itemOffset + i));

                    if (i < length - 1) {
                        View v = LayoutInflater.from(context).inflate(
                                R.layout.layout_line, null);
                        subLayout.addView(v, lineParams);
                    } else {
                        lineParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        lineParams.height = 1;
                        lineParams.leftMargin = 1;
                        View v = LayoutInflater.from(context).inflate(
                                R.layout.layout_line, null);
                        subLayout.addView(v, lineParams);
                    }
                }
                // itemOffset now equals the number of sub-areas just shown.
                itemOffset = length;
                // subInAnim's listener slides the main panel out and sets subShown once the
                // entrance ends.
                subScroll.setAnimation(subInAnim);
                subScroll.startAnimation(subInAnim);
            }
        }
    }

    private void refreshCheckStates() {
        // Rebuilds every hot and all-area row from selectedAreas alone, ignoring the row's
        // previous state; the work is at most rows times selected areas.
        int count = allItemViews.size();
        for (int i = 0; i < count; i++) {
            AddressItemView item = allItemViews.get(i);
            if (item != null) {
                if (selectedAreas.size() > 0) {
                    for (Areas a : selectedAreas) {
                        String c = a.getCode();
                        if (c != null && !c.equals("")) {
                            // An item stays checked if any selected code equals its code or has it
                            // as the two- or four-character parent, e.g. selected "123456" checks
                            // the items "120000" and "123400". The break keeps a later non-matching entry from clearing
                            // it; with an empty selection every item is cleared. Only hot and
                            // all-area items are refreshed, not sub-area items.
                            String p = c.substring(0, 2) + "0000";
                            if (p.equals(item.getAreas().getCode())
                                    || (c.length() >= 4 && (c.substring(0, 4) + "00").equals(item.getAreas().getCode()))
                                    || c.equals(item.getAreas().getCode())) {
                                item.setCheckedStatus(true);
                                break;
                            } else {
                                item.setCheckedStatus(false);
                            }
                        }
                    }
                } else {
                    item.setCheckedStatus(false);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed here, returning true: it closes the sub panel if shown,
        // otherwise it finishes without saving, as the title-bar back does; other keys go to the
        // base class.
        boolean flag = true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (subShown) {
                subScroll.setAnimation(subOutAnim);
                subScroll.startAnimation(subOutAnim);
            } else {
                finishWithResult();
            }
        } else {

            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    private void finishWithResult() {
        // The request code from the intent becomes the result code, with no data intent; after
        // finish only an exit animation is played, sliding out to the right.
        setResult(requestCode);
        finish();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    private void saveSelection() {

        // The size test holds for every list, so an empty selection stores an empty list and only
        // a null selectedAreas stores null.
        if (selectedAreas != null && selectedAreas.size() >= 0) {
            List<Areas> areas = selectedAreas;
            // Each non-null area becomes a new entity carrying its code and value, and the new
            // list replaces JobFavoriteActivity.d, which restoreSavedLocations reads when this
            // screen opens again.
            List<ResumeIntentionDesiredLocation> entityList = new ArrayList<ResumeIntentionDesiredLocation>(areas.size());
            for (Areas area : areas) {
                if (area != null) {
                    ResumeIntentionDesiredLocation entity = new ResumeIntentionDesiredLocation();
                    entity.location_code = area.getCode();
                    entity.location_value = area.getValue();
                    entityList.add(entity);
                }
            }
            JobFavoriteActivity.d = entityList;
        } else {
            JobFavoriteActivity.d = null;
        }
    }
}
