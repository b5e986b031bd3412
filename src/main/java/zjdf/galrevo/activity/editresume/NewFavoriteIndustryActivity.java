/*
 * Lets the user pick up to maxCount industries from a dictionary list and returns the comma-joined
 * codes and display values with result code 1842. onCreate reads the title, limit, mode flags and
 * any preselected codes from the intent, then loadIndustries asks DicLoader for the dictionary.
 * Its callback fills allIndustries and the code-to-item map and rebuilds selectedIndustries from
 * the incoming codes. List taps and taps on the tags in the FlowLayout both edit
 * selectedIndustries, and refreshSelectedViews redraws the tags, the adapter highlight and the
 * "n/max" counter from that list. Until the callback runs, selectedIndustries and codeToIndustry
 * are null, so submit() does nothing.
 */
package zjdf.galrevo.activity.editresume;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.galrevo.R;
import zjdf.galrevo.adapter.CompanyIndustryAdapter;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.domain.YlbZtjDicItemEntity;
import zjdf.galrevo.login.DicLoader;
import zjdf.galrevo.selectposition.BaseDicItemAdapter;
import job.utils.DisplayUtils;
import zjdf.galrevo.widget.FlowLayout;
import zjdf.galrevo.widget.RecyclerViewLinearLayoutManager;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

/**
 * 行业类别选择
 */
