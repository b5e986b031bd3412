/*
 * Shows an editable resume summary inside a LinearLayout: a video entry, base info, career
 * intention, work and education timelines, and a foldable area for languages/skills and
 * self-description. A host calls bindResumeInfo with resume data. It fills each section, marks
 * incomplete parts when auditScene is true, and records overall completeness in
 * resumeInfoIsPreserve. Taps route through onViewClicked to editor activities, all started from
 * the host Activity with request code 3009; whether an editor gets the full serialized record or
 * only an ID depends on markDataLoaded having been called. An upgrade banner is driven separately
 * by a count and date kept in shared preferences, plus notice_status and notice_confirm requests
 * whose status result arrives in onResult.
 */
package zjdf.galrevo.ylbpjtlztj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.log.util.Logger;
import app.galrevo.R;
import zjdf.galrevo.activity.editresume.AddEducationActivity;
import zjdf.galrevo.activity.editresume.AddLanguageAndSkillsAct;
import zjdf.galrevo.activity.editresume.AddWorksActivity;
import zjdf.galrevo.activity.editresume.DescribeActivity;
import zjdf.galrevo.activity.editresume.JobFavoriteActivity;
import zjdf.galrevo.activity.editresume.ResumeBaseInfoActivity;
import zjdf.galrevo.activity.editresume.YlbZtjResumeVideoActivity;
import zjdf.galrevo.databases.sharedpreferences.PreferenceKeeper;
import zjdf.galrevo.databases.sharedpreferences.SharedPrefsHelper;
import zjdf.galrevo.entity.ResumeDescribe;
import zjdf.galrevo.entity.ResumeEditinfo;
import zjdf.galrevo.entity.ResumeEducation;
import zjdf.galrevo.entity.ResumeLanguages;
import zjdf.galrevo.entity.ResumeWorks;
import zjdf.galrevo.pager.mainpage.common.ActionCallback;
import zjdf.galrevo.view.data.RequestSendListener;
import zjdf.galrevo.presenter.network.ApiRequestPresenter;
import job.utils.DateUtils;
import job.utils.JsonUtils;
import job.utils.LogUtils;
import job.utils.AnalyticsUtils;

/**
 * Implements ActionCallback so a presenter created with this view can deliver the notice_status
 * result to onResult.
 */
public class YlbZtjResumeInfoContentView extends LinearLayout implements ActionCallback {

    /**
     * Kept from the constructor; every editor launch casts it to Activity, so the view must be
     * created with an Activity context or a ClassCastException follows.
     */
    private Context context;
    @BindView(R.id.upgrade_view_edit)
    View upgradeViewEdit;
    @BindView(R.id.upgrade_view_group)
    RelativeLayout upgradeViewGroup;
    private View contentView;
    @BindView(R.id.video_linear_add)
    LinearLayout videoLinearAdd;
    @BindView(R.id.video_text_review)
    TextView videoTextReview;
    @BindView(R.id.info_linear_group)
    LinearLayout infoLinearGroup;
    @BindView(R.id.info_linear_content)
    LinearLayout infoLinearContent;
    @BindView(R.id.info_image_edit)
    ImageView infoImageEdit;
    @BindView(R.id.position_linear_group)
    LinearLayout positionLinearGroup;
    @BindView(R.id.position_linear_content)
    LinearLayout positionLinearContent;
    @BindView(R.id.position_image_edit)
    ImageView positionImageEdit;
    @BindView(R.id.work_text_add)
    TextView workTextAdd;
    @BindView(R.id.work_linear_content)
    LinearLayout workLinearContent;
    @BindView(R.id.work_linear_group)
    LinearLayout workLinearGroup;
    @BindView(R.id.work_linear_add)
    LinearLayout workLinearAdd;
    @BindView(R.id.education_text_add)
    TextView educationTextAdd;
    @BindView(R.id.education_linear_content)
    LinearLayout educationLinearContent;
    @BindView(R.id.education_linear_group)
    LinearLayout educationLinearGroup;
    @BindView(R.id.education_linear_add)
    LinearLayout educationLinearAdd;
    @BindView(R.id.language_text_add)
    TextView languageTextAdd;
    @BindView(R.id.language_linear_content)
    LinearLayout languageLinearContent;
    @BindView(R.id.language_linear_group)
    LinearLayout languageLinearGroup;
    @BindView(R.id.language_linear_add)
    LinearLayout languageLinearAdd;
    /**
     * The visibility of this root and describeLinearRoot together is the fold state that
     * toggleFoldModules and refreshTexts both read.
     */
    @BindView(R.id.language_linear_root)
    LinearLayout languageLinearRoot;
    @BindView(R.id.describe_text_add)
    TextView describeTextAdd;
    @BindView(R.id.describe_linear_content)
    TextView describeLinearContent;
    @BindView(R.id.describe_linear_group)
    LinearLayout describeLinearGroup;
    @BindView(R.id.describe_linear_add)
    LinearLayout describeLinearAdd;
    @BindView(R.id.describe_linear_root)
    LinearLayout describeLinearRoot;
    @BindView(R.id.fold_linear_btn)
    LinearLayout foldLinearBtn;
    @BindView(R.id.work_upgrade_view_group)
    RelativeLayout workUpgradeViewGroup;
    @BindView(R.id.video_text_add)
    TextView videoTextAdd;
    @BindView(R.id.info_text_required)
    TextView infoTextRequired;
    @BindView(R.id.position_text_required)
    TextView positionTextRequired;
    @BindView(R.id.work_text_required)
    TextView workTextRequired;
    @BindView(R.id.education_text_required)
    TextView educationTextRequired;
    @BindView(R.id.info_image_wait)
    ImageView infoImageWait;
    @BindView(R.id.position_image_wait)
    ImageView positionImageWait;
    @BindView(R.id.fold_image_left)
    ImageView foldImageLeft;
    @BindView(R.id.fold_text_title)
    TextView foldTextTitle;
    @BindView(R.id.fold_text_content)
    TextView foldTextContent;
    @BindView(R.id.describe_text_title)
    TextView describeTextTitle;
    @BindView(R.id.describe_image_edit)
    ImageView describeImageEdit;
    @BindView(R.id.language_text_title)
    TextView languageTextTitle;
    @BindView(R.id.language_image_edit)
    ImageView languageImageEdit;
    @BindView(R.id.work_text_title)
    TextView workTextTitle;
    @BindView(R.id.position_text_title)
    TextView positionTextTitle;
    @BindView(R.id.info_text_title)
    TextView infoTextTitle;
    @BindView(R.id.education_text_title)
    TextView educationTextTitle;
    @BindView(R.id.ylb_ztj_video_group)
    View ylb_ztj_video_group;

