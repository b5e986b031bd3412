/*
 * Lets the user pick up to five job areas from a two-level list and keeps the picks between
 * visits. onCreate builds the main list: a current-city header, the located area or a placeholder,
 * then hot areas and provinces, each group under its own header. Public methods let other code
 * open a sub list and add, remove or limit picks. Picks live in an insertion-ordered code-to-name
 * map that is restored from preferences, shown as removable tags and saved back on exit. Paired
 * animations slide the sub list over the main list, and back first closes an open sub list.
 */
package zjdf.galrevo.activity.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import zjdf.galrevo.R;
import zjdf.galrevo.animation.AnimationHelper;
import zjdf.galrevo.adapter.SearchJobAreaAdapter;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.data.AreaData;
import zjdf.galrevo.databases.sharedpreferences.AreaPrefsKeeper;
import zjdf.galrevo.entity.Areas;
import job.utils.DisplayUtils;
import job.utils.LogUtils;
import job.utils.StringUtils;
import zjdf.galrevo.widget.FlowLayout;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

/**
 *  选择工作地区界面
 */

public class SelectJobAreaActivity extends BaseActivity {
    private Context context;
    private ListView mainListView, subListView;
    private SearchJobAreaAdapter mainAdapter, subAdapter;
    private RelativeLayout selectedLayout;
    private FlowLayout selectedFlowLayout;
    private TextView selectedCountText;
    private int selectedCount = 0;
    private Animation subEnterAnim, mainEnterAnim, mainExitAnim, subExitAnim;
    private Drawable upArrowDrawable, downArrowDrawable;
    // 设置Tag之间的间隔
    private LinearLayout.LayoutParams tagParams;
    // 城市选择框的属性
    private FrameLayout.LayoutParams flameParams;
    // 存放一级地区的数组
    private List<Areas> areaList;
    // 用来标记动画是否播放完成
    private boolean isAnimationIdle = true;
    /**
     * Set true only when the sub-list enter animation ends and false when the exit animation ends;
     * both back handlers read it to decide between collapsing the sub list and leaving.
     */
    private boolean isSubListShown = false;
    private LinearLayout.LayoutParams dividerParams;
    private TitleBar titleBar;


