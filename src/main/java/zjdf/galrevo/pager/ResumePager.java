/*
 * Shows the signed-in user's resume for editing in Chinese or English and sends each edit to its
 * own activity. initData(Bundle) builds the views, creates the presenters and starts loadResume.
 * The info presenter then calls back onResumeLoaded, which fills the basic info, work, education,
 * language and self-description sections and relabels them for the current language. Edit
 * activities are started with request code 3009; a matching result code triggers a reload without
 * the spinner. Avatar changes go through SelectPictureDialog's pick, capture and crop results
 * before infoPresenter.uploadAvatar. A separate notice flow, backed by SharedPrefsHelper's upgrade
 * record, decides at most once per day whether to show the upgrade overlay.
 */
package zjdf.galrevo.pager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import common.log.util.Logger;
import zjdf.galrevo.R;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.activity.editresume.AddEducationActivity;
import zjdf.galrevo.activity.editresume.AddLanguageAndSkillsAct;
import zjdf.galrevo.activity.editresume.AddWorksActivity;
import zjdf.galrevo.activity.editresume.DescribeActivity;
import zjdf.galrevo.activity.editresume.JobFavoriteActivity;
import zjdf.galrevo.activity.editresume.ResumeBaseInfoActivity;
import zjdf.galrevo.activity.editresume.ResumeScanActivity;
import zjdf.galrevo.activity.editresume.YlbZtjResumeEnclosureListActivity;
import zjdf.galrevo.activity.mycenter.ShieldingEnterpriseActivity;
import zjdf.galrevo.base.BasePager;
import zjdf.galrevo.databases.sharedpreferences.SharedPrefsHelper;
import zjdf.galrevo.entity.ResumeDescribe;
import zjdf.galrevo.entity.ResumeEditinfo;
import zjdf.galrevo.entity.ResumeEducation;
import zjdf.galrevo.entity.ResumeInformation;
import zjdf.galrevo.entity.ResumeLanguages;
import zjdf.galrevo.entity.ResumeWorks;
import zjdf.galrevo.pager.viewinterface.ResumeInfoView;
import zjdf.galrevo.pager.viewinterface.notice.NoticeView;
import zjdf.galrevo.pager.viewinterface.refresh.ResumeRefreshView;
import zjdf.galrevo.presenter.refresh.ResumeRefreshPresenter;
import zjdf.galrevo.presenter.resumeinfo.ResumeInfoPresenter;
import zjdf.galrevo.log.ActionLogger;
import zjdf.galrevo.ylbpjtlztj.SectionChecker;
import job.utils.DateUtils;
import job.utils.DisplayUtils;
import job.utils.AnalyticsUtils;
import job.utils.LogUtils;
import job.utils.NetworkUtils;
import job.utils.StringUtils;
import zjdf.galrevo.view.MyScrollView;
import zjdf.galrevo.widget.CircleImageView;
import zjdf.galrevo.widget.SelectPictureDialog;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

/**
 * 编辑简历页面
 */
public class ResumePager extends BasePager implements View.OnClickListener, ResumeRefreshView, ResumeInfoView, NoticeView {
    /**
     * Whether the language/skills and self-description sections are expanded; read by initData and
     * onResumeLoaded, and flipped only by the ll_open click.
     */
    private boolean isOpen = false;
    private TextView mTvSwitchLanguage;
    private TextView mBTextEn2;
    private TextView mBTextEn3;
    private TextView mBTextEn4;
    private LinearLayout openLayout;
    private LinearLayout layoutDescribe;
    private LinearLayout layoutLanguages;
    private LinearLayout llAddEdu;
    private LinearLayout llAddWork;
    /**
     * Created lazily in onActivityResult and used only to log the picked image Uri.
     */
    private ActionLogger ui;
    private LinearLayout llAddLanguages;
    private LinearLayout llAddDescribe;
    /**
     * Result of the last checkPermissions call; set to true in onRequestPermissionsResult once
     * every requested permission is granted, and passed on to imagePicker.
     */
    private boolean permissionsHave;
    private LinearLayout jbxxLayout;
    private LinearLayout qzyxLayout;
    private LinearLayout jyjlLayout;
    private LinearLayout gzjyLayout;
    private LinearLayout yynlLayout;
    private View describeView;
    private View languageView;
    private TitleBar titlebar;
    private View viewJyjl;
    private View viewGzjy;
    private SelectPictureDialog imagePicker;
    private TextView tvResumeName;
    private TextView tvResumeDescribe;
    private TextView tvShowContent;
    private TextView openText;
    private ImageView ivShowIcon;
    private CircleImageView ivHead;
    private ImageView btnEditJbxx;
    private ImageView btnEditQzyx;
    private ImageView btnEditYynl;
    private ImageView btnEditQt;
    private ProgressBar progressBar;
    private RelativeLayout rlTop;
    private ResumeInfoPresenter infoPresenter;
    private ResumeRefreshPresenter refreshPresenter;
    /**
     * Built in initViews with 3dp top and bottom margins; the RelativeLayout params later in
     * initViews are a local variable and do not touch this field.
     */
    private LinearLayout.LayoutParams lp;
    private TextView tvBaseLayout;
    private TextView tvWantJob;
    private TextView tvWorkExperience;
    private TextView tvAddWork;
    private TextView tvAddEdu;
    private TextView tvEducation;
    private TextView tvAddLanguages;
    private TextView tvYynl;
    private TextView tvAddDescribe;
    private TextView mBText1;
    private TextView mTextEn1;
    private TextView mBText2;
    private TextView mBText3;
    private TextView mTextEn3;
    private TextView mBText4;
    private ImageView ihma_icon;
    private ImageView auth_icon;
    private ImageView ihma_remark_icon;
    private ImageView auth_remark_icon;
    /**
     * Time of the latest tap that showed ihma_remark_icon; a delayed hide from an earlier tap
     * compares against this so that only the last tap's timer hides the icon.
     */
    private long ihmaRemarkTime = 0;
    private long authRemarkTime = 0;
    private TextView text_btn_enclosure;
    /**
     * True while the English resume is shown; showBaseInfo overwrites it from the loaded
     * default_resume value, and every label, date suffix and "isEnResume" extra follows it.
     */
    private boolean isShowEnglish = false;
    /**
     * isShowResumePreview must be "1" for the preview button to open ResumeScanActivity; true_name
     * stays "-1" until showBaseInfo runs, and the attachment button ignores taps while it is "-1".
     */
    private String isShowResumePreview = "",true_name = "-1";
    private Context context;
    /**
     * Set only when onNoticeResult shows the upgrade overlay, so that confirmNotice sends
     * notice_confirm and raises the stored count at most once for each time the overlay is shown.
     */
    private boolean isFulfillNotice = false;
    private View upgradeViewGroup, upgradeViewEdit;
    private zjdf.galrevo.presenter.notice.NoticePresenter noticePresenter;

