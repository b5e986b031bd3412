/*
 * Shows a resume split into sections (base info, job intention, education, work, language/skills,
 * self description), opens a sub-editor for each section, and runs an avatar
 * pick/capture/crop/upload flow. onCreate builds the presenter and calls loadResume, and the
 * presenter, which gets this activity as its view, renders results through showEditInfo, which
 * fans out to the show* helpers and applyTexts. Every sub-editor is started with request code
 * 3009, so onActivityResult notes which sections changed and reloads. When launched with a
 * "resumeEditinfo" extra the screen is in edit mode: it renders that copy first, merges later
 * loads into it through ResumeEditor, and lets the user submit it. A resume-upgrade banner is
 * driven by a notice_status request answered in onResult, plus a notice_confirm request whose
 * count is kept in shared preferences.
 */
package zjdf.galrevo.activity.editresume;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import app.galrevo.R;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.databases.sharedpreferences.SharedPrefsHelper;
import zjdf.galrevo.entity.ResumeDescribe;
import zjdf.galrevo.entity.ResumeEditinfo;
import zjdf.galrevo.entity.ResumeEducation;
import zjdf.galrevo.entity.ResumeInformation;
import zjdf.galrevo.entity.ResumeJobIntention;
import zjdf.galrevo.entity.ResumeLanguages;
import zjdf.galrevo.entity.ResumeWorks;
import zjdf.galrevo.login.DataReporter;
import zjdf.galrevo.login.ResumeEditor;
import zjdf.galrevo.pager.mainpage.common.ActionCallback;
import zjdf.galrevo.pager.mainpage.resume.ResumeEditCallback;
import zjdf.galrevo.mvp.contract.ResumeEditInfoContract;
import zjdf.galrevo.presenter.network.ApiRequestPresenter;
import zjdf.galrevo.resume.presenter.ResumeEditInfoPresenter;
import zjdf.galrevo.view.data.RequestSendListener;
import job.utils.AnalyticsUtils;
import job.utils.DateUtils;
import job.utils.DisplayUtils;
import job.utils.JsonUtils;
import job.utils.NetworkUtils;
import job.utils.StringUtils;
import zjdf.galrevo.widget.CircleImageView;
import zjdf.galrevo.widget.ConfirmDialog;
import zjdf.galrevo.widget.ImageSelectDialog;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;
import zjdf.galrevo.ylbpjtlztj.SectionChecker;

/**
 * @Description 编辑简历页面
 */
@Deprecated
public class EditResumeActivity extends BaseActivity implements View.OnClickListener, ResumeEditCallback, ActionCallback {
    /**
     * Set to this in onCreate before anything else uses it.
     */
    private Context mContext;
    /**
     * Created lazily in showEditInfo; its buildInfo result decides the status of the base-info and
     * job-intention sections.
     */
    private SectionChecker sectionChecker;//检查模块是否填写的工具
    private TitleBar titleBar;
    private CircleImageView headImage;
    /**
     * Built in onCreate with this activity as its view, and detached in onDestroy.
     */
    private ResumeEditInfoContract presenter;
    private ImageView baseInfoIcon;//基本信息模块完成情况的图标
    private ImageView jobIntentionIcon;//求职意向模块完成情况的图标
    private TextView postResumeButton;// 提交简历按钮
    private ImageView editBaseButton;//基本信息编辑按钮
    private ImageView editJobButton;//求职意向编辑按钮
    private ImageView editLangButton;//语言能力编辑按钮
    private ImageView editSelfButton;//自我描述编辑按钮
    private TextView clickChangeText;
    private TextView editHeadText;//编辑头像文案
    private TextView baseLayoutTitle;//基础资料模块的标题
    private TextView jobTitle;
    private TextView workTitle;
    private TextView addWorkText;
    private TextView addEduText;
    private TextView eduTitle;
    private TextView addLangText;
    private TextView langTitle;
    private TextView addSelfText;
    private TextView selfTitle;
    //各模块的必填标记
    private TextView eduRequiredText;
    private TextView workRequiredText;
    private TextView jobRequiredText;
    private TextView baseRequiredText;
    private View langSection;
    private View selfSection;
    private View workSection;
    private View eduSection;
    /**
     * Runs the avatar pick/capture/crop flow; onActivityResult returns early while it is null.
     */
    private ImageSelectDialog imageSelectDialog;
    /**
     * Full-width, wrap-content params with 3dp top and bottom margins, built in initViews.
     */
    private LinearLayout.LayoutParams itemLayoutParams;
    private TextView showContentText;//显示隐藏模块的文案
    private ImageView showIcon;//显示隐藏图标
    private TextView expandText;//展开更多文本
    /**
     * Tracks whether the language and self-description containers are expanded; applyTexts and the
     * ll_open click both read it.
     */
    private boolean expanded = false; // 展开各个模块
    private TextView selfDescribeText;//自我描述
    private LinearLayout langContainer; // 语言能力容器
    private LinearLayout selfContainer; // 自我描述容器
    /**
     * Set in showBaseInfo from the base info's default_resume field, where "1" means English;
     * every label and sub-editor intent depends on it.
     */
    private boolean isEnglish = false; // 是否是英文简历
    /**
     * True only when onCreate finds the "resumeEditinfo" extra; it switches item editing between
     * local objects and remote ids.
     */
    private boolean isEditMode = false; // 是否编辑简历
    /**
     * Set true after a cropped avatar is uploaded, and overwritten by the merge result in
     * showEditInfo; exitWithConfirm only prompts while it is true.
     */
    private boolean headChanged = false; // 头像是否发生变化
    /**
     * Result of the last checkPermissions call, updated again in onRequestPermissionsResult and
     * passed on to the image dialog.
     */
    private boolean hasPermission;
    //基本信息和求职意向模块布局
    private LinearLayout baseInfoLayout;
    private LinearLayout jobLayout;
    //教育、工作经历等模块布局
    private LinearLayout eduLayout;
    private LinearLayout workLayout;
    private LinearLayout langLayout;
    private LinearLayout addSelfLayout;
    private LinearLayout addLangLayout;
    private LinearLayout addEduLayout;
    private LinearLayout addWorkLayout;
    /**
     * Reset to true at the start of each render in showEditInfo and cleared by any incomplete
     * section or item; the submit button refuses to save while it is false.
     */
    private boolean infoComplete = false;//是否所有信息都已经填写完毕
    private LinearLayout expandLayout;
    /**
     * Defaults to 1 and is replaced only by a "resumeenclosurecode" extra in edit mode.
     */
    private int enclosureCode = 1;
    /**
     * Only created in edit mode, so submission is a no-op otherwise.
     */
    ResumeEditor submitter;
    private DataReporter eventLogger;
    /**
     * Index of the work or education item opened for local editing; -1 means none, and
     * onActivityResult uses it to remove a deleted item.
     */
    private int editIndex = -1; // 当前编辑Item在list的索引值
    /**
     * These four flags record which sections came back from a sub-editor in edit mode and are
     * handed to mergeEditinfo and saveResume.
     */
    private boolean baseInfoChanged = false;
    private boolean jobChanged = false;
    private boolean selfChanged = false;
    private boolean langChanged = false;
    /**
     * Both sets stay null until the first non-cache load in edit mode, which fills them with the
     * item ids the server returned.
     */
    private Set<String> workIds = null;
    private Set<String> eduIds = null;
    /**
     * In edit mode this is the copy from the intent, updated by merges; otherwise it is replaced
     * by each loaded resume.
     */
    private ResumeEditinfo resumeInfo;
    //简历升级
    private View upgradeGroup;
    private View upgradeEditView;
    /**
     * Created lazily by whichever of checkUpgradeNotice or confirmUpgradeNotice runs first.
     */
    private RequestSendListener noticeRequester;
    /**
     * Set in onResult when the server reports the notice still pending, and cleared as soon as one
     * confirm request is sent.
     */
    private boolean needNoticeConfirm = false;//是否需要提交确认升级公告
    /**
     * Built once on first use and reused for later back presses.
     */
    ConfirmDialog exitDialog;

