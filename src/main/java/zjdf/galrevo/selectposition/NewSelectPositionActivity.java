/*
 * Shows a two-level list of position categories taken from CommonData.positionClassifies. The user
 * expands parents and picks leaf entries up to a limit passed in the intent, and the picks are
 * returned as comma-joined codes and values. onCreate reads the intent extras, reshapes each
 * parent's sub-list and pre-selects the initial codes, then setupAdapter wires up taps.
 * addSelected and removeSelected keep selectedItems, the tag views in selectedViews and the count
 * label in step. finishWithResult turns selectedItems into the result intent; with a limit of 1 a
 * single tap returns at once, and showType 2 restores the opening selection when leaving by back.
 */
package zjdf.galrevo.selectposition;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import zjdf.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.data.CommonData;
import zjdf.galrevo.entity.PositionClassify;
import job.utils.DisplayUtils;
import job.utils.StringUtils;
import zjdf.galrevo.widget.FlowLayout;
import zjdf.galrevo.widget.RecyclerViewLinearLayoutManager;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

public class NewSelectPositionActivity extends BaseActivity {
    @BindView(R.id.rv_position_list)
    RecyclerView mRvPositionList;// 职位列表
    @BindView(R.id.titlebar)
    TitleBar mTitlebar;// 标题
    @BindView(R.id.tv_address_max_num)
    TextView mTvAddressMaxNum;// 最多可选几个
    @BindView(R.id.tv_address_selected_num)
    TextView mTvAddressSelectedNum;// 已选几个
    @BindView(R.id.rl_root_selected_address)
    RelativeLayout mRlRootSelectedAddress;
    @BindView(R.id.linear_address_selected)
    FlowLayout mLinearAddressSelected;
    @BindView(R.id.flame_view)
    FrameLayout mFlameView;
    private NewPositionListAdapter adapter;

    /**
     * Replaced in onCreate by the CommonData.positionClassifies list itself, so the position and
     * isSelect fields written there land on the shared entries.
     */
    private List<PositionClassify> classifies = new ArrayList<>();// 数据源
    /**
     * Flat list the adapter draws: every parent, plus the sub-list of each expanded parent placed
     * right after it; adapter positions index into this list.
     */
    private List<PositionClassify> visibleItems = new ArrayList<>();// 可见的Item
    /**
     * Chosen leaves keyed by code; its size is checked against maxSelectNum and its entries become
     * the result.
     */
    private Map<String, PositionClassify> selectedItems = new HashMap<>();// 已选的Items
    private Drawable arrowUp;// 向上的箭头
    private Drawable arrowDown;// 向下的箭头
    /**
     * Overwritten by the "maxNum" extra; a value of 1 switches to single-choice mode, where the
     * selected-tags panel is hidden.
     */
    private int maxSelectNum = 5; // 最多可选数量
    /**
     * One tag view per selected code, so removeSelected can detach exactly the matching view from
     * mLinearAddressSelected.
     */
    private Map<String, TextView> selectedViews = new HashMap<>(); // 已选项对应的标签视图
    private LinearLayout.LayoutParams tagLayoutParams;// TAG的布局参数
    private List<String> initialCodes = new ArrayList<>();// 初始选中项
    /**
     * 0 adds no title button, 1 adds a "不限" button, 2 adds a confirm button and makes back restore
     * originalSelected.
     */
    private int showType = 0;
    private final String emptyText = "";