public class NewFavoriteIndustryActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar mTitlebar;


    @BindView(R.id.rv_salary)
    RecyclerView mRvSalary;
    @BindView(R.id.tv_address_selected_num)
    TextView mTvAddressSelectedNum;
    @BindView(R.id.tv_address_max_num)
    TextView mTvAddressMaxNum;
    @BindView(R.id.linear_address_selected)
    FlowLayout mLinearAddressSelected;
    @BindView(R.id.rl_root_selected_address)
    RelativeLayout mRlRootSelectedAddress;
    @BindView(R.id.flame_view)
    FrameLayout mFlameView;
    private LinearLayout.LayoutParams tagLayoutParams;
    private Drawable arrowUp;
    private Drawable arrowDown;
    /**
     * Created once on first load; the callback below checks it for null before using the result.
     */
    DicLoader industryLoader;
    /**
     * 当前页面中总共有多少项
     */
    private List<YlbZtjDicItemEntity> allIndustries;
    /**
     * 选中的项
     */
    private List<YlbZtjDicItemEntity> selectedIndustries;
    /**
     * code->Industry映射
     */
    private Map<String, YlbZtjDicItemEntity> codeToIndustry;
    /**
     * 最多可以选择几个，默认是5个，启动该Activity时可以设置最大值
     */
    private int maxCount = 5;
    /**
     * Read from the intent as the preselected codes and written to the result intent as the chosen
     * codes.
     */
    public static final String EXTRA_CODES = "ylbztjCodes";
    public static final String EXTRA_VALUES = "ylbztjValues";
    private boolean isEnglish = false;
    /**
     * 用于订阅
     */
    private boolean isSubscribe = false;
    /**
     * 是否显示不限
     */
    private boolean showUnlimited = false;
    /**
     * 是否显示宽泛行业
     */
    private boolean showPart = false;
    /**
     * Comma-separated codes to preselect, applied by restoreSelection once the dictionary has
     * loaded.
     */
    private String selectedCodes = "";
    private CompanyIndustryAdapter industryAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_company_industry);
        super.onCreate(savedInstanceState);

        isEnglish = getIntent().getBooleanExtra("isEnResume", false);
        isSubscribe = getIntent().getBooleanExtra("isSubscribe", false);
        showUnlimited = getIntent().getBooleanExtra("isShowUnlimited", false);
        showPart = getIntent().getBooleanExtra("isShowPart", false);
        String title = getIntent().hasExtra("title") ? getIntent().getStringExtra("title") : (isEnglish ? "Industry Categories" : "行业类别");
        mTitlebar.setTitle(title);
        // A "max" extra of 1 switches the list to single choice: the first tap returns at once.
        maxCount = getIntent().hasExtra("max") ? getIntent().getIntExtra("max", 5) : 5;
        selectedCodes = getIntent().hasExtra(EXTRA_CODES) ? getIntent().getStringExtra(EXTRA_CODES) : "";
        String values = getIntent().hasExtra("values") ? getIntent().getStringExtra("values") : "";
        initViews();
        loadIndustries();
    }

    /**
     * No setResult here, so leaving through back returns the default canceled result.
     */
    private void finishActivity() {
        finish();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishActivity();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 恢复之前的选择的状态
     */
    private void restoreSelection() {
        // Both must exist: allIndustries comes from the dictionary callback and industryAdapter
        // from initViews.
        if (allIndustries == null || industryAdapter == null)
            return;
        industryAdapter.clearAllItems();
        industryAdapter.addItems(allIndustries);
        if (TextUtils.isEmpty(selectedCodes))
            return;
        //用户选择过，则进行设置
        String[] codes = selectedCodes.split(",");
        for (String code : codes) {
            if (!codeToIndustry.containsKey(code))
                continue;
            // A new entity is built from the map's value rather than reusing the list item, the
            // same way onItemClick adds selections.
            YlbZtjDicItemEntity industry = new YlbZtjDicItemEntity(code, codeToIndustry.get(code).getValue(), code);
            selectedIndustries.add(industry);
        }
        refreshSelectedViews();
    }

    private void loadIndustries() {
        if (industryLoader == null) {
            industryLoader = new DicLoader(context);
            industryLoader.setOtherCallback(new DicLoader.OtherCallback() {
                @Override
                public void onLoaded(String url, boolean isCache, Map<String, List<YlbZtjDicItemEntity>> dicMap) {
                    // Only cached dictionary results are used; a non-cache callback returns
                    // without touching the list.
                    if (industryLoader == null || !isCache)
                        return;
                    String industryKey = "company-industry";
                    if (dicMap.containsKey(industryKey)) {
                        // Presence is checked on "company-industry", but with showPart the "-part"
                        // list is read; if that key is absent the result is null and loading
                        // stops.
                        allIndustries = dicMap.get(showPart ? "company-industry-part" : industryKey);//一共多少项
                        if (allIndustries == null)
                            return;
                        if (showUnlimited) {
                            // The extra option is added before the map is built, so its code can
                            // be selected and restored like any other.
                            industryLoader.addUnlimitedOption(allIndustries);
                        }
                        selectedIndustries = new ArrayList<>();//筛选完成的集合
                        codeToIndustry = new HashMap<>();
                        for (int i = 0; i < allIndustries.size(); i++) {//把所有的集合塞到Map后期用来判断
                            // Later entries with the same code overwrite earlier ones in this map.
                            codeToIndustry.put(allIndustries.get(i).getCode(), allIndustries.get(i));
                        }
                        restoreSelection();
                    }
                }
            });
        }
        industryLoader.loadDictionary(isEnglish ? "other_en" : "other_ch");
    }

    private void initViews() {
        mTitlebar.initBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        mTitlebar.initExecuteButton(isEnglish ? "Save" : "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        tagLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Each tag gets 10 dp to the right and below, spacing the tags inside the FlowLayout.
        tagLayoutParams.bottomMargin = DisplayUtils.dp2px(this, 10.0F);
        tagLayoutParams.rightMargin = DisplayUtils.dp2px(this, 10.0F);
        arrowUp = getResources().getDrawable(R.drawable.arrow_up);
        // setCompoundDrawables draws with the drawable's current bounds, so bounds are set here
        // once instead of on every toggle.
        arrowUp.setBounds(0, 0, arrowUp.getMinimumWidth(), arrowUp.getMinimumHeight());
        arrowDown = getResources().getDrawable(R.drawable.arrow_buttom);
        arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
        if (isEnglish)
            mTvAddressMaxNum.setText("You can choose up to " + maxCount);
        else
            mTvAddressMaxNum.setText("最多可选" + maxCount + "个");
        // Initial counter "0/5" for the default limit, with the "/max" part greyed by the font
        // tag.
        mTvAddressSelectedNum.setText(Html.fromHtml("0<font color='#777777'>" + "/" + maxCount + "</font>"));
        industryAdapter = new CompanyIndustryAdapter(context, new ArrayList<YlbZtjDicItemEntity>());
        mRvSalary.setLayoutManager(new RecyclerViewLinearLayoutManager(this));
        mRvSalary.setAdapter(industryAdapter);
        industryAdapter.setOnItemClickListener(new BaseDicItemAdapter.OnDicItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (industryAdapter == null) return;
                // Position indexes the adapter's items, which restoreSelection copied from
                // allIndustries.
                final String code = industryAdapter.getItem(position).getCode();
                //单选情况
                if (maxCount == 1) {
                    returnResult(code, codeToIndustry.get(code).getValue());
                    return;
                }
                // Tapping an item that is already selected removes it and redraws everything, so a
                // second tap undoes the first.
                for (int i = 0; i < selectedIndustries.size(); i++) {
                    if (selectedIndustries.get(i).getCode().equals(code)) {
                        selectedIndustries.remove(i);
                        refreshSelectedViews();
                        return;
                    }
                }
                // E.g. with maxCount 5 and 5 selected, a new item only shows the toast, while
                // tapping one of the 5 still removes it above.
                if (selectedIndustries.size() >= maxCount) {
                    T.showCustomToast(context, 0, "最多只能选择" + maxCount + "个", 0);
                    return;
                }
                selectedIndustries.add(new YlbZtjDicItemEntity(code, codeToIndustry.get(code).getValue(), code));
                addSelectedTag(code);
                // Here only one tag is appended instead of a full refresh; the adapter highlight
                // is synced directly.
                industryAdapter.setAllSelectorSet(selectedIndustries);

            }
        });
    }

    private void refreshSelectedViews() {
        if (mLinearAddressSelected == null)
            return;
        // Tags are rebuilt from scratch in list order, so after a removal the FlowLayout matches
        // selectedIndustries exactly.
        mLinearAddressSelected.removeAllViews();
        for (int i = 0; i < selectedIndustries.size(); i++) {
            addSelectedTag(selectedIndustries.get(i).getCode());
        }
        industryAdapter.setAllSelectorSet(selectedIndustries);
        mTvAddressSelectedNum.setText(Html.fromHtml(selectedIndustries.size() + "<font color='#777777'>" + "/" + maxCount + "</font>"));
    }

    private void addSelectedTag(final String code) {
        // Guards against taps before the dictionary callback has built the map.
        if (TextUtils.isEmpty(code) || codeToIndustry == null) {
            return;
        }
        if (mLinearAddressSelected == null)
            return;
        final TextView textView = (TextView) getLayoutInflater().inflate(R.layout.layout_textview, null);
        // The dictionary value is rendered as HTML, so markup in it is interpreted rather than
        // shown literally.
        textView.setText(Html.fromHtml(codeToIndustry.get(code).getValue()));
        mLinearAddressSelected.addView(textView, tagLayoutParams);
        // Called after the item is added to selectedIndustries, so the count already includes this
        // tag.
        mTvAddressSelectedNum.setText(Html.fromHtml(selectedIndustries.size() + "<font color='#777777'>" + "/" + maxCount + "</font>"));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag finds its entry by code rather than index, because indexes shift after
                // earlier removals.
                for (int i = 0; i < selectedIndustries.size(); i++) {
                    if (selectedIndustries.get(i).getCode().equals(code)) {
                        selectedIndustries.remove(i);
                        refreshSelectedViews();
                        return;
                    }
                }
            }
        });
    }

    private void submit() {
        // Null until the dictionary callback has run, so saving before loading is ignored.
        if (selectedIndustries == null)
            return;
        String ids = "";
        String value = "";
        //用于订阅
        if (isSubscribe && selectedIndustries.size() == 0) {
            ids = "0";
            value = "不限";
            returnResult(ids, value);
            return;
        }
        if (selectedIndustries.size() == 0) {
            T.showCustomToast(context, 0, "请至少选择一项", 0);
        } else {
            // Joins in selection order, e.g. items (A, X) then (B, Y) give codes "A,B" and values
            // "X,Y".
            for (YlbZtjDicItemEntity industry : selectedIndustries) {
                if (TextUtils.isEmpty(ids)) {
                    ids = industry.getCode();
                    value = industry.getValue();
                } else {
                    ids = ids + "," + industry.getCode();
                    value = value + "," + industry.getValue();
                }
            }
            returnResult(ids, value);
        }
    }

    @OnClick(R.id.tv_address_selected_num)
    public void onViewClicked() {
        // Expands or collapses the selected-tags panel, swapping the arrow drawable to show the
        // new state.
        if (mFlameView.getVisibility() == View.VISIBLE) {
            mTvAddressSelectedNum.setCompoundDrawables(null, null, arrowDown, null);
            mFlameView.setVisibility(View.GONE);
        } else {
            mTvAddressSelectedNum.setCompoundDrawables(null, null, arrowUp, null);
            mFlameView.setVisibility(View.VISIBLE);
        }
    }


    private void returnResult(String code, String name) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_CODES, code);
        intent.putExtra(EXTRA_VALUES, name);
        // Callers must check result code 1842 to read EXTRA_CODES and EXTRA_VALUES.
        setResult(1842, intent);
        finish();
        overridePendingTransition(0, R.anim.slide_out_right);
    }
}
