/*
 * Lets the user enter one resume field (current position, company, school or major, chosen by the
 * "type" extra) while offering matching suggestions, then hands the text back to the caller.
 * initView reads the extras, labels the screen in English or Chinese, and wires three inputs: the
 * save button, taps on a suggestion, and a text watcher. Each non-empty edit calls the presenter's
 * searchLenovo, which answers through showLenovoEntities, showLenovoTags or onLenovoError. Both
 * ways out go through finishWithResult, which returns RESULT_OK with the keyword and the type.
 */
package zjdf.galrevo.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.adapterNew.HighlightTextAdapter;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.ResumeLenovoEntity;
import zjdf.galrevo.mvp.contract.ResumeLenovoContract;
import zjdf.galrevo.resume.presenter.ResumeLenovoPresenter;
import zjdf.galrevo.pager.mainpage.resume.ResumeLenovoCallback;
import zjdf.galrevo.ui.CustomDeleteEditText;
import job.utils.KeyboardUtils;
import zjdf.galrevo.widget.RecyclerViewLinearLayoutManager;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

public class SupplementResumeLenovoActivity extends BaseActivity implements ResumeLenovoCallback {

    public static final int REQUEST_CODE_SUPPLEMENT = 3330;

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.edit_text)
    CustomDeleteEditText editText;

    private ResumeLenovoContract resumePresenter;
    private HighlightTextAdapter keywordAdapter;
    /**
     * Null until the first showLenovoEntities call; finishWithResult looks up a suggestion's id in
     * it by the tapped row's position.
     */
    private List<ResumeLenovoEntity> resumeEntities;

    /**
     * Any value other than 1, 2 or 3 falls through to the position labels in initView; the value
     * is also sent with every search and returned in the result.
     */
    private int type = 0;
    private String keyword = "";

    /*
      0 在职职位
      1 所在公司
     */
    // 是否英文简历
    private boolean isEnResume = false;


    private void initView() {
        isEnResume = getIntent().getBooleanExtra("isEnResume", false);
        keyword = getIntent().getStringExtra("keyw");
        if (!TextUtils.isEmpty(keyword)) {
            // This is set before the text watcher is attached below, so a prefilled keyword does
            // not start a search on its own.
            editText.setText(keyword);
        }
        type = getIntent().getIntExtra("type", 0);
        String name = "";
        if (type == 1) {
            name = isEnResume ? "Company Name" : "所在公司";
            editText.setHint(isEnResume ? "Please input the current company name" : "请输入公司全称");
        } else if (type == 2) {
            name = isEnResume ? "School Name" : "学校名称";
            editText.setHint(isEnResume ? "Please input the name of the school" : "请输入学校名称");
        } else if (type == 3) {
            name = isEnResume ? "Major" : "专业名称";
            editText.setHint(isEnResume ? "Please input the name of the major" : "请输入专业名称");
        } else {
            name = isEnResume ? "Position" : "所任职位";
            editText.setHint(isEnResume ? "Please input the current position" : "请输入职位名称");
        }
        titlebar.setTitle(name);
        titlebar.initExecuteButton(isEnResume ? "Save" : "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(input)) {
                    // Position -1 tells finishWithResult that this is typed text, so no suggestion
                    // id is attached.
                    finishWithResult(-1, input);
                } else {
                    // Whitespace-only input trims to empty and is rejected here, so the screen
                    // stays open.
                    T.showCustomToast(context, 0, "请输入内容", 0);
                }
            }
        });

        resumePresenter = new ResumeLenovoPresenter(this, this);
        keywordAdapter = new HighlightTextAdapter(this, R.layout.item_resume_lenovo, new ArrayList<String>());
        keywordAdapter.setHighlightClickListener(new HighlightTextAdapter.OnHighlightClickListener() {
            @Override
            public void onHighlightClick(int position, String keyword) {
                // The position is the adapter row, which matches the index in resumeEntities when
                // the rows came from showLenovoEntities.
                finishWithResult(position, keyword);
            }
        });
        list.setLayoutManager(new RecyclerViewLinearLayoutManager(this));
        list.setAdapter(keywordAdapter);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This local shadows the keyword field, which keeps the value the caller passed
                // in.
                String keyword = editable.toString();
                if (!TextUtils.isEmpty(keyword)) {
                    keywordAdapter.setKeyword(keyword);
                    // The literal 5 and the current type are passed on unchanged; results come
                    // back through the callback methods below.
                    resumePresenter.searchLenovo(keyword, 5, type);
                } else {
                    // Clearing the field empties the list without calling the presenter.
                    keywordAdapter.clear();
                    keywordAdapter.notifyDataSetChanged();
                }
            }
        });

    }


    private void finishWithResult(int position, String keyword) {
        Intent data = new Intent();
        data.putExtra("keyword", keyword);
        data.putExtra("type", type);
        // Only type 0 returns an id. For example, with type 0 and row 2 tapped out of 5 entities,
        // keywordid is entity 2's lenovo id. Row 7, or a null list, leaves keywordid out, while
        // keyword and type are still returned.
        if (position > -1 && type == 0) {
            if (resumeEntities != null && position < resumeEntities.size()) {
                data.putExtra("keywordid", resumeEntities.get(position).getLenovo_id());
            }
        }
        setResult(Activity.RESULT_OK, data);
        finish();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_resume_lately_info);
        super.onCreate(savedInstanceState);
        // initView dereferences the bound views, so it runs after the layout is set and the base
        // onCreate has returned.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard when the screen is left, for example after save calls finish.
        if (KeyboardUtils.isKeyboardActive(this)) {
            KeyboardUtils.hideKeyboard(editText, this);
        }
    }

    @Override
    public void showLenovoEntities(List<ResumeLenovoEntity> entities) {
        // A null list leaves the current suggestions as they are; an empty list clears them.
        if (null == entities) {
            return;
        }
        if (keywordAdapter == null)
            return;
        // Kept so that a later tap can map its row back to an entity id; only the names go to the
        // adapter.
        resumeEntities = entities;
        List<String> keywords = new ArrayList<>();
        for (int i = 0; i < resumeEntities.size(); i++) {
            keywords.add(resumeEntities.get(i).getLenovo_name());
        }
        keywordAdapter.clear();
        keywordAdapter.addItems(keywords);
    }

    @Override
    public void showLenovoTags(List<String> keywords) {
        if (null == keywords) {
            return;
        }
        if (keywordAdapter == null)
            return;
        // Plain strings carry no ids, so resumeEntities is left as it was.
        keywordAdapter.clear();
        keywordAdapter.addItems(keywords);
    }

    @Override
    public void onLenovoError(int code, String error) {
        // The code is ignored; only the error text is shown, as a toast.
        T.showCustomToast(this, 0, error, 0);
    }
}
