/*
 * Activity screen where the user edits the languages and skills on a resume, on two tabs: a
 * language list and a skill list with an "add skill" footer. Starting data comes from the
 * "languages"/"skills" intent extras when present, and otherwise from the presenter, which answers
 * through showLanguageSkills. Both paths record each loaded name and ability in languageAbilities
 * and skillAbilities. hasUnsavedChanges compares the adapters' current selections against those
 * maps, and its result decides whether back shows the exit dialog. Save serializes both selections
 * into one JSON object for the presenter, whose callbacks close the screen on success or re-enable
 * the save button on error. initViews must run before loadDictionary and the data load, because
 * both write into the adapters it creates.
 */
package zjdf.galrevo.activity.editresume;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import zjdf.galrevo.adapter.HeaderViewRecyclerAdapter;
import zjdf.galrevo.adapterNew.NewLanguageChoseAdapter;
import zjdf.galrevo.adapterNew.NewSkillsChoseAdapter;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.domain.YlbZtjDicItemEntity;
import zjdf.galrevo.entity.ResumeLanguageSkills;
import zjdf.galrevo.entity.ResumeLanguages;
import zjdf.galrevo.entity.ResumeSkills;
import zjdf.galrevo.mvp.contract.LanguageSkillsPresenter;
import zjdf.galrevo.login.DicLoader;
import zjdf.galrevo.pager.mainpage.resume.ResumeLanguageSkillsCallback;
import zjdf.galrevo.resume.presenter.ResumeLanguageSkillsPresenter;
import job.utils.JsonUtils;
import zjdf.galrevo.widget.CustomUIDialog;
import zjdf.galrevo.widget.RecyclerViewLinearLayoutManager;
import zjdf.galrevo.widget.SkillsDialog;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

/**
 * Receives the presenter's results through the ResumeLanguageSkillsCallback methods:
 * showLanguageSkills for loaded data, onLanguageSkillsEmpty after a successful save, and the two
 * error callbacks.
 */
