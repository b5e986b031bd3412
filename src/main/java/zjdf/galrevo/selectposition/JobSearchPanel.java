/*
 * Drives a live search over a flat list of dictionary items: each edit of the external input box
 * filters the items, fills a result list inflated into the given container, and shows or hides
 * that container and the clear button. Filtering needs the item list and a code-to-item index from
 * setData plus a live adapter, and before setData or after reset it does nothing. The
 * SearchListener gets the chosen code when a result is tapped and an empty code after every text
 * change, so a tap is followed by a second, empty callback once the input is cleared.
 */
package zjdf.galrevo.selectposition;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.galrevo.R;
import zjdf.galrevo.domain.YlbZtjDicItemEntity;
import job.utils.KeyboardUtils;

/**
 * 搜索面板视图封装
 * 负责搜索结果的展示与清空占位
 */
public class JobSearchPanel {

    // 上下文
    private Context context;
    // 根容器
    private RelativeLayout container;
    // 搜索面板根视图（inflate）
    private View rootView;
    // 结果列表
    private RecyclerView resultRecycler;
    // 空态占位
    private View emptyView;
    // 输入框
    private EditText searchInput;
    // 清除按钮
    private ImageView clearButton;
    // 结果点击回调（对外）
    SearchListener listener;
    // 搜索结果适配器
    private YlbZtjSelectorDicJobSearchAdapter searchAdapter;
    /**
     * Items scanned on each text change; codeIndex maps a code to its item and is used to reach
     * each match's parent and grandparent through parent_id.
     */
    private List<YlbZtjDicItemEntity> sourceItems;
    private Map<String, YlbZtjDicItemEntity> codeIndex;

    public interface SearchListener {

        void onCodeSelected(String code);

    }

    public JobSearchPanel(Context ctx, RelativeLayout root, EditText searchEt,
                          ImageView clearBtn, SearchListener l) {
        this.context = ctx;
        this.container = root;
        this.searchInput = searchEt;
        this.clearButton = clearBtn;
        this.listener = l;
        // 初始化视图
        initView();
    }

    /**
     * Only stores the references; text already in the box is not filtered again until the next
     * edit.
     */
    public void setData(List<YlbZtjDicItemEntity> allItems, Map<String, YlbZtjDicItemEntity> posCodeIndex) {
        this.sourceItems = allItems;
        this.codeIndex = posCodeIndex;
    }

