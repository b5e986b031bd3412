/*
 * Adds or edits one skill entry of a resume, which has a typed name, a proficiency level chosen
 * from AbilityConstants.MASTER_DEGREE_MAP and a description written in DescribeActivity. onCreate
 * reads an optional serialized ResumeSkills extra, builds the views, fills them and snapshots the
 * three displayed texts into savedValues. The back button and the back key take a fresh snapshot
 * into currentValues and show a confirm dialog if any text differs. save validates the name and
 * the level, writes them into the entity and hands it to the presenter. onSaveSuccess closes the
 * page one second later.
 */
package zjdf.galrevo.activity.editresume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.constants.AbilityConstants;
import zjdf.galrevo.entity.ResumeSkills;
import zjdf.galrevo.presenter.resume.ResumeSkillsPresenter;
import zjdf.galrevo.presenter.impl.resume.ResumeSkillsPresenterImpl;
import zjdf.galrevo.pager.viewInterface.resume.ResumeSkillsView;
import zjdf.galrevo.ui.SingleSelectorDialog;
import job.utils.StringUtils;
import job.utils.NetworkUtils;
import zjdf.galrevo.widget.TitleBar;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.ConfirmDialog;

/**
 * 简历技能编辑与添加页面
 */
public class AddSkillsActivity extends BaseActivity implements ResumeSkillsView {

    /**
     * Set to this activity in onCreate and used for toasts, dialogs and the presenter.
     */
    private Context context;

    private TextView skillLevelView, descView;

    /**
     * This is the only field typed in place; the level and the description are set through the
     * dialog and DescribeActivity.
     */
    private EditText nameEdit;

    private RelativeLayout certLayout, descLayout;

    //据用户请求参数
    private String level = "";//技能熟练程度

    private SingleSelectorDialog selectorDialog;

    private TitleBar titleBar;
    /**
     * Its two buttons are handled by id in clickListener, the same listener used by the rows.
     */
    private ConfirmDialog unsavedDialog;

    //用来保存数据修改前的值
    private List<String> savedValues = new ArrayList<>();