    /**
     * Chooses English or Chinese for labels, the present-time date label and the overseas icon;
     * changing it takes effect only at the next refreshTexts or bindResumeInfo call.
     */
    private boolean englishType = false;

    /**
     * Last non-null data passed to bindResumeInfo; the editors index into its work and education
     * lists by row position.
     */
    private ResumeEditinfo resumeEditInfo;
    /**
     * Created lazily by whichever notice method runs first, then reused by both.
     */
    private RequestSendListener requestHelper;
    private SectionChecker infoHelper;
    /**
     * Set to true at the start of each bind and cleared by any incomplete section in the audit
     * scene.
     */
    private boolean resumeInfoIsPreserve = false;

    /**
     * Row last opened for editing while hasResumeData is true; stays -1 until such a row is
     * opened.
     */
    public int getResumeEnclosureSelectorIndex() {
        return resumeEnclosureSelectorIndex;
    }

    public void setResumeEnclosureSelectorIndex(int resumeEnclosureSelectorIndex) {
        this.resumeEnclosureSelectorIndex = resumeEnclosureSelectorIndex;
    }

    public boolean getResumeInfoIsPreserve() {
        return resumeInfoIsPreserve;
    }

    /**
     * Set only by markDataLoaded; it switches the work and education editors from ID extras to
     * full serialized records, and lets the other editors receive prefilled data.
     */
    private boolean hasResumeData = false;
    private int resumeEnclosureSelectorIndex = -1;

    public YlbZtjResumeInfoContentView(Context context) {
        this(context, null);
    }

    public YlbZtjResumeInfoContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * One handler serves all the listed ids. Language and description taps first log an add or an
     * edit event, chosen by which of the two ids was hit, and then open the editor.
     */
    @OnClick({
            R.id.video_linear_add,
            R.id.video_text_review,
            R.id.info_image_edit,
            R.id.position_image_edit,
            R.id.work_linear_add,
            R.id.education_linear_add,
            R.id.fold_linear_btn,
            R.id.language_linear_add,
            R.id.language_image_edit,
            R.id.describe_linear_add,
            R.id.describe_image_edit,
            R.id.upgrade_view_edit
    })
    public void onViewClicked(View view) {
        // The video entries do nothing until bindResumeInfo has stored data, because the upload
        // flag passed to the video screen comes from it.
        if (view.getId() == R.id.video_linear_add || view.getId() == R.id.video_text_review) {
            if (resumeEditInfo == null) {
                return;
            }
            YlbZtjResumeVideoActivity.launch(context, resumeEditInfo.getIs_upload());

        } else if (view.getId() == R.id.info_image_edit) {
            openBaseInfoEditor();

        } else if (view.getId() == R.id.position_image_edit) {
            openJobFavoriteEditor();

        } else if (view.getId() == R.id.work_linear_add) {
            // -1 means a new entry: the editor gets no existing record and cannot delete.
            openWorkEditor(-1);

        } else if (view.getId() == R.id.education_linear_add) {
            openEducationEditor(-1);

        } else if (view.getId() == R.id.language_linear_add || view.getId() == R.id.language_image_edit) {
            AnalyticsUtils.trackEvent(view.getId() == R.id.language_linear_add ? "语言/技能添加" : "语言/技能编辑", null);
            openLanguageSkillsEditor();
        } else if (view.getId() == R.id.describe_linear_add || view.getId() == R.id.describe_image_edit) {
            AnalyticsUtils.trackEvent(view.getId() == R.id.describe_linear_add ? "个人描述添加" : "个人描述编辑", null);
            // The text currently shown is passed as the starting value; it is empty when no
            // description has been bound.
            String str = describeLinearContent.getText().toString().trim();
            DescribeActivity.start(context, str, 51, 3009, englishType);

        } else if (view.getId() == R.id.upgrade_view_edit) {
            // Takes the same path as the position edit icon, so tapping the banner also dismisses
            // it through confirmUpgradeNotice.
            openJobFavoriteEditor();

        } else if (view.getId() == R.id.fold_linear_btn) {
            toggleFoldModules();
        }
    }