    /**
     * 存放用户所有选中地区的信息，采用LinkedHashMap保持存放顺序
     */
    private LinkedHashMap<String, String> selectedAreas;
    private FrameLayout flameView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_search_select_job_area);
        context = this;

        /**
         * 存放地区编号和地区名
         */
        selectedAreas = new LinkedHashMap<String, String>();
        // Views must exist before restoreSelectedAreas and refreshSelectedTags run, and
        // selectedAreas must already be created because restoreSelectedAreas puts into it without
        // a null check.
        initViews();
        initAnimations();
        initAreaList();
        restoreSelectedAreas();
        mainAdapter = new SearchJobAreaAdapter(this, areaList);
        mainListView.setAdapter(mainAdapter);

        // The sub adapter starts with no items; showSubAreas fills it each time a second-level
        // list is opened.
        subAdapter = new SearchJobAreaAdapter(this, null);
        subListView.setAdapter(subAdapter);

        if (mainAdapter != null) {
            mainAdapter.showSelectedView();
        }
        // Builds the initial tags and the "n/5" count from whatever restoreSelectedAreas loaded,
        // so earlier picks show up at once.
        refreshSelectedTags();
    }

    /**
     * 展示二级地区名
     *
     * @param areaList 二级地区名数组
     */
    public void showSubAreas(List<Areas> areaList) {
        // Replaces the sub list's items, then starts subEnterAnim, whose start listener makes the
        // sub list visible and slides the main list out; the end listener hides the main list and
        // marks the sub list as shown.
        if (subAdapter != null) {
            subAdapter.delItems();
            subAdapter.addItems(areaList);
            subListView.setAnimation(subEnterAnim);
            subListView.startAnimation(subEnterAnim);
            if (subAdapter != null) {
                subAdapter.showSelectedView();
            }
        }
    }

    /**
     * Rows come out in a fixed order, and the three header rows all use code "-1000". With a known
     * location, 3 hot areas and 34 provinces the list has 1+1+1+3+1+34 = 41 rows. Without a
     * location, the second row is a placeholder with an empty code.
     */
    private void initAreaList() {
        areaList = new ArrayList<>();

        Areas currentArea = new Areas();
        currentArea.setValue("当前城市");
        currentArea.setCode("-1000");

        areaList.add(currentArea);
        if (AreaData.locationArea != null) {
            areaList.add(AreaData.locationArea);
        } else {
            Areas listArea = new Areas();
            listArea.setValue("未获取到定位");
            listArea.setCode("");

            areaList.add(listArea);
        }
        // A hot or province group with no entries gets no header row, so no empty section appears.
        if (AreaData.hotAreas != null && AreaData.hotAreas.size() > 0) {

            Areas hotArea = new Areas();
            hotArea.setValue("热门城市");
            hotArea.setCode("-1000");
            areaList.add(hotArea);
            areaList.addAll(AreaData.hotAreas);
        }
        if (AreaData.provinceAreas != null && AreaData.provinceAreas.size() > 0) {
            Areas fullArea = new Areas();
            fullArea.setValue("按省份选择城市");
            fullArea.setCode("-1000");
            areaList.add(fullArea);
            areaList.addAll(AreaData.provinceAreas);
        }
    }

    /**
     * 初始化所有的Views
     */
    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        // Same rule as the hardware back key in onKeyDown; the two branches must stay in step.
        titleBar.initBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 二级列表展开时先收起，否则保存已选择的地区信息并退出当前activity
                if (isSubListShown) {
                    subListView.setAnimation(subExitAnim);
                    subListView.startAnimation(subExitAnim);
                } else {
                    saveSelectedAreas();
                    finish();
                    overridePendingTransition(0, R.anim.slide_out_right);
                }
            }
        });
        subListView = (ListView) findViewById(R.id.listview_sub);
        mainListView = (ListView) findViewById(R.id.listview);
        mainListView.setVisibility(View.VISIBLE);
        selectedLayout = (RelativeLayout) findViewById(R.id.rela_selected);
        selectedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelectedView();
            }
        });
        selectedFlowLayout = (FlowLayout) findViewById(R.id.linear_selected);
        flameView = (FrameLayout) findViewById(R.id.flame_view);
        selectedCountText = (TextView) findViewById(R.id.txt_area_selected_num);

        // setCompoundDrawables draws a drawable with the bounds it already has, so each arrow gets
        // bounds equal to its minimum size before use.
        upArrowDrawable = getResources().getDrawable(R.drawable.ic_select_up);
        upArrowDrawable.setBounds(0, 0, upArrowDrawable.getMinimumWidth(), upArrowDrawable.getMinimumHeight());
        downArrowDrawable = getResources().getDrawable(R.drawable.ic_select_down);
        downArrowDrawable.setBounds(0, 0, downArrowDrawable.getMinimumWidth(), downArrowDrawable.getMinimumHeight());

        flameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dividerParams.height = 1;
        dividerParams.leftMargin = DisplayUtils.dip2px(context, 10.0F);

        // Gives each selected tag a 5dp gap below and to the right inside the flow layout.
        tagParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tagParams.bottomMargin = DisplayUtils.dip2px(context, 5.0F);
        tagParams.rightMargin = DisplayUtils.dip2px(context, 5.0F);

        // The picks panel starts expanded, so the up arrow matches the VISIBLE branch of
        // toggleSelectedView.
        selectedCountText.setCompoundDrawables(null, null, upArrowDrawable, null);
        flameView.setVisibility(View.VISIBLE);

    }

    // 展开或收起已选地区
    private void toggleSelectedView() {
        // Only GONE counts as collapsed; any other visibility takes the collapse branch and shows
        // the down arrow.
        if (flameView.getVisibility() == View.GONE) {
            selectedCountText.setCompoundDrawables(null, null, upArrowDrawable, null);
            flameView.setVisibility(View.VISIBLE);
        } else {
            selectedCountText.setCompoundDrawables(null, null, downArrowDrawable, null);
            flameView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true and shows a toast once five or more areas are picked. With 4 picks it returns
     * false, which allows a fifth. addSelectedArea does not call this itself, so it must be
     * checked before adding.
     */
    public boolean checkSelectionLimit() {
        if (selectedAreas != null) {
            if (selectedAreas.size() > 4) {
                T.showCustomToast(context, 0, "最多只能选择5个！", Toast.LENGTH_SHORT);
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds every tag from scratch on each call, so the tags always mirror the map in insertion
     * order.
     */
    private void refreshSelectedTags() {
        if (selectedAreas != null) {
            if (selectedFlowLayout != null) {
                selectedFlowLayout.removeAllViews();
            }
            // Shows the pick count against the limit, e.g. "3/5".
            selectedCountText.setText(selectedAreas.size() + "/5");
            for (final Map.Entry<String, String> entry : selectedAreas.entrySet()) {
                // Inflated with no parent, so tagParams passed to addView supplies the layout and
                // the margins.
                TextView tagTextView = (TextView) getLayoutInflater().inflate(R.layout.layout_textview, null);
                tagTextView.setText(entry.getValue());
                // 添加删除标记的功能
                tagTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedAreas.remove(entry.getKey());
                        refreshSelectedTags();
                    }
                });
                selectedFlowLayout.addView(tagTextView, tagParams);

            }
            // Lets both lists redraw their selected marks after any change to the map.
            if (mainAdapter != null) {
                mainAdapter.showSelectedView();
            }
            if (subAdapter != null) {
                subAdapter.showSelectedView();
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed here; every other key goes to the superclass and returns
        // its result.
        boolean isEventHandled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 二级列表展开时先收起，否则保存已选择的地区信息并退出当前activity
            if (isSubListShown) {
                subListView.setAnimation(subExitAnim);
                subListView.startAnimation(subExitAnim);
            } else {
                saveSelectedAreas();
                finish();
                overridePendingTransition(0, R.anim.slide_out_right);
            }
        } else {
            isEventHandled = super.onKeyDown(keyCode, event);
        }
        return isEventHandled;
    }

    private void saveSelectedAreas(){
        // Joins codes and names with a trailing comma, then cuts the last character.
        // {"101":"A","102":"B"} gives "101,102" and "A,B".
        String selectedAreaIds = "";
        String selectedAreaValuesTemp = "";
        for (Map.Entry<String, String> entry : getSelectedAreas().entrySet()) {
            selectedAreaIds += entry.getKey() + ",";
            selectedAreaValuesTemp += entry.getValue() + ",";
        }
        // The old keys are cleared first, so an empty selection leaves nothing stored instead of
        // the previous picks.
        AreaPrefsKeeper.removeKeys(context, "mareacode", "mareavalue");
        if (selectedAreaIds.length() > 0 && selectedAreaValuesTemp.length() > 0) {
            String selectedAreaId = selectedAreaIds.substring(0, selectedAreaIds.length() - 1);
            String selectedAreaValue = selectedAreaValuesTemp.substring(0, selectedAreaValuesTemp.length() - 1);
            // Codes and names go in the third and fourth arguments; restoreSelectedAreas reads
            // them back with indexes 2 and 3.
            AreaPrefsKeeper.saveSearchParams(context, "", "", selectedAreaId, selectedAreaValue, "", "");
        }
    }
    protected void onResume() {
        super.onResume();

    }
    public void onPause() {
        super.onPause();
    }

    /**
     * 读取本地保存的地区信息，存进selectedAreas
     */
    private void restoreSelectedAreas() {
        // Both strings must be non-empty. They are split on commas and paired by position up to
        // the shorter array: keys "1,2,3" with values "A,B" give {1:A, 2:B}. A repeated code keeps
        // its first position and takes the later name.
        String keys = AreaPrefsKeeper.getSearchParam(context, 2);
        String values = AreaPrefsKeeper.getSearchParam(context, 3);
        if (!StringUtils.isEmpty(keys) && !StringUtils.isEmpty(values)) {
            String[] keyArr = keys.split(",");
            String[] valueArr = values.split(",");
            int pairCount = keyArr.length <= valueArr.length ? keyArr.length : valueArr.length;
            for (int i = 0; i < pairCount; i++) {
                selectedAreas.put(keyArr[i], valueArr[i]);
            }
        }
    }

    /**
     * Returns the live map, so changes made by a caller show up in the next tag refresh.
     */
    public LinkedHashMap<String, String> getSelectedAreas() {
        return selectedAreas;
    }

    /**
     * Swaps the map without rebuilding the tags; call a method that refreshes to make the screen
     * match.
     */
    public void setSelectedAreas(LinkedHashMap<String, String> selectedAreas) {
        this.selectedAreas = selectedAreas;
    }

    /**
     * Creates the map if needed. Putting an existing code replaces its name but keeps its place in
     * the order. Every entry is logged before the tags are rebuilt.
     */
    public void addSelectedArea(String code, String value) {
        if (selectedAreas == null) {
            selectedAreas = new LinkedHashMap<String, String>();
        }
        selectedAreas.put(code, value);
        for (Map.Entry<String, String> entry : getSelectedAreas().entrySet()) {
            LogUtils.print("entry  " +entry.getKey() +entry.getValue());
        }
        refreshSelectedTags();
    }

    /**
     * Rebuilds the tags even when the code was not picked; with a null map it does nothing.
     */
    public void removeSelectedArea(String code) {
        if (selectedAreas != null) {
            if (selectedAreas.containsKey(code)) {
                selectedAreas.remove(code);
            }
            refreshSelectedTags();
        }
    }


    /**
     * 地区选择的动画效果
     */
    private void initAnimations() {
        // The main-list animations have no listeners; they are started from the sub-list listeners
        // so both lists move together.
        mainEnterAnim = AnimationUtils.loadAnimation(context, R.anim.address_main_in);
        mainExitAnim = AnimationUtils.loadAnimation(context, R.anim.address_main_out);
        subEnterAnim = AnimationHelper.createAnimation(context, R.anim.address_sub_in, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimationIdle = false;
                // The sub list becomes visible as it starts sliding in while the main list slides
                // out, so both appear during the transition.
                subListView.setVisibility(View.VISIBLE);
                mainListView.setAnimation(mainExitAnim);
                mainListView.startAnimation(mainExitAnim);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // The main list is only made INVISIBLE, not GONE, so it keeps its layout and
                // scroll position for the return trip.
                mainListView.setVisibility(View.INVISIBLE);
                isSubListShown = true;
                isAnimationIdle = true;
            }
        });
        subExitAnim = AnimationHelper.createAnimation(context, R.anim.address_sub_out, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimationIdle = false;
                mainListView.setAnimation(mainEnterAnim);
                mainListView.startAnimation(mainEnterAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                System.out.println("animation_out onAnimationEnd");
                // Once the exit ends, the main list is visible again and the sub list is removed
                // from layout, ready for the next showSubAreas.
                mainListView.setVisibility(View.VISIBLE);
                subListView.setVisibility(View.GONE);
                isSubListShown = false;
                isAnimationIdle = true;
                mainListView.setFocusable(true);
                mainListView.setFocusableInTouchMode(true);
                // Focus and bringToFront are posted a short time after the end callback, putting
                // the main list above the sub list and giving it focus.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mainListView.requestFocus();
                        mainListView.bringToFront();
                    }
                }, 8);
            }
        });
    }
}