    /**
     * Rewrites every static section label, required marker and bottom-button caption in the
     * language chosen by isShowEnglish. onResumeLoaded calls it after showBaseInfo has set that
     * flag, so labels match the loaded resume. The isOpen branch picks the collapse or expand
     * wording so that the toggle text agrees with the current state of the sections.
     */
    private void initData() {
        if (isShowEnglish) {
            tvBaseLayout.setText("Personal Information");
            tvWantJob.setText("Career Objective");
            tvWorkExperience.setText("Working Experience");
            tvAddWork.setText("Add Working Experience");
            tvAddEdu.setText("Add Education");
            tvEducation.setText("Education");
            mBText3.setText("(Required)");
            mTextEn3.setText("(Required)");
            mBText4.setText("(Required)");
            mTextEn1.setText("(Required)");
            tvAddLanguages.setText("Add Language/Skills");
            tvYynl.setText("Language/Skills");
            tvAddDescribe.setText("Add Self Assessment");
            mBTextEn3.setText("Self Assessment");
            mBText2.setText("Preview");
            mBTextEn4.setText("Settings");
            mBTextEn2.setText("Refresh");
            if (isOpen) {
                openText.setText("Retract more modules");
                tvShowContent.setText("For more resume information, please edit on the official website");
            } else {
                openText.setText("Expand more modules");
                tvShowContent.setText("Including language/skills,self-description");
            }
        } else {
            tvBaseLayout.setText("基本信息");
            tvWantJob.setText("求职意向");
            tvWorkExperience.setText("工作经历");
            tvAddWork.setText("添加工作经历");
            tvAddEdu.setText("添加教育经历");
            tvEducation.setText("教育经历");
            mBText3.setText("(必填)");
            mTextEn3.setText("(必填)");
            mBText4.setText("(必填)");
            mTextEn1.setText("(必填)");
            tvAddLanguages.setText("添加语言/技能");
            tvYynl.setText("语言/技能");
            tvAddDescribe.setText("添加自我描述");
            mBTextEn3.setText("自我描述");
            mBText2.setText("预览");
            mBTextEn4.setText("设置");
            mBTextEn2.setText("刷新");
            if (isOpen) {
                openText.setText("收起更多模块");
                tvShowContent.setText("更多简历信息请前往示例招聘官网编辑");
            } else {
                openText.setText("展开更多模块");
                tvShowContent.setText("包括语言/技能，自我描述");
            }
        }
    }

    /**
     * The presenters report back through this pager's view interfaces, so both are created only
     * after initViews has bound the widgets they update. The first loadResume passes true to show
     * the spinner and an empty language string.
     */
    private void initPresenters() {
        refreshPresenter = new zjdf.galrevo.presenter.impl.refresh.ResumeRefreshPresenterImpl(this, mActivity);
        infoPresenter = new zjdf.galrevo.presenter.impl.resumeinfo.ResumeInfoPresenterImpl(this, mActivity);
        imagePicker = new SelectPictureDialog(getActivity());
        loadResume(true, "");
    }