    /**
     * A position of -1 opens a blank add form; any other position indexes getGet_edu_exps() and
     * must be inside its size. With hasResumeData, the whole entry is serialized, deletion is off
     * and the row is remembered. Without it, only the ID is sent and delete is allowed only if
     * another entry would remain: two entries give canDelete true, one gives false.
     */
    private void openEducationEditor(int position) {
        Intent intent;
        intent = new Intent(context, AddEducationActivity.class);
        intent.putExtra("isEnResume", englishType);
        if (position == -1) {
            AnalyticsUtils.trackEvent("教育经历添加", null);
            intent.putExtra("canDelete", false);
        } else {
            if (resumeEditInfo == null) {
                return;
            }
            if (hasResumeData) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("resumeEducation", (Serializable) resumeEditInfo.getGet_edu_exps().get(position));
                intent.putExtra("canDelete", false);
                intent.putExtras(bundle);
                resumeEnclosureSelectorIndex = position;
            } else {
                intent.putExtra("resumeEducationID", resumeEditInfo.getGet_edu_exps().get(position).getId());
                if (resumeEditInfo.getGet_edu_exps().size() > 1) {
                    intent.putExtra("canDelete", true);
                } else {
                    intent.putExtra("canDelete", false);
                }
            }
        }
        ((Activity) context).startActivityForResult(intent, 3009);
    }

    /**
     * Same flow as openEducationEditor, but for work entries; opening it also retires the work
     * guide overlay.
     */
    private void openWorkEditor(int position) {
        //记住引导图已经关闭过
        PreferenceKeeper.setResumeWorkPopupLayer(context, true);
        // The overlay is hidden at once, and the stored flag set just above keeps bindResumeInfo
        // from showing it again.
        if (workUpgradeViewGroup != null) {
            workUpgradeViewGroup.setVisibility(View.GONE);
        }

        Intent intent;
        intent = new Intent(context, AddWorksActivity.class);
        intent.putExtra("isEnResume", englishType);
        if (position == -1) {
            AnalyticsUtils.trackEvent("工作经历添加", null);
            intent.putExtra("canDelete", false);
        } else {
            if (resumeEditInfo == null) {
                return;
            }
            if (hasResumeData) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("resumeWorks", (Serializable) resumeEditInfo.getGet_work_exps().get(position));
                intent.putExtra("canDelete", false);
                intent.putExtras(bundle);
                resumeEnclosureSelectorIndex = position;
            } else {
                intent.putExtra("resumeWorkID", resumeEditInfo.getGet_work_exps().get(position).getId());
                if (resumeEditInfo.getGet_work_exps().size() > 1) {
                    intent.putExtra("canDelete", true);
                } else {
                    intent.putExtra("canDelete", false);
                }
            }
        }
        ((Activity) context).startActivityForResult(intent, 3009);
    }

    private void openBaseInfoEditor() {
        Intent intent;
        intent = new Intent(context, ResumeBaseInfoActivity.class);
        intent.putExtra("isEnResume", englishType);
        // Both checks are needed, because markDataLoaded can be called independently of a bind;
        // without stored data the editor opens with nothing prefilled.
        if (hasResumeData && resumeEditInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("information", resumeEditInfo.getGet_base());
            intent.putExtras(bundle);
        }
        ((Activity) context).startActivityForResult(intent, 3009);
    }

    private void openJobFavoriteEditor() {
        // Runs first, so opening this editor from either entry point dismisses the upgrade banner
        // and confirms the notice.
        confirmUpgradeNotice();
        Intent intent;
        intent = new Intent(context, JobFavoriteActivity.class);
        intent.putExtra("isEnResume", englishType);
        if (hasResumeData && resumeEditInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("intention", resumeEditInfo.getGet_intention());
            intent.putExtras(bundle);
        }
        ((Activity) context).startActivityForResult(intent, 3009);
    }

    private void openLanguageSkillsEditor() {
        Intent intent;
        intent = new Intent(context, AddLanguageAndSkillsAct.class);
        intent.putExtra("isEnResume", englishType);
        if (hasResumeData && resumeEditInfo != null) {
            Bundle bundle = new Bundle();
            // Languages and skills travel as JSON strings rather than as serializable objects.
            intent.putExtra("languages", JsonUtils.toJson(resumeEditInfo.getGet_languages()));
            intent.putExtra("skills", JsonUtils.toJson(resumeEditInfo.getGet_skills()));
            intent.putExtras(bundle);
        }
        ((Activity) context).startActivityForResult(intent, 3009);
    }

    /**
     * The sections count as collapsed only when both roots are not visible; any other state is
     * collapsed. Visibility is set before refreshTexts because that method picks the fold texts
     * from the same visibility check, replacing the Chinese texts just set with ones matching
     * englishType.
     */
    private void toggleFoldModules() {
        if (foldLinearBtn == null) {
            return;
        }
        if (languageLinearRoot.getVisibility() != View.VISIBLE && describeLinearRoot.getVisibility() != View.VISIBLE) {
            AnalyticsUtils.trackEvent("展开更多模块", null);
            languageLinearRoot.setVisibility(View.VISIBLE);
            describeLinearRoot.setVisibility(View.VISIBLE);

            foldTextTitle.setText("收起更多模块");
            foldTextContent.setText("更多简历信息请前往示例官网编辑");
            foldImageLeft.setImageResource(R.drawable.icon_edit_resume_noshow);
            refreshTexts();
        } else {
            languageLinearRoot.setVisibility(View.GONE);
            describeLinearRoot.setVisibility(View.GONE);

            foldTextTitle.setText("展开更多模块");
            foldTextContent.setText("包括语言/技能，自我描述");
            foldImageLeft.setImageResource(R.drawable.icon_edit_resume_show);
            refreshTexts();
            AnalyticsUtils.trackEvent("收起更多模块", null);
        }
    }

    private void initView() {
        // With attachToRoot true, the layout's children are placed inside this LinearLayout and
        // the returned view is this view itself.
        contentView = LayoutInflater.from(context).inflate(R.layout.ylb_ztj_resume_custom_resume_info_content_view, this, true);
        ButterKnife.bind(this, contentView);
        hideViews();
    }


    /**
     * Acts only while the banner is visible, so calls after the first dismissal do nothing.
     */
    private void confirmUpgradeNotice() {
        if (upgradeViewGroup == null) {
            return;
        }
        if (upgradeViewGroup.getVisibility() != View.VISIBLE) {
            return;
        }
        upgradeViewGroup.setVisibility(View.GONE);

        if (requestHelper == null) {
            requestHelper = new ApiRequestPresenter(null, context);
        }
        Map<String, String> params = new HashMap<>();
        params.put("notice_type", "2");
        // Sends notice_confirm with notice_type 2; onResult ignores this action because it returns
        // for anything except notice_status.
        requestHelper.sendGet("notice_confirm", "https://api.example/user/notice_confirm", params);

        //保存数据
        String currentDate = DateUtils.getCurrentDate();
        // Expects count to be stored as a numeric string, or Integer.valueOf throws
        // NumberFormatException. Example: a stored count of 0 becomes 1 with today's date, which
        // makes later requestNoticeStatus calls return early.
        Map<String, String> map = SharedPrefsHelper.getResumeUpgradeInfo(context, true);
        int count = Integer.valueOf(map.get("count")) + 1;
        SharedPrefsHelper.saveResumeUpgradeInfo(context, true, currentDate, count);
    }


    /**
     * Asks the server whether to show the banner, at most once per calendar day and only while the
     * stored count is below 1.
     */
    private void requestNoticeStatus() {
        //读取保存的数据
        Map<String, String> map = SharedPrefsHelper.getResumeUpgradeInfo(context, true);
        // Once the count reaches 1, either through a confirm or through onResult storing 4, no
        // further status requests are sent.
        if (Integer.valueOf(map.get("count")) >= 1) {
            return;//次数已经满足条件
        }
        // The comparison is by string, so the stored date must be in the exact format that
        // DateUtils.getCurrentDate returns.
        if (DateUtils.getCurrentDate().equals(map.get("date"))) {
            return;//不是新的一天，就不再请求网络了
        }

        if (requestHelper == null) {
            // When the presenter is first created here, this view is passed to it; onResult below
            // then handles only the notice_status action.
            requestHelper = new ApiRequestPresenter(this, context);
        }
        Map<String, String> params = new HashMap<>();
        params.put("notice_type", "2");
        requestHelper.sendGet("notice_status", "https://api.example/user/notice_status", params);
    }


    /**
     * Returns early if the bindings are missing. Every label is rewritten from englishType, so
     * call this after any change to englishType or to the fold state.
     */
    private void refreshTexts() {
        if (infoTextTitle == null) {
            return;
        }

        videoTextAdd.setText(englishType ? "Add Personal Vlog" : "添加个人短视频");
        videoTextReview.setText(englishType ? "View Personal Vlog" : "查看个人短视频");

        infoTextTitle.setText(englishType ? "Personal Information" : "基本信息");
        positionTextTitle.setText(englishType ? "Career Objective" : "求职意向");
        workTextTitle.setText(englishType ? "Working Experience" : "工作经历");
        educationTextTitle.setText(englishType ? "Education" : "教育经历");
        languageTextTitle.setText(englishType ? "Language/Skills" : "语言/技能");
        describeTextTitle.setText(englishType ? "Self Assessment" : "自我描述");
        workTextAdd.setText(englishType ? "Add Working Experience" : "添加工作经历");
        educationTextAdd.setText(englishType ? "Add Education" : "添加教育经历");
        languageTextAdd.setText(englishType ? "Add Language/Skills" : "添加语言/技能");
        describeTextAdd.setText(englishType ? "Add Self Assessment" : "添加自我描述");
        infoTextRequired.setText(englishType ? "(Required)" : "(必填)");
        positionTextRequired.setText(englishType ? "(Required)" : "(必填)");
        workTextRequired.setText(englishType ? "(Required)" : "(必填)");
        educationTextRequired.setText(englishType ? "(Required)" : "(必填)");

        // Only the state where both roots are visible gets the retract texts; any other state,
        // including a mixed one, shows the expand texts.
        if (languageLinearRoot.getVisibility() == View.VISIBLE && describeLinearRoot.getVisibility() == View.VISIBLE) {
            foldTextTitle.setText(englishType ? "Retract more modules" : "收起更多模块");
            foldTextContent.setText(englishType ? "For more resume information, please edit on the official website" : "更多简历信息请前往示例官网编辑");
        } else {
            foldTextTitle.setText(englishType ? "Expand more modules" : "展开更多模块");
            foldTextContent.setText(englishType ? "Including language/skills,self-description" : "包括语言/技能，自我描述");
        }
    }

    /**
     * Sets the initial empty state: the video buttons keep their space (INVISIBLE), while the
     * section groups, work guide, banner, video group and fold button are removed from the layout.
     */
    private void hideViews() {
        if (upgradeViewGroup == null) {
            return;
        }
        videoLinearAdd.setVisibility(View.INVISIBLE);
        videoTextReview.setVisibility(View.INVISIBLE);
        ylb_ztj_video_group.setVisibility(View.GONE);
        upgradeViewGroup.setVisibility(View.GONE);
        workLinearGroup.setVisibility(View.GONE);
        workUpgradeViewGroup.setVisibility(View.GONE);
        educationLinearGroup.setVisibility(View.GONE);
        languageLinearGroup.setVisibility(View.GONE);
        describeLinearGroup.setVisibility(View.GONE);
        foldLinearBtn.setVisibility(View.GONE);
    }

    /**
     * Only a call made while the button is GONE shows it and toggles once, expanding the sections
     * if both roots are hidden and collapsing them otherwise; later calls do nothing.
     */
    public void showFoldButton() {
        if (foldLinearBtn == null) {
            return;
        }
        if (foldLinearBtn.getVisibility() == View.GONE) {
            foldLinearBtn.setVisibility(VISIBLE);
            toggleFoldModules();
        }
    }

    /**
     * hideViews hides the video group and bindResumeInfo never shows it, so this method is the
     * only path that reveals it.
     */
    public void showVideoGroup() {
        if (ylb_ztj_video_group == null) {
            return;
        }
        ylb_ztj_video_group.setVisibility(View.VISIBLE);
    }

    /**
     * 设置显示语言
     *
     * @param englishType true:显示英文  false:显示中文
     */
    public void setEnglishType(boolean englishType) {
        // Does not refresh any text by itself.
        this.englishType = englishType;
    }

    /**
     * Affects only what the editors receive, not what this view displays.
     */
    public void markDataLoaded() {
        hasResumeData = true;
    }

    /**
     * Fills every section in a fixed order: video buttons, base info and intention through
     * SectionChecker, work, education, languages, description, then labels and banner state. With
     * auditScene true, each incomplete part shows its marker and clears resumeInfoIsPreserve, so
     * the flag read afterwards is true only if every checked part passed.
     */
    public void bindResumeInfo(boolean auditScene, ResumeEditinfo data) {
        if (infoLinearContent == null) {
            return;
        }
        if (data == null) {
            reset();
            return;
        }
        this.resumeEditInfo = data;
        if (infoHelper == null) {
            infoHelper = new SectionChecker(context);
        }
        resumeInfoIsPreserve = true;

        boolean hasVideoResume = data.getIs_upload();
        // Exactly one of the add and review buttons is visible, and both keep their layout space.
        videoLinearAdd.setVisibility(hasVideoResume ? View.INVISIBLE : View.VISIBLE);
        videoTextReview.setVisibility(hasVideoResume ? View.VISIBLE : View.INVISIBLE);

        // The wait icons are cleared on each bind, so a section completed since the last bind
        // loses its marker.
        infoImageWait.setVisibility(View.INVISIBLE);
        positionImageWait.setVisibility(View.INVISIBLE);
        // The code reads index 0 as base info being complete and index 1 as intention being
        // complete, so the returned list needs at least two entries.
        List<Boolean> isFullList = infoHelper.buildInfo(
                infoLinearContent, data.getGet_base(),
                positionLinearContent, data.getGet_intention()
        );
        Logger.d(LogUtils.TAG, "isFullList:" + isFullList.get(0));
        Logger.d(LogUtils.TAG, "isFullList:" + isFullList.get(1));

        //审核场景下，未填写完整时显示提示图标
        if (auditScene) {
            if (!isFullList.get(0)) {
                infoImageWait.setVisibility(View.VISIBLE);
                resumeInfoIsPreserve = false;
            }
            if (!isFullList.get(1)) {
                positionImageWait.setVisibility(View.VISIBLE);
                resumeInfoIsPreserve = false;
            }
        }


        fillWorkList(auditScene, data.getGet_work_exps());

        fillEducationList(auditScene, data.getGet_edu_exps());

        fillLanguageList(data.getGet_lan_skills());

        fillDescribeList(data.getSelf_description());

        // Runs after the fills so the labels match englishType even on the first bind.
        refreshTexts();

        //请求是否显示简历升级提示
        requestNoticeStatus();
        //工作经历引导图已关闭过则不再显示
        boolean triggered = PreferenceKeeper.getResumeWorkPopupLayer(context);
        if (triggered) {
            workUpgradeViewGroup.setVisibility(View.GONE);
        } else {
            // Shown only when the data carries a non-empty work history reminder.
            workUpgradeViewGroup.setVisibility(!TextUtils.isEmpty(data.getWork_history_remind()) ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * 填充工作经历
     *
     * @param auditScene 是否审核场景
     */
    private void fillWorkList(boolean auditScene, List<ResumeWorks> workList) {
        if (workLinearContent == null) {
            return;
        }
        workLinearContent.removeAllViews();
        if (workList == null || workList.size() == 0) {
            workLinearContent.setVisibility(View.GONE);
            workLinearGroup.setVisibility(View.GONE);
        } else {
            workLinearContent.setVisibility(View.VISIBLE);
            workLinearGroup.setVisibility(View.VISIBLE);
            for (int i = 0; i < workList.size(); i++) {
                // The month values must be non-null strings, because length() is called on them.
                String timeStartText = workList.get(i).getBegin_year() + "." + (workList.get(i).getBegin_month().length() == 1 ? "0" + workList.get(i).getBegin_month() : workList.get(i).getBegin_month()) + "-";

                String timeEndText;
                // Both end fields equal to "0" mark a job that is still in progress.
                if (workList.get(i).getEnd_year().equals("0") && workList.get(i).getEnd_month().equals("0")) {
                    timeEndText = englishType ? "To Now" : "至今";
                } else {
                    timeEndText = workList.get(i).getEnd_year() + "." + (workList.get(i).getEnd_month().length() == 1 ? "0" + workList.get(i).getEnd_month() : workList.get(i).getEnd_month());
                }
                boolean isFinished = true;
                if (TextUtils.isEmpty(workList.get(i).getBegin_year()) || TextUtils.isEmpty(workList.get(i).getEnd_year())) {
                    isFinished = false;
                }
                String workPosition = TextUtils.isEmpty(workList.get(i).getPosition()) ? "" : workList.get(i).getPosition();
                String companyName = TextUtils.isEmpty(workList.get(i).getCompany_name()) ? "" : workList.get(i).getCompany_name();
                if (TextUtils.isEmpty(workPosition) || TextUtils.isEmpty(companyName)) {
                    isFinished = false;
                }
                //工作
                String workDutyText = workList.get(i).getJob_responsibilities();
                if (TextUtils.isEmpty(workDutyText)) {
                    workDutyText = englishType ? "Job responsibilities have not been filled in yet" : "暂未填写岗位职责";
                }
                if (TextUtils.isEmpty(workList.get(i).getCompany_industry())) {
                    isFinished = false;
                }
                // Copied into an effectively final local so the click listener opens the row it
                // was built for.
                int position = i;

                View layout = LayoutInflater.from(context).inflate(R.layout.activity_mycenter_editresume_work_item, null);

                ImageView wsImg = layout.findViewById(R.id.image_dws);
                wsImg.setVisibility(View.INVISIBLE);
                ((TextView) layout.findViewById(R.id.work_date)).setText(timeStartText + timeEndText);
                ((TextView) layout.findViewById(R.id.work_name)).setText(workPosition + " | " + companyName);
                ((TextView) layout.findViewById(R.id.tv_work_des)).setText(workDutyText);
                // For the connector lines, the first row hides its top line and the last row hides
                // its bottom line and spacer, so a single row shows neither.
                layout.findViewById(R.id.iv_line_top).setVisibility(i == 0 ? View.INVISIBLE : View.VISIBLE);
                layout.findViewById(R.id.iv_line_bottom).setVisibility(i == workList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
                layout.findViewById(R.id.bottom_view).setVisibility(i == workList.size() - 1 ? View.GONE : View.VISIBLE);

                layout.findViewById(R.id.iv_edit).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openWorkEditor(position);
                    }
                });
                workLinearContent.addView(layout);

                // The marker is changed after addView on the same view object, so the change still
                // shows.
                if (auditScene && !isFinished) {
                    wsImg.setVisibility(View.VISIBLE);
                    resumeInfoIsPreserve = false;
                }
            }
        }
    }

    /**
     * 填充教育经历
     *
     * @param auditScene 是否审核场景
     */
    private void fillEducationList(boolean auditScene, List<ResumeEducation> educationList) {
        if (educationLinearContent == null) {
            return;
        }
        educationLinearContent.removeAllViews();
        if (educationList == null || educationList.size() == 0) {
            educationLinearContent.setVisibility(View.GONE);
            educationLinearGroup.setVisibility(View.GONE);
        } else {
            educationLinearContent.setVisibility(View.VISIBLE);
            educationLinearGroup.setVisibility(View.VISIBLE);
            for (int i = 0; i < educationList.size(); i++) {
                String timeStartText = educationList.get(i).getBegin_year() + "." + (educationList.get(i).getBegin_month().length() == 1 ? "0" + educationList.get(i).getBegin_month() : educationList.get(i).getBegin_month()) + "-";

                String timeEndText;
                if (educationList.get(i).getEnd_year().equals("0") && educationList.get(i).getEnd_month().equals("0")) {
                    timeEndText = englishType ? "To Now" : "至今";
                } else {
                    timeEndText = educationList.get(i).getEnd_year() + "." + (educationList.get(i).getEnd_month().length() == 1 ? "0" + educationList.get(i).getEnd_month() : educationList.get(i).getEnd_month());
                }

                boolean isFinished = true;
                if (TextUtils.isEmpty(educationList.get(i).getBegin_year()) || TextUtils.isEmpty(educationList.get(i).getEnd_year())) {
                    isFinished = false;
                }
                //学校
                if (TextUtils.isEmpty(educationList.get(i).getSchool())) {
                    isFinished = false;
                }
                String educationText = educationList.get(i).getDegree_name();
                // The separator is part of majorText, so degree "Bachelor" with major "Physics"
                // shows "Bachelor | Physics", and a missing major shows only the degree and marks
                // the row incomplete.
                String majorText = TextUtils.isEmpty(educationList.get(i).getMajor()) ? "" : (" | " + educationList.get(i).getMajor());
                if (TextUtils.isEmpty(educationText) || TextUtils.isEmpty(majorText)) {
                    isFinished = false;
                }

                int position = i;
                View layout = LayoutInflater.from(context).inflate(R.layout.activity_mycenter_editresume_edu_item, null);
                ImageView wsImg = layout.findViewById(R.id.image_dws);
                wsImg.setVisibility(View.INVISIBLE);
                ((TextView) layout.findViewById(R.id.work_date)).setText(timeStartText + timeEndText);
                ((TextView) layout.findViewById(R.id.work_name)).setText(educationList.get(i).getSchool());
                ((TextView) layout.findViewById(R.id.work_remark)).setText(educationText + majorText);
                layout.findViewById(R.id.iv_line_top).setVisibility(i == 0 ? View.INVISIBLE : View.VISIBLE);
                layout.findViewById(R.id.iv_line_bottom).setVisibility(i == educationList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
                layout.findViewById(R.id.bottom_view).setVisibility(i == educationList.size() - 1 ? View.GONE : View.VISIBLE);

                ImageView ivOverseas = (ImageView) layout.findViewById(R.id.iv_studay);
                ivOverseas.setImageDrawable(context.getResources().getDrawable(englishType ? R.drawable.icon_studay_en : R.drawable.icon_studay));
                // Only the exact string "1" counts as overseas; null or any other value hides the
                // icon, whose drawable follows englishType.
                boolean isOverseas = "1".equals(educationList.get(i).getIs_overseas());
                ivOverseas.setVisibility(isOverseas ? VISIBLE : INVISIBLE);

                layout.findViewById(R.id.iv_edit).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openEducationEditor(position);
                    }
                });
                educationLinearContent.addView(layout);

                if (auditScene && !isFinished) {
                    wsImg.setVisibility(View.VISIBLE);
                    resumeInfoIsPreserve = false;
                }
            }
        }
    }


    /**
     * 填充自我描述列表
     */
    private void fillDescribeList(List<ResumeDescribe> describeList) {
        if (describeLinearContent == null) {
            return;
        }
        describeLinearContent.setText("");
        if (describeList == null || describeList.size() == 0) {
            describeLinearContent.setVisibility(View.GONE);
            describeLinearGroup.setVisibility(View.GONE);
            describeLinearAdd.setVisibility(View.VISIBLE);
        } else {
            describeLinearContent.setVisibility(View.VISIBLE);
            describeLinearGroup.setVisibility(View.VISIBLE);
            describeLinearAdd.setVisibility(View.GONE);

            if (describeList.get(0).getContent() == null || TextUtils.isEmpty(describeList.get(0).getContent())) {
                return;
            }

            describeLinearContent.setText(describeList.get(0).getContent());
        }
    }

    /**
     * 填充语言/技能列表
     */
    private void fillLanguageList(List<ResumeLanguages> languageList) {
        if (languageLinearContent == null) {
            return;
        }
        languageLinearContent.removeAllViews();
        if (languageList == null || languageList.size() == 0) {
            languageLinearContent.setVisibility(View.GONE);
            languageLinearGroup.setVisibility(View.GONE);
            languageLinearAdd.setVisibility(View.VISIBLE);
        } else {
            languageLinearContent.setVisibility(View.VISIBLE);
            languageLinearGroup.setVisibility(View.VISIBLE);
            languageLinearAdd.setVisibility(View.GONE);

            //只显示前五条
            int currentSize = languageList.size() > 5 ? 5 : languageList.size();
            for (int i = 0; i < currentSize; i++) {
                View layout = LayoutInflater.from(context).inflate(R.layout.layout_item_language_skills, null);
                ProgressBar progressBar = layout.findViewById(R.id.progress_bar);
                progressBar.setMax(100);
                String profi = "";
                int progressInt = 0;
                if (!TextUtils.isEmpty(languageList.get(i).getAbility())) {
                    int prof = Integer.valueOf(languageList.get(i).getAbility());
                    // Maps the ability level onto 0–100: level 1 gives 0, level 3 gives
                    // (3-1)*100/4 = 50, and level 5 gives 100. The ability must be a numeric
                    // string, or Integer.valueOf throws.
                    int result = (prof - 1) * 100 / 4;
                    progressInt = result;
                    profi = languageList.get(i).getAbility_name();
                }
                if (TextUtils.isEmpty(languageList.get(i).getLanguage())) {
                    continue;
                }
                progressBar.setProgress(progressInt);
                ((TextView) layout.findViewById(R.id.tv_name)).setText(languageList.get(i).getLanguage());
                ((TextView) layout.findViewById(R.id.tv_proficiency)).setText(profi);
                languageLinearContent.addView(layout);
            }
        }
    }

    /**
     * 请求响应的处理
     */
    @Override
    public void onResult(String action, boolean isSuccess, String message, Map<String, Object> data) {
        if (upgradeViewGroup == null) {
            return;
        }
        if (!"notice_status".equals(action)) {
            return;
        }
        if (!isSuccess) {
            return;
        }
        if (data.containsKey("notice_status") && data.get("notice_status").toString().contains("1")) {
            //次数实际已经超过，直接将红点隐藏，不再请求数据
            SharedPrefsHelper.saveResumeUpgradeInfo(context, true, "0", 4);
            upgradeViewGroup.setVisibility(View.GONE);
        } else {
            //没有超过次数
            upgradeViewGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes release to the presenter if one was ever created.
     */
    public void refreshContent() {
        if (requestHelper != null) {
            requestHelper.release();
        }
    }

    private void reset() {
    }

}
