/*
 * Lets the user pick up to maxCount areas from a two-level area dictionary. The left list shows
 * the top-level entries, and the right list shows the children of whichever left entry was tapped.
 * onCreate reads the intent extras, builds both adapters and then asks DicLoader for the
 * dictionary. Its callback fills hotAreas and allAreas and runs setupAreaLists, which builds the
 * code map, both lists and the initial selection from the comma-separated codes passed in. All
 * picks live in selectedItems, and every change to it is followed by refreshSelectedViews. The
 * result is returned with result code 196, as comma-joined codes and values.
 */
package zjdf.galrevo.selectposition;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.log.util.Logger;
import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.domain.YlbZtjDicItemEntity;
import zjdf.galrevo.entity.Areas;
import zjdf.galrevo.login.AreaCache;
import zjdf.galrevo.login.DicLoader;
import job.utils.LogUtils;
import zjdf.galrevo.widget.CustomUIDialog;
import zjdf.galrevo.widget.FlowLayout;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

public class YlbZtjSelectorDicAreaActivity extends BaseActivity {

    /**
     * Result extra keys under which returnResult stores the comma-joined codes and the matching
     * comma-joined values.
     */
    public static final String AREA_CODES_KEY = "ylbztjAreaCodes";
    public static final String AREA_VALUES_KEY = "ylbztjAreaValues";

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.chose_relative_group)
    RelativeLayout choseRelativeGroup;
    @BindView(R.id.chose_tv_max_count_remark)
    TextView choseTvMaxCountRemark;
    @BindView(R.id.chose_tv_select_count)
    TextView choseTvSelectCount;
    @BindView(R.id.chose_fl_select_group)
    FlowLayout choseFlSelectGroup;
    @BindView(R.id.first_recycler_view)
    RecyclerView firstRecyclerView;
    @BindView(R.id.second_recycler_view)
    RecyclerView secondRecyclerView;

    /**
     * Both lists use the same adapter class; only the third constructor argument differs (false
     * here, true for the right list).
     */
    YlbZtjSelectorDicAreaFirstAdapter provinceAdapter; // 左侧列表：省份/地区
    YlbZtjSelectorDicAreaFirstAdapter cityAdapter; // 右侧列表：对应城市

    DicLoader areaLoader;
    private CustomUIDialog exitDialog;

    /**
     * Set only from intent extras in onCreate and read when building the right-hand list.
     */
    private boolean showProvince = false; // 是否显示省份的“全部”项
    private boolean showCountry = false; //是否显示国家

    private List<YlbZtjDicItemEntity> hotAreas; // 热门地域
    private List<YlbZtjDicItemEntity> allAreas; // 所有地域
    private boolean mandatory = false;
    private boolean englishMode = false;
    private String selectedCodes = "";
    private int maxCount = 5;
    private List<YlbZtjDicItemEntity> selectedItems;
    /**
     * Rebuilt by setupAreaLists; toggleItem ignores any code that is not a key here.
     */
    private Map<String, YlbZtjDicItemEntity> areaByCode; // 所有地点map集合,方便查找操作

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_dic_area_new);
        super.onCreate(savedInstanceState);

        // Each extra replaces the field default only when present, so a missing mMaxSize leaves
        // maxCount at 5.
        selectedCodes = getIntent().hasExtra("mSelectorCodes") ? getIntent().getStringExtra("mSelectorCodes") : selectedCodes;
        maxCount = getIntent().hasExtra("mMaxSize") ? getIntent().getIntExtra("mMaxSize", maxCount) : maxCount;
        mandatory = getIntent().hasExtra("mIsMandatory") ? getIntent().getBooleanExtra("mIsMandatory", mandatory) : mandatory;
        englishMode = getIntent().hasExtra("mIsEnResume") ? getIntent().getBooleanExtra("mIsEnResume", englishMode) : englishMode;
        showProvince = getIntent().hasExtra("mShowProvince") ? getIntent().getBooleanExtra("mShowProvince", showProvince) : showProvince;
        showCountry = getIntent().hasExtra("mShowCountry") ? getIntent().getBooleanExtra("mShowCountry", showCountry) : showCountry;

        Logger.d(LogUtils.TAG, "mOldSelectorCodes:" + selectedCodes);

        // initViews must run before loadAreas, because setupAreaLists returns early while
        // provinceAdapter is still null; updateCountText shows 0/maxCount until data arrives.
        initViews();
        updateCountText();
        loadAreas();
    }

    /**
     * 加载地域数据
     */
    private void loadAreas() {
        // The loader and its callback are created once, so a later call only reissues
        // loadDictionary.
        if (areaLoader == null) {
            areaLoader = new DicLoader(context);
            areaLoader.setAreaCallback(new DicLoader.AreaCallback() {
                @Override
                public void onLoaded(String lang, boolean hasRecent, List<YlbZtjDicItemEntity> hotList, List<YlbZtjDicItemEntity> areaList) {
                    // When hasRecent is false the callback does nothing and both lists stay empty.
                    if (hasRecent) {
                        hotAreas = hotList;
                        if (hotAreas == null) {
                            hotAreas = new ArrayList<>();
                        }
                        allAreas = areaList;
                        setupAreaLists();
                    }
                }
            });
        }
        // The dictionary name follows the language mode, and the same mode picks the labels used
        // everywhere else.
        String dicName = englishMode ? "area_en" : "area_ch";
        areaLoader.loadDictionary(dicName);
    }

    /**
     * 根据热门地域和所有地域创建两个地域列表
     */
    private void setupAreaLists() {
        Areas primaryArea;
        // hotAreas is still null until the loader callback has run, so this also stops work before
        // data exists.
        if (provinceAdapter == null || titleBar == null || hotAreas == null) {
            return;
        }

        areaByCode = new HashMap<>();
        //拿到缓存的当前地域
        primaryArea = AreaCache.primaryAreas;
        // Stays empty when no primary area is cached, and then nothing is prepended to the hot
        // list.
        String areaCode = "";
        if (primaryArea != null && !TextUtils.isEmpty(primaryArea.getCode())) {
            areaCode = AreaCache.primaryAreas.getCode();
        }
        //清空左侧地域,重新添加
        provinceAdapter.clearAllItems();
        YlbZtjDicItemEntity areaItemDicEntity = null;
        //热门地域添加到第一个
        if (hotAreas != null && hotAreas.size() > 0) {
            // 000000是热门地域的code
            allAreas.add(0, new YlbZtjDicItemEntity("000000", englishMode ? "HotCity" : "热门", "0"));
        }

        List<YlbZtjDicItemEntity> provinces = new ArrayList<>();        // 左侧显示的项:省份或国家级别
        // After a removal, index i already points at the next element, which is handled in the
        // same pass; for example, [A, 370000, B] at i=1 continues with B, and the loop breaks if
        // the removed item was the last one.
        for (int i = 0; i < allAreas.size(); i++) {
            // 是否需要显示国外
            if (!showCountry && allAreas.get(i).getCode().equals("370000")) {
                allAreas.remove(i);
                if (i >= allAreas.size()) {
                    break;
                }
            }
            //所有地点添加到map集合
            areaByCode.put(allAreas.get(i).getCode(), allAreas.get(i));
            //parent_id为0的项放入左边列表
            if (allAreas.get(i).getParent_id().equals("0")) {
                provinces.add(allAreas.get(i));
            }
            //当前地域稍后添加到热门地域
            if (!TextUtils.isEmpty(areaCode) && areaCode.equals(allAreas.get(i).getCode())) {
                // A fresh copy is built, so prepending it to hotAreas does not share the
                // dictionary object.
                areaItemDicEntity = new YlbZtjDicItemEntity(areaCode, allAreas.get(i).getValue(), allAreas.get(i).getParent_id());
            }
        }

        //当前地域加入到热门地点的第一项,然后再遍历可能出现的重复项将其删掉
        if (hotAreas != null && areaItemDicEntity != null) {

            // Inserting at index 0 and then scanning from index 1 removes only the first older
            // duplicate of the current area, leaving the new head in place.
            hotAreas.add(0, areaItemDicEntity);
            for (int i = 1; i < hotAreas.size(); i++) {
                if (areaCode.equals(hotAreas.get(i).getCode())) {
                    hotAreas.remove(i);
                    break;
                }
            }
            //右侧列表标记当前地域
            cityAdapter.setSelecteCode(areaCode);
        }
        provinceAdapter.addItems(provinces);    //加载左边选项
        // The right list starts on the hot entries; if hotAreas is empty, it starts empty.
        loadSubAreas("000000", !englishMode ? "热门" : "HotCity");
        // This must come after areaByCode is filled, because toggleItem drops codes it cannot
        // find.
        initSelection();
    }

    /**
     * 加载两个RecyclerView
     */
    private void initRecyclerViews() {
        provinceAdapter = new YlbZtjSelectorDicAreaFirstAdapter(context, new ArrayList<YlbZtjDicItemEntity>(), false);
        provinceAdapter.setOnItemClickListener(new BaseDicItemAdapter.OnDicItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType) {
                if (provinceAdapter != null) {
                    // The click callback passes the row position in viewType, which is used here
                    // as the list index.
                    YlbZtjDicItemEntity provinceItem = provinceAdapter.getItem(viewType);
                    loadSubAreas(provinceItem.getCode(), provinceAdapter.getItem(viewType).getValue());
                }
            }
        });
        firstRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        firstRecyclerView.setAdapter(provinceAdapter);

        cityAdapter = new YlbZtjSelectorDicAreaFirstAdapter(context, new ArrayList<YlbZtjDicItemEntity>(), true);
        cityAdapter.setOnItemClickListener(new BaseDicItemAdapter.OnDicItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType) {
                if (cityAdapter != null) {
                    // Right-list taps go through selectArea, which applies the single-pick
                    // shortcut, the same-prefix rule and the count limit.
                    selectArea(cityAdapter.getItem(viewType).getCode());
                }
            }
        });
        secondRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        secondRecyclerView.setAdapter(cityAdapter);
    }

    /**
     * 根据默认选中的项创建两侧的对象并刷新显示
     */
    private void initSelection() {
        // Each passed code is toggled, so a repeated code cancels itself: "a,a" leaves nothing
        // selected. Codes missing from the dictionary are dropped.
        selectedItems = new ArrayList<>();
        if (!TextUtils.isEmpty(selectedCodes)) {
            if (selectedCodes.contains(",")) {
                String[] selectedItemCode = selectedCodes.split(",");
                for (int i = 0; i < selectedItemCode.length; i++) {
                    toggleItem(selectedItemCode[i]);
                }
            } else {
                toggleItem(selectedCodes);
            }
        }
        refreshSelectedViews();
    }

    /**
     * 设置标题栏和确定按钮的监听事件
     */
    private void initViews() {
        initRecyclerViews();

        titleBar.initBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        // With a limit of one, the selection panel and the confirm button are omitted, and
        // selectArea returns on the first tap instead.
        if (maxCount == 1) {
            choseRelativeGroup.setVisibility(View.GONE);
        } else {
            titleBar.initExecuteButton(englishMode ? "Confirm" : "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmSelection();
                }
            });
        }
    }

    /**
     * 处理返回键事件
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is consumed on key-up so that handleBack can ask about unsaved picks first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 处理返回事件
     */
    private void handleBack() {
        if (hasUnsavedChanges()) {
            showExitDialog();
        } else {
            finish();
            overridePendingTransition(0, R.anim.slide_out_right);
        }
    }

    /**
     * 是否有未保存更改
     */
    private boolean hasUnsavedChanges() {
        // Before the data has loaded there is nothing to lose, so the screen closes directly.
        if (selectedItems == null) {
            return false;
        }

        // 显然原先没有,现在有
        if (TextUtils.isEmpty(selectedCodes) && selectedItems.size() > 0) {
            return true;
        }

        // 显然选择的地点和在内存中的地域集合不相等
        if (!TextUtils.isEmpty(selectedCodes) && selectedCodes.split(",").length != selectedItems.size()) {
            return true;
        }

        // 地点遍历对比
        for (YlbZtjDicItemEntity item : selectedItems) {
            // This is a substring test on the joined string, not an exact element match.
            if (!selectedCodes.contains(item.getCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 确认选择并返回结果
     */
    private void confirmSelection() {
        // 如果没有选择地域,直接关闭
        if (selectedItems == null) {
            // Closing here sets no result, so the caller receives no codes.
            finish();
            overridePendingTransition(0, R.anim.slide_out_right);
            return;
        }

        // 要求选择地点
        if (mandatory && selectedItems != null && selectedItems.size() == 0) {
            T.showCustomToast(context, 0, englishMode ? "Please select at least one" : "请至少选择一项", 0);
            return;
        }

        // 拼接字符串
        String codes = "";
        String values = "";
        if (selectedItems.size() > 0) {
            codes = selectedItems.get(0).getCode();
            values = selectedItems.get(0).getValue();
            // The loop bound is min(size, maxCount), so at most maxCount entries are joined. For
            // example, three picks with maxCount 2 give "a,b"; no picks give two empty strings.
            for (int i = 1; i < (maxCount >= selectedItems.size() ? selectedItems.size() : maxCount); i++) {
                codes += "," + selectedItems.get(i).getCode();
                values += "," + selectedItems.get(i).getValue();
            }
        }
        returnResult(codes, values);
    }

    /**
     * 更新选择计数显示
     */
    private void updateCountText() {
        if (choseTvMaxCountRemark == null || choseTvSelectCount == null) {
            return;
        }
        // A nonzero count is wrapped in an orange font tag that Html.fromHtml renders, such as
        // "已选（<font…>2</font>/5）", while zero stays plain.
        String selectCount = "0";
        if (selectedItems != null && selectedItems.size() != 0) {
            selectCount = "<font color='#FF4F00'>" + selectedItems.size() + "</font>";// 计算选择
        }
        if (englishMode) {
            choseTvMaxCountRemark.setText("You can choose up to " + maxCount);
            choseTvSelectCount.setText(Html.fromHtml("selected（" + selectCount + "/" + maxCount + "）"));
        } else {
            choseTvMaxCountRemark.setText("最多可选" + maxCount + "项");
            choseTvSelectCount.setText(Html.fromHtml("已选（" + selectCount + "/" + maxCount + "）"));
        }
    }

    /**
     * 显示退出对话框
     */
    private void showExitDialog() {
        // The dialog is built once and reused; its texts depend only on englishMode, which does
        // not change after onCreate.
        if (exitDialog == null) {
            exitDialog = new CustomUIDialog(this);
            exitDialog.hideTitle(false);
            exitDialog.setTitleContent(englishMode ? "Friendship tips" : "友情提示");
            exitDialog.setContent(englishMode ? "You have not saved, confirmed to exit?" : "内容尚未保存，是否保存？");
            exitDialog.setCancelText(englishMode ? "Cancel" : "取消", R.color.grey_sex);
            exitDialog.setConfirmText(englishMode ? "Save" : "保存", R.color.orange);
            exitDialog.setOnclickListenerAll(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                    // The cancel button discards the picks and closes; any other click in the
                    // dialog saves through confirmSelection.
                    if (v.getId() == R.id.tv_cancel) {
                        finish();
                        overridePendingTransition(0, R.anim.slide_out_right);
                    } else {
                        confirmSelection();
                    }
                }
            });
        }
        exitDialog.show();
    }


    /**
     * 切换项目的选中状态
     */
    private void toggleItem(String code) {
        // There is no limit check here, because selectArea enforces maxCount before adding, and
        // the initial selection is not capped.
        if (TextUtils.isEmpty(code) || areaByCode == null || selectedItems == null) {
            return;
        }

        if (areaByCode.containsKey(code)) {
            // 移除已选项
            for (int i = 0; i < selectedItems.size(); i++) {
                if (selectedItems.get(i).getCode().equals(code)) {
                    selectedItems.remove(i);
                    return;
                }
            }
            // 添加到已选项
            YlbZtjDicItemEntity dicItem = new YlbZtjDicItemEntity();
            dicItem.setCode(code);
            dicItem.setValue(areaByCode.get(code).getValue());
            dicItem.setParent_id(areaByCode.get(code).getParent_id());
            selectedItems.add(dicItem);
        }
    }

    /**
     * 选择地域
     */
    private void selectArea(String code) {
        if (TextUtils.isEmpty(code) || selectedItems == null) {
            return;
        }

        // The code comes from a right-list row; a "全部" row carries its parent code, which is
        // itself a top-level key in areaByCode.
        if (maxCount == 1) {
            returnResult(code, areaByCode.get(code).getValue());
            return;
        }

        // 已选择,进行取消选择
        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.get(i).getCode().equals(code)) {
                toggleItem(code);
                refreshSelectedViews();
                return;
            }
        }

        boolean isHaveSameItem = false;      //标示符是否有同一省份城市  城市和省份比较 eg.例：江西省和南昌市

        //比较已选的城市和省份
        if (selectedItems != null && selectedItems.size() > 0) {
            // Walking backwards keeps the indices valid while removing. Same first two digits plus
            // "0000" in either code counts as a conflict: with "030000" selected, tapping "030100"
            // removes "030000", while "030100" and "030200" can coexist.
            for (int j = selectedItems.size() - 1; j >= 0; j--) {
                if (selectedItems.get(j).getCode().substring(0, 2).equals(code.substring(0, 2)) &&
                        (selectedItems.get(j).getCode().contains("0000") || code.contains("0000"))) {    //取前两位做比较
                    selectedItems.remove(j);
                    isHaveSameItem = true;
                }
            }

            if (isHaveSameItem) {
                refreshSelectedViews();
            }
        }

        // 检查选择数量限制
        if (selectedItems.size() >= maxCount) {
            String selectCount = maxCount + "";
            T.showCustomToast(context, 0, "最多只能选" + selectCount + "个", 0);
            return;
        }

        toggleItem(code);
        refreshSelectedViews();
    }

    /**
     * 刷新已选项的显示
     */
    private void refreshSelectedViews() {
        // Chips are rebuilt from scratch each time, so their order matches selectedItems;
        // INVISIBLE keeps the remark's space in the layout.
        if (choseFlSelectGroup == null || selectedItems == null) {
            return;
        }

        choseFlSelectGroup.removeAllViews();
        updateCountText();
        choseTvMaxCountRemark.setVisibility(selectedItems.size() > 0 ? View.INVISIBLE : View.VISIBLE);

        // 添加所有已选项的视图
        for (int i = 0; i < selectedItems.size(); i++) {
            choseFlSelectGroup.addView(createSelectedView(i, selectedItems.get(i)));
        }

        // 更新适配器
        if (provinceAdapter != null) {
            // The left adapter gets a flag saying whether any hot entry is picked; the right
            // adapter always gets true.
            provinceAdapter.updateCodes(isCurrentAreaSelected(), selectedItems);
        }
        if (cityAdapter != null) {
            cityAdapter.updateCodes(true, selectedItems);
        }
    }

    /**
     * 判断热门地域中是否有已选项
     */
    private boolean isCurrentAreaSelected() {
        // True when any hot-list code equals any selected code, found by a nested scan of both
        // lists.
        if (hotAreas == null || hotAreas.size() == 0 || selectedItems == null) {
            return false;
        }

        for (int i = 0; i < hotAreas.size(); i++) {
            for (int j = 0; j < selectedItems.size(); j++) {
                if (hotAreas.get(i).getCode().equals(selectedItems.get(j).getCode())) {
                    return true;
                }
            }
        }
        return false;
    }

    private View createSelectedView(int i, final YlbZtjDicItemEntity item) {
        if (null == item) {
            return null;
        }
        View view = getLayoutInflater().inflate(R.layout.activity_select_dic_job_new_flow_item, null);
        ((TextView) view.findViewById(R.id.item_text_name)).setText(item.getValue());
        ((ImageView) view.findViewById(R.id.item_image_del)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chip's delete icon unselects the item and rebuilds every chip.
                toggleItem(item.getCode());
                refreshSelectedViews();
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * Fills the right list with the entries under parentCode; "000000" shows the hot list instead.
     */
    private void loadSubAreas(String parentCode, String parentValue) {
        if (provinceAdapter == null || secondRecyclerView == null) {
            return;
        }
        if (parentCode.equals("000000") && hotAreas != null) {
            // 热门地域处理
            cityAdapter.clearAllItems();
            cityAdapter.addItems(hotAreas);
            secondRecyclerView.scrollToPosition(0);
        } else {
            List<YlbZtjDicItemEntity> subAreas = new ArrayList<>();
            // 这四项总是添加“全部”
            if (parentCode.equals("010000")
                    || parentCode.equals("020000")
                    || parentCode.equals("030000")
                    || parentCode.equals("040000")) {
                // The "全部" row uses parentCode as both its code and its parent, so picking it
                // selects the parent entry itself.
                subAreas.add(new YlbZtjDicItemEntity(parentCode, !englishMode ? "全部" : "All", parentCode));
            } else if (showProvince && !(
                    parentCode.equals("370000")
                            || parentCode.equals("320000")
                            || parentCode.equals("290000")
                            || parentCode.equals("310000"))
            ) {
                // 显示省份时,除以上四项外添加“全部”
                subAreas.add(new YlbZtjDicItemEntity(parentCode, !englishMode ? "全部" : "All", parentCode));
            }

            // 添加下级地域
            for (YlbZtjDicItemEntity item : allAreas) {
                // 如果当前的地域是上级代码的子级地域,则直接添加
                if (item.getParent_id().equals(parentCode)) {
                    // Children appear in the same order as in allAreas.
                    subAreas.add(item);
                }
            }

            //最后将subAreas放到适配器中
            cityAdapter.clearAllItems();
            cityAdapter.addItems(subAreas);
            secondRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * 返回处理结果
     */
    private void returnResult(String areaCodes, String areaValues) {
        Intent intent = new Intent();
        intent.putExtra(AREA_CODES_KEY, areaCodes);
        intent.putExtra(AREA_VALUES_KEY, areaValues);
        // The result code 196 matches the request code used by startForResult.
        setResult(196, intent);
        finish();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    /**
     * 启动当前Activity的方法
     */
    public static void startForResult(Activity activity, Fragment fragment, String mOldSelectorCodes,
                                      int mMaxSize, boolean mIsMandatory, boolean mIsEnResume, boolean isProvince,
                                      boolean showCountry
    ) {
        // Packs the options into the extras that onCreate reads back, under the same keys.
        Intent intent = new Intent(activity, YlbZtjSelectorDicAreaActivity.class);
        intent.putExtra("mSelectorCodes", mOldSelectorCodes);    //地域的CODE
        intent.putExtra("mMaxSize", mMaxSize);  //最多可选几项
        intent.putExtra("mIsMandatory", mIsMandatory);  //是否强制选择
        intent.putExtra("mIsEnResume", mIsEnResume);  //是否需要展现中文/英文模式
        intent.putExtra("mShowProvince", isProvince);  //是否显示省份
        intent.putExtra("mShowCountry", showCountry);  //是否需要展现国外
        // With a fragment, the result is delivered to that fragment's onActivityResult; otherwise
        // it goes to the activity.
        if (fragment == null) {
            activity.startActivityForResult(intent, 196);
        } else {
            fragment.startActivityForResult(intent, 196);
        }
        // The slide transition is applied on the activity in both cases.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * 启动当前Activity的方法
     */
    public static void start(Activity activity, String mOldSelectorCodes,
                             int mMaxSize, boolean mIsMandatory, boolean mIsEnResume, boolean isProvince,
                             boolean showCountry
    ) {
        // Delegates with no fragment, so the result goes to the activity.
        startForResult(activity, null, mOldSelectorCodes, mMaxSize, mIsMandatory, mIsEnResume, isProvince, showCountry
        );
    }
}
