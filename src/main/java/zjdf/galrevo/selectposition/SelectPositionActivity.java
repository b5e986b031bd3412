/*
 * Lets the user pick one or more position categories from a two-level list and returns their codes
 * and labels to the caller. onCreate reads the preselected codes, the selection limit and the
 * button mode from the Intent, then walks the category tree to number every entry and mark
 * preselected ones. setupAdapters then shows a two-page pager: page 0 lists parents, and tapping a
 * parent fills page 1 with its children. selectedItems holds the current choices and drives the
 * tag strip, the counter and each parent's highlight. finishWithResult joins the choices into
 * comma-separated strings and sets result code 197.
 */
package zjdf.galrevo.selectposition;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zjdf.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.data.CommonData;
import zjdf.galrevo.entity.PositionClassify;
import job.utils.DisplayUtils;
import job.utils.StringUtils;
import joer.boge.nim_chat.emotionkeyboard.view.NoHorizontalScrollerViewPager;
import zjdf.galrevo.widget.FlowLayout;
import zjdf.galrevo.widget.RecyclerViewLinearLayoutManager;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

public class SelectPositionActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R.id.txt_selected_num)
    TextView mTxtSelectedNum;
    @BindView(R.id.rela_selected)
    RelativeLayout mRelaSelected;
    @BindView(R.id.linear_selected)
    FlowLayout mLinearSelected;
    @BindView(R.id.flame_view)
    FrameLayout mFlameView;
    @BindView(R.id.nsv_position_list)
    NoHorizontalScrollerViewPager mVpSelectPosition;
    @BindView(R.id.ll_select_position)
    LinearLayout mLlSelectPosition;

    /**
     * Parent categories; after onCreate this is the same list object as
     * CommonData.positionClassifies, so position and isSelect writes land on the shared entries.
     */
    private List<PositionClassify> parentItems = new ArrayList<>();
    /**
     * Backing list of childAdapter; it is cleared and refilled in place on each parent tap, so the
     * adapter keeps a valid reference.
     */
    private List<PositionClassify> subItems = new ArrayList<>();

    private PositionListAdapter parentAdapter;
    private PositionListAdapter childAdapter;
    /**
     * Current choices keyed by code, which makes a second add of the same code a no-op; its size
     * is checked against maxNum.
     */
    private Map<String, PositionClassify> selectedItems = new HashMap<>();

    private LinearLayout.LayoutParams dividerParams;
    /**
     * Selection limit, 5 unless the Intent says otherwise; 1 switches the child tap to
     * pick-and-finish.
     */
    private int maxNum = 5;
    private Drawable arrowUp;
    private Drawable arrowDown;
    private LinearLayout.LayoutParams tagLayoutParams;
    /**
     * Tag views in the selected strip, keyed by the same code as selectedItems so a removal can
     * find its view.
     */
    private Map<String, TextView> selectedViews = new HashMap<>();
    private List<String> initialCodes = new ArrayList<>();
    private List<RecyclerView> pageViews;
    /**
     * 0 = plain, 1 = adds a 不限 title button, 2 = adds a 确定 title button and requires at least one
     * choice.
     */
    private int showType = 0;
    private final String placeholder="";
    /**
     * When true, each parent's child list gets a copy of the parent inserted as its first entry.
     */
    private boolean showParents = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and bound before super.onCreate, so the bound fields are already
        // filled when the base class runs.
        setContentView(R.layout.activity_select_position);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        mTitlebar.initBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        initViews();

        //获取数据
        CommonData.loadPositionClassifies();
        // The list is shared, not copied; every change made below goes into CommonData's data.
        parentItems = CommonData.positionClassifies;
        int size = parentItems.size();

        Intent intent = getIntent();
        if (intent != null) {
            //先获取已选的岗位
            if (intent.hasExtra("codes")) {
                String codes = intent.getStringExtra("codes");
                if (!TextUtils.isEmpty(codes)) {
                    // Empty pieces are dropped, so "a,,b," yields [a, b].
                    String[] split = codes.split(",");
                    for (String code : split) {
                        if (!TextUtils.isEmpty(code)) {
                            initialCodes.add(code);
                        }
                    }
                }
            }

            showParents = getIntent().hasExtra("isShowParents")? getIntent().getBooleanExtra("isShowParents",false):false;

            if (intent.hasExtra("maxNum")) {
                maxNum = intent.getIntExtra("maxNum", 5);
                // With a single pick the result is returned on the first tap, so the selected
                // panel has no use and is hidden.
                if (maxNum == 1) {//单选时隐藏已选
                    mLlSelectPosition.setVisibility(View.GONE);
                }
            }

            if (intent.hasExtra("showType")) {
                showType = intent.getIntExtra("showType", 0);
                switch (showType) {
                    default:
                        break;
                    case 1:
                        mTitlebar.initExecuteButton("不限", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PositionClassify positionClassify = new PositionClassify();
                                positionClassify.setCode(placeholder);
                                positionClassify.setValue("不限");
                                // The 不限 entry replaces nothing already chosen; it is added to the
                                // map and everything in it is returned.
                                selectedItems.put(placeholder, positionClassify);
                                finishWithResult();
                            }
                        });
                        break;
                    case 2:
                        mTitlebar.initExecuteButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finishWithResult();
                            }
                        });
                        break;
                }
            }
        }
        // 如果二级选中，一级选中
        for (int i = 0; i < size; i++) {
            PositionClassify parentItem = parentItems.get(i);
            parentItem.position = i;
            List<PositionClassify> subList = parentItem.getSubList();
            // Parents without children, or with a null list, get a position but no child
            // processing.
            if (parentItem.isHasSub() && subList != null) {
                int count = subList.size();
                for (int k = 0; k < count; k++) {
                    PositionClassify childItem;
                    // Only k == 0 inserts; after the insert the loop moves to k = 1, which is the
                    // original first child.
                    if (showParents && k == 0) {
                        // the parent itself is offered as the first child entry
                        childItem = new PositionClassify();
                        childItem.setCode(parentItem.getCode());
                        childItem.setValue(parentItem.getValue());
                        childItem.setPcode(parentItem.getCode());
                        childItem.setHasSub(false);
                        subList.add(0,childItem);
                        // The list grew by one, so the bound is raised to reach the last original
                        // child; for children [A, B] the list becomes [P, A, B] with positions 0,
                        // 1, 2.
                        count++;
                    } else {
                        childItem = subList.get(k);
                    }
                    childItem.position = k;
                    childItem.parentPosition = i;
                    // A parent is marked selected as soon as any of its children matches an
                    // initial code.
                    if (!initialCodes.isEmpty()) {
                        for (String code : initialCodes) {
                            if (code.equals(childItem.getCode())) {
                                parentItem.isSelect = true;
                                childItem.isSelect = true;
                                // For single pick only the isSelect flags are set, so the first
                                // tap still starts from an empty map.
                                if (maxNum > 1) {//非最大选择个数为1时，设置已选
                                    addSelectedItem(childItem);
                                }
                            }
                        }
                    }
                }
            }

        }

        // 设置adapter
        setupAdapters();
    }

    private void initViews() {
        // setCompoundDrawables draws with the drawable's existing bounds, so bounds are set once
        // here from the intrinsic minimum size.
        arrowUp = getResources().getDrawable(R.drawable.ic_select_up);
        arrowUp.setBounds(0, 0, arrowUp.getMinimumWidth(), arrowUp.getMinimumHeight());
        arrowDown = getResources().getDrawable(R.drawable.ic_select_down);
        arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
        dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 1px-high row indented 15dp from the left.
        dividerParams.height = 1;
        dividerParams.leftMargin = DisplayUtils.dp2px(this, 15.0F);
        tagLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 5dp bottom and right gaps between tags in the FlowLayout.
        tagLayoutParams.bottomMargin = DisplayUtils.dp2px(this, 5.0F);
        tagLayoutParams.rightMargin = DisplayUtils.dp2px(this, 5.0F);
        mRelaSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFlameView();
            }
        });
    }

    private void setupAdapters() {
        // Both pages are built once and reused by the pager adapter, never re-created per page.
        RecyclerView rvList = new RecyclerView(this);
        RecyclerView rvSub = new RecyclerView(this);
        pageViews = new ArrayList<>();
        pageViews.add(rvList);
        pageViews.add(rvSub);

        mVpSelectPosition.setAdapter(new PositionPagerAdapter());

        parentAdapter = new PositionListAdapter(parentItems);
        rvList.setLayoutManager(new RecyclerViewLinearLayoutManager(this));
        rvList.setAdapter(parentAdapter);
        parentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The child page shows only the tapped parent's children; a null sub list leaves
                // it empty.
                subItems.clear();
                List<PositionClassify> subList = parentItems.get(position).getSubList();
                if (subList != null) {
                    subItems.addAll(subList);
                }
                mVpSelectPosition.setCurrentItem(1);
                childAdapter.notifyDataSetChanged();
            }
        });

        childAdapter = new PositionListAdapter(subItems);
        rvSub.setLayoutManager(new RecyclerViewLinearLayoutManager(this));
        rvSub.setAdapter(childAdapter);
        childAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final PositionClassify item = subItems.get(position);
                int parentPosition = item.parentPosition;//获取父级的位置
                // Single pick returns right away with just this item.
                if (maxNum == 1) {
                    selectedItems.put(item.getCode(), item);
                    finishWithResult();
                } else {
                    if (item.isSelect) {
                        item.isSelect = false;
                        if (selectedItems.containsKey(item.getCode())) {
                            selectedItems.remove(item.getCode());
                            removeSelectedItem(item.getCode());
                        }
                        refreshParentSelection(parentPosition);
                    } else {
                        // The limit is checked before adding; with maxNum 5 and 5 chosen, a sixth
                        // tap only shows the toast.
                        if (selectedItems.size() < maxNum && !selectedItems.containsKey(item.getCode())) {
                            addSelectedItem(item);
                            item.isSelect = true;
                            // Selecting one child always lights its parent, so no rescan is
                            // needed, unlike the deselect path.
                            parentItems.get(parentPosition).isSelect = true;
                            parentAdapter.notifyItemChanged(parentPosition);

                        } else {
                            T.showCustomToast(SelectPositionActivity.this, 0, "最多只能选" + maxNum + "个!", 0);
                        }
                    }
                    // Redraws the tapped row in every multi-pick case, including the limit toast
                    // case.
                    childAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * Adds a choice and its removable tag, then updates the counter, for example "2/5". A code
     * already present is ignored entirely.
     */
    private void addSelectedItem(final PositionClassify item) {
        final String code = item.getCode();
        if (!selectedItems.containsKey(code)) {
            selectedItems.put(code, item);
            TextView view = (TextView) getLayoutInflater().inflate(R.layout.layout_textview, null);
            view.setText(item.getValue());
            selectedItems.put(code, item);
            selectedViews.put(code, view);
            mLinearSelected.addView(view, tagLayoutParams);
            mTxtSelectedNum.setText(selectedItems.size() + "/" + maxNum);
            // Tapping a tag clears the item's flag and redraws its row and its parent's highlight,
            // just like deselecting it in the list.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeSelectedItem(code);
                    item.isSelect = false;
                    childAdapter.notifyItemChanged(item.position);
                    selectedItems.remove(code);
                    refreshParentSelection(item.parentPosition);
                }
            });
        }
    }

    /**
     * Removes the choice and its tag and updates the counter. Empty codes are ignored. At zero
     * choices the expanded panel is closed and the arrow reset.
     */
    private void removeSelectedItem(String code) {
        if (!StringUtils.isEmpty(code)) {
            selectedItems.remove(code);
            mLinearSelected.removeView(selectedViews.remove(code));
            mTxtSelectedNum.setText(selectedItems.size() + "/" + maxNum);
            if (selectedItems.size() == 0) {
                mTxtSelectedNum.setCompoundDrawables(null, null, arrowDown, null);
                mFlameView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Recomputes one parent's highlight: it is cleared, then set again if any remaining choice has
     * that parentPosition. The row is redrawn either way.
     */
    private void refreshParentSelection(int parentPosition) {
        parentItems.get(parentPosition).isSelect = false;

        for (Map.Entry<String, PositionClassify> entry : selectedItems.entrySet()) {
            if (entry.getValue().parentPosition == parentPosition) {
                parentItems.get(parentPosition).isSelect = true;
                parentAdapter.notifyItemChanged(parentPosition);
                return;
            }
        }
        parentAdapter.notifyItemChanged(parentPosition);
    }

    /**
     * Expands or collapses the selected-tags panel, switching the counter's arrow to match.
     */
    private void toggleFlameView() {
        if (mFlameView.getVisibility() == View.GONE) {
            mTxtSelectedNum.setCompoundDrawables(null, null, arrowUp, null);
            mFlameView.setVisibility(View.VISIBLE);

        } else {
            mTxtSelectedNum.setCompoundDrawables(null, null, arrowDown, null);

            mFlameView.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so that it goes through onBackPressed's page and result
        // logic.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back on the child page returns to the parent page instead of leaving.
        if (mVpSelectPosition.getCurrentItem() == 1) {
            mVpSelectPosition.setCurrentItem(0);
        } else if (showType == 2) {
            this.finish();
            this.overridePendingTransition(0, R.anim.slide_out_right);
        } else {
            finishWithResult();
            this.finish();
            this.overridePendingTransition(0, R.anim.slide_out_right);
        }
    }

    /**
     * Joins keys and labels with commas and trims the trailing comma, for example codes "101,202"
     * and values "A,B", in the map's iteration order. With no choices both strings stay at the
     * placeholder, except in mode 2, where a toast is shown and the screen stays open.
     */
    private void finishWithResult() {
        String codes = placeholder;
        String value = placeholder;
        if (!selectedItems.isEmpty()) {
            StringBuilder buffer1 = new StringBuilder();
            StringBuilder buffer2 = new StringBuilder();
            for (Map.Entry<String, PositionClassify> item : selectedItems.entrySet()) {
                buffer1.append(item.getKey()).append(",");
                buffer2.append(item.getValue().getValue()).append(",");
            }
            codes = buffer1.deleteCharAt(buffer1.length() - 1).toString();
            value = buffer2.deleteCharAt(buffer2.length() - 1).toString();
        } else {
            if (showType == 2) {
                T.showCustomToast(this, 0, "请至少选择一项", 0);
                return;
            }
        }
        Intent intent = new Intent();
        intent.putExtra("code", codes);
        intent.putExtra("value", value);
        setResult(197, intent);
        finish();
        this.overridePendingTransition(0, R.anim.slide_out_right);

    }

    /**
     * Serves the two prebuilt RecyclerViews as pager pages. Each page object is the view itself,
     * which is why isViewFromObject compares by identity.
     */
    private class PositionPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            return v == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RecyclerView pageView = pageViews.get(position);
            container.addView(pageView);
            return pageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
