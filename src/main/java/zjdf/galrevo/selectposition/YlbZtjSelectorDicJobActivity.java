/*
 * Lets the user choose up to maxCount entries from a three-level dictionary linked by code and
 * parent_id, and returns them as comma-joined codes and values. start passes the options as
 * extras; onCreate reads them, builds the views and panels, then loads the dictionary, and on
 * arrival the items are indexed by code, top-level items fill the left list and the initial codes
 * are restored. Clicking a left row opens the bottom panel with its children and the first child's
 * children. The panel and search panel report back through the two listener methods, which both
 * lead to selectCode. selectedItems holds chosen items in pick order and selectedCodes holds those
 * codes plus their ancestors.
 */
package zjdf.galrevo.selectposition;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.domain.YlbZtjDicItemEntity;
import zjdf.galrevo.login.DicLoader;
import job.utils.KeyboardUtils;
import zjdf.galrevo.widget.CustomUIDialog;
import zjdf.galrevo.widget.FlowLayout;
import zjdf.galrevo.widget.T;

/**
 * Job Selector Dic
 */
public class YlbZtjSelectorDicJobActivity extends BaseActivity
        implements JobBottomPanel.SelectionListener, JobSearchPanel.SearchListener {
    /**
     * Extra keys under which the comma-joined chosen codes and values are returned.
     */
    public static final String CODES_EXTRA = "ylbztjCodes";
    public static final String VALUES_EXTRA = "ylbztjValues";
    @BindView(R.id.title_btn_back)
    ImageButton titleBtnBack;//返回按钮
    @BindView(R.id.title_edit_search)
    EditText titleEditSearch;//搜索输入框
    @BindView(R.id.title_image_search_del)
    ImageView titleImageSearchDel;//清除搜索输入框图标
    @BindView(R.id.title_btn_save)
    TextView titleBtnSave;//保存按钮
    @BindView(R.id.first_recycler_view)
    RecyclerView firstRecyclerView;//左侧列表
    @BindView(R.id.bottom_relative_group)
    RelativeLayout bottomRelativeGroup;//底部选择区域
    @BindView(R.id.chose_tv_select_count)
    TextView choseTvSelectCount;//底部已选字数
    @BindView(R.id.chose_tv_max_count_remark)
    TextView choseTvMaxCountRemark;//底部最多可选字数
    @BindView(R.id.chose_fl_select_group)
    FlowLayout choseFlSelectGroup;//底部已选字标签集合
    @BindView(R.id.search_relative_group)
    RelativeLayout searchRelativeGroup;//搜索结果容器
    @BindView(R.id.chose_relative_group)
    RelativeLayout choseRelativeGroup;
    private YlbZtjSelectorDicJobFirstAdapter firstAdapter;
    private List<YlbZtjDicItemEntity> dicItems; // 拉取的字典表
    DicLoader dictionaryLoader;
    /**
     * Filled only once the dictionary loads; addCode and selectCode look items up here.
     */
    private Map<String, YlbZtjDicItemEntity> dicByCode; // 按code索引的字典项
    private JobBottomPanel bottomView;
    private JobSearchPanel searchHelper;
    /**
     * Null until the dictionary loads, which hasUnsavedChanges and submitSelection use to tell
     * that nothing can have changed.
     */
    private List<YlbZtjDicItemEntity> selectedItems;
    /**
     * Codes of chosen items plus their parent and grandparent codes, handed to the left list and
     * the panel to mark rows that lead to a choice.
     */
    private Set<String> selectedCodes;
    private boolean mandatory = false;//是否强制选择
    private boolean english = false;//是否是英文
    /**
     * Comma-separated codes from the caller, restored only after the dictionary arrives.
     */
    private String initialCodes = "";//已经选择的值
    private int maxCount = 5;//最多选几个
    private CustomUIDialog exitDialog;

    /**
     * Back closes one layer at a time: open search results first, then the bottom panel, and only
     * then the screen, asking to save if the selection differs from initialCodes.
     */
    private void handleBack() {
        if (searchHelper != null && searchRelativeGroup.getVisibility() == View.VISIBLE) {
            titleEditSearch.setText("");
            titleEditSearch.clearFocus();
            KeyboardUtils.hideKeyboard(titleEditSearch, context);
            searchRelativeGroup.setVisibility(View.GONE);
            updateSaveButton();
            return;
        }

        // hide() returning true means the panel had been open, so this press only closes it and
        // clears the left list's highlight.
        if (bottomView != null && bottomView.hide()) {
            firstAdapter.clearSelection();
            return;
        }


        if (hasUnsavedChanges()) {
            showExitDialog();
        } else {
            finish();
            overridePendingTransition(0, R.anim.slide_out_right);
        }
    }

    /**
     * Null selectedItems means the dictionary never loaded, so nothing can have changed. The count
     * is compared first, then each selected code is looked up among the codes split from
     * initialCodes. For example, "a,b" with a and b selected returns false, and order is ignored.
     */
    private boolean hasUnsavedChanges() {
        if (selectedItems == null) return false;


        //如果没有传已经选择了的值，但是现在选择了几个，那就是更改了
        if (TextUtils.isEmpty(initialCodes) && selectedItems.size() > 0)
            return true;

        //传的已经选择了的值不为空，但是传的长度和现在选择的长度不一样，那肯定就更改了
        if (!(TextUtils.isEmpty(initialCodes)) && (initialCodes.split(",").length != selectedItems.size()))
            return true;

        //如果传的值和现在选择的值有不一样的，那就更改了
        for (YlbZtjDicItemEntity entity : selectedItems) {
            if (!(Arrays.asList(initialCodes.split(",")).contains(entity.getCode()))) {
                return true;
            }
        }

        return false;
    }

    /**
     * The loader and its callback are created once; a failed load is ignored, leaving the list
     * empty and selectedItems null.
     */
    private void loadDictionary() {
        if (dictionaryLoader == null) {
            dictionaryLoader = new DicLoader(context);
            dictionaryLoader.setJobCallback(new DicLoader.JobCallback() {
                @Override
                public void onLoaded(String type, boolean success, List<YlbZtjDicItemEntity> entities) {
                    if (success) {
                        onDictionaryLoaded(entities);
                    }
                }
            });
        }
        dictionaryLoader.loadDictionary(english ? "job_en" : "job_ch");
    }

    private void onDictionaryLoaded(List<YlbZtjDicItemEntity> entities) {
        // Returns early if the result arrives when the views or adapter are not there.
        if (entities == null || titleEditSearch == null || firstAdapter == null)
            return;
        dicItems = entities;
        dicByCode = new HashMap<String, YlbZtjDicItemEntity>();
        List<YlbZtjDicItemEntity> firstItems = new ArrayList<>();
        for (int i = 0; i < dicItems.size(); i++) {
            dicByCode.put(dicItems.get(i).getCode(), dicItems.get(i));
            // Items with parent_id "0" form the left list; deeper levels are found later by
            // scanning dicItems for a matching parent_id.
            if ("0".equals(dicItems.get(i).getParent_id())) {
                firstItems.add(dicItems.get(i));
            }
        }
        firstAdapter.addItems(firstItems);
        // Must come after dicByCode is filled, because addCode looks each code up there.
        restoreSelection();
        if (searchHelper != null) {
            searchHelper.setData(dicItems, dicByCode);
        }

    }

    /**
     * Starts new lists and adds each code from initialCodes in order; codes missing from the
     * dictionary are skipped by addCode. For "a,b" both are added, and a value with no comma is
     * added as one code.
     */
    private void restoreSelection() {
        selectedItems = new ArrayList<>();
        selectedCodes = new HashSet<String>();
        if (!TextUtils.isEmpty(initialCodes)) {
            if (initialCodes.contains(",")) {
                String[] codeArr = initialCodes.split(",");
                for (int i = 0; i < codeArr.length; i++) {
                    addCode(codeArr[i]);
                }
            } else {
                addCode(initialCodes);
            }
        }
        refreshChosenFlow();
        firstAdapter.setCheckedCodes(selectedCodes);
    }

    private void initViews() {
        if (english) {
            titleBtnSave.setText("Confirm");
            titleEditSearch.setHint("Search");
        }

        // With one allowed pick the chosen area and save button are hidden, since selectCode
        // returns on the first pick.
        if (maxCount == 1) {
            choseRelativeGroup.setVisibility(View.GONE);
            titleBtnSave.setVisibility(View.GONE);
        }

        bottomView = new JobBottomPanel(bottomRelativeGroup, context, this);
        searchHelper = new JobSearchPanel(context, searchRelativeGroup, titleEditSearch, titleImageSearchDel, this);
        bottomView.hide();
        titleImageSearchDel.setVisibility(View.GONE);
        firstAdapter = new YlbZtjSelectorDicJobFirstAdapter(context, new ArrayList<YlbZtjDicItemEntity>());
        firstRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        firstRecyclerView.setAdapter(firstAdapter);
        firstAdapter.setOnItemClickListener(new BaseDicItemAdapter.OnDicItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                onFirstItemClick(position);
            }


        });
        refreshCountText();
    }


    /**
     * Re-adding each chosen code restores its parent and grandparent in selectedCodes without
     * duplicating items, because addCode fills the set before its duplicate check. The set then
     * goes to the left list and panel, and the tags are rebuilt; removeCode relies on this after
     * emptying the set.
     */
    private void refreshSelection() {
        for (int i = 0; i < selectedItems.size(); i++) {
            addCode(selectedItems.get(i).getCode());
        }
        if (firstAdapter != null) {
            firstAdapter.setCheckedCodes(selectedCodes);
        }
        if (bottomView != null) {
            bottomView.updateSelection(selectedCodes);
        }
        refreshChosenFlow();
    }

    /**
     * Rebuilds all tags from selectedItems; the max-count hint is visible only while nothing is
     * chosen.
     */
    private void refreshChosenFlow() {

        if (choseFlSelectGroup != null && selectedItems != null) {
            choseFlSelectGroup.removeAllViews();
            refreshCountText();
            choseTvMaxCountRemark.setVisibility(selectedItems.size() > 0 ? View.INVISIBLE : View.VISIBLE);
            for (int i = 0; i < selectedItems.size(); i++) {
                choseFlSelectGroup.addView(createChoseView(i, selectedItems.get(i)));
            }
        }
    }

    /**
     * Null selectedItems means the dictionary never loaded, so it leaves without a result.
     * Otherwise it joins at most maxCount items in pick order: three items a, b, c with maxCount 5
     * give len 3 and codes "a,b,c", and an empty list returns two empty strings.
     */
    private void submitSelection() {
        if (selectedItems == null) {
            finish();
            overridePendingTransition(0, R.anim.slide_out_right);
            return;
        }
        // With mandatory set, an empty selection keeps the screen open with a toast.
        if (mandatory && selectedItems != null && selectedItems.size() == 0) {
            T.showCustomToast(context, 0, english ? "Please select at least one" : "请至少选择一项", 0);
            return;
        }
        String code = "";
        String value = "";
        int len = maxCount;
        if (selectedItems.size() > 0) {
            code = selectedItems.get(0).getCode();
            value = selectedItems.get(0).getValue();
            len = maxCount >= selectedItems.size() ? selectedItems.size() : maxCount;
            for (int i = 1; i < len; i++) {
                code += "," + selectedItems.get(i).getCode();
                value += "," + selectedItems.get(i).getValue();
            }
        }
        finishWithResult(code, value);
    }

    private void refreshCountText() {
        if (choseTvMaxCountRemark == null || choseTvSelectCount == null)
            return;
        // The count is wrapped in an orange font tag for Html.fromHtml only when it is above zero.
        String conunt = (selectedItems == null || selectedItems.size() == 0) ? "0" : ("<font color='#FF4F00'>" + selectedItems.size() + "</font>");
        if (english) {
            choseTvMaxCountRemark.setText("You can choose up to " + maxCount);
            choseTvSelectCount.setText(Html.fromHtml("selected（" + conunt + "/" + maxCount + "）"));
        } else {
            choseTvMaxCountRemark.setText("最多可选" + maxCount + "项");
            choseTvSelectCount.setText(Html.fromHtml("已选（" + conunt + "/" + maxCount + "）"));
        }
    }

    private void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new CustomUIDialog(this);
            exitDialog.hideTitle(false);
            exitDialog.setTitleContent(english ? "Friendship tips" : "友情提示");
            exitDialog.setContent(english ? "You have not saved, confirmed to exit?" : "内容尚未保存，是否保存？");
            exitDialog.setCancelText(english ? "Cancel" : "取消", R.color.grey_sex);
            exitDialog.setConfirmText(english ? "Save" : "保存", R.color.orange);
            // Cancel leaves without saving; any other button goes through submitSelection, which
            // keeps the screen open if a mandatory selection is empty.
            exitDialog.setOnclickListenerAll(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exitDialog.dismiss();
                    if (view.getId() == R.id.tv_cancel) {
                        finish();
                        overridePendingTransition(0, R.anim.slide_out_right);
                    } else {
                        submitSelection();
                    }
                }
            });
        }
        exitDialog.show();
    }

    /**
     * The save button is hidden while search results cover the screen, and is never shown again
     * when maxCount is 1.
     */
    private void updateSaveButton() {
        if (titleBtnSave == null || searchRelativeGroup == null || maxCount == 1)
            return;
        if (searchRelativeGroup.getVisibility() == View.GONE) {
            titleBtnSave.setVisibility(View.VISIBLE);
        } else {
            titleBtnSave.setVisibility(View.GONE);
        }
    }


    private void finishWithResult(String codes, String values) {
        Intent intent = new Intent();
        intent.putExtra(CODES_EXTRA, codes);
        intent.putExtra(VALUES_EXTRA, values);
        // Result code 197 matches the request code used by start.
        setResult(197, intent);
        finish();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_dic_job_new);
        super.onCreate(savedInstanceState);
        // Each extra replaces its default only when present; initialCodes is used later by
        // restoreSelection.
        initialCodes = getIntent().hasExtra("mSelectorCodes") ? getIntent().getStringExtra("mSelectorCodes") : initialCodes;
        maxCount = getIntent().hasExtra("mMaxSize") ? getIntent().getIntExtra("mMaxSize", maxCount) : maxCount;
        mandatory = getIntent().hasExtra("mIsMandatory") ? getIntent().getBooleanExtra("mIsMandatory", mandatory) : mandatory;
        english = getIntent().hasExtra("mIsEnResume") ? getIntent().getBooleanExtra("mIsEnResume", english) : english;
        // Views and the adapter must exist before loading, because onDictionaryLoaded returns
        // early without the adapter.
        initViews();
        loadDictionary();
    }


    @Override
    protected void onDestroy() {
        if (dicItems != null)
            dicItems.clear();

        if (dicByCode != null)
            dicByCode.clear();
        if (dictionaryLoader != null)
            dictionaryLoader.cancel();

        if (searchHelper != null) {
            searchHelper.reset();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is handled on key up and consumed, so the default finish never runs and
        // handleBack decides what closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @OnClick({R.id.title_btn_back, R.id.title_btn_save})
    public void onViewClicked(View view) {
        if (searchHelper != null) {
            searchHelper.hideKeyboard();
        }
        if (view.getId() == R.id.title_btn_back) {
            handleBack();
            return;
        }
        if (view.getId() == R.id.title_btn_save) {
            submitSelection();
        }
    }

    /**
     * 开启新页面
     */
    public static void start(Activity context, String currentCodes, int maxSize, boolean mandatory, boolean isEnResume) {
        start(context, null, currentCodes, maxSize, mandatory, isEnResume);
    }

    /**
     * Starts from the fragment if one is given, else from the activity, both with request code
     * 197.
     */
    public static void start(Activity context, Fragment fragment, String currentCodes, int maxSize, boolean mandatory, boolean isEnResume) {
        Intent intent = new Intent(context, YlbZtjSelectorDicJobActivity.class);
        intent.putExtra("mSelectorCodes", currentCodes);
        intent.putExtra("mMaxSize", maxSize);
        intent.putExtra("mIsMandatory", mandatory);
        intent.putExtra("mIsEnResume", isEnResume);
        if (fragment == null) {
            context.startActivityForResult(intent, 197);
        } else {
            fragment.startActivityForResult(intent, 197);
        }
        context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Opens the bottom panel with the children of the clicked item, then shows the third level for
     * the first child. For example, with X under "0", Y and Z under X and W under Y, clicking X
     * shows Y and Z, then W.
     */
    private void onFirstItemClick(int position) {
        if (bottomView == null || bottomRelativeGroup == null || firstAdapter == null)
            return;
        searchHelper.hideKeyboard();
        if (firstAdapter.getItem(position) == null) {
            return;
        }
        String parent_id = firstAdapter.getItem(position).getCode();
        List<YlbZtjDicItemEntity> secondItems = new ArrayList<>();
        for (int i = 0; i < dicItems.size(); i++) {
            if (parent_id.equals(dicItems.get(i).getParent_id())) {
                secondItems.add(dicItems.get(i));
            }
        }
        bottomView.show(secondItems, selectedCodes);
        if (secondItems.size() > 0) {
            loadSecondLevel(secondItems.get(0).getCode());
        }
    }

    /**
     * Finds direct children of typeCode by scanning the whole dictionary, so each call grows with
     * its size.
     */
    private void loadSecondLevel(String typeCode) {
        if (bottomView == null || bottomRelativeGroup == null || TextUtils.isEmpty(typeCode)) {
            return;
        }
        searchHelper.hideKeyboard();
        List<YlbZtjDicItemEntity> thirdItems = new ArrayList<>();
        for (int i = 0; i < dicItems.size(); i++) {
            if (typeCode.equals(dicItems.get(i).getParent_id())) {
                thirdItems.add(dicItems.get(i));
            }
        }
        bottomView.showThirdLevel(thirdItems, selectedCodes);
    }

    @Override
    public void onSectionAction(int type, String code) {
        if (bottomView == null) {
            return;
        }

        if (type == 0) {
            bottomView.hide();
            firstAdapter.clearSelection();
        } else if (type == 1) {
            // 加载第三层数据 第三层展示
            loadSecondLevel(code);
        } else if (type == 2) {
            selectCode(code, false);
        }
    }

    @Override
    public void onCodeSelected(String code) {
        // An empty code from search only resets the save button.
        if (TextUtils.isEmpty(code)) {
            updateSaveButton();
            return;
        }
        if (titleEditSearch != null) {
            titleEditSearch.clearFocus();
        }
        selectCode(code, true);
    }


    /**
     * Single-pick mode returns at once with the code and its value. Otherwise a code that is
     * already chosen is removed when tapped in the panel but left alone when picked from search,
     * and a new code is refused with a toast once maxCount items are chosen.
     */
    private void selectCode(String code, boolean isClickSearch) {
        if (bottomView == null || bottomRelativeGroup == null || TextUtils.isEmpty(code)) {
            return;
        }
        if (maxCount == 1) {
            finishWithResult(code, dicByCode.get(code).getValue());
            return;
        }

        if (selectedCodes.contains(code)) {
            if (isClickSearch) {
                return;
            }
            removeCode(code);

            return;
        }
        if (selectedItems.size() >= maxCount) {
            T.showCustomToast(context, 0, "最多只能选" + maxCount + "个", 0);
            return;
        }

        addCode(code);
        refreshSelection();
    }

    /**
     * Empties selectedCodes first so refreshSelection rebuilds it from the remaining items,
     * dropping ancestor codes that only the removed item used.
     */
    private void removeCode(String code) {

        if (selectedCodes == null || selectedItems == null)
            return;
        searchHelper.hideKeyboard();
        selectedCodes.clear();
        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.get(i).getCode().equals(code)) {
                // Stops at the first match, since addCode keeps codes unique in selectedItems.
                selectedItems.remove(i);
                refreshSelection();
                break;
            }
        }
    }

    /**
     * Known codes add themselves, their parent and their grandparent to selectedCodes, then a copy
     * of the item is appended unless one with the same code is already chosen. Empty codes and
     * codes not in dicByCode are ignored.
     */
    private void addCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }

        if (dicByCode.get(code) != null) {
            selectedCodes.add(code);
            String parent_id = dicByCode.get(code).getParent_id();
            selectedCodes.add(parent_id);
            selectedCodes.add(dicByCode.get(parent_id).getParent_id());
            for (int i = 0; i < selectedItems.size(); i++) {
                if (selectedItems.get(i).getCode().equals(code))
                    return;
            }
            YlbZtjDicItemEntity addItem = new YlbZtjDicItemEntity();
            addItem.setCode(code);
            addItem.setValue(dicByCode.get(code).getValue());
            addItem.setParent_id(dicByCode.get(code).getParent_id());
            selectedItems.add(addItem);
        }

    }

    /**
     * Builds one tag for the chosen area; tapping either its text or its delete icon removes that
     * item.
     */
    private View createChoseView(int position, final YlbZtjDicItemEntity item) {
        if (item == null)
            return null;
        LinearLayout.LayoutParams lp;
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        View chouseView = getLayoutInflater().inflate(R.layout.activity_select_dic_job_new_flow_item, null);
        TextView nameText = (TextView) chouseView.findViewById(R.id.item_text_name);
        nameText.setText(item.getValue());
        final ImageView delImage = (ImageView) chouseView.findViewById(R.id.item_image_del);
        nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeCode(item.getCode());

            }
        });
        delImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                removeCode(item.getCode());

            }
        });
        chouseView.setLayoutParams(lp);
        return chouseView;
    }


}