    /**
     * Sets every static label in English or Chinese; it must run after showBaseInfo has set
     * isEnglish, which is why showEditInfo calls it last.
     */
    private void applyTexts() {
        if (isEnglish) {
            titleBar.setTitle("Edit Resume");
            editHeadText.setText("Edit Avatar");
            clickChangeText.setText("Click on the change");
            baseLayoutTitle.setText("Personal Information");
            jobTitle.setText("Career Objective");
            workTitle.setText("Working Experience");
            addWorkText.setText("Add Working Experience");
            addEduText.setText("Add Education");
            eduTitle.setText("Education");
            eduRequiredText.setText("(Required)");
            workRequiredText.setText("(Required)");
            jobRequiredText.setText("(Required)");
            baseRequiredText.setText("(Required)");
            addLangText.setText("Add Language/Skills");
            langTitle.setText("Language/Skills");
            addSelfText.setText("Add Self Assessment");
            selfTitle.setText("Self Assessment");
            // The expand-row texts follow the current expanded state, so a re-render keeps the
            // same wording as the last toggle.
            if (expanded) {
                expandText.setText("Retract more modules");
                showContentText.setText("For more resume information, please edit on the official website");
            } else {
                expandText.setText("Expand more modules");
                showContentText.setText("Including language/skills,self-description");
            }
        } else {
            titleBar.setTitle("编辑简历");
            editHeadText.setText("编辑头像");
            clickChangeText.setText("点击更换");
            baseLayoutTitle.setText("基本信息");
            jobTitle.setText("求职意向");
            workTitle.setText("工作经历");
            addWorkText.setText("添加工作经历");
            addEduText.setText("添加教育经历");
            eduTitle.setText("教育经历");
            eduRequiredText.setText("(必填)");
            workRequiredText.setText("(必填)");
            jobRequiredText.setText("(必填)");
            baseRequiredText.setText("(必填)");
            addLangText.setText("添加语言/技能");
            langTitle.setText("语言/技能");
            addSelfText.setText("添加自我描述");
            selfTitle.setText("自我描述");
            if (expanded) {
                expandText.setText("收起更多模块");
                showContentText.setText("更多简历信息请前往示例招聘官网编辑");
            } else {
                expandText.setText("展开更多模块");
                showContentText.setText("包括语言/技能，自我描述");
            }
        }
    }

