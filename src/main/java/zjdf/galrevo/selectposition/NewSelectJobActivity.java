/*
 * Lets the user pick up to a capped number of positions from a two-level category list and returns
 * their codes and names to the caller. initData reads the preselected codes and the cap from the
 * intent, copies the category tree from CommonData, stamps each node with its indexes and marks
 * preselected children, then builds both lists. Clicking a parent on the left refills the shared
 * right-hand list, and clicking a child runs selectItem or deselectItem, which keep
 * selectedByCode, the tag views, the parent highlight and the counter text in step. confirm, or a
 * single click in showType 1, ends in returnResult; back compares against initialSelected before
 * leaving.
 */
package zjdf.galrevo.selectposition;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zjdf.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.data.CommonData;
import zjdf.galrevo.entity.PositionClassify;
import job.utils.DisplayUtils;
import zjdf.galrevo.widget.ConfirmDialog;
import zjdf.galrevo.widget.FlowLayout;
import zjdf.galrevo.widget.RecyclerViewLinearLayoutManager;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

public class NewSelectJobActivity extends BaseActivity {
    @BindView(R.id.fl_address)
    FlowLayout flJobLayout;
    @BindView(R.id.recy_tab_first)
    RecyclerView recyTabFirst;
    @BindView(R.id.recy_tab_second)
    RecyclerView recyTabSecond;
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.tv_max_count)
    TextView tvMaxCount;
    @BindView(R.id.tv_select_count)
    TextView tvSelectCount;
    private int fromType = 0; //大于0时上报选择数量统计
    private List<PositionClassify> firstLevelItems = new ArrayList<>();
    private List<PositionClassify> secondLevelItems = new ArrayList<>();
    private ConfirmDialog confirmDialog;
    /**
     * Current selection keyed by item code; its size drives the cap check, the counter text and
     * the visibility of the tag area, and its entries become the returned result.
     */
    private Map<String, PositionClassify> selectedByCode = new HashMap<>();
    /**
     * Snapshot of the children matched by the incoming codes, filled once in initData;
     * hasUnsavedChanges compares against it.
     */
    private Map<String, PositionClassify> initialSelected = new HashMap<>();
    private NewSelectJobAdapter firstTabAdapter;
    private NewSelectJobAdapter secondTabAdapter;
    private final String placeholder = "";
    private int maxCount = 5;
    /**
     * Tag view shown in the flow layout for each selected code, so deselectItem can remove the
     * matching view by code.
     */
    private Map<String, TextView> selectedViews = new HashMap<>();
    private LinearLayout.LayoutParams tagLayoutParams;
    private List<String> initialCodes = new ArrayList<>();
    /**
     * Declared and initialised but not read by any method here.
     */
    private List<PositionClassify> pendingItems = new ArrayList<>();
    private int showType = 0; //为1时不显示保存按钮，点击二级选项直接返回结果
    private boolean isEnResume = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_address_new);
        super.onCreate(savedInstanceState);
        isEnResume = getIntent().getBooleanExtra("isEnResume", false);
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Any positive "from" value is reduced to 1, which only enables the analytics event in
            // returnResult.
            if (intent.getIntExtra("from", 0) > 0) {
                fromType = 1;
            }
            String codeString = intent.getStringExtra("codes");

            if (!TextUtils.isEmpty(codeString)) {
                // Empty pieces are skipped, so "12,,34" yields the codes 12 and 34.
                String[] codes = codeString.split(",");
                for (String code : codes) {
                    if (!TextUtils.isEmpty(code)) {
                        initialCodes.add(code);
                    }
                }
            }

            String title = intent.getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                titlebar.setTitle(title);
            }
            // maxCount stays 5 when the extra is absent; selectItem enforces it.
            maxCount = intent.getIntExtra("maxNum", 5);
            if (isEnResume) {
                tvMaxCount.setText("You can choose up to " + maxCount);
            } else {
                tvMaxCount.setText("最多可选" + maxCount + "个");
            }
            // The counter starts at 0 because nothing is in selectedByCode yet; the preselected
            // items are added later by selectItem, which rewrites this text.
            tvSelectCount.setText(Html.fromHtml((isEnResume ? "selected" : "已选") + "(<font color='#FF7214'>0</font>/" + maxCount + ")"));
            if (initialCodes.size() > 0) {
                flJobLayout.setVisibility(View.VISIBLE);
                tvMaxCount.setVisibility(View.GONE);
            } else {
                flJobLayout.setVisibility(View.GONE);
                tvMaxCount.setVisibility(View.VISIBLE);
            }
        }

        // The English or Chinese tree is chosen by the isEnResume flag read in onCreate.
        List<PositionClassify> data = isEnResume ? CommonData.positionListEn : CommonData.positionList;
        if (data != null) {
            firstLevelItems.addAll(isEnResume ? CommonData.positionListEn : CommonData.positionList);
            // The right-hand list starts with the children of the first parent, matching the
            // adapter's default highlighted row 0.
            if (firstLevelItems.get(0).getSubList() != null) {
                secondLevelItems.addAll(firstLevelItems.get(0).getSubList());
            }
        }

        // Every node's isSelect flag is reset here because the nodes are the same objects held in
        // the CommonData lists and can keep flags from an earlier use.
        for (int i = 0, count = firstLevelItems.size(); i < count; i++) {
            PositionClassify position = firstLevelItems.get(i);
            position.position = i;
            position.isSelect = false;

            List<PositionClassify> secondLevles = position.getSubList();
            if (position.isHasSub() && null != secondLevles) {
                for (int j = 0, secondLevleCount = secondLevles.size(); j < secondLevleCount; j++) {
                    PositionClassify bean = secondLevles.get(j);
                    bean.isSelect = false;
                    // position and parentPosition let selectItem, deselectItem and
                    // updateParentSelection reach this child inside firstLevelItems without
                    // searching.
                    bean.position = j;
                    bean.parentPosition = i;
                    if (!initialCodes.isEmpty()) {
                        for (String code : initialCodes) {
                            if (code.equals(bean.getCode())) {
                                bean.isSelect = true;
                                initialSelected.put(bean.getCode(), bean);
                            }
                        }
                    }
                }
            }
        }
        initFirstTab();
        initSecondTab();
        // Preselection runs only after both adapters exist, since selectItem notifies them; it
        // also passes through the cap, so with maxCount 2 and three matching codes the third shows
        // the limit message and is not added.
        if (!initialSelected.isEmpty()) {
            for (Map.Entry<String, PositionClassify> item : initialSelected.entrySet()) {
                selectItem(item.getValue());
            }
        }
    }

    private void initView() {
        confirmDialog = new ConfirmDialog(this);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setTitleText(isEnResume ? "Friendship tips" : "友情提示");
        confirmDialog.setContentText(isEnResume ? "You have not saved, confirmed to exit?" : "内容尚未保存，确认退出吗？");
        confirmDialog.setCancelText(isEnResume ? "Exit" : "退出", R.color.grey_sex);
        confirmDialog.setConfirmText(isEnResume ? "Continue" : "继续", R.color.orange);
        // The cancel button finishes without setting a result; the other button saves through
        // confirm.
        confirmDialog.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                if (v.getId() == R.id.tv_cancel) {
                    finish();
                    overridePendingTransition(0, R.anim.slide_out_right);
                } else {
                    confirm();
                }
            }
        });
        showType = getIntent().getIntExtra("showType", 0);
        titlebar.setTitle(isEnResume ? "Select Position" : "选择职位");
        // With showType 1 there is no save button, because picking a child returns at once.
        if (showType != 1) {
            titlebar.initExecuteButton(isEnResume ? "Save" : "保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirm();
                }
            });
        }
        titlebar.initBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Shared layout params for every tag added to the flow layout, with 20dp below and 10dp to
        // the right.
        tagLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tagLayoutParams.bottomMargin = DisplayUtils.dpToPx(NewSelectJobActivity.this, 20.0F);
        tagLayoutParams.rightMargin = DisplayUtils.dpToPx(NewSelectJobActivity.this, 10.0F);
    }

    private void initSecondTab() {
        secondTabAdapter = new NewSelectJobAdapter(secondLevelItems);
        secondTabAdapter.setWhiteBackground(true);
        recyTabSecond.setLayoutManager(new RecyclerViewLinearLayoutManager(this));
        recyTabSecond.setAdapter(secondTabAdapter);
        secondTabAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final PositionClassify data = secondLevelItems.get(position);
                if (data.isSelect) {
                    deselectItem(data);
                } else {
                    // In showType 1 any earlier picks are dropped, so exactly one code is
                    // returned.
                    if (showType == 1) {
                        selectedByCode.clear();
                        String code = data.getCode();
                        selectedByCode.put(code, data);
                        returnResult();
                    } else {
                        selectItem(data);
                    }
                }
            }
        });
    }

    private void initFirstTab() {
        firstTabAdapter = new NewSelectJobAdapter(firstLevelItems);
        firstTabAdapter.setWhiteBackground(false);
        recyTabFirst.setLayoutManager(new RecyclerViewLinearLayoutManager(this));
        recyTabFirst.setAdapter(firstTabAdapter);
        firstTabAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // secondLevelItems is the same list object held by secondTabAdapter, so it is
                // refilled in place and then refreshed rather than given a new adapter.
                secondLevelItems.clear();
                PositionClassify data = firstLevelItems.get(position);
                if (data.getSubList() != null) {
                    secondLevelItems.addAll(data.getSubList());
                }
                firstTabAdapter.setSelectedPosition(position);
                secondTabAdapter.notifyDataSetChanged();
            }
        });
    }

    private void selectItem(final PositionClassify item) {
        // The cap is checked before the duplicate check, so with the cap reached even an
        // already-selected item gets the limit message.
        if (selectedByCode.size() >= maxCount) {
            if (isEnResume) {
                T.showCustomToast(NewSelectJobActivity.this, 0, "You can only choose " + maxCount + " at most!", 0);
            } else {
                T.showCustomToast(NewSelectJobActivity.this, 0, "最多只能选" + maxCount + "个!", 0);
            }
        } else {
            // The parent row is highlighted together with the child so the left list shows which
            // categories hold selections.
            firstLevelItems.get(item.parentPosition).isSelect = true;
            if (firstLevelItems.get(item.parentPosition).getSubList() != null) {
                firstLevelItems.get(item.parentPosition).getSubList().get(item.position).isSelect = true;
            }
            firstTabAdapter.notifyItemChanged(item.parentPosition);
            secondTabAdapter.notifyItemChanged(item.position);
            String code = item.getCode();
            // A code already present only has its flags refreshed; no second tag or map entry is
            // created.
            if (!selectedByCode.containsKey(code)) {
                selectedByCode.put(code, item);

                TextView tag = (TextView) getLayoutInflater().inflate(R.layout.layout_select_address, null);
                tag.setText(item.getValue());
                selectedViews.put(code, tag);
                flJobLayout.addView(tag, tagLayoutParams);
                // The counter is rebuilt from the map size, e.g. two picks with maxCount 5 show
                // 2/5 with the 2 coloured.
                tvSelectCount.setText(Html.fromHtml((isEnResume ? "selected" : "已选") + "(<font color='#FF7214'>" + selectedByCode.size() + "</font>/" + maxCount + ")"));
                if (selectedByCode.size() <= 0) {
                    flJobLayout.setVisibility(View.GONE);
                    tvMaxCount.setVisibility(View.VISIBLE);
                } else {
                    flJobLayout.setVisibility(View.VISIBLE);
                    tvMaxCount.setVisibility(View.GONE);
                }
                // Clicking a tag deselects its item even when another parent's children are on
                // screen.
                tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deselectItem(item);
                        item.isSelect = false;
                        // A full refresh keeps the visible rows in step with the flags whatever
                        // parent is currently listed, since deselectItem notifies only one row
                        // index.
                        secondTabAdapter.notifyDataSetChanged();
                        if (selectedByCode.size() <= 0) {
                            flJobLayout.setVisibility(View.GONE);
                            tvMaxCount.setVisibility(View.VISIBLE);
                        } else {
                            flJobLayout.setVisibility(View.VISIBLE);
                            tvMaxCount.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    private void deselectItem(PositionClassify item) {
        selectedByCode.remove(item.getCode());
        // Removing the tag by the same code keeps selectedViews and the flow layout matching
        // selectedByCode.
        flJobLayout.removeView(selectedViews.remove(item.getCode()));
        if (firstLevelItems.get(item.parentPosition).getSubList() != null) {
            firstLevelItems.get(item.parentPosition).getSubList().get(item.position).isSelect = false;

        }
        secondTabAdapter.notifyItemChanged(item.position);
        // Rechecks the parent because other children of the same parent may still be selected.
        updateParentSelection(item.parentPosition);
        if (selectedByCode.size() <= 0) {
            flJobLayout.setVisibility(View.GONE);
            tvMaxCount.setVisibility(View.VISIBLE);
        } else {
            flJobLayout.setVisibility(View.VISIBLE);
            tvMaxCount.setVisibility(View.GONE);
        }
        tvSelectCount.setText(Html.fromHtml((isEnResume ? "selected" : "已选") + "(<font color='#FF7214'>" + selectedByCode.size() + "</font>/" + maxCount + ")"));
    }


    //更新父级选中状态
    private void updateParentSelection(int parentPosition) {
        // The parent stays highlighted only while some selected item has this parentPosition; e.g.
        // with two picks under parent 3, removing one leaves parent 3 highlighted.
        firstLevelItems.get(parentPosition).isSelect = false;
        for (Map.Entry<String, PositionClassify> item : selectedByCode.entrySet()) {
            if (item.getValue().parentPosition == parentPosition) {
                firstLevelItems.get(parentPosition).isSelect = true;
                firstTabAdapter.notifyItemChanged(parentPosition);
                return;
            }
        }
        firstTabAdapter.notifyItemChanged(parentPosition);
    }


    private void confirm() {
        if (selectedByCode.isEmpty()) {
            // Only showType -1 accepts an empty selection; it returns a single entry built here,
            // so returnResult still sends one code/value pair.
            if (showType != -1) {
                T.showCustomToast(NewSelectJobActivity.this, 0, isEnResume ? "Please select at least one" : "请至少选择一项", 0);
                return;
            } else {
                PositionClassify bean = new PositionClassify();
                bean.setCode("");
                bean.setValue("不限");
                selectedByCode.clear();
                selectedByCode.put("", bean);
            }
        }
        returnResult();
    }

    private void returnResult() {
        String codes = placeholder;
        String values = placeholder;
        if (!selectedByCode.isEmpty()) {
            StringBuilder ids = new StringBuilder();
            StringBuilder names = new StringBuilder();
            // Order follows HashMap iteration, not the order of selection.
            for (Map.Entry<String, PositionClassify> item : selectedByCode.entrySet()) {
                ids.append(item.getKey()).append(",");
                names.append(item.getValue().getValue()).append(",");
            }
            // The trailing comma is dropped, so codes A and B give "A,B"; this is reached only
            // when the map is non-empty, so the builders are never empty here.
            codes = ids.deleteCharAt(ids.length() - 1).toString();
            values = names.deleteCharAt(names.length() - 1).toString();
            if (fromType > 0) {
                // The event name carries the count, e.g. three picks log onWork_Position_Size3.
                MobclickAgent.onEvent(NewSelectJobActivity.this, "onWork_Position_Size" + selectedByCode.size());
            }
        }
        Intent intent = new Intent();
        // The caller reads the comma-joined lists from the "code" and "value" extras.
        intent.putExtra("code", codes);
        intent.putExtra("value", values);
        setResult(197, intent);
        finish();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    private boolean hasUnsavedChanges() {
        // Different sizes already mean a change; with equal sizes every original item must still
        // be present, so {a,b} against {a,c} reports a change because b is missing.
        if (initialSelected.size() != selectedByCode.size()) {
            return true;
        }
        for (Map.Entry<String, PositionClassify> item : initialSelected.entrySet()) {
            if (!selectedByCode.containsValue(item.getValue())) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onBackPressed() {
        // showType 1 never asks, since it has no save button and picks return at once.
        if (hasUnsavedChanges() && showType != 1) {
            confirmDialog.show();
        } else {
            finish();
            overridePendingTransition(0, R.anim.slide_out_right);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the activity's own lists are emptied; the CommonData lists they were copied from
        // keep their contents.
        firstLevelItems.clear();
        secondLevelItems.clear();
    }
}