public class AddLanguageAndSkillsAct extends BaseActivity implements ResumeLanguageSkillsCallback {
    @BindView(R.id.titlebar)
    TitleBar titlebar;

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.iv_line_left)
    ImageView ivLineLeft;

    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_line_right)
    ImageView ivLineRight;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.rv_left)
    RecyclerView rv_left;
    @BindView(R.id.rv_right)
    RecyclerView rv_right;
    // 弹窗
    private CustomUIDialog exitDialog;
    //是否为语言选择
    private boolean isLanguageTabSelected = true;
    private NewLanguageChoseAdapter languageAdapter;
    private NewSkillsChoseAdapter skillsAdapter;
    private HeaderViewRecyclerAdapter headerAdapter;
    private LanguageSkillsPresenter presenter;

    /**
     * Baseline of skill name to ability, filled only from the starting data. Because names are
     * keys, two loaded skills with the same name leave one entry, so the size check in
     * hasUnsavedChanges then reports a change at once.
     */
    private Map<String, String> skillAbilities = new HashMap<>();
    /**
     * Replaced with the adapter's current list on every hasUnsavedChanges call; it is not the list
     * that gets saved.
     */
    private List<ResumeLanguageSkills.skills> selectedSkills = new ArrayList<>();
    private Map<String, String> languageAbilities = new HashMap<>();
    private List<ResumeLanguageSkills.language> selectedLanguages = new ArrayList<>();
    /**
     * Read from the "isEnResume" extra in onCreate before initViews; it picks every label and the
     * dictionary set.
     */
    private boolean isEnglish = false;

    /**
     * 检查是否有未保存的修改
     *
     * @return true表示有修改
     */
    private boolean hasUnsavedChanges() {
        // Pulls the current selections from the adapters so the comparison reflects edits made in
        // the lists.
        selectedLanguages = languageAdapter.getSelectedLanguages();
        selectedSkills = skillsAdapter.getChosenSkills();


        // Equal sizes plus every current entry matching its baseline means the two sets are the
        // same, so the loops below only check in one direction.
        if (languageAbilities.size() != selectedLanguages.size())
            return true;
        if (skillAbilities.size() != selectedSkills.size())
            return true;
        // Example: baseline {English: "2"} and current English at "3": the key exists, the
        // abilities differ, and the method returns true.
        for (int i = 0; i < selectedLanguages.size(); i++) {
            if (!languageAbilities.containsKey(selectedLanguages.get(i).getLanguage())) {
                return true;
            } else if (!selectedLanguages.get(i).getAbility().equals(languageAbilities.get(selectedLanguages.get(i).getLanguage()))) {
                return true;
            }
        }
        for (int i = 0; i < selectedSkills.size(); i++) {
            if (!skillAbilities.containsKey(selectedSkills.get(i).getSkill())) {
                return true;
            } else if (!selectedSkills.get(i).getAbility().equals(skillAbilities.get(selectedSkills.get(i).getSkill()))) {
                return true;
            }
        }
        // Reached only when the sizes match and every current language and skill has the same
        // ability as the baseline.
        return false;
    }

    /**
     * 重新加载数据
     */
    private void reloadData() {
        // Without a presenter nothing loads and no loading view is shown. The callbacks hide it
        // with hideLoading.
        if (presenter != null) {
            // The loading view shown here is hidden by showLanguageSkills or
            // onLanguageSkillsLoadError.
            showLoading();
            presenter.getData();
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Only delegates to reloadData; onCreate calls it when no data came in the intent.
        reloadData();
    }

    /**
     * Created on the first loadDictionary call and reused afterwards, so the callback is
     * registered once.
     */
    DicLoader dictionaryLoader;

    private void loadDictionary() {
        if (dictionaryLoader == null) {
            dictionaryLoader = new DicLoader(context);
            dictionaryLoader.setOtherCallback(new DicLoader.OtherCallback() {
                @Override
                public void onLoaded(String language, boolean isLocal, Map<String, List<YlbZtjDicItemEntity>> otherDicMap) {
                    // Updates run when the result is local or holds either key; a key that is
                    // absent gives null to the adapter methods.
                    if (isLocal || otherDicMap.containsKey("language") || otherDicMap.containsKey("skill-degree")) {
                        // 更新语言字典
                        if (languageAdapter != null) {
                            languageAdapter.updateData(otherDicMap.get("language"), otherDicMap.get("skill-degree"));
                        }
                        // 更新技能字典
                        if (skillsAdapter != null) {
                            skillsAdapter.setDictItems(otherDicMap.get("skill-degree"));
                        }
                    }
                }
            });
        }
        // Chooses the English or Chinese dictionary set from isEnglish.
        dictionaryLoader.loadDictionary(isEnglish ? "other_en" : "other_ch");
    }

    /**
     * 初始化视图组件
     * 配置标题栏、适配器、操作按钮等
     */
    private void initViews() {
        // 初始化语言技能表示层
        presenter = new ResumeLanguageSkillsPresenter(this, this);

        // 创建技能添加对话框
        SkillsDialog skillsDialog = new SkillsDialog(this, isEnglish, false);

        // 初始化标题栏返回按钮
        titlebar.initBackButton(new View.OnClickListener() {
            // Same exit rule as the hardware back key in onKeyDown: confirm if anything changed,
            // otherwise return RESULT_OK and slide out.
            @Override
            public void onClick(View v) {
                // 检查是否有未保存的修改
                if (hasUnsavedChanges()) {
                    // 显示退出确认对话框
                    exitDialog.show();
                } else {
                    // 设置返回结果并关闭当前Activity
                    setResult(RESULT_OK);
                    finish();
                    overridePendingTransition(0, R.anim.slide_out_right);
                }
            }
        });

        // 初始化标题栏保存按钮
        titlebar.initExecuteButton(isEnglish ? "Save" : "保存", new View.OnClickListener() {
            // Builds the save request from the adapters' current selections, not from the fields
            // set by hasUnsavedChanges.
            @Override
            public void onClick(View v) {
                // 获取已选择的技能
                List<ResumeLanguageSkills.skills> selectedSkills = skillsAdapter.getChosenSkills();
                // 获取已选择的语言
                List<ResumeLanguageSkills.language> selectedLanguages = languageAdapter.getSelectedLanguages();

                // 构建JSON数据
                String skillsJson = "[]";
                // "[]" is kept when an adapter returns null; with both null, params becomes
                // {"get_languages":[],"get_skills":[]}.
                String languagesJson = "[]";

                if (selectedSkills != null) {
                    skillsJson = JsonUtils.toJson(selectedSkills);
                }

                if (selectedLanguages != null) {
                    languagesJson = JsonUtils.toJson(selectedLanguages);
                }

                // 构建完整的请求参数
                String params = "{\"get_languages\":" + languagesJson + ",\"get_skills\":" + skillsJson + "}";

                // 调用API保存数据
                if (presenter != null) {
                    // The full selection is sent in one call. Success arrives in
                    // onLanguageSkillsEmpty and failure in onLanguageSkillsSaveError.
                    presenter.deleteLanguageSkill(params);

                    // 禁用保存按钮
                    if (titlebar != null && titlebar.getSubmit() != null) {
                        // Blocks repeat submits while the request runs. onLanguageSkillsSaveError
                        // makes the button clickable again; on success the activity finishes.
                        titlebar.getSubmit().setClickable(false);
                    }

                    // 显示加载对话框
                    showLoading();
                }
            }
        });

        // 设置标题
        titlebar.setTitle(isEnglish ? "Language/Skills" : "语言与技能");
        tvLeft.setText(isEnglish ? "Language" : "语言能力");
        tvRight.setText(isEnglish ? "Skills" : "技能水平");

        // 初始化语言选择适配器
        languageAdapter = new NewLanguageChoseAdapter(this, isEnglish, new ArrayList<>(), new ArrayList<>());

        // 初始化技能选择适配器
        skillsAdapter = new NewSkillsChoseAdapter(this);
        skillsAdapter.setEnglishMode(isEnglish);

        // 配置语言列表视图
        rv_left.setLayoutManager(new RecyclerViewLinearLayoutManager(this));
        rv_right.setLayoutManager(new RecyclerViewLinearLayoutManager(this));
        rv_left.setAdapter(languageAdapter);

        // 配置技能列表视图和适配器
        headerAdapter = new HeaderViewRecyclerAdapter(skillsAdapter);
        // The skill list is wrapped so a footer can follow its rows; the language list uses its
        // adapter directly.
        rv_right.setAdapter(headerAdapter);

        // 初始化添加按钮布局
        final View footerView = View.inflate(this, R.layout.layout_footer_add, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerView.setLayoutParams(params);
        headerAdapter.addFooterView(footerView);

        // 设置添加按钮
        TextView ed_add = (TextView) footerView.findViewById(R.id.tv_add);
        ed_add.setText(isEnglish ? "Add Skills" : "添加技能");

        // 添加按钮点击事件
        ed_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is the local created at the top of initViews, captured by this
                // listener and by the add callback below.
                if (skillsDialog != null) {
                    skillsDialog.show();
                }
            }
        });

        // 设置技能添加成功回调
        skillsDialog.setAddSkillsListener(new SkillsDialog.AddSkillsClickListener() {
            @Override
            public void add(String skill) {
                ResumeLanguageSkills.skills newSkill = new ResumeLanguageSkills.skills();
                newSkill.setSkill(skill);
                // A manually added skill gets ability "3" and an empty skill_id. Its name is not
                // in skillAbilities, so it counts as an unsaved change.
                newSkill.setAbility("3");
                newSkill.setSkill_id("");
                skillsAdapter.addSkill(newSkill);
                skillsDialog.dismiss();
            }
        });
    }

    @Override
    public void onLanguageSkillsEmpty() {
        // This callback marks a completed save: it hides loading, confirms with a toast, logs the
        // event, and finishes with result code 3009 and the "fromMyLangSkill" extra.
        hideLoading();
        // 提示保存成功
        T.showCustomToast(context, 0, isEnglish ? "Saved Successfully" : "保存成功", 0);
        // 语言/技能保存事件
        job.utils.AnalyticsUtils.trackEvent("语言/技能保存", job.utils.AnalyticsUtils.buildJson("类型", "语言/技能"));
        Intent intent = new Intent();
        intent.putExtra("fromMyLangSkill", "111111");
        setResult(3009, intent);
        finish();
    }

    @Override
    public void onLanguageSkillsLoadError(int errorCode, String message) {
        // After a load failure the lists stay as initViews left them, and the baselines stay
        // empty.
        hideLoading();
        T.showCustomToast(this, 0, message, 0);
    }

    @Override
    public void onLanguageSkillsSaveError(int errorCode, String message) {
        hideLoading();
        // Undoes the lock set when save was pressed, so the user can retry.
        if (titlebar != null && titlebar.getSubmit() != null) {
            titlebar.getSubmit().setClickable(true);
        }
        T.showCustomToast(this, 0, message, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_language_skills);
        super.onCreate(savedInstanceState);
        // Must be read before the dialog and initViews below, which choose their text from it.
        isEnglish = getIntent().getBooleanExtra("isEnResume", false);
        // 初始化退出确认对话框
        exitDialog = new CustomUIDialog(this);
        exitDialog.hideTitle(false);
        exitDialog.setTitleContent(isEnglish ? "Friendship tips" : "友情提示");
        exitDialog.setContent(isEnglish ? "You have not saved,confirmed to exit?" : "内容尚未保存，确认退出吗？");
        exitDialog.setCancelText(isEnglish ? "Exit" : "退出", R.color.grey_sex);
        exitDialog.setConfirmText(isEnglish ? "Continue" : "继续填写", R.color.orange);
        exitDialog.setOnclickListenerAll(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                // Only the cancel button, labelled Exit, leaves the screen; the confirm button
                // just closes the dialog and keeps editing.
                if (v.getId() == R.id.tv_cancel) {
                    setResult(RESULT_OK);
                    finish();
                    overridePendingTransition(0, R.anim.slide_out_right);
                }
            }
        });
        // 初始化视图组件
        initViews();

        // 加载字典数据
        loadDictionary();

        // 加载初始数据
        if (getIntent().hasExtra("languages") || getIntent().hasExtra("skills")) {
            // 从Intent中获取数据
            List<ResumeLanguages> resumeLanguages = getIntent().hasExtra("languages") ? JsonUtils.parseList(getIntent().getStringExtra("languages"), ResumeLanguages.class) : new ArrayList<ResumeLanguages>();
            // If either extra is present, the missing one becomes an empty list and no network
            // load happens.
            List<ResumeSkills> resumeSkills = getIntent().hasExtra("skills") ? JsonUtils.parseList(getIntent().getStringExtra("skills"), ResumeSkills.class) : new ArrayList<ResumeSkills>();

            // 将数据转换为所需格式并设置到适配器
            fillInitialData(resumeLanguages, resumeSkills);
        } else {
            // 通过API加载数据
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity from the presenter when the screen is destroyed.
        if (presenter != null) {
            presenter.detachView();
        }
        if (exitDialog != null) {
            exitDialog.dismiss();
            exitDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back gets the same unsaved-changes check as the title bar back button; false is returned
        // in both branches.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasUnsavedChanges()) {
                exitDialog.show();
            } else {
                setResult(RESULT_OK);
                finish();
                overridePendingTransition(0, R.anim.slide_out_right);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Switches between the two lists. Each branch runs only when the other tab is active, so
     * tapping the current tab does nothing.
     */
    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                if (!isLanguageTabSelected) {
                    tvLeft.setTextColor(getResources().getColor(R.color.orange));
                    ivLineLeft.setVisibility(View.VISIBLE);
                    tvRight.setTextColor(getResources().getColor(R.color.my_item_text_color));
                    ivLineRight.setVisibility(View.GONE);

                    rv_left.setVisibility(View.VISIBLE);
                    rv_right.setVisibility(View.GONE);

                    isLanguageTabSelected = true;
                }
                break;
            case R.id.rl_right:
                if (isLanguageTabSelected) {
                    tvLeft.setTextColor(getResources().getColor(R.color.my_item_text_color));

                    ivLineLeft.setVisibility(View.GONE);
                    tvRight.setTextColor(getResources().getColor(R.color.orange));

                    ivLineRight.setVisibility(View.VISIBLE);
                    rv_left.setVisibility(View.GONE);
                    rv_right.setVisibility(View.VISIBLE);
                    isLanguageTabSelected = false;
                }
                break;
        }
    }

    @Override
    public void showLanguageSkills(ResumeLanguageSkills languageSkills) {
        // Loading is hidden before the null check, so a null result still clears it.
        hideLoading();
        if (languageSkills == null)
            return;
        // 处理语言数据
        if (languageSkills.getGet_languages() != null) {
            for (int i = 0; i < languageSkills.getGet_languages().size(); i++) {
                ResumeLanguageSkills.language language = languageSkills.getGet_languages().get(i);
                // The baseline is recorded before the adapter gets the list, so later comparisons
                // start from the loaded state.
                languageAbilities.put(language.getLanguage(), language.getAbility());
            }
            languageAdapter.setSelectedLanguages(languageSkills.getGet_languages());
        }

        // 处理技能数据
        if (languageSkills.getGet_skills() != null) {
            for (int i = 0; i < languageSkills.getGet_skills().size(); i++) {
                ResumeLanguageSkills.skills skill = languageSkills.getGet_skills().get(i);
                skillAbilities.put(skill.getSkill(), skill.getAbility());
            }
            skillsAdapter.setSelectedSkills(languageSkills.getGet_skills());
        }
    }

    /**
     * 填充初始数据
     */
    private void fillInitialData(List<ResumeLanguages> languages, List<ResumeSkills> skills) {
        // 处理语言数据
        List<ResumeLanguageSkills.language> languageList = new ArrayList<>();
        // Converts intent entries to the adapter's language type and records each one in the
        // baseline map.
        for (int i = 0; i < languages.size(); i++) {
            ResumeLanguageSkills.language lang = new ResumeLanguageSkills.language();
            lang.setLanguage(languages.get(i).getLanguage());
            lang.setAbility(languages.get(i).getAbility());
            languageAbilities.put(languages.get(i).getLanguage(), languages.get(i).getAbility());
            languageList.add(lang);
        }

        languageAdapter.setSelectedLanguages(languageList);

        // 处理技能数据
        List<ResumeLanguageSkills.skills> skillList = new ArrayList<>();
        for (int i = 0; i < skills.size(); i++) {
            ResumeLanguageSkills.skills skill = new ResumeLanguageSkills.skills();
            // The skill name comes from getSkill_cn. skill_id is not set on these converted
            // entries.
            skill.setSkill(skills.get(i).getSkill_cn());
            skill.setAbility(skills.get(i).getAbility());
            skillAbilities.put(skills.get(i).getSkill_cn(), skills.get(i).getAbility());
            skillList.add(skill);
        }
        skillsAdapter.setSelectedSkills(skillList);
    }
}