    /**
     * 配置搜索结果列表的交互行为。
     */
    private void setupResultList() {
        searchAdapter = new YlbZtjSelectorDicJobSearchAdapter(context, new ArrayList<>());
        searchAdapter.setOnItemClickListener(new BaseDicItemAdapter.OnDicItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Returns without effect when the position is past the current item count, or
                // after reset has dropped the adapter.
                if (searchAdapter == null || searchAdapter.getItemCount() <= position) {
                    return;
                }
                if (listener != null) {
                    listener.onCodeSelected(searchAdapter.getItem(position).getCode());
                    KeyboardUtils.hideKeyboard(searchInput, context);
                    // Clearing the text fires afterTextChanged, which hides the container and
                    // clear button and sends the listener an empty code right after the real one.
                    searchInput.setText("");
                    container.setVisibility(View.GONE);
                }
            }
        });
        resultRecycler.setLayoutManager(new LinearLayoutManager(context));
        resultRecycler.setAdapter(searchAdapter);
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_select_dic_job_view_search_dialog, null, false);
        resultRecycler = rootView.findViewById(R.id.search_recycler_view);
        emptyView = rootView.findViewById(R.id.search_empty_view);
        container.addView(rootView);

        // 清除按钮点击事件处理
        // 作用：清除搜索输入框内容，重置界面状态为初始搜索状态
        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (searchInput != null) {
                    // Setting empty text runs the text watcher, which already hides the container
                    // and this button; then focus and the keyboard go back to the input.
                    searchInput.setText("");
                    clearButton.setVisibility(View.GONE);
                    searchInput.requestFocus();
                    KeyboardUtils.showKeyboard(searchInput, context);
                }
            }
        });

        // 设置搜索输入框的编辑器动作监听器
        // 作用：监听键盘上的"搜索"按钮，当用户点击时隐藏键盘并取消输入框焦点
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // EditorInfo.IME_ACTION_SEARCH表示用户点击了键盘上的"搜索"按钮
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏软键盘
                    KeyboardUtils.hideKeyboard(searchInput, context);
                    // 取消输入框焦点，避免持续显示光标
                    searchInput.clearFocus();
                    return true;
                }
                // 返回false表示未处理该事件，让系统继续处理其他类型的动作
                return false;
            }
        });

        // 为搜索输入框添加文本变化监听器
        // 实现功能：监听文本输入变化，控制界面显示状态，并触发实时搜索
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Visibility follows the raw text while filtering uses the trimmed text, so input
                // of only spaces shows the container with the empty view.
                if (s.toString().length() > 0) {
                    container.setVisibility(View.VISIBLE);
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    container.setVisibility(View.GONE);
                    clearButton.setVisibility(View.GONE);
                }
                filterItems(s.toString().trim());
                // 调用监听器的onCodeSelected方法，传递空字符串
                if (listener != null) {
                    listener.onCodeSelected("");
                }
            }
        });

        // 为RecyclerView添加滚动监听器
        // 作用：列表滚动状态变化时隐藏键盘
        resultRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 调用父类方法，保持默认行为
                super.onScrollStateChanged(recyclerView, newState);
                // 隐藏键盘并取消输入框焦点
                if (searchInput != null) {
                    // Every scroll state change, including the start of a drag and the end of a
                    // fling, hides the keyboard and drops focus.
                    KeyboardUtils.hideKeyboard(searchInput, context);
                    searchInput.clearFocus();
                }
            }
        });

        setupResultList();
    }

    /**
     * After this, filterItems and result taps return early even if setData is called again, since
     * nothing creates a new adapter; rows already shown stay in the list.
     */
    public void reset() {
        searchAdapter = null;
        sourceItems = null;
        codeIndex = null;
    }

    private void filterItems(String keyword) {
        if (sourceItems == null || codeIndex == null || searchAdapter == null) {
            return;
        }
        // 空关键字：清空并展示空视图
        if (TextUtils.isEmpty(keyword)) {
            searchAdapter.clearAllItems();
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        List<YlbZtjDicItemEntity> filtered = new ArrayList<>();
        // 生成高亮片段并拼接上级名称
        for (int i = 0; i < sourceItems.size(); i++) {
            // Matching is a case-insensitive substring test on the display value, with both sides
            // upper-cased.
            String code = sourceItems.get(i).getValue().toUpperCase();
            String target = keyword.toUpperCase();
            // codeT is the last two characters of the code, so codes need at least two characters;
            // a code such as "010200" ending in "00" is skipped, while "010203" is kept.
            String codeT = sourceItems.get(i).getCode().substring(sourceItems.get(i).getCode().length() - 2, sourceItems.get(i).getCode().length());
            if (code.contains(target) && !codeT.contains("00")) {
                YlbZtjDicItemEntity dicItemEntity = new YlbZtjDicItemEntity();
                dicItemEntity.setCode(sourceItems.get(i).getCode());
                // 关键字按字面匹配，避免特殊字符被当作正则解析
                Pattern pattern = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(sourceItems.get(i).getValue());
                // Each found span, taken in its original case, is wrapped in a colored font tag;
                // the value is rebuilt from the untouched source text on every pass, so the stored
                // value carries the markup of the last pass.
                while (matcher.find()) {
                    // 获取匹配到的文本
                    String highlightedText = sourceItems.get(i).getValue().substring(matcher.start(), matcher.end());
                    String re = highlightedText.replace(highlightedText, "<font color='#FE4F00" + "'" + ">" + highlightedText + "</font>");
                    dicItemEntity.setValue(sourceItems.get(i).getValue().replace(highlightedText, re));
                }
                dicItemEntity.setParent_id(sourceItems.get(i).getParent_id());
                // The icon field gets the grandparent, parent and item names joined by hyphens, as
                // in A-B-C; a parent or grandparent missing from codeIndex throws here.
                String parentName = codeIndex.get(sourceItems.get(i).getParent_id()).getValue();
                String parentName2 = codeIndex.get(sourceItems.get(i).getParent_id()).getParent_id();
                dicItemEntity.setIcon(codeIndex.get(parentName2).getValue() + "-" + parentName + "-" + sourceItems.get(i).getValue());
                filtered.add(dicItemEntity);
            }
        }
        // Old results are cleared before the new ones go in, and the empty view is shown only when
        // nothing matched.
        searchAdapter.clearAllItems();
        searchAdapter.addItems(filtered);
        emptyView.setVisibility(searchAdapter.getItemCount() > 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Hides the keyboard without clearing focus or text, and does nothing when no input box was
     * given.
     */
    public void hideKeyboard() {
        if (searchInput == null) {
            return;
        }
        KeyboardUtils.hideKeyboard(searchInput, context);
    }
}
