/*
 * Runs the keyword search screen. On start it asks SearchTipPresenter for hot words and rebuilds
 * the history chips from a ';'-separated string kept by AreaPrefsKeeper. After that, each edit of
 * the keyword box either shows the recommend panel (empty text) or requests tips and shows the
 * match panel. The presenter answers through the SearchTipCallback methods showHotWords and
 * showSearchTip. A keyword chosen from the keyboard, a history chip, a hot word or a tip row goes
 * through search(), which records it in history, opens SearchPositionListActivity with the keyword
 * and two mode flags, and closes this screen.
 */
package zjdf.galrevo.activity.search;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.HotWord;
import zjdf.galrevo.entity.SearchTip;
import zjdf.galrevo.presenter.SearchTipPresenter;
import zjdf.galrevo.pager.mainpage.recommend.SearchTipCallback;
import zjdf.galrevo.selectposition.YlbZtjSelectorDicAreaActivity;
import job.utils.AnalyticsUtils;
import job.utils.DisplayUtils;
import job.utils.KeyboardUtils;
import job.utils.LogUtils;
import job.utils.StringUtils;
import zjdf.galrevo.widget.FlowLayout;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.databases.sharedpreferences.AreaPrefsKeeper;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity implements SearchTipCallback {
    @BindView(R.id.tv_search_address)
    TextView mTvSearchAddress;
    @BindView(R.id.et_search_keyword)
    EditText mEtSearchKeyword;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.flow_hot_search)
    FlowLayout mFlowHotSearch;
    @BindView(R.id.iv_delete_search_record)
    ImageView mIvDeleteSearchRecord;
    @BindView(R.id.ll_toorbar_root)
    LinearLayout mLlRoot;
    @BindView(R.id.view_hot_search)
    LinearLayout mViewHotSearch;
    @BindView(R.id.flow_search_history)
    FlowLayout mFlowSearchHistory;
    @BindView(R.id.tv_no_search_record)
    TextView mTvNoSearchRecord;
    @BindView(R.id.sv_search_recommend)
    ScrollView mSvSearchRecommend;
    @BindView(R.id.ll_search_position_container)
    LinearLayout mLlSearchPositionContainer;
    @BindView(R.id.tv_search_more_position)
    TextView mTvSearchMorePosition;
    @BindView(R.id.tv_search_company_name)
    TextView mTvSearchCompanyName;
    @BindView(R.id.tv_company_result_num)
    TextView mTvCompanyResultNum;
    @BindView(R.id.ll_position_root)
    LinearLayout mLlPositionRoot;
    @BindView(R.id.ll_search_company_container)
    LinearLayout mLlSearchCompanyContainer;
    @BindView(R.id.tv_search_more_company)
    TextView mTvSearchMoreCompany;
    @BindView(R.id.rl_company_root)
    RelativeLayout mRlCompanyRoot;
    @BindView(R.id.sv_search_match)
    ScrollView mSvSearchMatch;
    /**
     * Result code handed back to the caller after an area has been picked and handled in
     * onActivityResult.
     */
    public static final int RESULT_CODE_AREA = 0X9e5;
    @BindView(R.id.iv_delete_et)
    ImageView mIvDeleteEt;
    @BindView(R.id.view_search_history)
    RelativeLayout mViewSearchHistory;


    /**
     * Created in onCreate with this activity as both context and callback, so its answers arrive
     * in showHotWords and showSearchTip; released in onDestroy.
     */
    private SearchTipPresenter searchPresenter;
    /**
     * Both flags default to true and are overwritten from the 'isFirst' and 'isSearch' extras.
     * Here they are only forwarded to the result list in search().
     */
    private boolean isFirstSearch = true;
    private boolean isSearchMode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_activity_search);
        super.onCreate(savedInstanceState);
        searchPresenter = new SearchTipPresenter(this, this);
        searchPresenter.loadHotWords();
        initSearchViews();

    }

    private void initSearchViews() {
        // History is stored oldest first, e.g. 'a;b;c;'. Walking the array backwards adds c, b, a,
        // so the newest keyword is the first chip. split drops the trailing empty piece, and empty
        // pieces in between are skipped.
        String history = AreaPrefsKeeper.getKeywords(this);
        if (TextUtils.isEmpty(history)) {
            mViewSearchHistory.setVisibility(View.GONE);
        } else {
            mViewSearchHistory.setVisibility(View.VISIBLE);
            String[] historyArr = history.split(";");
            for (int j = historyArr.length - 1; j >= 0; j--) {
                if (!TextUtils.isEmpty(historyArr[j])) {
                    addHistoryItem(historyArr[j]);
                }
            }
        }
        mEtSearchKeyword.addTextChangedListener(textWatcher);
        // Only the keyboard's search action is acted on, and a keyword that is empty after
        // trimming is not searched. false is returned either way, which leaves the event to the
        // default handling.
        mEtSearchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //点击了搜索按钮
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = mEtSearchKeyword.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        AnalyticsUtils.trackEvent("搜索", AnalyticsUtils.buildJson("类型", keyword));
                        search(keyword);
                    } else {
                        T.showCustomToast(context, 0, "搜索词为空", 0);
                        return false;
                    }
                }
                return false;
            }
        });
        // setText fires textWatcher, so a keyword passed by the launching intent immediately
        // requests tips and switches to the match panel; the cursor is then moved to the end.
        Intent intent = getIntent();
        if (intent != null) {
            String keyword = intent.getStringExtra("key");
            if (!TextUtils.isEmpty(keyword)) {
                mEtSearchKeyword.setText(keyword);
                StringUtils.setCursorToEnd(mEtSearchKeyword);
            }
            isSearchMode = intent.getBooleanExtra("isSearch", true);
            isFirstSearch = intent.getBooleanExtra("isFirst", true);

        }
        mEtSearchKeyword.requestFocus();
        KeyboardUtils.showKeyboard(mEtSearchKeyword, context);
    }

    /**
     * Only afterTextChanged does any work, and it works on the raw, untrimmed text.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable editable) {
            String newText = editable.toString();
            // Empty text hides the clear icon and shows the recommend panel. Any other text, even
            // only spaces, asks the presenter for tips and shows the match panel.
            if (TextUtils.isEmpty(newText)) {
                mIvDeleteEt.setVisibility(View.GONE);
                showRecommend(true);
            } else {
                mIvDeleteEt.setVisibility(View.VISIBLE);
                searchPresenter.loadSearchTips(newText);
                showRecommend(false);
            }
        }
    };

    /**
     * Exactly one of the two scroll views is visible after each call.
     */
    private void showRecommend(boolean isShow) {
        if (isShow) {
            mSvSearchRecommend.setVisibility(View.VISIBLE);
            mSvSearchMatch.setVisibility(View.GONE);
        } else {
            mSvSearchRecommend.setVisibility(View.GONE);
            mSvSearchMatch.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Appends one chip at the end of the history flow, so callers that want it first must move it,
     * as saveSearchHistory does. Width is capped at screen width minus 60dp in pixels; on a 1080px
     * screen where 60dp is 180px, chips are at most 900px wide. Adding any chip hides the
     * empty-history label.
     */
    private void addHistoryItem(final String text) {
        TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_item_hot_search, mFlowSearchHistory, false);
        tv.setText(text);
        int maxWidth = DisplayUtils.getScreenWidth(this) - DisplayUtils.dp2px(this, 60.0F);
        tv.setMaxWidth(maxWidth);
        mFlowSearchHistory.addView(tv);
        if (mTvNoSearchRecord.getVisibility() == View.VISIBLE) {
            mTvNoSearchRecord.setVisibility(View.GONE);
        }
        // The listener captures this chip's text, tracks it as a history pick and runs search().
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.trackEvent("搜索", AnalyticsUtils.buildJson("搜索记录", text));
                search(text);
            }
        });
    }


    /**
     * 保存搜索历史记录
     *
     * @param keyword
     */
    private void saveSearchHistory(String keyword) {
        //获取搜索历史
        String history = AreaPrefsKeeper.getKeywords(this);
        // Rebuilt copy of the stored entries in stored (oldest first) order, each entry keeping
        // its ';' suffix.
        List<String> list = new ArrayList<>(); //存放字符串的列表
        StringBuffer buffer = new StringBuffer(); //用于生成字符串的字符串缓冲区
        // Ends up holding the index of the last matching entry, or -1 when there is none.
        int flag = -1; //用于标志相同关键词
        if (TextUtils.isEmpty(history)) {
            // First entry is stored directly. The shared tail below writes the same 'keyword;'
            // string again and adds the chip.
            AreaPrefsKeeper.saveKeywords(this, keyword + ";");

        } else {
            String[] historyArr = history.split(";");

            for (int i = 0; i < historyArr.length; i++) {
                list.add(i, historyArr[i] + ";");
                if (keyword.equals(historyArr[i])) { //相同的关键字
                    // Chips run newest first while the array runs oldest first, so entry i is chip
                    // n-(i+1). With 'a;b;c;' and keyword b, i=1 maps to chip 3-2=1, the 'b' chip,
                    // which is dropped so the keyword can come back at the front.
                    mFlowSearchHistory.removeView(mFlowSearchHistory.getChildAt(historyArr.length - (i + 1)));
                    flag = i;
                }
            }
            if (flag != -1) {
                list.remove(flag); //移除之前相同关键字的位置
            }

            // Caps history at ten. Chip 9 is the oldest and matches list index 0. When a duplicate
            // was removed only nine chips remain, so nothing more is dropped.
            if (mFlowSearchHistory.getChildCount() >= 10) {
                mFlowSearchHistory.removeView(mFlowSearchHistory.getChildAt(9));
                list.remove(0); //移除最早的一条
            }
        }
        list.add(keyword + ";"); //list 比history多加了个传入的key
        // Re-searching b in 'a;b;c;' gives 'a;c;b;', which moves the keyword to the newest end.
        for (int i = 0; i < list.size(); i++) {
            buffer.append(list.get(i));
        }

        AreaPrefsKeeper.saveKeywords(this, buffer.toString());
        // addHistoryItem appends at the end, so the new chip is moved to index 0 to keep the flow
        // newest first.
        addHistoryItem(keyword);
        View newest = mFlowSearchHistory.getChildAt(mFlowSearchHistory.getChildCount() - 1);
        mFlowSearchHistory.removeView(newest);
        mFlowSearchHistory.addView(newest, 0);
    }


    /**
     * 设置搜索地点文字
     *
     * @param address
     */
    private void showAddress(String address) {
        // Null or empty shows the placeholder label. Otherwise only the first comma-separated area
        // is shown. A first name longer than four characters is cut to four plus '...', so
        // 'Guangzhou,Foshan' shows 'Guan...'. A shorter first name followed by more areas gets
        // '等', so 'Xian,Hefei' shows 'Xian等'.
        if (address == null || address.equals("")) {
            String tag = "城市";
            mTvSearchAddress.setText(tag);
        } else {
            String[] all_areas = address.split(",");
            String tag = all_areas[0];
            if (tag.length() > 4) {
                tag = tag.substring(0, 4) + "...";
            } else if (all_areas.length > 1) {
                tag = tag + "等";
            }
            mTvSearchAddress.setText(tag);
        }
    }

    @Override
    public void showHotWords(List<HotWord> hotWords) {
        // A null or empty list hides the hot-word section and adds nothing. Otherwise one chip per
        // word is appended, and tapping a chip searches its word.
        if (hotWords == null || hotWords.size() < 1) {
            mViewHotSearch.setVisibility(View.GONE);
            return;
        } else {
            mViewHotSearch.setVisibility(View.VISIBLE);
        }

        for (final HotWord hot : hotWords) {
            TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_item_hot_search, mFlowHotSearch, false);
            tv.setText(hot.word);
            mFlowHotSearch.addView(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsUtils.trackEvent("搜索", AnalyticsUtils.buildJson("热门搜索", hot.word));
                    search(hot.word);
                }
            });
        }

    }



    /**
     * Saves the keyword to history first. For a non-empty keyword it then hides the keyboard and
     * replaces this screen with SearchPositionListActivity, passing isSearchMode and isFirstSearch
     * under the same extra keys this screen reads.
     */
    public void search(String text) {
        saveSearchHistory(text);
        if (!TextUtils.isEmpty(text)) {
            KeyboardUtils.hideKeyboard(mEtSearchKeyword, context);
            Intent intent = new Intent(context, SearchPositionListActivity.class);
            intent.putExtra("key", text);
            intent.putExtra("isSearch", isSearchMode);
            intent.putExtra("isFirst", isFirstSearch);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //接收到返回的数据（省市筛选）
        if (resultCode == 196 && requestCode == resultCode && data != null) {

            // Handles only a result whose request and result codes are both 196. The old
            // 'mareacode'/'mareavalue' keys are removed and the label is updated. The picked pair
            // is stored as search params only when both code and value are non-empty.
            String address_code = data.getStringExtra("ylbztjAreaCodes");
            String address_value = data.getStringExtra("ylbztjAreaValues");
            common.log.util.Logger.d(LogUtils.TAG, "address_code:" + address_code + "  address_value:" + address_value);
            AreaPrefsKeeper.removeKeys(context, "mareacode", "mareavalue");
            //本次选择地区埋点
            AnalyticsUtils.trackEvent("搜索", AnalyticsUtils.buildJson("地区", address_value));
            showAddress(address_value);

            if (!StringUtils.isEmpty(address_code) && !StringUtils.isEmpty(address_value)) {
                AreaPrefsKeeper.saveSearchParams(context, "", "", address_code, address_value, "", "");
            }

            // The caller receives RESULT_CODE_AREA when this screen closes.
            setResult(RESULT_CODE_AREA);
        }
    }


    /**
     * Each handled click hides the keyboard first, then branches on the view id.
     */
    @OnClick({R.id.tv_search_address, R.id.tv_cancel, R.id.iv_delete_search_record, R.id.iv_delete_et,R.id.rl_company_root})
    public void onViewClicked(View view) {
        KeyboardUtils.hideKeyboard(mEtSearchKeyword, context);
        if (view.getId() == R.id.tv_search_address) {
            // Opens the area picker with the currently stored area code.
            String areaCode = AreaPrefsKeeper.getSearchParam(context, 2);
            YlbZtjSelectorDicAreaActivity.start(SearchActivity.this, areaCode, 3, false, false, true, true);
        } else if (view.getId() == R.id.tv_cancel) {
            // Cancel closes the screen without searching and plays only an exit animation.
            finish();
            overridePendingTransition(0, R.anim.slide_out_right);
        } else if (view.getId() == R.id.iv_delete_search_record) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("删除");
            dialog.setMessage("确认删除全部搜索历史？");
            dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming clears the chips, shows the empty-history label and erases the
                    // stored keywords; the history section itself stays visible.
                    mFlowSearchHistory.removeAllViews();
                    mTvNoSearchRecord.setVisibility(View.VISIBLE);
                    AreaPrefsKeeper.clearKeywords(SearchActivity.this);
                    dialog.dismiss();
                }
            });
            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dlg = dialog.create();
            dlg.show();
        } else if (view.getId() == R.id.iv_delete_et) {
            // Clearing the text fires textWatcher, which hides this icon and shows the recommend
            // panel.
            mEtSearchKeyword.setText("");
        } else if (view.getId() == R.id.rl_company_root) {
            // Opens the company list for the trimmed keyword without closing this screen. A
            // non-empty keyword is also added to history.
            Intent intent=new Intent(this,SearchCompanyListActivity.class);
            intent.putExtra("keyword",mEtSearchKeyword.getText().toString().trim());
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);

            if (!TextUtils.isEmpty(mEtSearchKeyword.getText().toString().trim())) {
                saveSearchHistory(mEtSearchKeyword.getText().toString().trim());
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent's keyword replaces the box text, and a missing 'key' clears it. Through
        // textWatcher this reloads tips or shows the recommend panel. isSearchMode is refreshed,
        // but isFirstSearch keeps its earlier value.
        setIntent(intent);
        if (intent != null) {
            String keyword = intent.getStringExtra("key");
            isSearchMode = intent.getBooleanExtra("isSearch", true);
            mEtSearchKeyword.setText(keyword);
            if (!TextUtils.isEmpty(keyword)) {
                StringUtils.setCursorToEnd(mEtSearchKeyword);
            }
        }
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SearchActivity");
        // The area label is reread from AreaPrefsKeeper on every resume, so a value stored while
        // away shows on return.
        String areaValue = AreaPrefsKeeper.getSearchParam(context, 3);
        showAddress(areaValue);
    }

    @Override
    protected void onDestroy() {
        KeyboardUtils.hideKeyboard(mEtSearchKeyword, context);
        // Detaching the watcher keeps text changes from reaching the presenter that is released
        // below.
        mEtSearchKeyword.removeTextChangedListener(textWatcher);
        super.onDestroy();
        if (searchPresenter != null) {
            searchPresenter.release();
        }
    }

    @Override
    public void showSearchTip(SearchTip searchTip) {
        // Fills the match panel from a presenter answer. The trimmed keyword is wrapped in an
        // orange font tag, shown in the company headline and highlighted in each job row. The
        // company count comes from totals.company_num.
        List<String> jobList = searchTip.job;
        List<String> companyList = searchTip.company;
        int companyNum = searchTip.totals.company_num;
        String key = mEtSearchKeyword.getText().toString().trim();
        String htmlRedText = "<font color=\"" + "#ff4f00" + "\">" + key + "</font>";

        //设置公司结果数
        mTvSearchCompanyName.setText(Html.fromHtml("搜索“" + htmlRedText + "”的公司"));
        mTvCompanyResultNum.setText("共" + companyNum + "条结果");
        // No jobs hides the position section. Otherwise the rows are rebuilt from scratch so
        // earlier answers don't pile up.
        if (jobList.isEmpty()){
            mLlPositionRoot.setVisibility(View.GONE);
        }else {
            mLlPositionRoot.setVisibility(View.VISIBLE);
            int size=jobList.size();
            mLlSearchPositionContainer.removeAllViews();
            for(int i=0;i<size;i++){
                // Every plain-text occurrence of the keyword is colored; for key 'java', the
                // 'java' in 'java engineer' turns orange. Tapping a row searches its full job
                // text.
                View searchPositionItem = LayoutInflater.from(this).inflate(R.layout.layout_item_search, null);
                TextView tvSearchPositionItem =searchPositionItem.findViewById(R.id.tv_item_search);
                String jobText=jobList.get(i);
                try {
                    // replace matches the keyword as plain text. If highlighting fails, the row
                    // shows the unhighlighted text.
                    tvSearchPositionItem.setText(Html.fromHtml(jobText.replace(key,htmlRedText)));
                } catch (PatternSyntaxException pe) {
                    pe.printStackTrace();
                    tvSearchPositionItem.setText(jobText);
                }catch (Exception e){
                    e.printStackTrace();
                    tvSearchPositionItem.setText(jobText);
                }

                mLlSearchPositionContainer.addView(searchPositionItem);
                tvSearchPositionItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsUtils.trackEvent("搜索", AnalyticsUtils.buildJson("类型", jobText));
                        search(jobText);
                    }
                });
            }



        }


    }


}
