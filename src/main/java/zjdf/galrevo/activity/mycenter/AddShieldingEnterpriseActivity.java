/*
 * Lets the user search companies by name and mark or unmark each result as shielded, using a
 * multiple-choice list whose checked rows mirror the shielded state. onCreate reads an optional
 * starting keyword and the list "ss" of already shielded company values, builds the views,
 * presenter and adapter, then binds listeners and searches at once when a keyword was passed.
 * Typing, the search button and the keyboard action all go through searchCompanies, and the
 * presenter answers through showSearchCompanies, which re-checks rows found in ss. A row click
 * sends a shield or unshield request, and the presenter's success or error callback then updates
 * ss or reverts the check.
 */
package zjdf.galrevo.activity.mycenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.adapter.SearchShieldingAdapter;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.SearchCompany;
import zjdf.galrevo.pager.attention.SearchCompanyCallback;
import zjdf.galrevo.attention.contract.CompanyShieldListener;
import zjdf.galrevo.presenter.account.CompanyPresenter;
import job.utils.NetworkUtils;
import job.utils.StringUtils;
import zjdf.galrevo.widget.T;

/**
 * 添加屏蔽公司(搜索屏蔽的公司)
 */
public class AddShieldingEnterpriseActivity extends BaseActivity implements View.OnClickListener, SearchCompanyCallback {