    /**
     * 适配6.0权限：检测权限
     */
    private boolean checkPermissions() {
        boolean permissionsStatus = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> individualPermission = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                individualPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                individualPermission.add(Manifest.permission.CAMERA);
            }
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                individualPermission.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                individualPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            // Any missing permission means the caller must not open the image dialog on this tap;
            // the user has to tap again after granting.
            if (individualPermission.size() != 0) {
                permissionsStatus = false;
                ActivityCompat.requestPermissions(
                        (Activity) mContext,
                        individualPermission.toArray(new String[individualPermission.size()]),
                        2
                );
            }
        }
        return permissionsStatus;
    }

    /**
     * Opens the main screen on tab 2, then closes this activity.
     */
    private void backToMain() {
        MainActivity.startWithTab(context, 2, false);
        finish();
    }

    /**
     * Binds views and wires click handlers; onCreate calls it before creating the image dialog and
     * before any data is rendered.
     */
    private void initViews() {
        itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemLayoutParams.bottomMargin = DisplayUtils.dp2px(mContext, 3.0F);
        itemLayoutParams.topMargin = DisplayUtils.dp2px(mContext, 3.0F);
        headImage = (CircleImageView) findViewById(R.id.civ_head);
        headImage.setOnClickListener(this);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        // The title bar's back button goes through the same exit check as the hardware back key in
        // onKeyDown.
        titleBar.initBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitWithConfirm();
            }
        });
        baseInfoIcon = (ImageView) findViewById(R.id.image_dws_jbxx);
        jobIntentionIcon = (ImageView) findViewById(R.id.image_dws_qzyx);
        postResumeButton = (TextView) findViewById(R.id.text_btn_post_resume);
        // Hidden until onCreate detects edit mode, so a resume loaded only from the network cannot
        // be submitted from here.
        postResumeButton.setVisibility(View.GONE);
        showContentText = (TextView) findViewById(R.id.tv_show_content);
        selfDescribeText = (TextView) findViewById(R.id.tv_self_describe);
        editBaseButton = (ImageView) findViewById(R.id.btn_edit_jbxx);
        editJobButton = (ImageView) findViewById(R.id.btn_edit_qzyx);
        editLangButton = (ImageView) findViewById(R.id.btn_edit_yynl);
        editSelfButton = (ImageView) findViewById(R.id.btn_edit_qt);
        clickChangeText = (TextView) findViewById(R.id.tv_click_change);
        editHeadText = (TextView) findViewById(R.id.tv_edit_head);
        baseLayoutTitle = findViewById(R.id.tv_base_layout);
        jobTitle = findViewById(R.id.tv_want_job);
        workTitle = findViewById(R.id.tv_work_experience);
        addWorkText = findViewById(R.id.tv_add_work);
        addEduText = findViewById(R.id.tv_add_edu);
        eduTitle = findViewById(R.id.tv_education);
        addLangText = findViewById(R.id.tv_add_languages);
        langTitle = findViewById(R.id.tv_yynl);
        addSelfText = findViewById(R.id.tv_add_describe);
        selfTitle = findViewById(R.id.tv_qt);

        eduRequiredText = findViewById(R.id.tv_education_required);
        workRequiredText = findViewById(R.id.tv_work_required);
        jobRequiredText = findViewById(R.id.tv_want_required);
        baseRequiredText = findViewById(R.id.tv_base_required);
        langSection = findViewById(R.id.view_yynl);
        selfSection = findViewById(R.id.view_qt);
        workSection = findViewById(R.id.view_gzjy);
        eduSection = findViewById(R.id.view_jyjl);
        showIcon = (ImageView) findViewById(R.id.iv_show_icon);
        expandText = (TextView) findViewById(R.id.text_open);
        expandLayout = (LinearLayout) findViewById(R.id.ll_open);
        //点击事件
        postResumeButton.setOnClickListener(this);
        expandLayout.setOnClickListener(this);
        editBaseButton.setOnClickListener(this);
        editJobButton.setOnClickListener(this);
        editLangButton.setOnClickListener(this);
        editSelfButton.setOnClickListener(this);
        selfContainer = (LinearLayout) findViewById(R.id.layout_describe);
        langContainer = (LinearLayout) findViewById(R.id.layout_languages);
        baseInfoLayout = findViewById(R.id.linear_jbxx);
        jobLayout = findViewById(R.id.linear_qzyx);
        eduLayout = findViewById(R.id.linear_jyjl);
        workLayout = findViewById(R.id.linear_gzjy);
        langLayout = findViewById(R.id.linear_yynl);
        addSelfLayout = findViewById(R.id.ll_add_describe);
        addEduLayout = findViewById(R.id.ll_add_edu);
        addLangLayout = findViewById(R.id.ll_add_languages);
        addWorkLayout = findViewById(R.id.ll_add_work);
        addWorkLayout.setOnClickListener(this);
        addLangLayout.setOnClickListener(this);
        addEduLayout.setOnClickListener(this);
        addSelfLayout.setOnClickListener(this);
        //简历升级
        upgradeGroup = findViewById(R.id.upgrade_view_group);
        upgradeEditView = findViewById(R.id.upgrade_view_edit);
        // Tapping the banner confirms the notice and opens the job intention editor.
        upgradeEditView.setOnClickListener(this);
    }

    /**
     * Always hides the banner, but sends the confirm request at most once per pending notice
     * reported by onResult.
     */
    private void confirmUpgradeNotice() {
        if(upgradeGroup!=null){
            upgradeGroup.setVisibility(View.GONE);
        }
        if(!needNoticeConfirm){
            return;
        }
        if(noticeRequester==null){
            noticeRequester = new ApiRequestPresenter(this,mContext);
        }
        // Cleared before the request is sent, so a later tap on the job-intention edit button does
        // not confirm again.
        needNoticeConfirm = false;
        Map<String,String> params = new HashMap<>();
        params.put("notice_type","2");
        noticeRequester.sendPatch("notice_confirm", "https://api.recruit.example/user/notice_confirm",params);
        // Bumps the stored count with today's date; once the count is at least 1,
        // checkUpgradeNotice stops querying. For example a stored count of "0" is saved as 1.
        String today = DateUtils.getToday();
        Map<String,String> record = SharedPrefsHelper.getResumeUpgradeInfo(mContext,true);
        int count = Integer.valueOf(record.get("count"));
        SharedPrefsHelper.saveResumeUpgradeInfo(mContext,true,today,count+1);
    }

    /**
     * 查询简历升级公告的状态
     */
    private void checkUpgradeNotice() {
        Map<String,String> record = SharedPrefsHelper.getResumeUpgradeInfo(mContext,true);
        if(Integer.valueOf(record.get("count"))>=1){
            return;
        }
        String today = DateUtils.getToday();
        String saveDate = record.get("date");
        // The date is only written by confirmUpgradeNotice and onResult, so this check compares
        // against the last of those writes.
        if(today.equals(saveDate)){ //一天只能显示一次
            return;
        }
        if(noticeRequester==null){
            noticeRequester = new ApiRequestPresenter(this,mContext);
        }
        Map<String,String> params = new HashMap<>();
        params.put("notice_type","2");
        noticeRequester.sendPatch("notice_status", "https://api.recruit.example/user/notice_status",params);
    }

    /**
     * Prompts only in edit mode after the avatar changed or a merge reported a change; otherwise
     * it just finishes without returning to the main tab.
     */
    private void exitWithConfirm() {
        if (isEditMode && headChanged) {
            if (exitDialog == null) {
                exitDialog = new ConfirmDialog(EditResumeActivity.this);
                String text1 = "当前简历尚未同步，确定退出吗？";
                String button1 = "退出";
                String button2 = "继续填写";
                exitDialog.setContent(text1, button1, button2).setTitleVisibility(View.GONE);
                exitDialog.setOnButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        exitDialog.dismiss();
                        // The dialog's cancel-id button carries the "退出" label and leads back to
                        // the main screen; the other button only closes the dialog.
                        if (view.getId() == R.id.txt_dialog_update_cancel) { // 退出
                            backToMain();
                        }
                    }
                });
            }
            exitDialog.show();
        } else {
            finish();
        }
    }

    /**
     * Rebuilds the language rows from scratch; a null list leaves the previous rows and visibility
     * untouched.
     */
    private void showLanguages(List<ResumeLanguages> languages) {
        if (languages == null || langLayout == null) return;
        langLayout.removeAllViews();
        if (languages != null && languages.size() > 0) {
            langSection.setVisibility(View.VISIBLE);
            addLangLayout.setVisibility(View.GONE);
        } else {
            langSection.setVisibility(View.GONE);
            addLangLayout.setVisibility(View.VISIBLE);
        }
        if (languages == null) return;
        // At most five entries are shown.
        int size = languages.size() > 5 ? 5 : languages.size();
        for (int index = 0; index < size; index++) {
            View item = LayoutInflater.from(mContext).inflate(R.layout.layout_item_language_skills, null);
            TextView tvName = (TextView) item.findViewById(R.id.tv_name);
            TextView tvProficiency = (TextView) item.findViewById(R.id.tv_proficiency);
            ProgressBar progress = (ProgressBar) item.findViewById(R.id.progress_bar);
            int p = 0;
            String abilityName = "";
            progress.setMax(100);
            if (!TextUtils.isEmpty(languages.get(index).getAbility())) {
                abilityName = languages.get(index).getAbility_name();
                // Maps the ability level onto a 0–100 bar: "1" gives 0, "3" gives (3-1)*100/4 =
                // 50, and "5" gives 100.
                p = (Integer.valueOf(languages.get(index).getAbility()) - 1) * 100 / 4;
            }
            String name = languages.get(index).getLanguage();
            // Entries without a language name add no row, yet the section stays visible because
            // visibility was decided from the list size.
            if (!StringUtils.isEmpty(name)) {
                progress.setProgress(p);
                tvName.setText(name);
                tvProficiency.setText(abilityName);
                langLayout.addView(item);
            }
        }
    }

    /**
     * Only the first entry's content is shown; an empty list or blank content shows the add button
     * instead.
     */
    private void showSelfDescribe(List<ResumeDescribe> selfList) {
        if (selfList != null && selfList.size() > 0) {
            if (selfList.get(0).getContent() == null || TextUtils.isEmpty(selfList.get(0).getContent())) {
                selfSection.setVisibility(View.GONE);
                addSelfLayout.setVisibility(View.VISIBLE);
            } else {
                selfDescribeText.setText(selfList.get(0).getContent());
                selfSection.setVisibility(View.VISIBLE);
                addSelfLayout.setVisibility(View.GONE);
            }
        } else {
            selfSection.setVisibility(View.GONE);
            addSelfLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示工作经历的数据
     */
    private void showWorks(List<ResumeWorks> worksList) {
        if (null == worksList || workLayout == null) return;
        workLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The section header and the standalone add button switch places depending on whether
        // there is at least one item.
        if (worksList.size() > 0) {
            workSection.setVisibility(View.VISIBLE);
            addWorkLayout.setVisibility(View.GONE);
        } else {
            workSection.setVisibility(View.GONE);
            addWorkLayout.setVisibility(View.VISIBLE);
        }
        View addWorkView = null;
        for (int index = 0; index < worksList.size(); index++) {
            View item = inflater.inflate(R.layout.activity_mycenter_editresume_work_item, null);
            ImageView dwsImage = (ImageView) item.findViewById(R.id.image_dws);
            TextView dateText = (TextView) item.findViewById(R.id.work_date);
            TextView workNameView = (TextView) item.findViewById(R.id.work_name);
            TextView workDescribeView = (TextView) item.findViewById(R.id.tv_work_des);
            ImageView editImage = (ImageView) item.findViewById(R.id.iv_edit);
            ImageView bottomLineImage = (ImageView) item.findViewById(R.id.iv_line_bottom);
            ImageView topLineImage = (ImageView) item.findViewById(R.id.iv_line_top);
            final View bottomView = item.findViewById(R.id.bottom_view);
            if (index == worksList.size() - 1) {
                // 1. 处理最底部的底线和计算单位dp换算成Px
                if (index == 0) {
                    topLineImage.setVisibility(View.GONE);
                } else {
                    topLineImage.setVisibility(View.VISIBLE);
                }
                bottomLineImage.setVisibility(View.GONE);
                ViewGroup.LayoutParams lp = bottomView.getLayoutParams();
                // The last item gets a fixed 5dp spacer before the inline add button that is
                // appended after it.
                lp.height = DisplayUtils.dp2px(mContext, 5.0F);
                bottomView.setLayoutParams(lp);
                // 2. 添加Add Work Item
                addWorkView = LayoutInflater.from(mContext).inflate(R.layout.layout_resume_add_btn, null);
                TextView tv = addWorkView.findViewById(R.id.tv);
                if (isEnglish) {
                    tv.setText("Add Working Experience");
                } else {
                    tv.setText("添加工作经历");
                }
                // This local name hides the field of the same name; it is the root of the inline
                // add row, not the section-level add button.
                LinearLayout addWorkLayout = addWorkView.findViewById(R.id.ll_root);
                addWorkLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsUtils.trackEvent("工作经历添加", (JSONObject) null);
                        Intent intent = new Intent(mContext, AddWorksActivity.class);
                        intent.putExtra("isEnResume", isEnglish);
                        intent.putExtra("canDelete", false); // 不允许删除
                        startActivityForResult(intent, 3009);
                    }
                });
            } else if (index == 0) {
                topLineImage.setVisibility(View.GONE);
                bottomLineImage.setVisibility(View.VISIBLE);
            } else {
                topLineImage.setVisibility(View.VISIBLE);
                bottomLineImage.setVisibility(View.VISIBLE);
            }
            final ResumeWorks work = worksList.get(index);
            // Builds the date range with zero-padded months, where an end year and month of
            // "0"/"0" mean ongoing. For example begin 2019/3 with end 0/0 gives "2019.03-至今" (or
            // "2019.03-To Now"), and end 2021/11 gives "2019.03-2021.11".
            dateText.setText(work.getBegin_year() + "." + (work.getBegin_month().length() == 1 ? "0" + work.getBegin_month() : work.getBegin_month()) + "-" + (work.getEnd_year().equals("0") && work.getEnd_month().equals("0") ? (isEnglish ? "To Now" : "至今") : work.getEnd_year() + "." + (work.getEnd_month().length() == 1 ? "0" + work.getEnd_month() : work.getEnd_month())));
            // An item counts as complete only with begin and end years, a position, a company name
            // and a company industry.
            boolean isWorkComplete = true;
            if (!TextUtils.isEmpty(work.getBegin_year()) && !TextUtils.isEmpty(work.getEnd_year())) {
                isWorkComplete = true;
            } else {
                isWorkComplete = false;
            }
            String position = "";
            String companyName = "";
            if (!StringUtils.isEmpty(work.getPosition())) {
                position = work.getPosition();
            }
            if (null != work.getCompany_name() && !TextUtils.isEmpty(work.getCompany_name())) {
                companyName = work.getCompany_name();
            }
            if (TextUtils.isEmpty(position) || TextUtils.isEmpty(companyName)) {
                isWorkComplete = false;
            }
            workNameView.setText(position + " | " + companyName);
            String workPosition = work.getJob_responsibilities();
            if (null == workPosition || StringUtils.isEmpty(workPosition)) {
                workDescribeView.setText(isEnglish ? "Job responsibilities have not been filled in yet" : "暂未填写岗位职责");
            } else {
                workDescribeView.setText(workPosition);
            }
            // Copied into a final local so the click handler records the right position in
            // editIndex.
            final int currentIndex = index;
            editImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AddWorksActivity.class);
                    intent.putExtra("isEnResume", isEnglish);
                    // In edit mode the whole object is passed and its index kept, so a returned
                    // "workID" extra can remove it locally; remote editing passes only the id and
                    // allows delete while more than one item exists.
                    if (isEditMode) { // 本地修改
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("resumeWorks", work);
                        intent.putExtra("canDelete", false); // 本地修改不允许删除
                        intent.putExtras(bundle);
                        editIndex = currentIndex;
                    } else { // 远程修改
                        intent.putExtra("resumeWorkID", work.getId());
                        intent.putExtra("canDelete", worksList.size() > 1); // 当简历项只剩下1项是不能删除
                    }
                    startActivityForResult(intent, 3009);
                }
            });
            if (TextUtils.isEmpty(work.getCompany_industry())) {
                isWorkComplete = false;
            }
            // The incomplete marker is shown only in edit mode, where the data still has to be
            // completed before submitting.
            dwsImage.setVisibility(isWorkComplete == false && isEditMode ? View.VISIBLE : View.INVISIBLE);
            // A single incomplete item blocks submission through infoComplete.
            if (!isWorkComplete) {
                infoComplete = false;
            }
            workLayout.addView(item);
            // The inline add row follows the last item only.
            if (index == worksList.size() - 1 && null != addWorkView) {
                workLayout.addView(addWorkView);
            }
        }
    }

    @Override
    public void onEditError(int errCode, String errMsg) {
        hideLoading();
        T.showCustomToast(mContext, 0, errMsg, 0);
    }

    /**
     * Request and result code 3009 come from the section sub-editors; every other request code
     * belongs to the avatar flow.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3009
                && resultCode == 3009) {
            if (null != data && isEditMode) {
                // Each extra marks its section as edited, so the merge in showEditInfo keeps the
                // local changes for those sections.
                if (data.hasExtra("fromBaseInfo")) {
                    baseInfoChanged = true;
                }
                if (data.hasExtra("fromJobFavoriteInfo")) {
                    jobChanged = true;
                }
                if (data.hasExtra("fromSelfDescribe")) {
                    selfChanged = true;
                }
                if (data.hasExtra("fromMyLangSkill")) {
                    langChanged = true;
                }
                // 移除被删除的简历项
                if (data.hasExtra("educationID") && editIndex >= 0 && editIndex < resumeInfo.getGet_edu_exps().size()) {
                    resumeInfo.getGet_edu_exps().remove(editIndex);
                }
                if (data.hasExtra("workID") && editIndex >= 0 && editIndex < resumeInfo.getGet_work_exps().size()) {
                    resumeInfo.getGet_work_exps().remove(editIndex);
                }
                editIndex = -1;
            }
            // Reloads without the full loading page; in edit mode the reply is merged rather than
            // replacing resumeInfo.
            loadResume(false);// 每次进来都刷新一下
            return;
        }
        // A cancelled result or a missing dialog or avatar view ends the avatar flow here.
        if (resultCode == RESULT_CANCELED || imageSelectDialog == null || headImage == null) {
            return;
        }
        if (eventLogger == null) {
            eventLogger = new DataReporter(mContext);
        }
        //选择图片后进入裁剪
        if (requestCode == 0) {
            if (data == null) return;
            // From Android 7.0 on, a file URI cannot be shared with another app, so the real path
            // is wrapped in a FileProvider content URI before cropping.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String realPath = imageSelectDialog.getPath(mContext, data.getData());
                File f = new File(realPath);
                Uri contentUri = FileProvider.getUriForFile(this, "zjdf.galrevo.fileprovider", f);
                imageSelectDialog.startPhotoZoom(contentUri, "EDITREMEASEACT_0_");//获取图片后进入裁剪界面
            } else {
                imageSelectDialog.startPhotoZoom(data.getData(), "EDITREMEASEACT_0_");//获取图片后进入裁剪界面
            }
            if (eventLogger != null) {
                eventLogger.report("ER_A_I_R_C", "Uri:" + data.getData());
            }
            return;
        }
        //选择图片后进入裁剪
        if (requestCode == 3) {
            if (data == null) return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String realPath = imageSelectDialog.getPath(mContext, data.getData());
                File f = new File(realPath);
                Uri contentUri = FileProvider.getUriForFile(this, "zjdf.galrevo.fileprovider", f);
                imageSelectDialog.startPhotoZoom(contentUri, "EDITREMEASEACT_3_");//获取图片后进入裁剪界面
            } else {
                imageSelectDialog.startPhotoZoom(data.getData(), "EDITREMEASEACT_3_");//获取图片后进入裁剪界面
            }
            if (eventLogger != null) {
                eventLogger.report("ER_A_S_P_K", "Uri:" + data.getData());
            }
            return;
        }
        //从相机选择
        if (requestCode == 1) {
            if (imageSelectDialog.hasSdcard()) {
                imageSelectDialog.startPhotoZoom(imageSelectDialog.getImageUri(), "EDITREMEASEACT_1_");
            } else {
                T.showCustomToast(mContext, 0, "未找到存储卡，无法存储照片！", 0);
            }
            return;

        }
        // Code 2 carries the cropped image: it is shown at once, uploaded through the presenter,
        // and headChanged makes exit ask for confirmation.
        if (requestCode == 2 && data != null) {          //返回剪切后的图片并上传
            Bitmap bitmap = imageSelectDialog.decodeUriAsBitmap();
            if (bitmap != null) {
                if (presenter != null) {
                    presenter.uploadFile(imageSelectDialog.getUserHeadFile());
                    headImage.setImageBitmap(bitmap);
                    headChanged = true;
                }
            } else {
                T.showCustomToast(mContext, 0, "上传图片失败", 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        //判断网络状态
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            T.showCustomToast(mContext, T.TType.T_NETWORK_FAIL);
            return;
        }
        //简历升级
        if(v.getId() == R.id.upgrade_view_edit){
            if(upgradeGroup!=null){
                confirmUpgradeNotice();
                Intent i = new Intent(mContext, JobFavoriteActivity.class);
                i.putExtra("isEnResume", isEnglish);
                if (isEditMode) { // 如果是编辑简历，则将原来的数据传过去
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("intention", resumeInfo.getGet_intention());
                    i.putExtras(bundle);
                }
                startActivityForResult(i, 3009);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
            return;
        }
        Intent intent = new Intent();
        //点击事件
        int id = v.getId();
        // In edit mode the sub-editors receive the current local data; otherwise they fetch their
        // own.
        if (id == R.id.btn_edit_jbxx) {
            intent.setClass(mContext, ResumeBaseInfoActivity.class);
            intent.putExtra("isEnResume", isEnglish);
            if (isEditMode) { // 如果是编辑简历，则将原来的数据传过去
                Bundle bundle = new Bundle();
                bundle.putSerializable("information", resumeInfo.getGet_base());
                intent.putExtras(bundle);
            }
            startActivityForResult(intent, 3009);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (id == R.id.btn_edit_qzyx) {
            confirmUpgradeNotice();
            intent.setClass(mContext, JobFavoriteActivity.class);
            intent.putExtra("isEnResume", isEnglish);
            if (isEditMode) { // 如果是编辑简历，则将原来的数据传过去
                Bundle bundle = new Bundle();
                bundle.putSerializable("intention", resumeInfo.getGet_intention());
                intent.putExtras(bundle);
            }
            startActivityForResult(intent, 3009);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        } else if (id == R.id.btn_edit_yynl || id == R.id.ll_add_languages) {
            if (v.getId() == R.id.btn_edit_yynl) {
                AnalyticsUtils.trackEvent("语言/技能编辑", (JSONObject) null);
            } else {
                AnalyticsUtils.trackEvent("语言/技能添加", (JSONObject) null);
            }
            intent.setClass(mContext, AddLanguageAndSkillsAct.class);
            intent.putExtra("isEnResume", isEnglish);
            if (isEditMode) { // 如果是编辑简历，则将原来的数据传过去
                String lanList = JsonUtils.toJson(resumeInfo.getGet_languages());
                String skillList = JsonUtils.toJson(resumeInfo.getGet_skills());
                intent.putExtra("languages", lanList);
                intent.putExtra("skills", skillList);
            }
            startActivityForResult(intent, 3009);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (id == R.id.btn_edit_qt || id == R.id.ll_add_describe) {
            if (v.getId() == R.id.btn_edit_qt) {
                AnalyticsUtils.trackEvent("个人描述编辑", (JSONObject) null);
            } else {
                AnalyticsUtils.trackEvent("个人描述添加", (JSONObject) null);
            }

            // Passes the currently displayed description so the editor starts from it, and its
            // result also comes back through onActivityResult.
            String lastContent = selfDescribeText.getText().toString().trim();
            DescribeActivity.start(mContext, lastContent, 51, 3009, isEnglish, isEditMode);
        } else if (id == R.id.text_btn_post_resume) {
            // Submission is refused while any section or item rendered as incomplete.
            if (infoComplete == false) {
                T.showCustomToast(mContext, 0, "部分内容没有解析成功，请手动补充", 1);
            } else {
                // 保存简历
                if (submitter != null) {
                    submitter.saveResume(resumeInfo, baseInfoChanged);
                    showLoading();
                }
                // Disabled after the first tap to prevent duplicate submissions; the save callback
                // set up in onCreate hides loading and returns to the main screen.
                postResumeButton.setClickable(false);//防止重复
            }
        } else if (id == R.id.ll_open) {
            if (expanded) {
                // Containers switch only when both are in the expected state, so a mismatched pair
                // is left as it is while the labels and icon still toggle.
                if (langContainer.getVisibility() == View.VISIBLE && selfContainer.getVisibility() == View.VISIBLE) {
                    langContainer.setVisibility(View.GONE);
                    selfContainer.setVisibility(View.GONE);
                }
                if (isEnglish) {
                    expandText.setText("Expand more modules");
                    showContentText.setText("Including language/skills,self-description");
                } else {
                    expandText.setText("展开更多模块");
                    showContentText.setText("包括语言/技能，自我描述");
                }
                showIcon.setImageResource(R.drawable.icon_edit_resume_show);
                expanded = false;
                AnalyticsUtils.trackEvent("收起更多模块", (JSONObject) null);
            } else { // 展开
                if (langContainer.getVisibility() == View.GONE && selfContainer.getVisibility() == View.GONE) {
                    langContainer.setVisibility(View.VISIBLE);
                    selfContainer.setVisibility(View.VISIBLE);
                }
                if (isEnglish) {
                    expandText.setText("Retract more modules");
                    showContentText.setText("For more resume information, please edit on the official website");
                } else {
                    expandText.setText("收起更多模块");
                    showContentText.setText("更多简历信息请前往示例招聘官网编辑");
                }

                showIcon.setImageResource(R.drawable.icon_edit_resume_noshow);
                expanded = true;
                AnalyticsUtils.trackEvent("展开更多模块", (JSONObject) null);
            }

        } else if (v.getId() == R.id.civ_head) {
            AnalyticsUtils.trackEvent("头像", (JSONObject) null);
            // When permissions are missing they are requested and the dialog is not opened on this
            // tap.
            hasPermission = checkPermissions();
            if (hasPermission) {
                imageSelectDialog.setPermission(hasPermission);
                imageSelectDialog.show();
            }
        } else if (v.getId() == R.id.ll_add_work) {
            AnalyticsUtils.trackEvent("工作经历添加", (JSONObject) null);
            intent.setClass(mContext, AddWorksActivity.class);
            intent.putExtra("isEnResume", isEnglish);
            intent.putExtra("canDelete", false); // 不允许删除
            startActivityForResult(intent, 3009);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (v.getId() == R.id.ll_add_edu) {
            AnalyticsUtils.trackEvent("教育经历添加", (JSONObject) null);
            intent.setClass(mContext, AddEducationActivity.class);
            intent.putExtra("isEnResume", isEnglish);
            intent.putExtra("canDelete", false); // 不允许删除
            startActivityForResult(intent, 3009);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base class's onCreate, and initViews runs before the image
        // dialog and any rendering that uses the views.
        setContentView(R.layout.activity_resume_edit);
        super.onCreate(savedInstanceState);
        mContext = this;
        presenter = new ResumeEditInfoPresenter(this, this);
        initViews();
        imageSelectDialog = new ImageSelectDialog(this);
        // The "resumeEditinfo" extra switches on edit mode: the submit button, a ResumeEditor, and
        // an initial render of the passed copy as cached data.
        if (getIntent().hasExtra("resumeEditinfo")) {//判断从那个Activity跳转过来的
            postResumeButton.setVisibility(View.VISIBLE);
            if (getIntent().hasExtra("resumeenclosurecode")) {
                enclosureCode = getIntent().getIntExtra("resumeenclosurecode", enclosureCode);
            }
            isEditMode = true;
            if (submitter == null) {
                submitter = new ResumeEditor(this, new ResumeEditor.SaveCallback() {
                    @Override
                    public void onResult(boolean result) {
                        hideLoading();
                        backToMain();
                    }
                });
            }
            // The passed copy is shown at once, and the network load that follows only records
            // item ids on its first reply (see showEditInfo).
            resumeInfo = (ResumeEditinfo) getIntent().getSerializableExtra("resumeEditinfo");
            showEditInfo(true, resumeInfo);
            loadResume(true);
        } else {
            // 从网络加载简历信息
            loadResume(true);
        }
        // Starts with no pending avatar change, so the first back press does not prompt.
        headChanged = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the presenter keeps it from calling back into a destroyed activity.
        if(presenter!=null){
            presenter.detachView();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and sent through the same exit check as the title bar.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitWithConfirm();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取照片权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2:
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        imageSelectDialog.setPermission(hasPermission);
                        return;
                    }
                }
                // The dialog is not shown automatically; the user taps the avatar again.
                hasPermission = grantResults.length > 0;
                imageSelectDialog.setPermission(hasPermission);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        editIndex = -1;
    }

    /**
     * 加载简历信息
     */
    private void loadResume(boolean showLoadingPage) {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            T.showCustomToast(mContext, T.TType.T_NETWORK_FAIL);
            return;
        }
        if (presenter != null) {
            if (showLoadingPage) {
                showLoading();
            }
            // The presenter was given this activity as its view, so the reply is expected through
            // showEditInfo or onDetailError.
            presenter.loadEditInfo("");
            // The banner is hidden during each load; the notice check after the load may show it
            // again.
            if(upgradeGroup!=null){
                upgradeGroup.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示教育经历的数据
     */
    private void showEducation(List<ResumeEducation> education) {
        if (null == education || eduLayout == null) return;
        if (education.size() > 0) {
            addEduLayout.setVisibility(View.GONE);
            eduSection.setVisibility(View.VISIBLE);
        } else {
            eduSection.setVisibility(View.GONE);
            addEduLayout.setVisibility(View.VISIBLE);
        }
        eduLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View addEduView = null;
        for (int index = 0; index < education.size(); index++) {
            View item = inflater.inflate(R.layout.activity_mycenter_editresume_edu_item, null);
            TextView dateText = (TextView) item.findViewById(R.id.work_date);
            TextView projectNameView = (TextView) item.findViewById(R.id.work_name);
            TextView workRemarkText = (TextView) item.findViewById(R.id.work_remark);
            ImageView studayIcon = (ImageView) item.findViewById(R.id.iv_studay);
            ImageView editImage = (ImageView) item.findViewById(R.id.iv_edit);
            ImageView bottomLineImage = (ImageView) item.findViewById(R.id.iv_line_bottom);
            ImageView eduImage = (ImageView) item.findViewById(R.id.image_dws);
            ImageView topLineImage = (ImageView) item.findViewById(R.id.iv_line_top);
            final View bottomView = item.findViewById(R.id.bottom_view);
            if (index == education.size() - 1) {
                // 1. 处理最底部的底线和计算单位dp换算成Px
                if (index == 0) {
                    topLineImage.setVisibility(View.GONE);
                } else {
                    topLineImage.setVisibility(View.VISIBLE);
                }
                bottomLineImage.setVisibility(View.GONE);
                ViewGroup.LayoutParams lp = bottomView.getLayoutParams();
                lp.height = DisplayUtils.dp2px(mContext, 5.0F);
                bottomView.setLayoutParams(lp);
                // 2. 添加Add Education Item
                addEduView = LayoutInflater.from(mContext).inflate(R.layout.layout_resume_add_btn, null);
                TextView tv = addEduView.findViewById(R.id.tv);
                if (isEnglish) {
                    tv.setText("Add Education");
                } else {
                    tv.setText("添加教育经历");
                }
                LinearLayout addEduLayout = addEduView.findViewById(R.id.ll_root);
                addEduLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsUtils.trackEvent("教育经历添加", (JSONObject) null);
                        Intent intent = new Intent(mContext, AddEducationActivity.class);
                        intent.putExtra("isEnResume", isEnglish);
                        intent.putExtra("canDelete", false); // 不允许删除
                        startActivityForResult(intent, 3009);
                    }
                });
            } else if (index == 0) {
                topLineImage.setVisibility(View.GONE);
                bottomLineImage.setVisibility(View.VISIBLE);
            } else {
                topLineImage.setVisibility(View.VISIBLE);
                bottomLineImage.setVisibility(View.VISIBLE);
            }
            final ResumeEducation educationItem = education.get(index);
            if (isEnglish) {
                studayIcon.setImageResource(R.drawable.icon_studay_en);
            } else {
                studayIcon.setImageResource(R.drawable.icon_studay);
            }
            // The overseas badge shows only when is_overseas is "1"; its image follows the resume
            // language.
            if ("1".equals(educationItem.getIs_overseas())) {
                studayIcon.setVisibility(View.VISIBLE);
            } else {
                studayIcon.setVisibility(View.INVISIBLE);
            }
            // Months are zero-padded, for example 2015/9 to 2019/6 gives "2015.09-2019.06"; no
            // "present" form is applied to end dates here.
            String startDate = educationItem.getBegin_year() + "." + (educationItem.getBegin_month().length() == 1 ? "0" + educationItem.getBegin_month() : educationItem.getBegin_month()) + "-";
            String endDate = educationItem.getEnd_year() + "." + (educationItem.getEnd_month().length() == 1 ? "0" + educationItem.getEnd_month() : educationItem.getEnd_month());
            dateText.setText((startDate + endDate));
            boolean isEducationComplete = true;
            if (!TextUtils.isEmpty(educationItem.getEnd_year()) && !TextUtils.isEmpty(educationItem.getBegin_year())) {
                isEducationComplete = true;
            } else {
                isEducationComplete = false;
            }
            String educationName = educationItem.getDegree_name();
            String profession = "";
            if (!StringUtils.isEmpty(educationItem.getMajor())) {
                // The major carries its " | " separator, for example "本科" and "CS" give "本科 | CS",
                // so the emptiness check below fails whenever the major is missing.
                profession = " | " + educationItem.getMajor();
            }
            workRemarkText.setText(educationName + profession);

            // An item is complete only with begin and end years, a degree name, a major and a
            // school.
            if (TextUtils.isEmpty(educationName) || TextUtils.isEmpty(profession)) {
                isEducationComplete = false;
            }
            projectNameView.setText(educationItem.getSchool());
            if (TextUtils.isEmpty(educationItem.getSchool())) {
                isEducationComplete = false;
            }

            final int currentIndex = index;
            editImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AddEducationActivity.class);
                    // Same split as for work items: a local object plus editIndex in edit mode, or
                    // an id and a more-than-one-item delete rule otherwise.
                    if (isEditMode) { // 本地修改
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("resumeEducation", educationItem);
                        intent.putExtra("canDelete", false); // 本地修改不允许删除
                        intent.putExtras(bundle);
                        editIndex = currentIndex;
                    } else { // 远程修改
                        intent.putExtra("resumeEducationID", educationItem.getId());
                        intent.putExtra("canDelete", education.size() > 1); // 当简历项只剩下1项是不能删除
                    }
                    intent.putExtra("isEnResume", isEnglish);
                    startActivityForResult(intent, 3009);
                }
            });

            eduLayout.addView(item);
            if (index == education.size() - 1 && null != addEduView) {
                eduLayout.addView(addEduView);
            }
            // Marks the item incomplete in edit mode; any incomplete item clears infoComplete and
            // blocks submission.
            eduImage.setVisibility(isEducationComplete == false && isEditMode ? View.VISIBLE : View.INVISIBLE);
            if (!isEducationComplete) {
                infoComplete = false;
            }
        }
    }

    @Override
    public void showEditInfo(boolean fromCache, ResumeEditinfo resumeEditinfo) {
        hideLoading();
        if (resumeEditinfo == null || resumeEditinfo.getGet_base() == null) {
            return;
        }
        // The first non-cache reply in edit mode only records the server's work and education ids
        // and returns, leaving the intent copy on screen.
        if ((null == workIds || null == eduIds) && isEditMode && !fromCache) { // 编辑简历首次加载
            workIds = new HashSet<>();
            eduIds = new HashSet<>();
            if (null != resumeEditinfo.getGet_edu_exps() && resumeEditinfo.getGet_edu_exps().size() > 0) {
                for (int i = 0; i < resumeEditinfo.getGet_edu_exps().size(); i++) {
                    eduIds.add(resumeEditinfo.getGet_edu_exps().get(i).getId());
                }
            }
            if (null != resumeEditinfo.getGet_work_exps() && resumeEditinfo.getGet_work_exps().size() > 0) {
                for (int i = 0; i < resumeEditinfo.getGet_work_exps().size(); i++) {
                    workIds.add(resumeEditinfo.getGet_work_exps().get(i).getId());
                }
            }
            return;
        }
        if (isEditMode) {
            if (!fromCache) {
                // Later replies are merged into the local copy, keeping the sections flagged as
                // edited; the merge result drives the exit confirmation.
                headChanged = submitter.mergeEditinfo(resumeInfo, resumeEditinfo, baseInfoChanged,
                        jobChanged, langChanged, selfChanged, workIds, eduIds);
            }
        } else {
            // Outside edit mode the server copy becomes the model and the upgrade notice is
            // checked.
            resumeInfo = resumeEditinfo;
            checkUpgradeNotice();
        }
        // Reset before rendering, because each section renderer can only clear this flag.
        this.infoComplete = true;
        if(sectionChecker==null){
            sectionChecker = new SectionChecker(context);
        }

        // buildInfo yields one flag per section, index 0 for base info and index 1 for job
        // intention.
        List<Boolean> sections = sectionChecker.buildInfo(baseInfoLayout,resumeInfo.getGet_base(),jobLayout,resumeInfo.getGet_intention());
        showBaseInfo(sections.get(0), resumeInfo.getGet_base());
        showJobIntention(sections.get(1), resumeInfo.getGet_intention());
        showEducation(resumeInfo.getGet_edu_exps());
        showWorks(resumeInfo.getGet_work_exps());
        showLanguages(resumeInfo.getGet_lan_skills());
        showSelfDescribe(resumeInfo.getSelf_description());
        applyTexts();
        // 展开模块
        if (resumeInfo.getGet_lan_skills() == null || resumeInfo.getSelf_description() == null)
            return;
        // The expand toggle appears only when both language/skills and a non-blank self
        // description exist; otherwise both containers stay visible with no toggle.
        if (resumeInfo.getGet_lan_skills().size() > 0 && resumeInfo.getSelf_description().size() > 0 && !TextUtils.isEmpty(resumeInfo.getSelf_description().get(0).getContent())) {
            expandLayout.setVisibility(View.VISIBLE);
            if (!expanded) {
                selfContainer.setVisibility(View.GONE);
                langContainer.setVisibility(View.GONE);
            } else {
                selfContainer.setVisibility(View.VISIBLE);
                langContainer.setVisibility(View.VISIBLE);
            }
        } else {
            expandLayout.setVisibility(View.GONE);
            selfContainer.setVisibility(View.VISIBLE);
            langContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDetailError(int errorCode, String errorMsg) {
        // Only shows the message; the loading state is left unchanged.
        T.showCustomToast(mContext, 0, errorMsg, 0);
    }


    @Override
    public void onPhotoUploaded(String photoUrl) {
        T.showCustomToast(mContext, 0, "上传头像成功", 0);
        if (!TextUtils.isEmpty(photoUrl)) {
            Glide.with(mContext).load(photoUrl).apply(new RequestOptions().error
                    (mContext.getResources().getDrawable(R.drawable.icon_head_gray))).into(headImage);
        }
    }

    /**
     * The flag comes from SectionChecker, not a cache; when it is false in edit mode the status
     * icon is shown, and when it is false in any mode infoComplete is cleared.
     */
    private void showBaseInfo(boolean fromCache, ResumeInformation informations) {
        if (informations == null) return;

        isEnglish = "1".equals(informations.getDefault_resume());
        baseInfoIcon.setVisibility(!fromCache && isEditMode ? View.VISIBLE : View.INVISIBLE);
        //加载图片
        if (!TextUtils.isEmpty(informations.getPhoto()) && isEditMode == false) {
            Glide.with(mContext).load(informations.getPhoto()).apply(new RequestOptions().error
                    (mContext.getResources().getDrawable(R.drawable.icon_head_gray))).into(headImage);
        }
        if (!fromCache) infoComplete = false;
    }

    /**
     * 显示求职意向信息
     */
    private void showJobIntention(boolean fromCache, ResumeJobIntention intentions) {
        if (null == intentions) return;
        jobIntentionIcon.setVisibility(!fromCache && isEditMode ? View.VISIBLE : View.INVISIBLE);
        if (!fromCache) infoComplete = false;
    }

    @Override
    public void onResult(String actionTag, boolean result, String msg, Map<String, Object> data) {
        if(upgradeGroup==null){
            return;
        }
        if("notice_status".equals(actionTag) && result){
            if(data.containsKey("notice_status")){
                String status = data.get("notice_status").toString().trim();
                // A status containing "1" stores count 4 with date "0", so checkUpgradeNotice
                // never queries again.
                if(status.contains("1")){
                    SharedPrefsHelper.saveResumeUpgradeInfo(mContext,true,"0",4);
                    upgradeGroup.setVisibility(View.GONE);
                    return;
                }
            }
            // Any other successful reply, including one without the key, shows the banner and arms
            // the one-time confirm in confirmUpgradeNotice.
            upgradeGroup.setVisibility(View.VISIBLE);
            needNoticeConfirm = true;
        }
    }
}