    /**
     * Set to 1 when the "from" extra is positive; it only gates the analytics event in
     * finishWithResult.
     */
    private int fromFlag = 0;
    /**
     * When true, each parent is also offered as a selectable first entry of its own sub-list.
     */
    private boolean showParents = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and mTitlebar is used right after it, so the
        // bound fields have to be filled by that point.
        setContentView(R.layout.activity_new_select_position);
        super.onCreate(savedInstanceState);
        mTitlebar.initBackButton(v -> onBackPressed());
        initViews();
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getIntExtra("from", 0) > 0) {
                fromFlag = 1;
            }
            String codes = intent.getStringExtra("codes");
            if (!TextUtils.isEmpty(codes)) {
                // The "codes" extra is comma-separated and empty pieces are skipped, e.g.
                // "101,,205" yields 101 and 205.
                String[] codesArray = codes.split(",");
                for (String code : codesArray) {
                    if (!TextUtils.isEmpty(code))
                        initialCodes.add(code);
                }
            }
            showParents = intent.getBooleanExtra("isShowParents", false);
            String title = intent.getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                mTitlebar.setTitle(title);
            }

            maxSelectNum = intent.getIntExtra("maxNum", 5);
            // In single-choice mode the first tap returns, so the count row and tag area are
            // hidden; otherwise the counter starts at "0/N" with the "/N" part in grey.
            if (maxSelectNum == 1) {
                mRlRootSelectedAddress.setVisibility(View.GONE);
                mFlameView.setVisibility(View.GONE);
            } else {
                mTvAddressMaxNum.setText("最多可选" + maxSelectNum + "个");
                mTvAddressSelectedNum.setText(Html.fromHtml("0" + "<font color='#777777'>/" + maxSelectNum + "</font>"));
            }
            showType = intent.getIntExtra("showType", 0);

            switch (showType) {
                case 0:
                    break;
                case 1:     // 展示一个不限按钮
                    // Replaces any selection with one placeholder entry keyed by emptyText with
                    // value "不限", then returns right away.
                    mTitlebar.initExecuteButton("不限", v -> {
                        PositionClassify positionClassify = new PositionClassify();
                        positionClassify.setCode(emptyText);
                        positionClassify.setValue("不限");
                        selectedItems.clear();
                        selectedItems.put(emptyText, positionClassify);
                        finishWithResult();
                    });
                    break;
                case 2:     // 展示一个确定按钮
                    mTitlebar.initExecuteButton("确定", v -> {
                        // Confirm needs at least one pick; with none, the screen stays open.
                        if (selectedItems.isEmpty()) {
                            T.showCustomToast(NewSelectPositionActivity.this, 0, "请至少选择一项", 0);
                        } else {
                            finishWithResult();
                        }
                    });
                    break;
            }
        }

        classifies = CommonData.positionClassifies;
        final int size = classifies.size();
        // Each parent gets its index in classifies so a tap can find its sub-list again, and
        // isSelect (used for parents as "expanded") is reset so the flags left from an earlier
        // opening don't carry over.
        for (int i = 0; i < size; i++) {
            PositionClassify itemEntity = classifies.get(i);
            itemEntity.position = i;
            itemEntity.isSelect = false;
            List<PositionClassify> subs = itemEntity.getSubList();
            if (itemEntity.isHasSub() && subs != null) {
                // Inserts a childless copy of the parent (same code and value, pcode set to its
                // own code) as the first sub entry, unless the first sub already carries the
                // parent's value.
                if (showParents && !itemEntity.getValue().equals(subs.get(0).getValue())) {
                    PositionClassify positionClassify = new PositionClassify();
                    positionClassify.setCode(itemEntity.getCode());
                    positionClassify.setValue(itemEntity.getValue());
                    positionClassify.setPcode(itemEntity.getCode());
                    positionClassify.setHasSub(false);
                    subs.add(0, positionClassify);
                }

                // Without showParents, a leading sub that repeats the parent's value is dropped,
                // but only when other subs remain, so the list never becomes empty here.
                if (!showParents && subs.size() > 1 && itemEntity.getValue().equals(subs.get(0).getValue())) {
                    subs.remove(0);
                }
                int size1 = subs.size();
                // Each sub is given its index in the sub-list and its parent's index.
                for (int j = 0; j < size1; j++) {
                    PositionClassify itemSubEntity = subs.get(j);
                    itemSubEntity.isSelect = false;
                    itemSubEntity.position = j;
                    itemSubEntity.parentPosition = i;
                    if (!initialCodes.isEmpty()) {
                        for (String code : initialCodes) {
                            // A sub matching an initial code is marked selected; in multi mode
                            // addSelected adds it with a tag and ignores repeats, and in single
                            // mode each match replaces the previous one, so the last match wins.
                            if (code.equals(itemSubEntity.getCode())) {
                                itemSubEntity.isSelect = true;
                                if (maxSelectNum > 1) {
                                    addSelected(itemSubEntity);
                                } else {
                                    selectedItems.clear();
                                    selectedItems.put(itemSubEntity.getCode(), itemSubEntity);
                                }
                            }
                        }
                    }
                }
            }
            // Only parents are added here; subs show up when their parent is expanded.
            visibleItems.add(itemEntity);
        }
        // Snapshot of the starting selection, which onBackPressed restores when showType is 2.
        originalSelected.putAll(selectedItems);
        setupAdapter();
    }

    private void setupAdapter() {
        adapter = new NewPositionListAdapter(visibleItems);
        mRvPositionList.setLayoutManager(new RecyclerViewLinearLayoutManager(this));
        mRvPositionList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PositionClassify itemEntity = visibleItems.get(position);
                if (itemEntity.isHasSub()) {
                    // The parent's position field is its index in classifies, set in onCreate.
                    List<PositionClassify> itemSubs = classifies.get(itemEntity.position).getSubList();
                    // For a parent, the tap toggles expansion: the subs are inserted right after
                    // it or removed again, e.g. a parent at 3 with 4 subs fills rows 4 to 7 while
                    // expanded.
                    if (itemEntity.isSelect) {
                        itemEntity.isSelect = false;
                        visibleItems.removeAll(itemSubs);
                        adapter.notifyItemRangeRemoved(position + 1, itemSubs.size());
                    } else {
                        itemEntity.isSelect = true;
                        visibleItems.addAll(position + 1, itemSubs);
                        adapter.notifyItemRangeInserted(position + 1, itemSubs.size());
                    }
                } else {
                    // For a leaf, the tap toggles selection. In single-choice mode a new pick
                    // replaces the selection and finishes at once. Otherwise it is added only
                    // while below the limit, and at the limit the item stays unselected.
                    if (itemEntity.isSelect) {
                        itemEntity.isSelect = false;
                        removeSelected(itemEntity.getCode());
                    } else {
                        if (maxSelectNum == 1) {
                            selectedItems.clear();
                            selectedItems.put(itemEntity.getCode(), itemEntity);
                            finishWithResult();
                            return;
                        } else if (selectedItems.size() < maxSelectNum) {
                            itemEntity.isSelect = true;
                            addSelected(itemEntity);
                        } else {
                            T.showCustomToast(NewSelectPositionActivity.this, 0, "最多只能选择" + maxSelectNum + "个", 2);
                        }
                    }
                    // Only the tapped row is rebound, to redraw its selected state.
                    adapter.notifyItemChanged(position);
                }
            }
        });
    }

    private void initViews() {
        // Bounds are set because setCompoundDrawables, used in toggleAddressPanel, draws a
        // drawable at its own bounds.
        arrowUp = getResources().getDrawable(R.drawable.arrow_up);
        arrowUp.setBounds(0, 0, arrowUp.getMinimumWidth(), arrowUp.getMinimumHeight());
        arrowDown = getResources().getDrawable(R.drawable.arrow_buttom);
        arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());

        // The 10dp bottom and right margins space the tags apart in the flow layout.
        tagLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tagLayoutParams.bottomMargin = DisplayUtils.dip2px(this, 10.0F);
        tagLayoutParams.rightMargin = DisplayUtils.dip2px(this, 10.0F);

        // Tapping the count row opens or closes the tag panel.
        mRlRootSelectedAddress.setOnClickListener(v -> toggleAddressPanel());
    }

    /**
     * 添加已选项
     *
     */
    private void addSelected(PositionClassify itemSubEntity) {

        final String code = itemSubEntity.getCode();
        // Does nothing if the code is already selected, so each code gets one tag. Tapping the tag
        // deselects it and rebinds the whole list, since the row's current position is not known
        // here.
        if (!selectedItems.containsKey(code)) {
            selectedItems.put(code, itemSubEntity);
            TextView tv = (TextView) this.getLayoutInflater().inflate(R.layout.layout_textview, null);
            tv.setText(itemSubEntity.getValue());
            selectedViews.put(code, tv);
            mLinearAddressSelected.addView(tv, tagLayoutParams);
            // The counter reads, for example, "3/5" for three of five, with "/5" in grey.
            mTvAddressSelectedNum.setText(Html.fromHtml(selectedItems.size() + "<font color='#777777'>/" + maxSelectNum + "</font>"));
            tv.setOnClickListener(v -> {
                removeSelected(code);
                itemSubEntity.isSelect = false;
                adapter.notifyDataSetChanged();
            });
        }
    }

    /**
     * 删除已选项
     *
     */
    private void removeSelected(String code) {
        // Only non-empty codes are handled; this drops the map entry and its tag view and updates
        // the counter, but leaves the entity's isSelect flag to the caller.
        if (!StringUtils.isEmpty(code)) {
            selectedItems.remove(code);
            mLinearAddressSelected.removeView(selectedViews.remove(code));
            mTvAddressSelectedNum.setText(Html.fromHtml(selectedItems.size() + "<font color='#777777'>/" + maxSelectNum + "</font>"));
        }
    }

    /**
     * 控制选中提示面板的显示与隐藏
     */
    private void toggleAddressPanel() {
        // The arrow points up while the panel is open and down while it is closed.
        if (mFlameView.getVisibility() == View.GONE) {
            mTvAddressSelectedNum.setCompoundDrawables(null, null, arrowUp, null);
            mFlameView.setVisibility(View.VISIBLE);
        } else {
            mTvAddressSelectedNum.setCompoundDrawables(null, null, arrowDown, null);
            mFlameView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onBackPressed so that a result is still delivered.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private Map<String, PositionClassify> originalSelected = new HashMap<>();

    @Override
    public void onBackPressed() {
        // With showType 2, changes made since opening are discarded, so leaving without confirming
        // returns the initial selection.
        if (showType == 2) {
            selectedItems.clear();
            selectedItems.putAll(originalSelected);
        }
        finishWithResult();
        finish();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    private void finishWithResult() {
        String codes = "", values = "";
        // Keys and entity values are joined with commas and the trailing comma is cut, e.g. codes
        // a and b give "a,b". The order follows HashMap iteration, not the pick order. With no
        // selection, both extras are empty strings and no event is sent.
        if (!selectedItems.isEmpty()) {
            StringBuilder codesBuilder = new StringBuilder();
            StringBuilder valuesBuilder = new StringBuilder();
            Set<Map.Entry<String, PositionClassify>> entrySet = selectedItems.entrySet();
            for (Map.Entry<String, PositionClassify> itemEntity : entrySet) {
                codesBuilder.append(itemEntity.getKey()).append(",");
                valuesBuilder.append(itemEntity.getValue().getValue()).append(",");
            }
            codes = codesBuilder.deleteCharAt(codesBuilder.length() - 1).toString();
            values = valuesBuilder.deleteCharAt(valuesBuilder.length() - 1).toString();
            if (fromFlag > 0) {
                // The event name carries the count, e.g. "onWork_Position_Size3" for three picks.
                MobclickAgent.onEvent(this, "onWork_Position_Size" + selectedItems.size());
            }
        }
        Intent resultIntent = new Intent();
        resultIntent.putExtra("code", codes);
        resultIntent.putExtra("value", values);
        // Callers read the "code" and "value" extras under result code 197.
        setResult(197, resultIntent);
        finish();
        overridePendingTransition(0, R.anim.slide_out_right);
    }
}
