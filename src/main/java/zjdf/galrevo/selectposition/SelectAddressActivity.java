/*
 * Lets the user pick one or more regions from the shared AreaData tree and returns the chosen
 * codes and names to the caller. Regions can be picked from a hot list, the located-area label or
 * a two-level list. onCreate reads the caller's codes, cap and mode from the Intent, gives every
 * sub-area its own and its parent's index, builds the lists, then re-applies the initial
 * selection. selectArea and deselectArea keep selectedAreas, the chip row, the counter, the parent
 * rows, the hot list and the location label in step. Every exit goes through finishWithResult,
 * which joins the selection into comma-separated strings.
 */
package zjdf.galrevo.selectposition;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import zjdf.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.data.AreaData;
import zjdf.galrevo.entity.Areas;
import job.utils.DisplayUtils;
import zjdf.galrevo.widget.FlowLayout;
import zjdf.galrevo.widget.RecyclerViewLinearLayoutManager;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

/**
 * 选择地址列表页面
 */
public class SelectAddressActivity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener {

    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R.id.linear_address_selected)
    FlowLayout mLinearSelected;
    @BindView(R.id.tv_address_name)
    TextView mTvPositionName;
    @BindView(R.id.rv_hot_area)
    RecyclerView mRvHotArea;
    @BindView(R.id.rv_all_areas)
    RecyclerView mRvAllAreas;
    @BindView(R.id.nsv_first_page)
    NestedScrollView mNsvFirstPage;
    @BindView(R.id.rv_second_class)
    RecyclerView mRvSecondClass;
    @BindView(R.id.tv_address_max_num)
    TextView mTvAddressMaxNum;
    @BindView(R.id.tv_address_selected_num)
    TextView mTvAddressSelectedNum;
    @BindView(R.id.rl_root_selected_address)
    RelativeLayout mRlRootSelectedAddress;
    @BindView(R.id.flame_view)
    FrameLayout mFlameView;
    @BindView(R.id.ll_second_class_container)
    LinearLayout mSecondContainer;
    @BindView(R.id.tv_current_address)
    TextView mTvCurrentAddress;


    /**
     * Both adapters are built in the init methods; secondClassAdapter wraps secondClassAreas,
     * which is refilled in place each time a top-level row is opened.
     */
    private AreaAdapter allAreasAdapter;
    private AreaAdapter secondClassAdapter;
    private Drawable arrowUpDrawable, arrowDownDrawable;
    /**
     * After onCreate this refers to AreaData.allAreas itself, so the flags, indexes and inserted
     * rows written here stay in the shared data across openings.
     */
    private List<Areas> allAreas = new ArrayList<>();
    private List<Areas> secondClassAreas = new ArrayList<>();
    private int maxNum = 5;//最大数目
    private int fromSource = 0;//来自哪一个页面的请求
    private List<String> initialCodes = new ArrayList<>();//初始化传递过来的选择地区
    /**
     * The current selection, keyed by area code; its keys are what finishWithResult returns, and
     * its size is checked against maxNum.
     */
    private Map<String, Areas> selectedAreas = new HashMap<>();
    /**
     * Areas matched from initialCodes; used to pre-select on start and, when showType is 2, to
     * restore the caller's selection when back is pressed.
     */
    private Map<String, Areas> initialSelectedAreas = new HashMap<>();
    private LinearLayout.LayoutParams selectedItemParams;
    /**
     * Copied onto each top-level area's first sub-row; when false, onGlobalLayout shifts the
     * second-level list up by 46dp.
     */
    private boolean isShow;
    /**
     * A value of 1 adds a button that returns one unlimited entry; 2 adds a confirm button and
     * makes back discard edits; anything else adds neither.
     */
    private int showType;
    private Animation subInAnimation;
    private Animation subOutAnimation;
    /**
     * One chip TextView per selected code, so deselectArea can take the matching chip out of
     * mLinearSelected.
     */
    private Map<String, TextView> selectedViews = new HashMap<>();
    private AreaAdapter hotAreaAdapter;
    private String unlimitedCode = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The @BindView fields are used right after super.onCreate returns, so the layout has to
        // be set before it.
        setContentView(R.layout.activity_select_address);
        super.onCreate(savedInstanceState);
        mTitlebar.setTitle("地址选择");
        // Without the area tree nothing can be shown; finish() does not return from this method,
        // so all remaining setup sits in the else branch.
        if (AreaData.allAreas == null) {
            finish();
            T.showCustomToast(this, 0, "地址数据正在加载中...", 1);
        } else {
            if (AreaData.locationArea != null) {
                mTvPositionName.setText(AreaData.locationArea.getValue());
            }
            Intent intent = getIntent();
            if (intent != null) {
                int from = intent.getIntExtra("from", 0);
                // Any positive value turns on the analytics event sent in finishWithResult.
                if (from > 0) {
                    fromSource = 1;
                }
                String codeListString = intent.getStringExtra("codes");
                // Codes arrive as one comma-separated string, and empty pieces are dropped, so
                // "a,,b" yields [a, b].
                if (!TextUtils.isEmpty(codeListString)) {
                    String[] codeArray = codeListString.split(",");
                    for (String code : codeArray) {
                        if (!TextUtils.isEmpty(code)) initialCodes.add(code);
                    }
                }
                maxNum = intent.getIntExtra("maxNum", 5);
                // With a cap of one, every click returns at once, so the chip panel and counter
                // are hidden.
                if (maxNum == 1) {
                    mFlameView.setVisibility(View.GONE);
                    mRlRootSelectedAddress.setVisibility(View.GONE);
                } else {
                    mTvAddressMaxNum.setText("最多可以选择" + maxNum + "个");
                    // The counter shows selected/max with the slash part in grey, e.g. 0/5 at
                    // start.
                    mTvAddressSelectedNum.setText(Html.fromHtml("0<font color='#777777'>/" + maxNum + "</font>"));
                }
                isShow = intent.getBooleanExtra("isShow", false);
                showType = intent.getIntExtra("showType", 0);
                switch (showType) {
                    case 1:
                        mTitlebar.initExecuteButton("不限", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Areas area = new Areas();
                                // Replaces any selection with a single entry keyed by
                                // unlimitedCode and returns it at once.
                                area.setCode(unlimitedCode);
                                area.setValue("不限");
                                selectedAreas.clear();
                                selectedAreas.put(unlimitedCode, area);
                                finishWithResult();
                            }
                        });
                        break;
                    case 2:
                        mTitlebar.initExecuteButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (selectedAreas.isEmpty()) {
                                    T.showCustomToast(SelectAddressActivity.this, 0, "请至少选择一项", Toast.LENGTH_SHORT);
                                } else {
                                    finishWithResult();
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
                mTitlebar.initBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
            // From here on, the inserted rows and the flags below change AreaData for later
            // openings too.
            allAreas = AreaData.allAreas;
            int size1 = allAreas.size();
            for (int i = 0; i < size1; i++) {
                Areas area = allAreas.get(i);
                // If the first sub-area is not the parent itself, a copy of the parent with no
                // sub-areas is put at index 0 so the whole region can be picked. On later openings
                // the first code already matches, so the copy is not added twice. get(0) needs
                // every top-level area to have at least one sub-area.
                if (!area.getCode().equals(area.getAreas().get(0).getCode())) {
                    Areas elseArea = new Areas();
                    elseArea.setCode(area.getCode());
                    elseArea.setValue(area.getValue());
                    elseArea.setHassub(0);
                    elseArea.setShow(isShow);
                    area.getAreas().add(0, elseArea);
                } else {
                    area.getAreas().get(0).setShow(isShow);
                }
                // These indexes let later code reach any area as
                // allAreas.get(parentPosition).getAreas().get(position). Resetting every flag
                // keeps state from an earlier opening from carrying over.
                area.position = i;
                area.isSelect = false;
                int size2 = area.getAreas().size();
                for (int j = 0; j < size2; j++) {
                    Areas subArea = area.getAreas().get(j);
                    subArea.isSelect = false;
                    subArea.position = j;
                    subArea.parentPosition = i;
                    subArea.isCurrentArea = false;
                    // Each sub-area whose code was passed in is pre-marked, along with its parent,
                    // and remembered in initialSelectedAreas.
                    if (!initialCodes.isEmpty()) {
                        for (String code : initialCodes) {
                            if (subArea.getCode().equals(code)) {
                                subArea.isSelect = true;
                                area.isSelect = true;
                                initialSelectedAreas.put(code, subArea);
                            }
                        }
                    }
                    // The located area and the hot areas are separate objects. They take the
                    // indexes of the sub-area with the same code, so selectArea can mark the
                    // matching list row.
                    if (AreaData.locationArea != null && subArea.getCode().equals(AreaData.locationArea.getCode())) {
                        AreaData.locationArea.isSelect = false;
                        AreaData.locationArea.position = j;
                        AreaData.locationArea.parentPosition = i;
                    }
                    for (Areas hotArea : AreaData.hotAreas) {
                        hotArea.isSelect = false;
                        if (hotArea.getCode().equals(subArea.getCode())) {
                            hotArea.position = j;
                            hotArea.parentPosition = i;
                        }
                    }

                }
            }
            // Animations and shared views are set up before the lists, because the list click
            // handlers and selectArea use them.
            loadAnimations();
            initViews();
            initHotAreaList();
            initAllAreasList();
            initSecondClassList();
            // Waits for the first layout to adjust the second-level list; onGlobalLayout removes
            // the listener itself.
            mRvSecondClass.getViewTreeObserver().addOnGlobalLayoutListener(this);
            // Pre-selection goes through selectArea so chips and counters get built. selectArea
            // does nothing once maxNum is reached; e.g. three codes with maxNum 2 leave one
            // unselected. That area's pre-set flag is therefore cleared, and its parent row is
            // recomputed.
            if (!initialSelectedAreas.isEmpty()) {
                for (Entry<String, Areas> entry : initialSelectedAreas.entrySet()) {
                    selectArea(entry.getValue());
                    if (!selectedAreas.containsKey(entry.getKey())) {
                        entry.getValue().isSelect = false;
                        refreshParentState(entry.getValue().parentPosition);
                    }
                }
            }

        }
    }


    @Override
    public void onGlobalLayout() {
        // A negative top margin of 46dp pulls the second-level list up by that amount.
        if (!isShow) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRvSecondClass.getLayoutParams();
            int topMargin = DisplayUtils.dip2px(this, 46);
            layoutParams.setMargins(0, -topMargin, 0, 0);
            mRvSecondClass.setLayoutParams(layoutParams);
        }
        // Removed on the first call so the margin is applied only once; afterwards the first page
        // scrolls back to its top.
        mRvSecondClass.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        mNsvFirstPage.smoothScrollTo(0, 0);
    }

    private void initSecondClassList() {
        secondClassAdapter = new AreaAdapter(secondClassAreas);
        mRvSecondClass.setLayoutManager(new RecyclerViewLinearLayoutManager(this));
        mRvSecondClass.setAdapter(secondClassAdapter);
        secondClassAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int type) {
                // type is the clicked row's index into secondClassAreas. With a cap of one the
                // area is returned at once; otherwise the click toggles it.
                final Areas areas = secondClassAreas.get(type);
                if (maxNum == 1) {
                    selectedAreas.clear();
                    selectedAreas.put(areas.getCode(), areas);
                    finishWithResult();
                } else {
                    if (areas.isSelect) {
                        deselectArea(areas);
                    } else {
                        selectArea(areas);
                    }
                }
            }
        });
    }

    private void initAllAreasList() {
        allAreasAdapter = new AreaAdapter(allAreas);

        // Vertical scrolling is turned off so this list moves with the enclosing NestedScrollView.
        mRvAllAreas.setLayoutManager(new RecyclerViewLinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvAllAreas.setAdapter(allAreasAdapter);
        allAreasAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int type) {
                // Opens the second level by hiding the first page and refilling secondClassAreas
                // with the same sub-area objects, so their isSelect flags already show the current
                // selection.
                mSecondContainer.setVisibility(View.VISIBLE);
                mRvSecondClass.setVisibility(View.VISIBLE);
                mNsvFirstPage.setVisibility(View.GONE);
                mRvSecondClass.startAnimation(subInAnimation);
                secondClassAreas.clear();
                secondClassAreas.addAll(allAreas.get(type).getAreas());
                secondClassAdapter.notifyDataSetChanged();

            }
        });
    }

    private void initHotAreaList() {
        // The adapter wraps the shared hot list directly, so flags set by syncSelectState appear
        // when rows are rebound.
        hotAreaAdapter = new AreaAdapter(AreaData.hotAreas);
        mRvHotArea.setLayoutManager(new RecyclerViewLinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvHotArea.setAdapter(hotAreaAdapter);
        hotAreaAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int type) {
                // Same rule as the second-level list: return at once with a cap of one, otherwise
                // toggle.
                final Areas areas = AreaData.hotAreas.get(type);
                if (maxNum == 1) {
                    selectedAreas.clear();
                    selectedAreas.put(areas.getCode(), areas);
                    finishWithResult();
                } else {
                    if (areas.isSelect) {
                        deselectArea(areas);
                    } else {
                        selectArea(areas);
                    }
                }
            }
        });
    }

    @OnClick(R.id.tv_address_name)
    public void onViewClicked() {
        // The label's selected state, kept in step by selectArea and syncSelectState, decides
        // whether this click selects or deselects the located area.
        if (AreaData.locationArea == null) {
            T.showCustomToast(this, 0, "获取位置失败", Toast.LENGTH_SHORT);
        } else {
            if (maxNum == 1) {
                selectedAreas.clear();
                selectedAreas.put(AreaData.locationArea.getCode(), AreaData.locationArea);
                finishWithResult();
            } else {
                if (mTvPositionName.isSelected()) {
                    deselectArea(AreaData.locationArea);
                } else {
                    selectArea(AreaData.locationArea);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        // Back is routed to onBackPressed and consumed, so an open second level closes before the
        // page does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            b = true;

        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    private void initViews() {
        arrowUpDrawable = getResources().getDrawable(R.drawable.arrow_up);
        arrowUpDrawable.setBounds(0, 0, arrowUpDrawable.getMinimumWidth(), arrowUpDrawable.getMinimumHeight());
        arrowDownDrawable = getResources().getDrawable(R.drawable.arrow_buttom);
        arrowDownDrawable.setBounds(0, 0, arrowDownDrawable.getMinimumWidth(), arrowDownDrawable.getMinimumHeight());
        // One LayoutParams with 10dp bottom and right margins is shared by every chip added to the
        // flow layout.
        selectedItemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        selectedItemParams.bottomMargin = DisplayUtils.dip2px(this, 10);
        selectedItemParams.rightMargin = DisplayUtils.dip2px(this, 10);
        // Tapping the panel header shows or hides the chip panel.
        mRlRootSelectedAddress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleFlame();
            }
        });

    }

    /**
     * Adds an area, refusing once selectedAreas holds maxNum entries. The row and its parent in
     * allAreas are marked through parentPosition and position, so a pick from the hot list or
     * location label also marks its list row. The cap is checked before the duplicate check, so at
     * the cap even an already selected code shows the toast.
     */
    private void selectArea(final Areas areas) {
        if (selectedAreas.size() >= maxNum) {
            T.showCustomToast(this, 0, "最多只能选" + maxNum + "个!", Toast.LENGTH_SHORT);
        } else {
            final String code = areas.getCode();
            allAreas.get(areas.parentPosition).isSelect = true;
            allAreas.get(areas.parentPosition).getAreas().get(areas.position).isSelect = true;
            allAreasAdapter.notifyItemChanged(areas.parentPosition);
            secondClassAdapter.notifyItemChanged(areas.position);
            syncSelectState(areas, true);
            if (areas.isCurrentArea) {
                mTvPositionName.setSelected(true);
            }
            // A code already in the map gets no second chip, e.g. picking a region from the hot
            // list after picking it in the list.
            if (!selectedAreas.containsKey(code)) {
                selectedAreas.put(code, areas);
                final TextView textView = (TextView) getLayoutInflater().inflate(R.layout.layout_textview, null);
                textView.setText(areas.getValue());
                selectedViews.put(areas.getCode(), textView);
                mLinearSelected.addView(textView, selectedItemParams);
                mTvAddressSelectedNum.setText(Html.fromHtml(selectedAreas.size() + "<font color='#777777'>/" + maxNum + "</font>"));
                // Tapping a chip deselects its area. It then clears the area's own flag and
                // recomputes its parent row. If the area is marked hot, it also clears the
                // hot-list entry at hotPosition.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deselectArea(areas);
                        areas.isSelect = false;
                        secondClassAdapter.notifyItemChanged(areas.position);
                        selectedAreas.remove(code);
                        refreshParentState(areas.parentPosition);
                        if (areas.getIshot() == 1) {
                            AreaData.hotAreas.get(areas.hotPosition).isSelect = false;
                            hotAreaAdapter.notifyItemChanged(areas.hotPosition);
                        }
                    }
                });
            }
        }
    }

    /**
     * Reverses selectArea: it drops the code and its chip, clears the row flag in allAreas and
     * recomputes the parent row. It then updates the hot list and location label and rewrites the
     * counter.
     */
    private void deselectArea(Areas areas) {
        selectedAreas.remove(areas.getCode());
        mLinearSelected.removeView(selectedViews.remove(areas.getCode()));
        allAreas.get(areas.parentPosition).getAreas().get(areas.position).isSelect = false;
        secondClassAdapter.notifyItemChanged(areas.position);
        refreshParentState(areas.parentPosition);
        syncSelectState(areas, false);
        mTvAddressSelectedNum.setText(Html.fromHtml(selectedAreas.size() + "<font color='#777777'>/" + maxNum + "</font>"));
    }

    /**
     * Hot areas and the location label are matched by code.
     */
    private void syncSelectState(Areas areas, boolean selectState) {
        // Every matching hot entry is updated and rebound, not just the first one found.
        int size = AreaData.hotAreas.size();
        for (int i = 0; i < size; i++) {
            Areas hotArea = AreaData.hotAreas.get(i);
            if (areas.getCode().equals(hotArea.getCode())) {
                hotArea.isSelect = selectState;
                hotAreaAdapter.notifyItemChanged(i);
            }
        }
        if (AreaData.locationArea != null && areas.getCode().equals(AreaData.locationArea.getCode())) {
            mTvPositionName.setSelected(selectState);
        }
    }

    /**
     * A parent row is marked only while some selected area has that parentPosition. E.g. with
     * selections under parents 3 and 5, removing the one under 3 unmarks row 3 and leaves row 5
     * marked. The row is rebound on both paths.
     */
    private void refreshParentState(int position) {
        allAreas.get(position).isSelect = false;
        for (Entry<String, Areas> entry : selectedAreas.entrySet()) {
            if (entry.getValue().parentPosition == position) {
                allAreas.get(position).isSelect = true;
                allAreasAdapter.notifyItemChanged(position);
                return;
            }
        }
        allAreasAdapter.notifyItemChanged(position);

    }

    private void toggleFlame() {
        // The counter's selected state is always the inverse of the panel's visibility.
        if (mFlameView.getVisibility() == View.GONE) {
            mTvAddressSelectedNum.setSelected(false);
            mFlameView.setVisibility(View.VISIBLE);
        } else {
            mTvAddressSelectedNum.setSelected(true);
            mFlameView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // With the second level open, back only slides it out and shows the first page again.
        if (mRvSecondClass.getVisibility() == View.VISIBLE) {
            mRvSecondClass.setAnimation(subOutAnimation);
            mRvSecondClass.startAnimation(subOutAnimation);
            mNsvFirstPage.setVisibility(View.VISIBLE);
            mRvSecondClass.setVisibility(View.GONE);
        } else {
            // In confirm mode back discards edits: the selection is reset to the areas passed in,
            // and finishWithResult then returns those.
            if (showType == 2) {
                selectedAreas.clear();
                if (!initialSelectedAreas.isEmpty()) {
                    for (Entry<String, Areas> entry : initialSelectedAreas.entrySet()) {
                        selectedAreas.put(entry.getValue().getCode(), entry.getValue());
                    }
                }
            }
            finishWithResult();
        }

    }

    /**
     * Joins the selection in the map's iteration order, e.g. {a: A, b: B} gives code "a,b" and
     * value "A,B" once the trailing comma is cut off. With nothing selected, both extras keep
     * their initial values.
     */
    private void finishWithResult() {
        String resultCode = "";
        String resultName = "";
        if (!selectedAreas.isEmpty()) {
            StringBuilder codeBuilder = new StringBuilder();
            StringBuilder valueBuilder = new StringBuilder();
            for (Entry<String, Areas> entry : selectedAreas.entrySet()) {
                codeBuilder.append(entry.getKey()).append(",");
                valueBuilder.append(entry.getValue().getValue()).append(",");

            }
            resultCode = codeBuilder.deleteCharAt(codeBuilder.length() - 1).toString();
            resultName = valueBuilder.deleteCharAt(valueBuilder.length() - 1).toString();
            if (fromSource > 0) {
                // The event name ends with the count, e.g. three areas send onWork_Address_Size3.
                MobclickAgent.onEvent(this, "onWork_Address_Size" + selectedAreas.size());
            }
        }
        Intent intent = new Intent();
        intent.putExtra("code", resultCode);
        intent.putExtra("value", resultName);
        // The caller receives result code 196 with extras code and value; the exit plays a
        // slide-out-right animation.
        setResult(196, intent);
        finish();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    /**
     * Must run before any list click or back press, since both start these animations.
     */
    private void loadAnimations() {
        subInAnimation = AnimationUtils.loadAnimation(this, R.anim.address_sub_in);
        subOutAnimation = AnimationUtils.loadAnimation(this, R.anim.address_sub_out);
    }

}