    //用来表示当前数据修改后的值
    private List<String> currentValues = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_resume_skills_add_item);
        context = this;
        unsavedDialog = new ConfirmDialog(context);

        // Cancel maps to txt_dialog_update_cancel (discard and close) and the confirm label maps
        // to txt_dialog_update_ok (try to save).
        unsavedDialog.setContent("你还有数据未保存，\n是否保存？", "取消", "确定").setTitleVisibility(View.GONE);
        presenter = new ResumeSkillsPresenterImpl(this, context);

        // A missing extra means a new skill; save creates the entity lazily.
        resumeSkills = getIntent().hasExtra("resumeSkills") ? (ResumeSkills) getIntent().getSerializableExtra("resumeSkills") : null;

        // fillFields depends on the views that initViews looks up, so the order matters.
        initViews();
        fillFields();
    }

    private void fillFields() {
        if (resumeSkills != null) {
            nameEdit.setText(resumeSkills.getSkill_cn());
            if (!StringUtils.isEmpty(resumeSkills.getSkill_cn())) {
                // The cursor move to the end of the name is posted to run 120 ms later instead of
                // being done right away.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nameEdit.setSelection(resumeSkills.getSkill_cn().length());
                    }
                }, 120);
            }

            // The level is taken only when its code is a key of the map, and the label shown is
            // that entry's value field; an unknown code leaves level empty, so save will ask for
            // one.
            if (!StringUtils.isEmpty(resumeSkills.getAbility()) && AbilityConstants.MASTER_DEGREE_MAP.containsKey(resumeSkills.getAbility())) {
                level = resumeSkills.getAbility();
                skillLevelView.setText(AbilityConstants.MASTER_DEGREE_MAP.get(resumeSkills.getAbility()).value);
            }
            descView.setText(resumeSkills.getDetail_cn());
        }
        // The baseline is taken even for a new skill, so leaving at once without typing reports no
        // changes.
        snapshot(savedValues);
    }

    private ResumeSkills resumeSkills;

    private void save() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            return;
        }
        if (resumeSkills == null) {
            resumeSkills = new ResumeSkills();
        }

        // The name is trimmed, so a name of only spaces counts as empty; the description is not
        // trimmed and may be empty.
        String name = nameEdit.getText().toString().trim();
        String desc = descView.getText().toString();
        if (StringUtils.isEmpty(name)) {
            T.showCustomToast(context, 0, "技能名称不能为空！", 0);
        } else {
            // The name is written into the entity before the level is checked, so a failed level
            // check still leaves the new name on resumeSkills.
            resumeSkills.setSkill_cn(name);
            if (StringUtils.isEmpty(level)) {
                T.showCustomToast(context, 0, "熟练程度不能为空！", 0);
            } else {
                resumeSkills.setAbility(level);
                resumeSkills.setDetail_cn(desc);

                // The result arrives later through onSaveSuccess or showMessage.
                if (presenter != null)
                    presenter.save(resumeSkills);
            }
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rela_cer:
                    if (selectorDialog != null) {
                        // The current level code is passed so the dialog can preselect it.
                        selectorDialog.showOptionCodeMap(AbilityConstants.MASTER_DEGREE_MAP, SingleSelectorDialog.SINGLE_TYPE.Master_degree, level);
                        selectorDialog.showDialog();
                    }
                    break;
                case R.id.rela_des:
                    // 111 is the request code handled in onActivityResult; the other numbers are
                    // passed through unchanged.
                    DescribeActivity.start(context, descView.getText().toString(), 31, 111, false);
                    break;
                case R.id.txt_dialog_update_cancel:
                    unsavedDialog.dismiss();
                    finish();//取消
                    overridePendingTransition(0, R.anim.slide_out_right);
                    break;
                case R.id.txt_dialog_update_ok:
                    // If validation fails after confirm, the dialog is already gone and the page
                    // stays open.
                    unsavedDialog.dismiss();
                    save();//确定
                    break;
            }
        }
    };

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);

        // 保存按钮
        titleBar.setRightButton("保存", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                save();

            }
        });
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasChanges()) {//比较list中数据是否修改
                    unsavedDialog.show();
                } else {
                    finish();
                    overridePendingTransition(0, R.anim.slide_out_right);
                }
            }
        });

        nameEdit = (EditText) findViewById(R.id.sk_name);
        skillLevelView = (TextView) findViewById(R.id.sk_skl);
        descView = (TextView) findViewById(R.id.sk_des);
        certLayout = (RelativeLayout) findViewById(R.id.rela_cer);
        descLayout = (RelativeLayout) findViewById(R.id.rela_des);
        descLayout.setOnClickListener(clickListener);
        certLayout.setOnClickListener(clickListener);

        // 取消、确认按钮的点击事件
        unsavedDialog.setOnButtonClickListener(clickListener);

        selectorDialog = new SingleSelectorDialog(context);
        selectorDialog.setSelectListener(new SingleSelectorDialog.OnSingleSelectListener() {
            @Override
            public void onSingleSelected(SingleSelectorDialog.SINGLE_TYPE singleType, String code, String value) {
                switch (singleType) {
                    case Master_degree:
                        skillLevelView.setText(value);
                        level = code;
                        break;
                    default:
                        break;
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A resultCode of 0 means the description editor was cancelled, and nothing is applied.
        if (requestCode == 0 || resultCode == 0)
            return;
        switch (requestCode) {
            case 111:
                if (data != null && !"".equals(data) && data.hasExtra("describe")) {
                    descView.setText(data.getStringExtra("describe"));
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AddSkillsActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AddSkillsActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * 快照所有数据
     */
    private void snapshot(List<String> way) {
        // Entries go in a fixed order (name, level label, description) because hasChanges compares
        // the two lists index by index.
        way.clear();
        way.add(nameEdit.getText().toString());
        way.add(skillLevelView.getText().toString());
        way.add(descView.getText().toString());
    }

    /**
     * 监测数据变化
     */
    private boolean hasChanges() {
        // currentValues is rebuilt on each call; the level is compared by its label, not its code,
        // and both lists always hold three entries, so the loop stays in range.
        snapshot(currentValues);
        boolean isChanged = false;
        for (int i = 0; i < savedValues.size(); i++) {
            if (!savedValues.get(i).equals(currentValues.get(i))) {
                isChanged = true;
                break;
            }
        }
        return isChanged;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unsavedDialog != null)
            unsavedDialog.dismiss();
        if (presenter != null)
            presenter.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下返回键
            // Returning false without calling super means the page closes only through the finish
            // calls here or through the dialog buttons.
            if (hasChanges()) {//比较list中数据是否修改
                unsavedDialog.show();
            } else {
                finish();
                overridePendingTransition(0, R.anim.slide_out_right);
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onSaveSuccess() {
        T.showCustomToast(context, 0, "保存成功", 0);
        // The 1000 ms delay keeps the success toast on screen before the page finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
            }
        }, 1000);
    }

    @Override
    public void showMessage(int i, String msg) {
        // Messages from the presenter, such as save failures, are shown as a toast and the page
        // stays open.
        T.showCustomToast(context, 0, msg, 0);
    }

    private ResumeSkillsPresenter presenter;
}