    /**
     * 检查android M或更高版本的权限
     */
    private boolean checkPermissions() {
        // Starts true, so on API levels below M, where runtime permissions do not apply, the
        // method always reports success.
        boolean flag = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> list = new ArrayList();
            // checkSelfPermission returns PackageManager.PERMISSION_GRANTED, which is 0, when a
            // permission is held; anything else puts that permission on the request list.
            if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                list.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            if (ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") != 0) {
                list.add("android.permission.CAMERA");
            }
            if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") != 0) {
                list.add("android.permission.READ_PHONE_STATE");
            }
            if (ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
                list.add("android.permission.READ_EXTERNAL_STORAGE");
            }
            // If any permission is missing, every missing one is requested at once under request
            // code 2 and false is returned. The avatar tap then does not open the picker;
            // onRequestPermissionsResult handles the answer, and the user taps again.
            if (list.size() != 0) {
                requestPermissions((String[]) list.toArray(new String[0]), 2);
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Shows or hides the auth remark bubble. Showing it hides the ihma bubble, so at most one of
     * the two is visible. The bubble hides itself about 3000 ms after the latest tap that showed
     * it.
     */
    private void toggleAuthRemark() {
        if (auth_icon == null || auth_remark_icon == null)
            return;
        if (auth_remark_icon.getVisibility() != View.VISIBLE) {
            auth_remark_icon.setVisibility(View.VISIBLE);
            ihma_remark_icon.setVisibility(View.INVISIBLE);
            // Worked example: a show tap at t=0 posts a check for t=3000. A tap at t=1000 hides
            // the bubble, and a tap at t=1500 shows it again and sets authRemarkTime to 1500. At
            // t=3000 the first runnable sees 1500 ms elapsed, which is under 2533, and returns.
            // The runnable posted at t=1500 runs at t=4500, sees 3000 ms and hides the bubble.
            authRemarkTime = System.currentTimeMillis();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //多次点击时只按最后一次点击计时
                    long delay = System.currentTimeMillis() - authRemarkTime;
                    if (delay < 2533) {
                        return;
                    }
                    if (auth_remark_icon != null) {
                        auth_remark_icon.setVisibility(View.INVISIBLE);
                    }

                }
            }, 3000);
        } else {
            auth_remark_icon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Mirror of toggleAuthRemark for the ihma bubble: showing it hides the auth bubble, and
     * ihmaRemarkTime lets only the latest tap's delayed runnable hide it.
     */
    private void toggleIhmaRemark() {
        if (ihma_icon == null || ihma_remark_icon == null)
            return;
        if (ihma_remark_icon.getVisibility() != View.VISIBLE) {
            ihma_remark_icon.setVisibility(View.VISIBLE);
            auth_remark_icon.setVisibility(View.INVISIBLE);
            ihmaRemarkTime = System.currentTimeMillis();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //多次点击时只按最后一次点击计时
                    long delay = System.currentTimeMillis() - ihmaRemarkTime;
                    if (delay < 2533) {
                        return;
                    }
                    if (ihma_remark_icon != null) {
                        ihma_remark_icon.setVisibility(View.INVISIBLE);
                    }

                }
            }, 3000);
        } else {
            ihma_remark_icon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Inflates the pager layout, binds every widget and registers this pager as the click listener
     * for all tappable views, so onClick must dispatch by view id. It reads context for dp
     * conversion, so initData(Bundle) must assign context before calling it.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void initViews() {
        setContentView(zjdf.galrevo.R.layout.activity_resume_edit_new);
        View view = mRootView;
        lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        lp.bottomMargin = DisplayUtils.dip2px(context, 3);
        lp.topMargin = DisplayUtils.dip2px(context, 3);
        mTvSwitchLanguage = (TextView) view.findViewById(R.id.tv_switch_resume_language);
        mTvSwitchLanguage.getPaint().setFakeBoldText(true);
        ivHead = (CircleImageView) view.findViewById(R.id.civ_head);
        ivHead.setOnClickListener(this);
        progressBar = (ProgressBar) view.findViewById(zjdf.galrevo.R.id.progress_bar);
        titlebar = (TitleBar) view.findViewById(zjdf.galrevo.R.id.titlebar);
        // The layout's own TitleBar is hidden; rlTop acts as the header instead and is resized at
        // the end of this method.
        titlebar.setVisibility(View.GONE);
        text_btn_enclosure = (TextView) view.findViewById(R.id.text_btn_enclosure);
        tvShowContent = (TextView) view.findViewById(R.id.tv_show_content);
        mBText1 = (TextView) view.findViewById(R.id.tv_finished_degree);
        mBTextEn2 = (TextView) view.findViewById(R.id.tv_resume_refresh);
        mBTextEn4 = (TextView) view.findViewById(R.id.tv_resume_setting);
        mBText2 = (TextView) view.findViewById(R.id.tv_resume_preview);
        tvResumeName = (TextView) view.findViewById(R.id.tv_resume_name);
        tvResumeName.getPaint().setFakeBoldText(true);
        tvResumeDescribe = (TextView) view.findViewById(R.id.tv_self_describe);
        btnEditJbxx = (ImageView) view.findViewById(zjdf.galrevo.R.id.btn_edit_jbxx);
        btnEditQzyx = (ImageView) view.findViewById(zjdf.galrevo.R.id.btn_edit_qzyx);
        btnEditYynl = (ImageView) view.findViewById(zjdf.galrevo.R.id.btn_edit_yynl);
        tvBaseLayout = (TextView) view.findViewById(R.id.tv_base_layout);
        tvWantJob = (TextView) view.findViewById(R.id.tv_want_job);
        tvWorkExperience = (TextView) view.findViewById(R.id.tv_work_experience);
        tvAddWork = (TextView) view.findViewById(R.id.tv_add_work);
        tvAddEdu = (TextView) view.findViewById(R.id.tv_add_edu);
        tvEducation = (TextView) view.findViewById(R.id.tv_education);
        tvAddLanguages = (TextView) view.findViewById(R.id.tv_add_languages);
        tvYynl = (TextView) view.findViewById(R.id.tv_yynl);
        tvAddDescribe = (TextView) view.findViewById(R.id.tv_add_describe);
        mBTextEn3 = (TextView) view.findViewById(R.id.tv_qt);
        mBText3 = (TextView) view.findViewById(R.id.tv_education_required);
        mTextEn3 = (TextView) view.findViewById(R.id.tv_work_required);
        mBText4 = (TextView) view.findViewById(R.id.tv_want_required);
        mTextEn1 = (TextView) view.findViewById(R.id.tv_base_required);
        btnEditQt = (ImageView) view.findViewById(R.id.btn_edit_qt);
        languageView = view.findViewById(R.id.view_yynl);
        describeView = view.findViewById(R.id.view_qt);
        viewGzjy = view.findViewById(R.id.view_gzjy);
        viewJyjl = view.findViewById(R.id.view_jyjl);
        ivShowIcon = (ImageView) view.findViewById(R.id.iv_show_icon);
        openText = (TextView) view.findViewById(R.id.text_open);
        openLayout = (LinearLayout) view.findViewById(R.id.ll_open);
        upgradeViewGroup = view.findViewById(R.id.upgrade_view_group);
        upgradeViewEdit = view.findViewById(R.id.upgrade_view_edit);
        upgradeViewEdit.setOnClickListener(this);
        openLayout.setOnClickListener(this);
        btnEditJbxx.setOnClickListener(this);
        btnEditQzyx.setOnClickListener(this);
        btnEditYynl.setOnClickListener(this);
        btnEditQt.setOnClickListener(this);
        mBTextEn2.setOnClickListener(this);
        mBTextEn4.setOnClickListener(this);
        mBText2.setOnClickListener(this);
        mTvSwitchLanguage.setOnClickListener(this);
        text_btn_enclosure.setOnClickListener(this);

        layoutDescribe = (LinearLayout) view.findViewById(R.id.layout_describe);
        layoutLanguages = (LinearLayout) view.findViewById(R.id.layout_languages);
        jbxxLayout = (LinearLayout) view.findViewById(zjdf.galrevo.R.id.linear_jbxx);
        qzyxLayout = (LinearLayout) view.findViewById(zjdf.galrevo.R.id.linear_qzyx);
        jyjlLayout = (LinearLayout) view.findViewById(zjdf.galrevo.R.id.linear_jyjl);
        gzjyLayout = (LinearLayout) view.findViewById(zjdf.galrevo.R.id.linear_gzjy);
        yynlLayout = (LinearLayout) view.findViewById(zjdf.galrevo.R.id.linear_yynl);
        llAddDescribe = (LinearLayout) view.findViewById(R.id.ll_add_describe);
        llAddEdu = (LinearLayout) view.findViewById(R.id.ll_add_edu);
        llAddLanguages = (LinearLayout) view.findViewById(R.id.ll_add_languages);
        llAddWork = (LinearLayout) view.findViewById(R.id.ll_add_work);
        llAddWork.setOnClickListener(this);
        llAddLanguages.setOnClickListener(this);
        llAddEdu.setOnClickListener(this);
        llAddDescribe.setOnClickListener(this);

        ihma_icon = (ImageView) view.findViewById(R.id.image_user_ihma);
        auth_icon = (ImageView) view.findViewById(R.id.image_user_auth);
        ihma_icon.setOnClickListener(this);
        auth_icon.setOnClickListener(this);
        ihma_remark_icon = (ImageView) view.findViewById(R.id.image_user_ihma_remark);
        auth_remark_icon = (ImageView) view.findViewById(R.id.image_user_auth_remark);

        MyScrollView scrollView = (MyScrollView) view.findViewById(R.id.scrollView);
        scrollView.setOnScrollChanged(new MyScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // When the scroll offset reaches the top or overshoots past it, the view is eased
                // back to exactly 0.
                if (t <= 0) {
                    scrollView.smoothScrollTo(0, 0);
                }
            }
        });
        rlTop = (RelativeLayout) view.findViewById(R.id.rl_top);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlTop.getLayoutParams();
        // Header height is 50dp plus the status bar height, so the header content sits below the
        // status bar.
        lp.height = DisplayUtils.dip2px(mActivity, 50) + DisplayUtils.getStatusBarHeight((Context) mActivity);
        rlTop.setLayoutParams(lp);
        // rlTop gets this listener only so that it takes taps; onClick returns at once for rl_top,
        // so taps on the header do nothing and do not reach views below it.
        rlTop.setOnClickListener(this);
    }

    /**
     * 更新通知状态
     */
    private void confirmNotice() {
        // 关闭升级按钮
        if (upgradeViewGroup != null)
            upgradeViewGroup.setVisibility(View.GONE);
        // The overlay is always hidden, but the confirm request and the counter increment happen
        // only when this showing of the overlay came from onNoticeResult.
        if (!isFulfillNotice)
            return;

        if (noticePresenter == null)
            noticePresenter = new zjdf.galrevo.presenter.impl.notice.NoticePresenterImpl(this, context);

        // Cleared before the request is sent, so a second tap on either caller cannot send
        // notice_confirm again for the same showing.
        isFulfillNotice = false;
        Map<String, String> param = new HashMap<>();
        param.put("notice_type", "2");
        noticePresenter.request("notice_confirm", "https://mobile-interface.example/user/notice_confirm", param);

        // 设置状态
        String today = DateUtils.getCurrentDate();
        Map<String, String> record = SharedPrefsHelper.getResumeUpgradeInfo(context, true);
        // The stored count must parse as an integer, or Integer.valueOf throws. Once it is
        // incremented to 1 or more, checkNoticeStatus returns early and never queries the notice
        // again.
        int count = Integer.valueOf(record.get("count"));
        SharedPrefsHelper.saveResumeUpgradeInfo(context, true, today, count + 1);
    }

    /**
     * Called when loading the resume fails: passes msg to T.showCustomToast and clears the spinner
     * that loadResume(true, ...) may have shown.
     */
    @Override
    public void onLoadError(int requestCode, String msg) {
        T.showCustomToast(context, 0, msg, 0);
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE)
            progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(LogUtils.TAG, "requestCode:" + requestCode + "       resultCode:" + resultCode);
        if (requestCode == 3009 && resultCode == 3009) {
            // 简历有更新,刷新简历
            loadResume(false, "");
        } else {
            // A cancelled pick, capture or crop does nothing. The picker flow also returns early
            // if the dialog or avatar view has not been created.
            if (resultCode != Activity.RESULT_CANCELED) {
                if (imagePicker == null || ivHead == null)
                    return;
                if (ui == null)
                    ui = new ActionLogger(context);

                if (requestCode == 0) {
                    // 选择图片
                    if (data != null) {
                        // From API N on, the picked Uri is resolved to a file path and wrapped
                        // again as a content Uri through the app's FileProvider authority before
                        // it is handed to the crop step. Older versions pass the picked Uri
                        // through unchanged.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            String imagePath = imagePicker.getPathFromUri(context, data.getData());
                            File imgFile = new File(imagePath);
                            Uri uri = FileProvider.getUriForFile(context, "zjdf.galrevo.fileprovider", imgFile);
                            imagePicker.startCrop(uri, "RESUMEPAGE_0_");
                        } else {
                            imagePicker.startCrop(data.getData(), "RESUMEPAGE_0_");
                        }
                        if (ui != null)
                            ui.log("R_P_I_R_C", "Uri:" + data.getData());
                    }
                } else if (requestCode == 3) {
                    // 选择图片
                    if (data != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            String imagePath = imagePicker.getPathFromUri(context, data.getData());
                            File imgFile = new File(imagePath);
                            Uri uri = FileProvider.getUriForFile(context, "zjdf.galrevo.fileprovider", imgFile);
                            imagePicker.startCrop(uri, "RESUMEPAGE_3_");
                        } else {
                            imagePicker.startCrop(data.getData(), "RESUMEPAGE_3_");
                        }
                        if (ui != null)
                            ui.log("R_P_S_P_K", "Uri:" + data.getData());
                    }
                } else if (requestCode == 1) {
                    // 拍照
                    if (imagePicker.hasSdcard()) {
                        imagePicker.startCrop(imagePicker.getCaptureUri(), "RESUMEPAGE_2_");
                    } else {
                        T.showCustomToast(context, 0, "未找到存储卡，无法存储照片！", 0);
                    }
                } else if (requestCode == 2) {
                    // 裁剪
                    if (data != null) {
                        // The cropped bitmap is shown in ivHead at once, at the same time as the
                        // upload of the crop file path starts. onAvatarUploaded or onUploadError
                        // reports the outcome of the upload later.
                        Bitmap bitmap = imagePicker.getCropBitmap();
                        if (bitmap != null) {
                            if (infoPresenter != null) {
                                infoPresenter.uploadAvatar(imagePicker.getCropPath());
                                ivHead.setImageBitmap(bitmap);
                            }
                        } else {
                            T.showCustomToast(context, 0, "上传图片失败", 0);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click, including the language switch and the remark bubbles, is ignored while
        // offline.
        if (!NetworkUtils.isConnected(context)) {
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            return;
        }

        // 立即升级按钮，关闭升级按钮
        if (v.getId() == R.id.upgrade_view_edit) {
            if (upgradeViewGroup != null) {
                confirmNotice();
                Intent intent = new Intent(context, JobFavoriteActivity.class);
                intent.putExtra("isEnResume", isShowEnglish);
                startActivityForResult(intent, 3009);
                mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }

            return;
        }

        if (v.getId() == R.id.image_user_ihma) {
            toggleIhmaRemark();
            return;
        }

        if (v.getId() == R.id.image_user_auth) {
            toggleAuthRemark();
            return;
        }

        // Settings needs MainActivity.mainPageState for the resume status it passes on; the tap is
        // ignored until that shared state exists.
        if (v.getId() == zjdf.galrevo.R.id.tv_resume_setting) {
            if (MainActivity.mainPageState == null)
                return;

            MobclickAgent.onEvent(getActivity(), "onResumeSettingEvent");
            ShieldingEnterpriseActivity.start(mActivity, MainActivity.mainPageState.getResume_status(), false);
            return;
        }

        if (v.getId() == zjdf.galrevo.R.id.rl_top) {
            return;
        }

        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_resume_preview:
                MobclickAgent.onEvent(getActivity(), "onResumeScanEvent");
                AnalyticsUtils.onEvent("预览", (JSONObject) null);
                // Preview opens only when the loaded base info allowed it with "1"; the empty
                // default means that before the first load the tap only shows the warning toast.
                if ("1".equals(isShowResumePreview)) {
                    intent.setClass(mActivity, ResumeScanActivity.class);
                    mActivity.startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    T.showCustomToast(mActivity, 0, "您的简历还没有姓名，请先完善", 0);
                }

                break;
            case R.id.tv_resume_refresh:
                AnalyticsUtils.onEvent("刷新", (JSONObject) null);
                MobclickAgent.onEvent(getActivity(), "onResumeRefreshEvent");
                // A refresh is refused while mainPageState reports that the micro resume still
                // needs filling. The refresh request carries the resume status as a string.
                if (MainActivity.mainPageState != null) {
                    if (MainActivity.mainPageState.getIs_need_fill_micro_resume() == 1) {
                        T.showCustomToast(mActivity, 0, "请先完善简历", 0);
                        return;
                    }
                }

                if (refreshPresenter != null && MainActivity.mainPageState != null) {
                    refreshPresenter.refreshResume(MainActivity.mainPageState.getResume_status() + "");
                    // mBText2 stays unclickable until onRefreshSuccess or onRefreshError makes it
                    // clickable again.
                    mBText2.setClickable(false);
                }

                break;

            case R.id.text_btn_enclosure:
                //附件简历
                if (true_name.equals("-1")) {
                    return;
                }
                AnalyticsUtils.onEvent("简历-附件简历点击", (JSONObject) null);
                intent.setClass(mActivity, YlbZtjResumeEnclosureListActivity.class);
                intent.putExtra("true_name", true_name);
                startActivity(intent);
                break;
            case R.id.btn_edit_jbxx:

                intent.setClass(context, ResumeBaseInfoActivity.class);
                intent.putExtra("isEnResume", isShowEnglish);
                startActivityForResult(intent, 3009);
                mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.ll_add_describe:
            // Both the add row and the edit icon open DescribeActivity with the current
            // description text; they differ only in the analytics event name. The numbers 51 and
            // 3009 are passed on to DescribeActivity.start unchanged.
            case R.id.btn_edit_qt: //自我描述
                if (v.getId() == R.id.btn_edit_qt) {
                    AnalyticsUtils.onEvent("个人描述编辑", (JSONObject) null);
                } else {
                    AnalyticsUtils.onEvent("个人描述添加", (JSONObject) null);
                }
                String text = tvResumeDescribe.getText().toString().trim();
                DescribeActivity.start(context, text, 51, 3009, isShowEnglish);

                break;
            case R.id.btn_edit_qzyx: //编辑-求职意向
                // Editing the job intention also confirms the pending upgrade notice, because that
                // overlay points to the same editor.
                confirmNotice();

                intent.setClass(context, JobFavoriteActivity.class);
                intent.putExtra("isEnResume", isShowEnglish);
                startActivityForResult(intent, 3009);
                mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;


            case R.id.ll_add_edu:
                //增加教育经历
                AnalyticsUtils.onEvent("教育经历添加", (JSONObject) null);
                intent.setClass(context, AddEducationActivity.class);
                intent.putExtra("isEnResume", isShowEnglish);
                // canDelete is always false when adding; only the per-item edit listeners in
                // showWorks and showEducations allow deletion, and only when more than one item
                // exists.
                intent.putExtra("canDelete", false);
                startActivityForResult(intent, 3009);
                mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.ll_add_work:
                //添加工作经历
                AnalyticsUtils.onEvent("工作经历添加", (JSONObject) null);
                intent.setClass(context, AddWorksActivity.class);
                intent.putExtra("isEnResume", isShowEnglish);
                intent.putExtra("canDelete", false);
                startActivityForResult(intent, 3009);
                mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                break;
            case R.id.btn_edit_yynl:
            case R.id.ll_add_languages: //添加语言技能
                if (v.getId() == R.id.btn_edit_yynl) {
                    AnalyticsUtils.onEvent("语言/技能编辑", (JSONObject) null);
                } else {
                    AnalyticsUtils.onEvent("语言/技能添加", (JSONObject) null);
                }
                intent.setClass(context, AddLanguageAndSkillsAct.class);
                intent.putExtra("isEnResume", isShowEnglish);
                startActivityForResult(intent, 3009);
                mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            // Flips the flag and reloads with "cn" or "en". The switch button shows the target
            // language, so it reads "EN" while Chinese is shown. When the load finishes,
            // showBaseInfo sets the flag and button again from the server's default_resume value.
            case R.id.tv_switch_resume_language:
                String language;

                if (isShowEnglish) {
                    mTvSwitchLanguage.setText("EN");
                    isShowEnglish = false;
                    AnalyticsUtils.onEvent("切换中文简历", (JSONObject) null);
                    language = "cn";
                } else {
                    mTvSwitchLanguage.setText("中");
                    isShowEnglish = true;
                    AnalyticsUtils.onEvent("切换英文简历", (JSONObject) null);
                    language = "en";
                }
                loadResume(true, language);
                break;

            case R.id.civ_head:  //编辑-头像

                // 启动相机前判断权限
                AnalyticsUtils.onEvent("头像", (JSONObject) null);
                // The picker opens only if every permission is already held. Otherwise
                // checkPermissions has started a request, and the user must tap the avatar again
                // after granting.
                permissionsHave = checkPermissions();
                if (permissionsHave) {
                    imagePicker.setPermissionGranted(permissionsHave);
                    imagePicker.show();
                }

                break;
            case R.id.ll_open:
                // The sections are hidden only when both are currently visible, and shown only
                // when both are currently gone, so a mixed state left by onResumeLoaded is not
                // changed by this toggle. The label, hint and icon change either way.
                if (isOpen) {
                    if (layoutLanguages.getVisibility() == View.VISIBLE
                            && layoutDescribe.getVisibility() == View.VISIBLE) {

                        layoutLanguages.setVisibility(View.GONE);
                        layoutDescribe.setVisibility(View.GONE);
                    }
                    if (isShowEnglish) {
                        openText.setText("Expand more modules");
                        tvShowContent.setText("Including language/skills,self-description");
                    } else {
                        openText.setText("展开更多模块");
                        tvShowContent.setText("包括语言/技能，自我描述");

                    }
                    ivShowIcon.setImageResource(R.drawable.icon_edit_resume_show);
                    isOpen = false;
                    AnalyticsUtils.onEvent("收起更多模块", (JSONObject) null);
                } else {
                    if (layoutLanguages.getVisibility() == View.GONE
                            && layoutDescribe.getVisibility() == View.GONE) {

                        layoutLanguages.setVisibility(View.VISIBLE);
                        layoutDescribe.setVisibility(View.VISIBLE);
                    }
                    if (isShowEnglish) {
                        openText.setText("Retract more modules");
                        tvShowContent.setText("For more resume information, please edit on the official website");
                    } else {
                        openText.setText("收起更多模块");
                        tvShowContent.setText("更多简历信息请前往示例招聘官网编辑");
                    }

                    ivShowIcon.setImageResource(R.drawable.icon_edit_resume_noshow);
                    isOpen = true;
                    AnalyticsUtils.onEvent("展开更多模块", (JSONObject) null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (mActivity != null)
                mActivity.refreshUserState();
            loadResume(false, "");
            AnalyticsUtils.onPageStart("简历页面打开");

        } else {
            AnalyticsUtils.onPageEnd("简历页面打开");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page-end event is sent only while visible; while hidden, onHiddenChanged has already
        // ended the page period, so sending it here would end it twice.
        if (!isHidden())
            AnalyticsUtils.onPageEnd("简历页面打开");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 2 matches checkPermissions. A single denial leaves permissionsHave false and passes
        // that to the dialog; only when every permission is granted is the flag set to true.
        if (requestCode == 2) {
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    // 启动相机前判断权限
                    imagePicker.setPermissionGranted(permissionsHave);
                    return;
                }
            }
            permissionsHave = true;
            // 启动相机前判断权限
            imagePicker.setPermissionGranted(permissionsHave);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page period only when visible, matching onPause and
        // onHiddenChanged.
        if (!isHidden())
            AnalyticsUtils.onPageStart("简历页面打开");

    }

    /**
     * 展示语言和技能，最多显示5条
     */
    private void showLanguages(List<ResumeLanguages> getLanSkills) {
        if (yynlLayout != null && getLanSkills != null) {
            if (getLanSkills.size() > 0) {
                languageView.setVisibility(View.VISIBLE);
                llAddLanguages.setVisibility(View.GONE);
            } else {
                languageView.setVisibility(View.GONE);
                llAddLanguages.setVisibility(View.VISIBLE);
            }
            yynlLayout.removeAllViews();
            int len = 5;
            if (getLanSkills.size() <= len) {
                len = getLanSkills.size();
            }
            String text = "";
            for (int i = 0; i < len; i++) {
                View viewl = LayoutInflater.from(context).inflate(zjdf.galrevo.R.layout.layout_item_language_skills, null);
                TextView tvYY = (TextView) viewl.findViewById(zjdf.galrevo.R.id.tv_name);
                TextView tvLevel = (TextView) viewl.findViewById(zjdf.galrevo.R.id.tv_proficiency);
                ProgressBar progressBar = (ProgressBar) viewl.findViewById(zjdf.galrevo.R.id.progress_bar);
                //设置满分
                progressBar.setMax(100);
                //语言技能
                int progress = 0;
                text = "";
                if (!TextUtils.isEmpty(getLanSkills.get(i).getAbility())) {
                    text = getLanSkills.get(i).getAbility_name();
                    // Ability must be a numeric string. The level maps linearly onto 0 to 100: "1"
                    // gives 0*100/4 = 0, "3" gives 2*100/4 = 50 and "5" gives 4*100/4 = 100.
                    int ability1 = Integer.valueOf(getLanSkills.get(i).getAbility()) - 1;
                    progress = ability1 * 100 / 4;
                }

                String language = getLanSkills.get(i).getLanguage();
                // Entries without a language are skipped, but they still count toward the limit of
                // five, so fewer than five rows can appear even when more entries exist.
                if (StringUtils.isEmpty((CharSequence) language))
                    continue;
                progressBar.setProgress(progress);
                tvYY.setText(language);
                tvLevel.setText(text);
                yynlLayout.addView(viewl);
            }
        }
    }

    /**
     * 自我描述
     *
     * @param list
     */
    private void showDescribe(List<ResumeDescribe> list) {
        if (tvResumeDescribe != null && describeView != null) {
            tvResumeDescribe.setText("");

            if (list != null && list.size() > 0) {
                if (list.get(0).getContent() != null
                        && !TextUtils.isEmpty(list.get(0).getContent())) {
                    tvResumeDescribe.setText(list.get(0).getContent());
                    describeView.setVisibility(View.VISIBLE);
                    llAddDescribe.setVisibility(View.GONE);

                } else {
                    describeView.setVisibility(View.GONE);
                    llAddDescribe.setVisibility(View.VISIBLE);
                }
            } else {
                describeView.setVisibility(View.GONE);
                llAddDescribe.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initData(Bundle arg0) {
        context = mActivity;
        initViews();
        initPresenters();
    }


    @Override
    public void onUploadError(int requestCode, String msg) {
        T.showCustomToast(context, 0, msg, 0);
    }


    /**
     * 显示工作经历
     *
     * @param list
     */
    private void showWorks(final List<ResumeWorks> list) {
        if (gzjyLayout != null && list != null) {
            gzjyLayout.removeAllViews();
            if (list.size() > 0) {
                viewGzjy.setVisibility(View.VISIBLE);
                llAddWork.setVisibility(View.GONE);
            } else {
                viewGzjy.setVisibility(View.GONE);
                llAddWork.setVisibility(View.VISIBLE);
            }
            View btn_add_layout = null;
            for (int i = 0; i < list.size(); i++) {
                final View view = LayoutInflater.from(context).inflate(R.layout.activity_mycenter_editresume_work_item, null);
                TextView tvDate = (TextView) view.findViewById(R.id.work_date);
                TextView tvPosition = (TextView) view.findViewById(R.id.work_name);
                TextView tvSchool = (TextView) view.findViewById(R.id.tv_work_des);
                ImageView tv_edit = (ImageView) view.findViewById(R.id.iv_edit);
                ImageView line_view = (ImageView) view.findViewById(R.id.iv_line_bottom);
                ImageView ivLineTop = (ImageView) view.findViewById(R.id.iv_line_top);
                View bottom_view = view.findViewById(R.id.bottom_view);
                // The last row hides its bottom line and hides its top line only if it is also the
                // first row, so a single entry shows neither line. 25 / 5 is integer arithmetic,
                // so bottom_view gets a height of 5dp.
                if (i == (list.size() - 1)) {
                    line_view.setVisibility(View.GONE);
                    ivLineTop.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
                    int textHeight = DisplayUtils.dip2px(context, 25 / 5);
                    ConstraintLayout.MarginLayoutParams lp = new ConstraintLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    lp.height = textHeight;
                    bottom_view.setLayoutParams(lp);
                    btn_add_layout = LayoutInflater.from(context).inflate(R.layout.layout_resume_add_btn, null);
                    String addbtn = isShowEnglish ? "Add Working Experience" : "添加工作经历";
                    ((TextView) btn_add_layout.findViewById(R.id.tv)).setText(addbtn);

                    LinearLayout btn_layout = (LinearLayout) btn_add_layout.findViewById(R.id.ll_root);
                    btn_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnalyticsUtils.onEvent("工作经历添加", (JSONObject) null);
                            Intent intent = new Intent(context, AddWorksActivity.class);
                            intent.putExtra("isEnResume", isShowEnglish);
                            intent.putExtra("canDelete", false);
                            startActivityForResult(intent, 3009);
                        }
                    });

                } else {
                    if (i == 0) {
                        ivLineTop.setVisibility(View.GONE);
                        line_view.setVisibility(View.VISIBLE);
                    } else {
                        ivLineTop.setVisibility(View.VISIBLE);
                        line_view.setVisibility(View.VISIBLE);
                    }
                }
                final ResumeWorks work = list.get(i);

                //开始日期
                String begintime = work.getBegin_year() + "." + (work.getBegin_month().length() == 1 ? "0" + work.getBegin_month() : work.getBegin_month());
                begintime += "-";
                if (work.getEnd_year().equals("0") && work.getEnd_month().equals("0")) {
                    begintime += isShowEnglish ? "To Now" : "至今";
                } else {
                    begintime += work.getEnd_year() + "." + (work.getEnd_month().length() == 1 ? "0" + work.getEnd_month() : work.getEnd_month());
                }

                tvDate.setText(begintime);

                //职位
                String position = StringUtils.isEmpty((CharSequence) work.getPosition()) ? "" : work.getPosition();
                //公司名称
                String companyname = !TextUtils.isEmpty(work.getCompany_name()) ? work.getCompany_name() : "";
                // A missing position or company becomes an empty string, so the separator " | "
                // always appears, for example "Engineer | " when there is no company name.
                tvPosition.setText(position + " | " + companyname);

                String work_responsibilities = work.getJob_responsibilities();
                if (work_responsibilities != null && !StringUtils.isEmpty((CharSequence) work_responsibilities)) {
                    tvSchool.setText(work_responsibilities);
                } else {
                    tvSchool.setText(isShowEnglish ? "Job responsibilities have not been filled in yet" : "暂未填写岗位职责");
                }
                final View finalBtn_add_layout = btn_add_layout;
                tv_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AddWorksActivity.class);
                        intent.putExtra("isEnResume", isShowEnglish);
                        intent.putExtra("resumeWorkID", work.getId());

                        // The edited entry can be deleted only when more than one work entry
                        // exists; this list size is captured when the rows are built.
                        intent.putExtra("canDelete", list.size() > 1);
                        startActivityForResult(intent, 3009);
                    }
                });
                gzjyLayout.addView(view);
                // The add button built on the last pass is appended straight after the last row,
                // so it always ends the list.
                if (i == list.size() - 1 && finalBtn_add_layout != null) {
                    gzjyLayout.addView(finalBtn_add_layout);
                }

            }
        }
    }

    /**
     * 设置提示框展示逻辑
     */
    private void checkNoticeStatus() {
        Map<String, String> record = SharedPrefsHelper.getResumeUpgradeInfo(context, true);
        int count = Integer.valueOf(record.get("count"));
        if (count >= 1) {
            return;
        }

        // 当天仅展示一次
        String today = DateUtils.getCurrentDate();
        if (today.equals(record.get("date"))) {
            return;
        }

        if (noticePresenter == null)
            noticePresenter = new zjdf.galrevo.presenter.impl.notice.NoticePresenterImpl(this, context);

        Map<String, String> param = new HashMap<>();
        param.put("notice_type", "2");
        noticePresenter.request("notice_status", "https://mobile-interface.example/user/notice_status", param);
    }

    @Override
    public void onResumeLoaded(boolean success, ResumeEditinfo result) {
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE)
            progressBar.setVisibility(View.GONE);
        if (result == null)
            return;
        if (ivHead == null || context == null || mActivity == null)
            return;


        showBaseInfo(result.getGet_base());

        SectionChecker obj = new SectionChecker(context);
        // The base-info and job-intention containers and their data are handed to
        // SectionChecker.buildInfo.
        obj.buildInfo(jbxxLayout, result.getGet_base(), qzyxLayout, result.getGet_intention());

        showWorks(result.getGet_work_exps());
        showEducations(result.getGet_edu_exps());
        showLanguages(result.getGet_lan_skills());
        showDescribe(result.getSelf_description());
        checkNoticeStatus();
        initData();
        // If either list is null, the visibility of the collapsible sections is left as it was.
        if (result.getGet_lan_skills() == null || result.getSelf_description() == null) {
            return;
        }
        // The expand/collapse toggle appears only when both sections have content, and then isOpen
        // decides visibility. If either one is empty, both sections stay visible so that their add
        // rows can be reached, and the toggle is hidden.
        if (result.getGet_lan_skills().size() > 0 && result.getSelf_description().size() > 0 && !TextUtils.isEmpty(result.getSelf_description().get(0).getContent())) {
            openLayout.setVisibility(View.VISIBLE);
            if (isOpen) {
                layoutDescribe.setVisibility(View.VISIBLE);
                layoutLanguages.setVisibility(View.VISIBLE);
            } else {
                layoutDescribe.setVisibility(View.GONE);
                layoutLanguages.setVisibility(View.GONE);
            }
        } else {
            openLayout.setVisibility(View.GONE);
            layoutDescribe.setVisibility(View.VISIBLE);
            layoutLanguages.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefreshSuccess() {
        T.showCustomToast(mActivity, 0, "刷新成功", 0);
        if (mBText2 != null)
            mBText2.setClickable(true);
    }

    /**
     * Does nothing until initPresenters has run. The spinner is shown only when asked and only if
     * it is not already visible. The upgrade overlay is hidden on every load; onResumeLoaded may
     * show it again through checkNoticeStatus.
     */
    public void loadResume(boolean showProgress, String language) {
        if (infoPresenter != null) {
            if (progressBar != null && progressBar.getVisibility() != View.VISIBLE && showProgress) {
                progressBar.setVisibility(View.VISIBLE);
            }
            infoPresenter.loadResume(language);
            // 刷新简历时将升级蒙版关闭
            if (upgradeViewGroup != null)
                upgradeViewGroup.setVisibility(View.GONE);
        }

    }

    @Override
    public void onAvatarUploaded(String absolutePath) {
        T.showCustomToast(context, 0, "上传头像成功", 0);
        if (mActivity != null)
            mActivity.refreshUserState();
    }

    /**
     * 显示基本信息
     *
     * @param information
     */
    private void showBaseInfo(ResumeInformation information) {
        if (information != null && ivHead != null && mActivity != null) {
            isShowEnglish = "1".equals(information.getDefault_resume());
            mTvSwitchLanguage.setText(isShowEnglish ? "中" : "EN");

            String remark = isShowEnglish ? "Completeness : " : "简历完整度：";
            // For example, a completeness of 80 in Chinese mode reads "简历完整度：80%".
            mBText1.setText(remark + information.getCompleteness() + "%"); //简历完整度

            isShowResumePreview = information.getIsAllowPreview();
            //附件简历名称
            true_name = information.getTrue_name_cn();

            tvResumeName.setText(information.getTrue_name() + (isShowEnglish ? " resume" : "的简历"));


            // Each badge is visible only when its flag is "1", and is removed from the layout
            // otherwise.
            ihma_icon.setVisibility("1".equals(information.getIs_public_ihma()) ? View.VISIBLE : View.GONE);
            auth_icon.setVisibility("1".equals(information.getIs_service_attestation()) ? View.VISIBLE : View.GONE);

            // A destroyed activity or an empty photo falls back to the default head drawable. The
            // destroyed check runs first because Glide rejects loading into a destroyed activity;
            // any exception from the load is caught and only printed.
            if (!mActivity.isDestroyed() && !TextUtils.isEmpty(information.getPhoto())) {
                try {
                    Glide.with(mActivity)
                            .load(information.getPhoto())
                            .dontAnimate()
                            .error(mActivity.getResources()
                                    .getDrawable(R.drawable.icon_head_default))
                            .into(ivHead);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ivHead.setImageDrawable(mActivity.getResources()
                        .getDrawable(R.drawable.icon_head_default));
            }

        }
    }

    @Override
    public void onRefreshError(int requestCode, String msg) {
        T.showCustomToast(mActivity, 0, msg, 0);
        if (mBText2 != null)
            mBText2.setClickable(true);
    }

    /**
     * Same rebuild pattern as showWorks: a null list is ignored, an empty list shows the add row,
     * and each entry becomes a row, with the inline add button after the last one.
     */
    private void showEducations(final List<ResumeEducation> list) {
        if (jyjlLayout != null && list != null) {
            if (list.size() > 0) {
                llAddEdu.setVisibility(View.GONE);
                viewJyjl.setVisibility(View.VISIBLE);
            } else {
                viewJyjl.setVisibility(View.GONE);
                llAddEdu.setVisibility(View.VISIBLE);
            }
            jyjlLayout.removeAllViews();
            View btn_add_layout = null;
            for (int i = 0; i < list.size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.activity_mycenter_editresume_edu_item, null);
                TextView tvDate = (TextView) view.findViewById(R.id.work_date);
                TextView tvPosition = (TextView) view.findViewById(R.id.work_name);
                TextView tvSchool = (TextView) view.findViewById(R.id.work_remark);
                ImageView mIvStuday = (ImageView) view.findViewById(R.id.iv_studay);
                ImageView tv_edit = (ImageView) view.findViewById(R.id.iv_edit);
                ImageView line_view = (ImageView) view.findViewById(R.id.iv_line_bottom);
                ImageView ivLineTop = (ImageView) view.findViewById(R.id.iv_line_top);
                View bottom_view = view.findViewById(R.id.bottom_view);
                final ResumeEducation education = list.get(i);
                mIvStuday.setImageResource(isShowEnglish ? R.drawable.icon_studay_en : R.drawable.icon_studay);
                // The overseas badge follows the language, and a hidden badge uses INVISIBLE
                // rather than GONE, so it keeps its space and rows stay aligned.
                mIvStuday.setVisibility("1".equals(education.getIs_overseas())
                        ? View.VISIBLE : View.INVISIBLE);
                if (i == (list.size() - 1)) {
                    line_view.setVisibility(View.GONE);
                    ivLineTop.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
                    int textHeight = DisplayUtils.dip2px(context, 25 / 5);
                    ConstraintLayout.MarginLayoutParams lp = new ConstraintLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    lp.height = textHeight;
                    bottom_view.setLayoutParams(lp);

                    btn_add_layout = LayoutInflater.from(context).inflate(R.layout.layout_resume_add_btn, null);
                    String addbtn = isShowEnglish ? "Add Education" : "添加教育经历";
                    ((TextView) btn_add_layout.findViewById(R.id.tv)).setText(addbtn);

                    LinearLayout btn_layout = (LinearLayout) btn_add_layout.findViewById(R.id.ll_root);
                    btn_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnalyticsUtils.onEvent("教育经历添加", (JSONObject) null);
                            Intent intent = new Intent(context, AddEducationActivity.class);
                            intent.putExtra("isEnResume", isShowEnglish);
                            intent.putExtra("canDelete", false);
                            startActivityForResult(intent, 3009);
                        }
                    });
                } else {
                    if (i == 0) {
                        ivLineTop.setVisibility(View.GONE);
                        line_view.setVisibility(View.VISIBLE);
                    } else {
                        ivLineTop.setVisibility(View.VISIBLE);
                        line_view.setVisibility(View.VISIBLE);
                    }
                }
                //开始日期
                String begintime = education.getBegin_year() + "." + (education.getBegin_month().length() == 1 ? "0" + education.getBegin_month() : education.getBegin_month());
                begintime += "-";
                begintime += education.getEnd_year() + "." + (education.getEnd_month().length() == 1 ? "0" + education.getEnd_month() : education.getEnd_month());

                tvDate.setText(begintime);

                //学位
                String xuewei = education.getDegree_name();
                //专业
                String zhuanye = StringUtils.isEmpty((CharSequence) education.getMajor()) ? "" : (" | " + education.getMajor());
                tvSchool.setText(xuewei + zhuanye);

                //学校
                tvPosition.setText(education.getSchool());

                final View finalBtn_add_layout = btn_add_layout;
                tv_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AddEducationActivity.class);
                        intent.putExtra("isEnResume", isShowEnglish);
                        intent.putExtra("resumeEducationID", education.getId());

                        // As with work entries, deletion is offered only when more than one
                        // education entry exists.
                        intent.putExtra("canDelete", list.size() > 1);
                        startActivityForResult(intent, 3009);
                    }
                });
                jyjlLayout.addView(view);
                if (i == list.size() - 1 && finalBtn_add_layout != null) {
                    jyjlLayout.addView(finalBtn_add_layout);
                }
            }
        }
    }

    @Override
    public void onNoticeResult(String function, boolean success, String message, Map<String, Object> info) {
        if (upgradeViewGroup == null) {
            return;
        }

        if ("notice_status".equals(function) && success) {
            // A status containing "1" stores count 4 with date "0", and because the count is at
            // least 1, checkNoticeStatus never queries again. Any other status shows the overlay,
            // arms confirmNotice and stores today's date with the count unchanged, so no further
            // query is made the same day.
            if (info.containsKey("notice_status") && info.get("notice_status").toString().contains("1")) {
                SharedPrefsHelper.saveResumeUpgradeInfo(context, true, "0", 4);
                upgradeViewGroup.setVisibility(View.GONE);
            } else {
                upgradeViewGroup.setVisibility(View.VISIBLE);
                isFulfillNotice = true;
                Map<String, String> record = SharedPrefsHelper.getResumeUpgradeInfo(context, true);
                SharedPrefsHelper.saveResumeUpgradeInfo(context, true, DateUtils.getCurrentDate(), Integer.valueOf(record.get("count")));
            }
        }
    }
}
