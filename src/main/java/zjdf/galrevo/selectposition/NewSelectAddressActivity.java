/*
 * Lets the user pick up to maxCount cities from two lists. The left list holds the provinces, with
 * an added "Hot" entry at index 0. The right list shows either the hot cities, headed by the
 * located area or a placeholder, or the cities of the chosen province. loadData copies area data
 * from AreaData, stamps each city with its own index and its parent's index, and preselects codes
 * passed in the launching intent. selectArea and deselectArea keep the selection map, the isSelect
 * flags, the chips and the counter in step, and finishWithResult returns comma-joined codes and
 * names.
 */
package zjdf.galrevo.selectposition;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zjdf.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.data.AreaData;
import zjdf.galrevo.entity.Areas;
import job.utils.DisplayUtils;
import zjdf.galrevo.widget.ConfirmDialog;
import zjdf.galrevo.widget.FlowLayout;
import zjdf.galrevo.widget.RecyclerViewLinearLayoutManager;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

public class NewSelectAddressActivity extends BaseActivity {


    /**
     * Result code passed to setResult when the activity returns its selection.
     */
    private static final int SELECT_ADDRESS = 196;
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.recy_tab_first)
    RecyclerView recyTabFirst;
    @BindView(R.id.recy_tab_second)
    RecyclerView recyTabSecond;
    @BindView(R.id.fl_address)
    FlowLayout flAddress;
    @BindView(R.id.tv_select_count)
    TextView tvSelectCount;
    @BindView(R.id.tv_max_count)
    TextView tvMaxCount;
    @BindView(R.id.rl_chose_layout)
    RelativeLayout rlChoseLayout;
    private AreaAdapter firstTabAdapter, secondTabAdapter;
    /**
     * Left-list data: the AreaData provinces with a "Hot" entry inserted at index 0, so a city's
     * parentPosition indexes straight into this list.
     */
    private List<Areas> provinces = new ArrayList<>();
    /**
     * Backing list of the right adapter; each left-list click clears and refills it from cityAreas
     * or from one province's cities.
     */
    private List<Areas> displayAreas = new ArrayList<>();
    /**
     * Hot cities from AreaData, with the located area or a placeholder inserted at index 0 after
     * the index pass in loadData.
     */
    private List<Areas> cityAreas = new ArrayList<>();

    private LinearLayout.LayoutParams itemLayoutParams;
    /**
     * Upper bound on selectedAreas.size(), replaced by the "maxNum" extra; selectArea refuses
     * additions once it is reached.
     */
    private int maxCount = 5;
    /**
     * 1 when the "from" extra is positive, else 0; finishWithResult logs an analytics event only
     * when it is 1.
     */
    private int fromType = 0;
    /**
     * When 1, saving with nothing selected returns one entry built from defaultCode instead of
     * showing a toast.
     */
    private int showType;
    /**
     * Codes from the comma-separated "codes" extra, kept in their given order, with empty pieces
     * skipped.
     */
    private List<String> initialCodes = new ArrayList<>();
    /**
     * Current selection keyed by area code; as a HashMap, the order of the returned codes follows
     * hashing, not click order.
     */
    private Map<String, Areas> selectedAreas = new HashMap<>();
    /**
     * Areas matched to initialCodes in loadData; hasUnsavedChanges compares this map with
     * selectedAreas.
     */
    private Map<String, Areas> initialSelected = new HashMap<>();
    /**
     * Chip view for each selected code, so that deselectArea can remove the matching view from
     * flAddress.
     */
    private Map<String, TextView> selectedViews = new HashMap<>();
    private ConfirmDialog exitDialog;
    private String defaultCode = "";
    private boolean selectOne = false;
    private boolean isEn = false;
    /**
     * Located area from AreaData, null when none is known; it is shown first in the hot list.
     */
    Areas currentArea;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_address_new);
        super.onCreate(savedInstanceState);
        // The "isEnResume" extra switches every label and the AreaData source between the English
        // and Chinese variants.
        isEn = getIntent().getBooleanExtra("isEnResume", false);
        initViews();
        loadData();
    }

    private void initViews() {
        // Dialog shown by onBackPressed when the selection differs from the initial one.
        exitDialog = new ConfirmDialog(this);
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.setTitleText(isEn ? "Friendship tips" : "友情提示");
        exitDialog.setContentText(isEn ? "You have not saved, confirmed to exit?" : "内容尚未保存，确认退出吗？");
        exitDialog.setCancelText(isEn ? "Exit" : "退出", R.color.grey_sex);
        exitDialog.setConfirmText(isEn ? "Continue" : "继续填写", R.color.orange);
        exitDialog.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                // Only tv_cancel leaves without saving; any other button in the dialog goes
                // through confirmSelection.
                if (v.getId() == R.id.tv_cancel) {
                    finish();
                    overridePendingTransition(0, R.anim.slide_out_right);
                } else {
                    confirmSelection();
                }
            }
        });

        titlebar.setTitle(isEn ? "Select City" : "选择城市");
        // Shared layout params for every chip added to flAddress: 20dp below and 10dp to the
        // right.
        itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        itemLayoutParams.bottomMargin = DisplayUtils.dp2px(this, 20.0F);
        itemLayoutParams.rightMargin = DisplayUtils.dp2px(this, 10.0F);

    }


    /**
     * An empty selection shows a toast and keeps the screen open, unless showType is 1, in which
     * case one "不限" entry keyed by defaultCode is returned.
     */
    private void confirmSelection() {
        if (selectedAreas.isEmpty()) {
            if (showType != 1) {
                T.showCustomToast(this, 0, isEn ? "Please select at least one" : "请至少选择一项", 0);
                return;
            } else {
                Areas defaultAreas = new Areas();
                defaultAreas.setCode(defaultCode);
                defaultAreas.setValue("不限");
                selectedAreas.clear();
                selectedAreas.put(defaultCode, defaultAreas);
            }
        }
        finishWithResult();
    }

    private void loadData() {

        if (isEn) {
            currentArea = AreaData.currentAreaEn;
        } else {
            currentArea = AreaData.currentAreaCn;
        }
        // When the province data for the chosen language is not loaded, the screen closes at once
        // without a result.
        if ((isEn ? AreaData.provincesEn : AreaData.provincesCn) == null) {
            T.showCustomToast(this, 0, isEn ? "Address data needs to be reloaded, please try again later" : "地址数据需重新加载，请稍后重试", 0);
            finish();
            return;
        }
        selectedAreas.clear();
        // addAll copies references, so the flag and position writes below change the same Areas
        // objects that AreaData holds.
        provinces.addAll((isEn ? AreaData.provincesEn : AreaData.provincesCn));
        cityAreas.addAll((isEn ? AreaData.hotCitiesEn : AreaData.hotCitiesCn));
        //热门
        Areas areas = new Areas();
        areas.setCode("");
        areas.setValue(isEn ? "Hot" : "热门");
        areas.setHassub(0);
        areas.setAreas(null);
        // The "Hot" entry has no sub-list and moves every real province to index 1 or higher;
        // clicking it shows cityAreas instead.
        provinces.add(0, areas);

        Intent intent = getIntent();
        if (intent != null) {
            selectOne = intent.getBooleanExtra("selectOne", false);
            showType = intent.getIntExtra("showType", 0);
            fromType = intent.getIntExtra("from", 0) > 0 ? 1 : 0;
            String codes = intent.getStringExtra("codes");

            if (!TextUtils.isEmpty(codes)) {
                String[] list = codes.split(",");
                for (String s : list) {
                    if (!TextUtils.isEmpty(s))
                        initialCodes.add(s);
                }
            }
            // Defaults to 5 when the extra is absent.
            maxCount = intent.getIntExtra("maxNum", 5);
            tvMaxCount.setText("最多可以选择" + maxCount + "个");
            // The counter starts at 0 even with initial codes; selectArea rewrites it as each
            // preselected area is added.
            tvSelectCount.setText(Html.fromHtml((isEn ? "selected" : "已选") + "(<font color='#FF7214'>0</font>/" + maxCount + ")"));

            // Chosen from whether codes were passed, before any are matched; selectArea and
            // deselectArea recompute it later.
            if (initialCodes.size() > 0) {
                flAddress.setVisibility(View.VISIBLE);
                tvMaxCount.setVisibility(View.GONE);
            } else {
                flAddress.setVisibility(View.GONE);
                tvMaxCount.setVisibility(View.VISIBLE);
            }
            titlebar.initBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        // In single-select mode the chip bar and the Save button are hidden, and a right-list
        // click returns at once.
        if (!selectOne) {
            rlChoseLayout.setVisibility(View.VISIBLE);
            titlebar.initExecuteButton(isEn ? "Save" : "保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmSelection();
                }
            });
        } else {
            rlChoseLayout.setVisibility(View.GONE);
        }

        // Every province and city has its selection cleared and is stamped with position and
        // parentPosition. selectArea and deselectArea use these indices to reach the left-list row
        // and to notify the right adapter.
        for (int parentPos = 0; parentPos < provinces.size(); parentPos++) {
            Areas parent = provinces.get(parentPos);
            parent.position = parentPos;
            parent.isSelect = false;
            if (parent.getAreas() != null) {
                int size = parent.getAreas().size();
                for (int pos = 0; pos < size; pos++) {
                    Areas item = parent.getAreas().get(pos);
                    item.isSelect = false;
                    item.position = pos;
                    item.parentPosition = parentPos;
                    item.isCurrentArea = false;
                    // A matching city flags itself and its province; a code equal to the
                    // province's own code flags the province. Example: codes "A,B", where A is a
                    // city of province P, give A.isSelect and P.isSelect true and initialSelected
                    // = {A}.
                    if (!initialCodes.isEmpty()) {
                        for (String code : initialCodes) {
                            if (item.getCode().equals(code)) {
                                item.isSelect = true;
                                parent.isSelect = true;
                                initialSelected.put(code, item);
                            } else if (parent.getCode().equals(code)) {
                                parent.isSelect = true;
                                initialSelected.put(code, parent);
                            }
                        }
                    }
                    // The located area is a separate object: it only receives this city's indices,
                    // while the list city is marked isCurrentArea.
                    if (currentArea != null && item.getCode().equals(currentArea.getCode())) {
                        currentArea.isSelect = false;
                        currentArea.position = pos;
                        currentArea.parentPosition = parentPos;
                        item.isCurrentArea = true;
                    }
                    //处理二级列表
                    for (Areas areas1 : cityAreas) {
                        areas1.isSelect = false;
                        if (areas1.getCode().equals(item.getCode())) {
                            areas1.position = pos;
                            areas1.parentPosition = parentPos;
                        }
                    }

                }
            }
        }
        // Placeholder used when no location is known; the right-list click handler ignores it.
        Areas locationArea = currentArea;
        if (currentArea == null) {
            locationArea = new Areas();
            locationArea.setCode("");
            locationArea.setValue(isEn ? "Location Failure  " : "定位失败");
            locationArea.setHassub(0);
            locationArea.setAreas(null);
            locationArea.setParentcode("");

        }
        // Inserted after the index pass, so the placeholder never receives indices; the located
        // area already got them above.
        cityAreas.add(0, locationArea);
        //显示的列表
        displayAreas.addAll(cityAreas);

        initFirstTab();
        initSecondTab();

        // Replays the initial codes through selectArea in their given order, so the chips and the
        // counter match normal clicks. maxCount still applies: with maxCount 2 and three matched
        // codes, the third shows a toast and stays out.
        if (!initialSelected.isEmpty()) {
            for (String code : initialCodes) {
                if (initialSelected.containsKey(code) && !selectedAreas.containsKey(code))
                    selectArea(initialSelected.get(code));
            }
            // When some codes were refused, their flags are cleared and the left-list flags are
            // rebuilt from what was actually selected.
            if (selectedAreas.size() < initialSelected.size()) {
                for (Areas initial : initialSelected.values()) {
                    if (!selectedAreas.containsKey(initial.getCode()))
                        initial.isSelect = false;
                }
                syncSelectionState();
                provinces.get(0).isSelect = isAnyDetailSelected();
                firstTabAdapter.notifyItemChanged(0);
                secondTabAdapter.notifyDataSetChanged();
            }
        }
    }


    private void initSecondTab() {
        // The adapter shares displayAreas, so refilling that list and notifying is enough to
        // switch the right list's contents.
        secondTabAdapter = new AreaAdapter(displayAreas);
        secondTabAdapter.setHighlightAll(true);
        secondTabAdapter.setShowLocation(true);
        recyTabSecond.setLayoutManager(new RecyclerViewLinearLayoutManager(this));
        recyTabSecond.setAdapter(secondTabAdapter);
        secondTabAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final Areas area = displayAreas.get(position);
                // The failed-location placeholder sits at cityAreas index 0 and cannot be chosen.
                if (currentArea == null && area == cityAreas.get(0)) {
                    return;
                }
                // Single select replaces any selection with this area and returns at once.
                if (selectOne) {
                    selectedAreas.clear();
                    selectedAreas.put(area.getCode(), area);
                    finishWithResult();
                } else {
                    if (area.isSelect) {
                        deselectArea(area);
                    } else {
                        selectArea(area);
                    }
                }
            }
        });
    }

    private void initFirstTab() {
        firstTabAdapter = new AreaAdapter(provinces);
        firstTabAdapter.setHighlightAll(false);
        recyTabFirst.setLayoutManager(new RecyclerViewLinearLayoutManager(this));
        recyTabFirst.setAdapter(firstTabAdapter);
        firstTabAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                displayAreas.clear();
                // Index 0 ("Hot") shows cityAreas together with the location row; any other index
                // shows that province's cities.
                if (position == 0) {
                    displayAreas.addAll(cityAreas);
                    secondTabAdapter.setShowLocation(true);
                } else {
                    displayAreas.addAll(provinces.get(position).getAreas());
                    secondTabAdapter.setShowLocation(false);
                }
                firstTabAdapter.setSelectedPosition(position);
                secondTabAdapter.notifyDataSetChanged();
            }
        });
    }

    private void selectArea(final Areas area) {
        // The limit is checked first, so nothing changes when the selection is full.
        if (selectedAreas.size() >= maxCount) {
            if (isEn) {
                T.showCustomToast(this, 0, "You can only choose " + maxCount + " at most!", 0);
            } else
                T.showCustomToast(NewSelectAddressActivity.this, 0, "最多只能选" + maxCount + "个!", 0);
            return;
        }

        String code = area.getCode();
        //第一列表选中
        provinces.get(area.parentPosition).isSelect = true;
        // Flags the list city at parentPosition/position; for a hot entry this is the province
        // city it was matched to in loadData.
        if (provinces.get(area.parentPosition).getAreas() != null) {
            provinces.get(area.parentPosition).getAreas()
                    .get(area.position).isSelect = true;
        }
        firstTabAdapter.notifyItemChanged(area.parentPosition);
        //第二列表选中
        secondTabAdapter.notifyItemChanged(area.position);

        // The map entry and the chip are added only for a code not yet selected, so a repeated
        // call only refreshes the flags.
        if (!selectedAreas.containsKey(code)) {

            selectedAreas.put(code, area);
            setAreaSelected(area, true);
            //处理热门
            if (isAnyDetailSelected())
                provinces.get(0).isSelect = true;
            else
                provinces.get(0).isSelect = false;
            firstTabAdapter.notifyItemChanged(0);
            // These four names flag left-list rows 1 to 4 by fixed index, which relies on the
            // province list starting with these four after "Hot".
            if (area.getValue().equals(isEn ? "Beijing" : "北京")) {
                provinces.get(1).isSelect = true;
                firstTabAdapter.notifyItemChanged(1);
            } else if (area.getValue().equals(isEn ? "Tianjin" : "天津")) {
                provinces.get(2).isSelect = true;
                firstTabAdapter.notifyItemChanged(2);
            } else if (area.getValue().equals(isEn ? "Shanghai" : "上海")) {
                provinces.get(3).isSelect = true;
                firstTabAdapter.notifyItemChanged(3);
            } else if (area.getValue().equals(isEn ? "Chongqing" : "重庆")) {
                provinces.get(4).isSelect = true;
                firstTabAdapter.notifyItemChanged(4);
            }
            LayoutInflater inflater = getLayoutInflater();
            // Chip inflated without a parent and added with the shared params; tapping it
            // deselects this area.
            final TextView targetView = (TextView) inflater.inflate(R.layout.layout_select_address, null);
            targetView.setText(area.getValue());
            selectedViews.put(area.getCode(), targetView);
            flAddress.addView(targetView, itemLayoutParams);
            // Counter shows size over maxCount, e.g. three selections with the default limit read
            // 3/5.
            tvSelectCount.setText(Html.fromHtml((isEn ? "selected" : "已选") + "(<font color='#FF7214'>" + ("" + selectedAreas.size()) + "</font>/" + maxCount + ")"));
            if (selectedAreas.size() <= 0) {
                flAddress.setVisibility(View.GONE);
                tvMaxCount.setVisibility(View.VISIBLE);
            } else {
                flAddress.setVisibility(View.VISIBLE);
                tvMaxCount.setVisibility(View.GONE);
            }
            targetView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deselectArea(area);
                    area.isSelect = false;
                    secondTabAdapter.notifyItemChanged(area.position);
                    if (selectedAreas.size() <= 0) {
                        flAddress.setVisibility(View.GONE);
                        tvMaxCount.setVisibility(View.VISIBLE);
                    } else {
                        flAddress.setVisibility(View.VISIBLE);
                        tvMaxCount.setVisibility(View.GONE);
                    }
                }
            });


        }
    }

    private void deselectArea(Areas area) {

        // The chip is found and removed through the same code key that selectArea used.
        selectedAreas.remove(area.getCode());
        flAddress.removeView(selectedViews.remove(area.getCode()));
        //第一列表
        if (provinces.get(area.parentPosition).getAreas() != null) {
            provinces.get(area.parentPosition).getAreas()
                    .get(area.position).isSelect = false;
        }
        //第二列表
        secondTabAdapter.notifyItemChanged(area.position);

        // Clears the hot-list copy as well, matched by code.
        setAreaSelected(area, false);

        // Left-list flags are rebuilt from the remaining selection rather than cleared one by one,
        // since a province row stays flagged while any of its cities is selected.
        syncSelectionState();
        if (selectedAreas.size() <= 0) {
            flAddress.setVisibility(View.GONE);
            tvMaxCount.setVisibility(View.VISIBLE);
        } else {
            flAddress.setVisibility(View.VISIBLE);
            tvMaxCount.setVisibility(View.GONE);
        }
        tvSelectCount.setText(Html.fromHtml((isEn ? "selected" : "已选") + "(<font color='#FF7214'>" + ("" + selectedAreas.size()) + "</font>/" + maxCount + ")"));

    }


    //遍历同步选择状态
    private void syncSelectionState() {
        // Clears every province row, Hot included, then sets the parent row of each remaining
        // selection plus rows 1 to 4 for the four named cities.
        for (int i = 0; i < provinces.size(); i++) {
            provinces.get(i).isSelect = false;
        }
        for (Map.Entry<String, Areas> entry : selectedAreas.entrySet()) {
            Areas values = entry.getValue();
            provinces.get(values.parentPosition).isSelect = true;
            if (values.getValue().equals(isEn ? "Beijing" : "北京")) {
                provinces.get(1).isSelect = true;
            } else if (values.getValue().equals(isEn ? "Tianjin" : "天津")) {
                provinces.get(2).isSelect = true;
            } else if (values.getValue().equals(isEn ? "Shanghai" : "上海")) {
                provinces.get(3).isSelect = true;
            } else if (values.getValue().equals(isEn ? "Chongqing" : "重庆")) {
                provinces.get(4).isSelect = true;
            }
        }
        firstTabAdapter.notifyDataSetChanged();
    }

    /**
     * Matches by code rather than by identity, so a city picked from a province list also flags
     * its hot-list entry, and the reverse.
     */
    private void setAreaSelected(Areas area, boolean selected) {
        for (int i = 0; i < cityAreas.size(); i++) {
            Areas areas = cityAreas.get(i);
            if (area.getCode().equals(areas.getCode())) {
                areas.isSelect = selected;
                secondTabAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds the keys and the names in one pass over the map, so the nth code matches the nth
     * name. Two selections give "c1,c2" and "n1,n2"; none gives two empty strings. The event name
     * ends with the count, e.g. "onWork_Address_Size3".
     */
    private void finishWithResult() {
        String codeValue = "";
        String textValue = "";
        if (!selectedAreas.isEmpty()) {
            StringBuilder codeBuilder = new StringBuilder();
            StringBuilder valueBuilder = new StringBuilder();
            for (Map.Entry<String, Areas> entry : selectedAreas.entrySet()) {
                codeBuilder.append(entry.getKey()).append(",");
                valueBuilder.append(entry.getValue().getValue()).append(",");
            }
            codeValue = codeBuilder.deleteCharAt(codeBuilder.length() - 1).toString();
            textValue = valueBuilder.deleteCharAt(valueBuilder.length() - 1).toString();
            if (fromType > 0) {
                MobclickAgent.onEvent(this, "onWork_Address_Size" + selectedAreas.size());
            }
        }
        Intent data = new Intent();
        data.putExtra("code", codeValue);
        data.putExtra("value", textValue);
        setResult(SELECT_ADDRESS, data);
        finish();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    /**
     * True when any selected code also appears in cityAreas; the break leaves only the inner loop.
     */
    private boolean isAnyDetailSelected() {
        boolean isSelected = false;
        for (int i = 0; i < cityAreas.size(); i++) {
            Areas areas = cityAreas.get(i);
            for (Map.Entry<String, Areas> entry : selectedAreas.entrySet()) {
                if (entry.getValue().getCode().equals(areas.getCode())) {
                    isSelected = true;
                    break;
                }
            }
        }
        return isSelected;
    }

    @Override
    public void onBackPressed() {
        if (hasUnsavedChanges()) {
            exitDialog.show();
        } else {
            finish();
            overridePendingTransition(0, R.anim.slide_out_right);
        }
    }

    /**
     * Different sizes count as a change; with equal sizes, a change is any initial area missing
     * from the selection values. Example: initial {A} and selected {B} return true.
     */
    private boolean hasUnsavedChanges() {
        if (initialSelected.size() == selectedAreas.size()) {
            boolean hasChanged = false;
            for (Map.Entry<String, Areas> entry : initialSelected.entrySet()) {
                if (!selectedAreas.containsValue(entry.getValue())) {
                    hasChanged = true;
                    break;
                }
            }
            return hasChanged;
        } else
            return true;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//Activity全局的按键事件
        // The back key goes through onBackPressed so that the unsaved-changes check applies;
        // returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears only the local lists; the Areas objects they referenced stay in AreaData.
        provinces.clear();
        displayAreas.clear();
        cityAreas.clear();
    }
}