    /**
     * Holds this activity for toasts, network checks and the system service lookup.
     */
    private Context context;
    private EditText searchText;
    private TextView searchButton;
    private ListView resultList;
    private LinearLayout noResultView;
    /**
     * Backs the adapter and row lookups by position; showSearchCompanies replaces it with the list
     * the presenter delivers.
     */
    private List<SearchCompany> companies = new ArrayList<>();
    private SearchShieldingAdapter adapter;
    private CompanyShieldListener presenter;
    // 搜索关键字
    private String keywork = "";
    private InputMethodManager inputMethodManager;
    // 输入框内容
    private String inputKeyword = "";
    /**
     * Values of companies currently shielded, compared against each result's getValue(); replaced
     * from the "ss" extra in onCreate and updated by the success callbacks.
     */
    private ArrayList<String> ss = new ArrayList<>();
    /**
     * Position of the last clicked row; the presenter callbacks carry no position, so they rely on
     * this field.
     */
    private int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_shielding_enterprise);
        context = this;

        Intent intent = getIntent();
        if (intent.hasExtra("keyword")) {
            keywork = intent.getStringExtra("keyword");
        }
        ss = intent.getStringArrayListExtra("ss");

        // Views must exist before the adapter attaches to resultList; the prefilled keyword is set
        // here, before the text watcher is added, so it triggers no search on its own.
        initViews();
        // 初始化 presenter
        presenter = new CompanyPresenter(this,this);

        // 初始化公司列表
        initAdapter();

        // 键盘弹出
        inputMethodManager = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(searchText, 2);
        inputMethodManager.toggleSoftInput(2, 1);

        // 默认获取焦点
        searchText.requestFocus();

        bindListeners();


        // An explicit search is needed for a passed keyword because setting the text in initViews
        // ran before any watcher existed.
        if (!keywork.equals("")) {
            searchCompanies();
        }
    }

    private void initViews() {
        searchText = (EditText) findViewById(R.id.search_text);
        searchButton = (TextView) findViewById(R.id.search_btn);
        resultList = (ListView) findViewById(R.id.lv_search_result);
        noResultView = (LinearLayout) findViewById(R.id.ll_no_result);
        if (!StringUtils.isEmpty(keywork)) {
            searchText.setText(keywork);
            searchText.setSelection(keywork.length());
        }
    }

    /**
     * Empty or blank input hides both the list and the no-result view; otherwise exactly one is
     * shown, e.g. count 0 shows only the no-result view.
     */
    private void updateEmptyState() {
        String inputContent = searchText.getText().toString().trim();
        if (TextUtils.isEmpty(inputContent)) {
            noResultView.setVisibility(View.GONE);
            resultList.setVisibility(View.GONE);
            return;
        }
        if (adapter.getCount() > 0) {
            resultList.setVisibility(View.VISIBLE);
            noResultView.setVisibility(View.GONE);
        } else {
            resultList.setVisibility(View.GONE);
            noResultView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 搜索公司并更新列表
     */
    private void searchCompanies() {
        // Stale results are cleared and the list redrawn before the request, so old rows never
        // stay on screen beside a new query; the results come back through showSearchCompanies.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            return;
        }
        if (adapter != null) {
            companies.clear();
            adapter.notifyDataSetChanged();
            if (presenter != null) {
                presenter.searchCompanies(searchText.getText().toString().trim());
            }
        }
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // 适配器-传入数据
        adapter = new SearchShieldingAdapter(context, companies, keywork);
        resultList.setAdapter(adapter);
        // Multiple-choice mode makes the ListView keep a checked flag per row, and that flag is
        // what represents shielded.
        resultList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        updateEmptyState();
    }

    private void bindListeners() {
        searchButton.setOnClickListener(this);
        // 输入框监听
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit with a connection starts a new search; when the trimmed input becomes
                // empty, only the empty state is refreshed and no request is sent.
                if (NetworkUtils.isNetworkConnected(context)) {
                    String inputContent = searchText.getText().toString().trim();
                    if (inputContent != null) {
                        if (inputContent.length() > 0) {
                            searchCompanies();
                        } else {
                            updateEmptyState();
                        }
                    }
                }
            }
        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Returning false in both branches leaves the default editor action handling in
                // place.
                inputKeyword = searchText.getText().toString().trim();
                if (inputKeyword.equals("")) {
                    T.showCustomToast(context, 0, "请输入公司名", 0);
                    return false;
                }
                searchCompanies();
                return false;
            }
        });
        // ListView 点击监听
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // In multiple-choice mode the ListView has already flipped the row's checked flag
                // when this runs, so true means the user just checked it and it should be
                // shielded.
                SparseBooleanArray sp = resultList.getCheckedItemPositions();
                // 屏蔽或取消屏蔽公司
                if (NetworkUtils.isNetworkAvailable(context)) {
                    if (sp.get(position)) {
                        pos = position;
                        shieldCompany(companies.get(position).getId());
                    } else {
                        pos = position;
                        cancelShieldCompany(companies.get(position).getId());
                    }
                } else {
                    T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
                    // Offline, the flip already made by the ListView is undone by setting the
                    // opposite of the new state, e.g. newly checked true becomes false.
                    setItemCheckedAt(position, !sp.get(position));
                }
            }
        });
    }

    /**
     * 屏蔽公司
     * @param companyId
     */
    private void shieldCompany(String companyId){
        if (presenter != null) {
            presenter.shieldCompany(companyId);
        }
    }

    /**
     * 取消屏蔽公司
     * @param companyId
     */
    private void cancelShieldCompany(String companyId){
        if (presenter != null) {
            presenter.unshieldCompany(companyId);
        }
    }

    /**
     * Only the search button is handled; the keyboard is hidden before searching when the input
     * has non-blank text.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_btn: // 搜索公司
                // 输入框是否为空
                if (!StringUtils.isBlank(searchText.getText().toString())) {
                    inputMethodManager.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
                    searchCompanies();
                } else {
                    T.showCustomToast(context, 0, "请输入公司名！", 0);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the activity is torn down.
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    /**
     * 搜索公司callback
     * @param list
     */
    @Override
    public void showSearchCompanies(List<SearchCompany> list) {
        // Selection is cleared and rebuilt from ss after the data changes; e.g. ss ["A"] and
        // result values ["B","A"] leave only row 1 checked, and the inner break stops at the first
        // match per row.
        companies.clear();
        this.companies = list;
        adapter.setData(companies, searchText.getText().toString().trim());
        resultList.clearChoices();
        if (adapter.getCount() > 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                for (String s : ss) {
                    if (s.equals(adapter.getItem(i).getValue())) {
                        setItemCheckedAt(i, true);
                        break;
                    }
                }
            }
        }
        // Visibility is refreshed after the checks so an empty result shows the no-result view.
        updateEmptyState();
    }

    @Override
    public void onSearchError(int code, String message) {
        T.showCustomToast(context, 0, message, 0);
    }

    /**
     * 屏蔽公司
     */
    @Override
    public void onCompanyShielded() {
        T.showCustomToast(context, 0, "屏蔽成功！", 0);
        // The bounds check covers a list replaced or shortened by a newer search since the click;
        // the value is added so later searches show this row checked.
        if (companies != null && companies.size() != 0 && pos < companies.size()) {
            ss.add(companies.get(pos).getValue());
        }
    }

    /**
     * 屏蔽异常
     * @param code
     * @param message
     */
    @Override
    public void onShieldCompanyError(int code, String message) {
        T.showCustomToast(context, 0, message, 0);
        // Shielding failed, so the row checked by the click is unchecked again.
        setItemCheckedAt(pos, false);
    }

    /**
     * 取消屏蔽公司
     */
    @Override
    public void onCompanyUnshielded() {
        T.showCustomToast(context, 0, "恢复成功！", 0);
        if (companies != null && companies.size() != 0 && pos < companies.size()) {
            // Removing the value keeps later searches from re-checking this company.
            ss.remove(companies.get(pos).getValue());
        }
    }

    /**
     * 取消屏蔽异常
     * @param code （错误码）
     * @param message
     */
    @Override
    public void onUnshieldCompanyError(int code, String message) {
        T.showCustomToast(context, 0, message, 0);
        // Unshielding failed, so the row unchecked by the click is checked again.
        setItemCheckedAt(pos, true);
    }

    /**
     * 设置某一个ITEM是否给check上
     * @param pos
     * @param checked
     */
    private void setItemCheckedAt(int pos, boolean checked) {
        // Null check on the list before setting a row's checked flag.
        if (resultList != null){
            resultList.setItemChecked(pos, checked);
        }
    }

}
