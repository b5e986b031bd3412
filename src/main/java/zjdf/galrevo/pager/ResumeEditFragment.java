/*
 * Renders and drives an editable resume page: it binds the views, loads the resume through a
 * presenter, draws each section, and opens editor activities whose results trigger a reload.
 * Startup runs initView, then initViews, then initPresenters, and ends in loadResume. The
 * presenter answers through showEditInfo, which fills base info, work, education, language and
 * self-description sections, then rewrites the section labels. The avatar path runs
 * checkPermissions, then ImageSelectDialog, then the onActivityResult cases, then an upload that
 * ends in onPhotoUploaded. A separate upgrade notice is fetched by checkNotice, shown in onResult
 * and confirmed in hideUpgradeGroup, with a per-day count kept in SharedPrefsHelper; the shared
 * isEnglish flag selects the language of every label.
 */
package zjdf.galrevo.pager;

import static android.app.Activity.RESULT_CANCELED;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.log.util.Logger;
import app.galrevo.R;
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
import zjdf.galrevo.base.BaseFragment2;
import zjdf.galrevo.databases.sharedpreferences.SharedPrefsHelper;
import zjdf.galrevo.entity.ResumeDescribe;
import zjdf.galrevo.entity.ResumeEditinfo;
import zjdf.galrevo.entity.ResumeEducation;
import zjdf.galrevo.entity.ResumeInformation;
import zjdf.galrevo.entity.ResumeLanguages;
import zjdf.galrevo.entity.ResumeWorks;
import zjdf.galrevo.attention.contract.ResumeRefreshListener;
import zjdf.galrevo.presenter.account.ResumeRefreshNowPresenter;
import zjdf.galrevo.presenter.network.ApiRequestPresenter;
import zjdf.galrevo.resume.presenter.ResumeEditInfoPresenter;
import zjdf.galrevo.view.data.RequestSendListener;
import zjdf.galrevo.mvp.contract.ResumeEditInfoContract;
import zjdf.galrevo.pager.mainpage.LegacyMainCallback;
import zjdf.galrevo.pager.mainpage.common.ActionCallback;
import zjdf.galrevo.pager.mainpage.resume.ResumeEditCallback;
import zjdf.galrevo.login.DataReporter;
import job.utils.AnalyticsUtils;
import job.utils.DateUtils;
import job.utils.DisplayUtils;
import job.utils.LogUtils;
import job.utils.NetworkUtils;
import job.utils.StringUtils;
import zjdf.galrevo.view.MyScrollView;
import zjdf.galrevo.widget.CircleImageView;
import zjdf.galrevo.widget.ImageSelectDialog;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;
import zjdf.galrevo.ylbpjtlztj.SectionChecker;

/**
 * Fragment shown inside MainActivity; it calls activity.refreshHomeData and reads the static
 * MainActivity.mainPageState, and it receives presenter callbacks through the interfaces it
 * implements.
 */
@Deprecated
public class ResumeEditFragment extends BaseFragment2 implements View.OnClickListener, ResumeEditCallback, LegacyMainCallback, ActionCallback {

    /**
     * Used as the request code for every editor activity, and also as the result code those
     * editors must return; onActivityResult reloads the resume only when both equal 3009.
     */
    private static final int REQUEST_IMAGE_EDIT_CODE = 3009;

    /**
     * View references filled by initViews; all of them stay null until initView has run, which is
     * why the callbacks below check for null before using them.
     */
    private TextView tvSelfDescribe, tvWorkRequired, tvEducationRequired, tvEducation, tvWorkExperience, tvRefresh, tvSetting, tvPreview, tvAddWork, tvAddEdu;
    private TextView tvCompleteness, tvLanguageSkills, tvOtherInfo, tvOpenText, tvContent, tvBaseRequired, tvWantRequired;
    private TextView tvWantJob, tvBaseLayout, tvAddLanguages, tvAddDescribe, tvSwitchLanguage;
    private ImageView ivShowIcon, ivEditJob, ivEditLanguage, ivEditOther, ivEditBase;
    private LinearLayout llOpen, llAddWork, llAddDescribe, llAddEdu, llAddLanguages, linearBase, linearJob, linearEdu, linearWork, linearLanguage;
    private LinearLayout layoutDescribe, layoutLanguages;
    private View viewWork, viewEdu, viewLanguage, viewOther;
    private CircleImageView civHead;
    private TitleBar titleBar;
    private LinearLayout.LayoutParams layoutParams;
    /**
     * Handles the resume refresh request; it answers through onComplete or onError, which both
     * make the preview button clickable again.
     */
    private ResumeRefreshListener resumePresenter;
    /**
     * Loads the editable resume and uploads the head photo; its answers arrive in showEditInfo,
     * onEditError and onPhotoUploaded.
     */
    private ResumeEditInfoContract presenter;
    private ImageSelectDialog imageSelectDialog;
    /**
     * Last known permission state for the avatar picker; checkPermissions sets it, and
     * onRequestPermissionsResult changes it to true once every permission is granted.
     */
    private boolean hasPermission;
    private Context context;
    private TextView tvResumeName, textBtnEnclosure;
    private RelativeLayout rlTop;
    /**
     * Whether the language and self-description sections are expanded; the ll_open click toggles
     * it, and updateTexts and showEditInfo read it to choose labels and visibility.
     */
    private boolean otherModulesExpanded = false;

    private View upgradeViewGroup, upgradeViewEdit;
    /**
     * True while the English resume is displayed; renderBaseInfo sets it from the server's
     * default_resume, and the language switch button flips it before reloading.
     */
    private boolean isEnglish = false;
    /**
     * Server flag copied in renderBaseInfo; preview opens only when it equals "1", so the empty
     * default blocks preview until the first load.
     */
    private String isAllowPreview = "";
    /**
     * Holds "-1" until renderBaseInfo copies the Chinese name from the server, and the enclosure
     * button ignores clicks while it still holds "-1".
     */
    private String trueNameCn = "-1";

    /**
     * Notice type sent with both the notice_status and the notice_confirm requests.
     */
    private static String NOTICE_TYPE = "2";

    /**
     * Created lazily on first use, either by checkNotice or by hideUpgradeGroup; its answers come
     * back through onResult.
     */
    private RequestSendListener noticePresenter;

    private ImageView ivUserIhma, ivUserAuth, ivUserIhmaRemark, ivUserAuthRemark;

    /**
     * Set when onResult shows the upgrade group, and cleared by hideUpgradeGroup after sending the
     * confirmation, so each shown notice is confirmed at most once.
     */
    private boolean needNoticeConfirm = false;

    /**
     * Time of the latest tap that showed each badge remark; the delayed hide in toggleIhmaBadge
     * and toggleAuthBadge compares against it, so only the most recent tap's timer hides the
     * remark.
     */
    private long lastIhmaClickTime = 0, lastAuthClickTime = 0;
    private ProgressBar progressBar;
    private DataReporter statisticsHelper;


    /**
     * Rewrites every static section label in the current language, and picks the expand or retract
     * wording from otherModulesExpanded; showEditInfo calls it after renderBaseInfo has set
     * isEnglish.
     */
    private void updateTexts() {
        if (isEnglish) {
            tvBaseLayout.setText("Personal Information");
            tvWantJob.setText("Career Objective");
            tvWorkExperience.setText("Working Experience");
            tvAddWork.setText("Add Working Experience");
            tvAddEdu.setText("Add Education");
            tvEducation.setText("Education");
            tvEducationRequired.setText("(Required)");
            tvWorkRequired.setText("(Required)");
            tvWantRequired.setText("(Required)");
            tvBaseRequired.setText("(Required)");
            tvAddLanguages.setText("Add Language/Skills");
            tvLanguageSkills.setText("Language/Skills");
            tvAddDescribe.setText("Add Self Assessment");
            tvOtherInfo.setText("Self Assessment");
            tvPreview.setText("Preview");
            tvSetting.setText("Settings");
            tvRefresh.setText("Refresh");
            if (otherModulesExpanded) {
                tvOpenText.setText("Retract more modules");
                tvContent.setText("For more resume information, please edit on the official website");
            } else {
                tvOpenText.setText("Expand more modules");
                tvContent.setText("Including language/skills,self-description");
            }
        } else {
            tvBaseLayout.setText("基本信息");
            tvWantJob.setText("求职意向");
            tvWorkExperience.setText("工作经历");
            tvAddWork.setText("添加工作经历");
            tvAddEdu.setText("添加教育经历");
            tvEducation.setText("教育经历");
            tvEducationRequired.setText("(必填)");
            tvWorkRequired.setText("(必填)");
            tvWantRequired.setText("(必填)");
            tvBaseRequired.setText("(必填)");
            tvAddLanguages.setText("添加语言/技能");
            tvLanguageSkills.setText("语言/技能");
            tvAddDescribe.setText("添加自我描述");
            tvOtherInfo.setText("自我描述");
            tvPreview.setText("预览");
            tvSetting.setText("设置");
            tvRefresh.setText("刷新");
            if (otherModulesExpanded) {
                tvOpenText.setText("收起更多模块");
                tvContent.setText("更多简历信息请前往示例招聘官网编辑");
            } else {
                tvOpenText.setText("展开更多模块");
                tvContent.setText("包括语言/技能，自我描述");
            }
        }
    }


    /**
     * Returns true at once below Android M. Otherwise it gathers whichever of storage-write,
     * camera and storage-read are not yet granted, requests them with request code 2 and returns
     * false. The answer arrives in onRequestPermissionsResult, which checks that same code 2.
     */
    private boolean checkPermissions() {
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //校验是否已具有相机、存储权限
            List<String> permList = new ArrayList<>();
            if(ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                permList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if(ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
                permList.add(Manifest.permission.CAMERA);
            }
            if(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                permList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            String[] perms = permList.toArray(new String[]{});
            // An empty array means everything is already granted, so no request is made and true
            // is returned.
            if(perms.length != 0) {
                this.requestPermissions(perms, 2);
                hasPermission = false;
            }
        }
        return hasPermission;
    }

    /**
     * Toggles the remark image for the ihma badge and hides the auth remark, so at most one remark
     * is visible at a time. Showing it also schedules an automatic hide after 3000 ms.
     */
    private void toggleIhmaBadge() {
        if (ivUserIhma == null || ivUserIhmaRemark == null) {
            return;
        }
        // Anything other than VISIBLE, including INVISIBLE and GONE, counts as hidden, so this tap
        // shows the remark.
        if (ivUserIhmaRemark.getVisibility() != View.VISIBLE) {
            ivUserIhmaRemark.setVisibility(View.VISIBLE);
            ivUserAuthRemark.setVisibility(View.INVISIBLE);
            lastIhmaClickTime = System.currentTimeMillis();
            // The Handler is created on the thread running the click listener, so the delayed
            // runnable changes the view on that same thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {

                    // Skips the hide when a later tap has reset lastIhmaClickTime. Example: a tap
                    // at 0 ms and another at 1000 ms; the first runnable fires at 3000 ms, sees
                    // 2000 < 2833 and returns, so the second runnable hides the remark at 4000 ms.
                    if (System.currentTimeMillis() - lastIhmaClickTime < 2833) {
                        return;
                    }
                    if (ivUserIhmaRemark != null) {
                        ivUserIhmaRemark.setVisibility(View.INVISIBLE);
                    }
                }

            }, 3000);
        } else {
            // A second tap while the remark is visible hides it at once; the pending runnable may
            // still fire later and hide it again.
            ivUserIhmaRemark.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Mirror of toggleIhmaBadge for the auth badge: it shows its own remark, hides the ihma remark
     * and schedules a 3000 ms auto-hide tied to lastAuthClickTime.
     */
    private void toggleAuthBadge() {
        if (ivUserAuth == null || ivUserAuthRemark == null) {
            return;
        }
        if (ivUserAuthRemark.getVisibility() != View.VISIBLE) {
            ivUserAuthRemark.setVisibility(View.VISIBLE);
            ivUserIhmaRemark.setVisibility(View.INVISIBLE);
            lastAuthClickTime = System.currentTimeMillis();
            new Handler().postDelayed(new Runnable() {
                public void run() {

                    // Same debounce as the ihma badge: a runnable from an earlier tap returns when
                    // a newer tap happened less than 2833 ms before it fires.
                    if (System.currentTimeMillis() - lastAuthClickTime < 2833) {
                        return;
                    }
                    if (ivUserAuthRemark != null) {
                        ivUserAuthRemark.setVisibility(View.INVISIBLE);
                    }
                }

            }, 3000);

        } else {
            ivUserAuthRemark.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Must run after initViews, because loadResume only works once presenter is assigned; with
     * presenter still null it does nothing at all.
     */
    private void initPresenters() {
        // Both presenters receive this fragment as their callback target, which is why it
        // implements their callback interfaces.
        resumePresenter = new ResumeRefreshNowPresenter(this,activity);
        presenter = new ResumeEditInfoPresenter(this,activity);
        imageSelectDialog = new ImageSelectDialog(getActivity());
        //加载基本数据
        loadResume(true,"");
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void initViews() {
        //设置布局
        setContentView(R.layout.activity_resume_edit_new);
        // Full-width, wrap-height params with 3 dp top and bottom margins.
        layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = DisplayUtils.dp2px(context,3.0F);
        layoutParams.topMargin = DisplayUtils.dp2px(context,3.0F);
        // Looks up every view in rootView, which setContentView has just populated, so
        // setContentView must stay first.
        tvSwitchLanguage = (TextView)rootView.findViewById(R.id.tv_switch_resume_language);
        tvSwitchLanguage.getPaint().setFakeBoldText(true);
        civHead = (CircleImageView)rootView.findViewById(R.id.civ_head);
        civHead.setOnClickListener(this);
        progressBar = (ProgressBar)rootView.findViewById(R.id.progress_bar);

        titleBar = (TitleBar)rootView.findViewById(R.id.titlebar);
        // The layout's own title bar is hidden; rlTop, sized below, takes its place at the top of
        // the page.
        titleBar.setVisibility(View.GONE);

        textBtnEnclosure = (TextView)rootView.findViewById(R.id.text_btn_enclosure);

        tvContent = (TextView)rootView.findViewById(R.id.tv_show_content);
        tvCompleteness = (TextView)rootView.findViewById(R.id.tv_finished_degree);
        tvRefresh = (TextView)rootView.findViewById(R.id.tv_resume_refresh);
        tvSetting = (TextView)rootView.findViewById(R.id.tv_resume_setting);
        tvPreview = (TextView)rootView.findViewById(R.id.tv_resume_preview);
        tvResumeName = (TextView)rootView.findViewById(R.id.tv_resume_name);
        tvResumeName.getPaint().setFakeBoldText(true);
        tvSelfDescribe = (TextView)rootView.findViewById(R.id.tv_self_describe);
        ivEditBase = (ImageView)rootView.findViewById(R.id.btn_edit_jbxx);
        ivEditJob = (ImageView)rootView.findViewById(R.id.btn_edit_qzyx);
        ivEditLanguage = (ImageView)rootView.findViewById(R.id.btn_edit_yynl);
        tvBaseLayout = (TextView)rootView.findViewById(R.id.tv_base_layout);
        tvWantJob = (TextView)rootView.findViewById(R.id.tv_want_job);
        tvWorkExperience = (TextView)rootView.findViewById(R.id.tv_work_experience);
        tvAddWork = (TextView)rootView.findViewById(R.id.tv_add_work);
        tvAddEdu = (TextView)rootView.findViewById(R.id.tv_add_edu);
        tvEducation = (TextView)rootView.findViewById(R.id.tv_education);
        tvAddLanguages = (TextView)rootView.findViewById(R.id.tv_add_languages);
        tvLanguageSkills = (TextView)rootView.findViewById(R.id.tv_yynl);
        tvAddDescribe = (TextView)rootView.findViewById(R.id.tv_add_describe);
        tvOtherInfo = (TextView)rootView.findViewById(R.id.tv_qt);

        tvEducationRequired = (TextView)rootView.findViewById(R.id.tv_education_required);
        tvWorkRequired = (TextView)rootView.findViewById(R.id.tv_work_required);
        tvWantRequired = (TextView)rootView.findViewById(R.id.tv_want_required);
        tvBaseRequired = (TextView)rootView.findViewById(R.id.tv_base_required);

        ivEditOther = (ImageView)rootView.findViewById(R.id.btn_edit_qt);

        viewLanguage = rootView.findViewById(R.id.view_yynl);
        viewOther = rootView.findViewById(R.id.view_qt);
        viewWork = rootView.findViewById(R.id.view_gzjy);
        viewEdu = rootView.findViewById(R.id.view_jyjl);

        ivShowIcon = (ImageView)rootView.findViewById(R.id.iv_show_icon);
        tvOpenText = (TextView)rootView.findViewById(R.id.text_open);
        llOpen = (LinearLayout)rootView.findViewById(R.id.ll_open);

        upgradeViewGroup = rootView.findViewById(R.id.upgrade_view_group);
        upgradeViewEdit = rootView.findViewById(R.id.upgrade_view_edit);
        // All clickable views route to this fragment's onClick, which tells them apart by view id.
        upgradeViewEdit.setOnClickListener(this);

        llOpen.setOnClickListener(this);
        ivEditBase.setOnClickListener(this);
        ivEditJob.setOnClickListener(this);
        ivEditLanguage.setOnClickListener(this);
        ivEditOther.setOnClickListener(this);
        tvRefresh.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
        tvPreview.setOnClickListener(this);
        tvSwitchLanguage.setOnClickListener(this);
        textBtnEnclosure.setOnClickListener(this);

        layoutDescribe = (LinearLayout)rootView.findViewById(R.id.layout_describe);
        layoutLanguages = (LinearLayout)rootView.findViewById(R.id.layout_languages);
        linearBase = (LinearLayout)rootView.findViewById(R.id.linear_jbxx);
        linearJob = (LinearLayout)rootView.findViewById(R.id.linear_qzyx);
        linearEdu = (LinearLayout)rootView.findViewById(R.id.linear_jyjl);
        linearWork = (LinearLayout)rootView.findViewById(R.id.linear_gzjy);
        linearLanguage = (LinearLayout)rootView.findViewById(R.id.linear_yynl);
        llAddDescribe = (LinearLayout)rootView.findViewById(R.id.ll_add_describe);
        llAddEdu = (LinearLayout)rootView.findViewById(R.id.ll_add_edu);
        llAddLanguages = (LinearLayout)rootView.findViewById(R.id.ll_add_languages);
        llAddWork = (LinearLayout)rootView.findViewById(R.id.ll_add_work);
        llAddWork.setOnClickListener(this);

        llAddLanguages.setOnClickListener(this);
        llAddEdu.setOnClickListener(this);
        llAddDescribe.setOnClickListener(this);

        ivUserIhma = (ImageView)rootView.findViewById(R.id.image_user_ihma);
        ivUserAuth = (ImageView)rootView.findViewById(R.id.image_user_auth);

        ivUserIhma.setOnClickListener(this);
        ivUserAuth.setOnClickListener(this);

        ivUserIhmaRemark = (ImageView)rootView.findViewById(R.id.image_user_ihma_remark);
        ivUserAuthRemark = (ImageView)rootView.findViewById(R.id.image_user_auth_remark);
        final MyScrollView scrollView = (MyScrollView)rootView.findViewById(R.id.scrollView);
        // Whenever the vertical offset reaches zero or goes below it, the view smooth-scrolls back
        // to (0, 0), pinning the top edge.
        scrollView.setOnScrollChanged(new MyScrollView.OnScrollChangedListener(){

            @Override
            public void onScrollChanged2(int l, int t, int oldl, int oldt) {
                if(t <= 0) {
                    scrollView.smoothScrollTo(0, 0);
                }
            }
        });

        rlTop = (RelativeLayout)rootView.findViewById(R.id.rl_top);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)rlTop.getLayoutParams();
        // Makes the top bar 50 dp plus the status bar height, so its content sits below the status
        // bar; with a 24 dp status bar it spans 74 dp in total.
        params.height = DisplayUtils.dp2px(activity,50.0F) + DisplayUtils.getStatusBarHeight(activity);
        rlTop.setLayoutParams(params);
        rlTop.setOnClickListener(this);
    }

    /**
     * Asks the server for the upgrade notice status, at most once per calendar day, and only while
     * the stored confirmation count is still zero. The answer is handled in onResult under the key
     * notice_status.
     */
    private void checkNotice() {
        Map<String, String> cntMap = SharedPrefsHelper.getResumeUpgradeInfo(context,true);
        // Once hideUpgradeGroup has incremented the count, or onResult has stored 4, this value is
        // at least 1 and the check stops for good.
        int cnt = Integer.valueOf(cntMap.get("count"));
        if (cnt >= 1) {
            return;
        }
        String date = cntMap.get("date");
        if (DateUtils.getCurrentDate().equals(date)) {//今天已经弹过了
            return;
        }
        // The PATCH carries only notice_type; the fragment itself is the listener that receives
        // the reply.
        if (noticePresenter == null) noticePresenter = new ApiRequestPresenter(this, context);
        Map<String,String> params = new HashMap<>();
        params.put("notice_type", NOTICE_TYPE);
        noticePresenter.sendPatch("notice_status", "https://mobile-interface.example/user/notice_status", params);
    }

    /**
     * Failure callback for loading the resume or uploading the photo; it passes the message to T
     * and hides the spinner that loadResume may have shown.
     */
    @Override
    public void onEditError(int code, String errorMsg) {
        T.showCustomToast(context, 0, errorMsg, 0);
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Handles two kinds of result: editor activities that return with code 3009, and the steps of
     * the avatar picker. Picker steps are ignored when the user cancelled, or when the dialog or
     * head view is not ready.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Logger.d(LogUtils.TAG, "requestCode:" + requestCode + "       resultCode:" + resultCode);
        // Every editor launched from this page uses 3009 in both roles, so any saved edit reloads
        // the resume without showing the spinner.
        if (requestCode == REQUEST_IMAGE_EDIT_CODE && resultCode == REQUEST_IMAGE_EDIT_CODE) {
            loadResume(false,"");
        } else {
            if (resultCode == RESULT_CANCELED || imageSelectDialog == null || civHead == null) {
                return;
            }
            // Created lazily; it records which picker URI was returned, to help trace failed
            // crops.
            if (statisticsHelper == null) statisticsHelper = new DataReporter(context);
            // Request codes 0 and 3 both carry a picked image URI in data; they differ only in the
            // tag passed to startPhotoZoom and in the reported event name.
            if (requestCode == 0) {
                if (data != null) {
                    //查询选择图片
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在7.0以上的版本中 要对文件的Uri进行转化
                        String path = imageSelectDialog.getPath(context,data.getData());
                        File file = new File(path);
                        Uri photoURI = FileProvider.getUriForFile(context,"zjdf.galrevo.fileprovider",file);
                        imageSelectDialog.startPhotoZoom(photoURI, "RESUMEPAGE_0_");
                    } else {
                        imageSelectDialog.startPhotoZoom(data.getData(), "RESUMEPAGE_0_");
                    }

                    if (statisticsHelper != null) statisticsHelper.report("R_P_I_R_C","Uri:" + data.getData());
                }
            } else if (requestCode == 3) {
                if (data != null) {
                    //查询选择图片
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在7.0以上的版本中 要对文件的Uri进行转化
                        String path = imageSelectDialog.getPath(context, data.getData());
                        File file = new File(path);
                        Uri photoURI = FileProvider.getUriForFile(context, "zjdf.galrevo.fileprovider", file);
                        imageSelectDialog.startPhotoZoom(photoURI, "RESUMEPAGE_3_");
                    } else {
                        imageSelectDialog.startPhotoZoom(data.getData(), "RESUMEPAGE_3_");
                    }

                    if (statisticsHelper != null) statisticsHelper.report("R_P_S_P_K","Uri:" + data.getData());

                }
            } else if (requestCode == 1) {
                if (imageSelectDialog.hasSdcard()) {
                    imageSelectDialog.startPhotoZoom(imageSelectDialog.getImageUri(),"RESUMEPAGE_2_");
                } else {
                    T.showCustomToast(context, 0, "未找到存储卡，无法存储照片！", 0);
                }
            } else if (requestCode == 2) {
                if (data != null) {
                    Bitmap bitmap = imageSelectDialog.decodeUriAsBitmap();
                    if (bitmap != null) {
                        // With a null presenter neither the upload nor the preview happens, and
                        // nothing is reported to the user.
                        if (presenter != null) {
                            presenter.uploadFile(imageSelectDialog.getUserHeadFile());
                            civHead.setImageBitmap(bitmap);
                        }
                    } else {
                        T.showCustomToast(context,0,"上传图片失败",0);
                    }
                }
            }
        }
    }

    /**
     * Single click handler for the page. Without a network connection every click stops at the
     * first check, badge toggles included. A few ids are handled by early returns before the
     * switch, and the rest launch editors with code 3009 so that saving triggers a reload.
     */
    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            return;
        }
        //意向
        if (v.getId() == R.id.upgrade_view_edit) {
            // Tapping the upgrade prompt dismisses it, and confirms it to the server if needed,
            // before opening the job-intention editor.
            if (upgradeViewGroup != null) {
                hideUpgradeGroup();

                Intent intent = new Intent(context,JobFavoriteActivity.class);
                intent.putExtra("isEnResume",isEnglish);
                startActivityForResult(intent, REQUEST_IMAGE_EDIT_CODE);
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
            return;
        }
        Intent intent = null;


        //ihma
        if (v.getId() == R.id.image_user_ihma) {
            toggleIhmaBadge();
            return;
        }

        //auth
        if (v.getId() == R.id.image_user_auth) {
            toggleAuthBadge();
            return;
        }

        if (v.getId() == R.id.tv_resume_setting) {
            // Settings need the static page state from MainActivity; the tap does nothing until
            // that state exists.
            if (MainActivity.mainPageState == null) return;
            MobclickAgent.onEvent(getActivity(), "onResumeSettingEvent");
            ShieldingEnterpriseActivity.start(activity,MainActivity.mainPageState.getResume_status(),false);
            return;
        }

        // The top bar consumes its click so that it does not fall through to the switch below.
        if (v.getId() == R.id.rl_top) {

            return;
        }
        intent = new Intent();
        switch (v.getId()) {
            //上传头像
            case R.id.civ_head:
                AnalyticsUtils.trackEvent("头像",null);
                // When permissions are missing, checkPermissions starts a request and the dialog
                // is not shown; the user must tap the head again after granting.
                hasPermission = checkPermissions();

                if(hasPermission) {
                    imageSelectDialog.setPermission(hasPermission);
                    imageSelectDialog.show();
                }
                break;
            //求职意向
            case R.id.btn_edit_qzyx:
                // Opening the intention editor counts as seeing the upgrade notice, so it is
                // hidden and confirmed here as well.
                hideUpgradeGroup();
                intent.setClass(context, JobFavoriteActivity.class);
                intent.putExtra("isEnResume",isEnglish);
                startActivityForResult(intent, REQUEST_IMAGE_EDIT_CODE);
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            //基本信息编辑
            case R.id.btn_edit_jbxx:
                intent.setClass(context, ResumeBaseInfoActivity.class);
                intent.putExtra("isEnResume",isEnglish);
                startActivityForResult(intent, REQUEST_IMAGE_EDIT_CODE);
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            //添加教育经历
            case R.id.ll_add_edu:
                AnalyticsUtils.trackEvent("教育经历添加",null);
                intent.setClass(context, AddEducationActivity.class);
                intent.putExtra("isEnResume",isEnglish);
                // canDelete false, because a new entry has nothing to delete yet.
                intent.putExtra("canDelete",false);
                startActivityForResult(intent, REQUEST_IMAGE_EDIT_CODE);
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            //添加工作经历
            case R.id.ll_add_work:
                AnalyticsUtils.trackEvent("工作经历添加",null);
                intent.setClass(context, AddWorksActivity.class);
                intent.putExtra("isEnResume",isEnglish);
                intent.putExtra("canDelete",false);
                startActivityForResult(intent, REQUEST_IMAGE_EDIT_CODE);
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            //添加语言/技能   编辑语言/技能
            case R.id.ll_add_languages:
            // Adding and editing languages open the same activity; only the tracked event name
            // differs.
            case R.id.btn_edit_yynl:
                if (v.getId() == R.id.btn_edit_yynl) {
                    AnalyticsUtils.trackEvent("语言/技能编辑",null);
                } else {
                    AnalyticsUtils.trackEvent("语言/技能添加",null);
                }
                intent.setClass(context, AddLanguageAndSkillsAct.class);
                intent.putExtra("isEnResume",isEnglish);
                startActivityForResult(intent, REQUEST_IMAGE_EDIT_CODE);
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            //添加自我描述编辑自我描述
            case R.id.btn_edit_qt:
            case R.id.ll_add_describe:
                if (v.getId() == R.id.btn_edit_qt) {
                    AnalyticsUtils.trackEvent("个人描述编辑",null);
                } else {
                    AnalyticsUtils.trackEvent("个人描述添加",null);
                }
                // The current text of the description view is passed to the editor so it opens
                // pre-filled; it is empty when renderDescribe found no content.
                String describe = tvSelfDescribe.getText().toString().trim();
                DescribeActivity.start(context,describe,51,REQUEST_IMAGE_EDIT_CODE,isEnglish);
                break;
            // Toggles the language and self-description sections together with their labels and
            // the arrow icon, then records the new state in otherModulesExpanded.
            case R.id.ll_open:
                if (!otherModulesExpanded) {
                    // Visibility changes only when both sections are hidden; otherwise only the
                    // label, the icon and the flag change.
                    if (layoutLanguages.getVisibility() == View.GONE && layoutDescribe.getVisibility() == View.GONE) {
                        layoutLanguages.setVisibility(View.VISIBLE);
                        layoutDescribe.setVisibility(View.VISIBLE);
                    }
                    if (isEnglish) {
                        tvOpenText.setText("Retract more modules");
                        tvContent.setText("For more resume information, please edit on the official website");
                    } else {
                        tvOpenText.setText("收起更多模块");
                        tvContent.setText("更多简历信息请前往示例招聘官网编辑");
                    }
                    ivShowIcon.setImageResource(R.drawable.icon_edit_resume_noshow);
                    otherModulesExpanded = true;
                    AnalyticsUtils.trackEvent("展开更多模块",null);
                } else {
                    if (layoutLanguages.getVisibility() == View.VISIBLE && layoutDescribe.getVisibility() == View.VISIBLE) {
                        layoutLanguages.setVisibility(View.GONE);
                        layoutDescribe.setVisibility(View.GONE);
                    }
                    if (isEnglish) {
                        tvOpenText.setText("Expand more modules");
                        tvContent.setText("Including language/skills,self-description");
                    } else {
                        tvOpenText.setText("展开更多模块");
                        tvContent.setText("包括语言/技能，自我描述");
                    }
                    ivShowIcon.setImageResource(R.drawable.icon_edit_resume_show);
                    otherModulesExpanded = false;
                    AnalyticsUtils.trackEvent("收起更多模块",null);
                }
                break;
            //刷新
            case R.id.tv_resume_refresh:
                AnalyticsUtils.trackEvent("刷新",null);
                MobclickAgent.onEvent(getActivity(), "onResumeRefreshEvent");
                // A value of 1 in the main page state stops the refresh, and the message asks the
                // user to complete the resume first.
                if (MainActivity.mainPageState != null && MainActivity.mainPageState.getIs_need_fill_micro_resume() == 1) {
                    T.showCustomToast(activity,0,"请先完善简历",0);
                    return;
                }
                if (resumePresenter != null) {
                    if(MainActivity.mainPageState != null) {
                        // The resume status is sent as a string. Preview stays unclickable until
                        // the refresh presenter calls onComplete or onError.
                        resumePresenter.refreshResume("" + MainActivity.mainPageState.getResume_status());
                        tvPreview.setClickable(false);
                    }
                }
                break;
            //简历预览
            case R.id.tv_resume_preview:
                MobclickAgent.onEvent(getActivity(), "onResumeScanEvent");
                AnalyticsUtils.trackEvent("预览",null);
                // Preview opens only when the server's isAllowPreview is "1"; otherwise the
                // message tells the user the resume still lacks a name.
                if ("1".equals(isAllowPreview)) {
                    intent.setClass(activity, ResumeScanActivity.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    T.showCustomToast(activity,0,"您的简历还没有姓名，请先完善",0);
                }
                break;
            //切换简历语言
            case R.id.tv_switch_resume_language: {
                String fromLanguage;
                if (isEnglish) {
                    tvSwitchLanguage.setText("EN");
                    isEnglish = false;
                    fromLanguage = "cn";
                    AnalyticsUtils.trackEvent("切换中文简历",null);
                } else {
                    tvSwitchLanguage.setText("中");
                    isEnglish = true;
                    fromLanguage = "en";
                    AnalyticsUtils.trackEvent("切换英文简历",null);
                }
                loadResume(true,fromLanguage);
                break;
            }
            case R.id.text_btn_enclosure:
                // Ignored until a base-info load has replaced the "-1" placeholder with the
                // Chinese name, which is passed on as true_name.
                if (trueNameCn.equals("-1")) return;
                AnalyticsUtils.trackEvent("简历-附件简历点击",null);
                intent.setClass(activity, YlbZtjResumeEnclosureListActivity.class);
                intent.putExtra("true_name",trueNameCn);
                startActivity(intent);
                break;
        }
    }

    /**
     * Each time the fragment becomes visible again, it refreshes the host's home data and reloads
     * the resume without a spinner. Hiding it ends the analytics page.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (activity != null) {
                activity.refreshHomeData();
            }
            loadResume(false,"");
            AnalyticsUtils.identify("简历页面打开");
        } else {
            AnalyticsUtils.trackPageEnd("简历页面打开");
        }
    }

    /**
     * Always hides the upgrade prompt. If onResult had shown it, this also sends notice_confirm
     * once and stores today's date with an incremented count. Example: a stored count of 0 becomes
     * 1, and checkNotice returns early from then on.
     */
    private void hideUpgradeGroup() {
        if (upgradeViewGroup != null) {
            upgradeViewGroup.setVisibility(View.GONE);
        }
        if (!needNoticeConfirm) return;
        if (noticePresenter == null) noticePresenter = new ApiRequestPresenter(this, context);
        needNoticeConfirm = false;
        Map<String,String> params = new HashMap<>();
        params.put("notice_type", NOTICE_TYPE);
        noticePresenter.sendPatch("notice_confirm", "https://mobile-interface.example/user/notice_confirm", params);

        String date = DateUtils.getCurrentDate();
        Map<String, String> map = SharedPrefsHelper.getResumeUpgradeInfo(context,true);
        int count = Integer.valueOf(map.get("count")) + 1;
        SharedPrefsHelper.saveResumeUpgradeInfo(context,true,date,count);
    }

    /**
     * Ends the analytics page only while the fragment is visible; a hidden fragment already ended
     * it in onHiddenChanged.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            AnalyticsUtils.trackPageEnd("简历页面打开");
        }
    }

    /**
     * Handles only code 2, the code checkPermissions uses. One denied permission is enough: it
     * passes the unchanged flag to the dialog and returns. When every permission is granted,
     * hasPermission becomes true. The picker is not opened here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 2){
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    T.showCustomToast(context,0,"上传头像需要相机、存储权限",0);
                    imageSelectDialog.setPermission(hasPermission);
                    return;
                }
            }
            hasPermission = true;
            imageSelectDialog.setPermission(hasPermission);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPause: identify is called only when the fragment is visible, matching the
        // trackPageEnd condition.
        if (!isHidden()) AnalyticsUtils.identify("简历页面打开");
    }


    /**
     * Rebuilds the language rows from scratch, at most five of them. An entry without a language
     * name is skipped but still counts toward the five, so fewer than five rows can appear even
     * when more entries exist.
     */
    private void renderLanguages(List<ResumeLanguages> mData) {
        if (linearLanguage == null || mData == null) return;
        // A non-empty list shows the section container and hides the add button, and an empty list
        // does the reverse.
        int temp;
        if (mData.size() > 0) {
            viewLanguage.setVisibility(View.VISIBLE);
            llAddLanguages.setVisibility(View.GONE);
        } else {
            viewLanguage.setVisibility(View.GONE);
            llAddLanguages.setVisibility(View.VISIBLE);
        }
        linearLanguage.removeAllViews();
        //最多显示5条
        temp =  mData.size() > 5 ? 5 : mData.size();
        for (int i = 0;i < temp;i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_item_language_skills, null);
            TextView textName = (TextView) view.findViewById(R.id.tv_name);
            TextView textProgress = (TextView)view.findViewById(R.id.tv_proficiency);
            ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.progress_bar);
            progressBar.setMax(100);
            int real = 0;
            String level= "";
            if (!TextUtils.isEmpty(mData.get(i).getAbility())) {
                level = mData.get(i).getAbility_name();
                // Maps ability levels 1 to 5 onto the 0 to 100 bar: (level − 1) × 100 / 4, so "3"
                // gives 50 and "5" gives 100. Integer division truncates, so "2" gives 25.
                real = (Integer.valueOf(mData.get(i).getAbility()) - 1) * 100 / (5 - 1);
            }
            String languageName = mData.get(i).getLanguage();
            if (!StringUtils.isEmpty(languageName)) {
                progressBar.setProgress(real);
                textName.setText(languageName);
                textProgress.setText(level);
                linearLanguage.addView(view);
            }

        }
    }

    /**
     * Shows only the first entry's content. A null list, an empty list or blank content each show
     * the add button and hide the section.
     */
    private void renderDescribe(List<ResumeDescribe> mData) {
        if (tvSelfDescribe == null || viewOther == null) return;
        // Cleared first so that text from an earlier load never survives into an empty result.
        tvSelfDescribe.setText("");

        if (mData == null || mData.size() <= 0) {
            viewOther.setVisibility(View.GONE);
            llAddDescribe.setVisibility(View.VISIBLE);
        } else {
            if (mData.get(0).getContent() == null || TextUtils.isEmpty(mData.get(0).getContent())) {
                viewOther.setVisibility(View.GONE);
                llAddDescribe.setVisibility(View.VISIBLE);
            } else {
                tvSelfDescribe.setText(mData.get(0).getContent());
                viewOther.setVisibility(View.VISIBLE);
                llAddDescribe.setVisibility(View.GONE);
            }
        }
    }

    /**
     * context must be set before initViews, which uses it for dp conversion; the presenters come
     * last because their first load needs the views.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        context = activity;
        initViews();
        initPresenters();
    }

    /**
     * Error callback from the edit-info presenter; it only passes the message to T and does not
     * hide the spinner.
     */
    @Override
    public void onDetailError(int req, String msg) {
        T.showCustomToast(context,0,msg,0);
    }

    /**
     * Rebuilds the work timeline. Each row draws a top connector unless it is first, and a bottom
     * connector unless it is last. The last row also gets a 5 dp spacer and an add button placed
     * after it, so a non-empty list always ends with an add button.
     */
    private void renderWorks(List<ResumeWorks> mData) {
        if (linearWork == null || mData == null) return;
        linearWork.removeAllViews();
        if (mData.size() > 0) {
            viewWork.setVisibility(View.VISIBLE);
            llAddWork.setVisibility(View.GONE);
        } else {
            viewWork.setVisibility(View.GONE);
            llAddWork.setVisibility(View.VISIBLE);
        }
        View viewTemp = null;
        for(int i = 0;i < mData.size();i++) {
            final View view = LayoutInflater.from(context).inflate(R.layout.activity_mycenter_editresume_work_item, null);
            TextView workDate = (TextView) view.findViewById(R.id.work_date);
            TextView workName = (TextView) view.findViewById(R.id.work_name);
            TextView workRemark = (TextView) view.findViewById(R.id.tv_work_des);
            ImageView iconEdit = (ImageView) view.findViewById(R.id.iv_edit);
            ImageView lineBottom = (ImageView)view.findViewById(R.id.iv_line_bottom);
            ImageView lineTop = (ImageView)view.findViewById(R.id.iv_line_top);
            View viewBottom = view.findViewById(R.id.bottom_view);
            // With a single entry both connectors are hidden, since that row is both first and
            // last.
            if (i == mData.size() - 1) {
                if (i == 0) {
                    lineTop.setVisibility(View.GONE);
                } else {
                    lineTop.setVisibility(View.VISIBLE);
                }
                lineBottom.setVisibility(View.GONE);
                ConstraintLayout.LayoutParams tlp = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT);
                tlp.height = DisplayUtils.dp2px(context,5.0F);
                viewBottom.setLayoutParams(tlp);

                viewTemp = LayoutInflater.from(context).inflate(R.layout.layout_resume_add_btn, null);
                ((TextView)viewTemp.findViewById(R.id.tv)).setText(isEnglish ? "Add Working Experience" : "添加工作经历");
                LinearLayout layoutWork = (LinearLayout)viewTemp.findViewById(R.id.ll_root);
                layoutWork.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsUtils.trackEvent("工作经历添加",null);
                        Intent intent = new Intent(context, AddWorksActivity.class);
                        intent.putExtra("isEnResume",isEnglish);
                        intent.putExtra("canDelete",false);
                        startActivityForResult(intent, REQUEST_IMAGE_EDIT_CODE);
                    }
                });

            } else {
                if (i == 0) {
                    lineTop.setVisibility(View.GONE);
                    lineBottom.setVisibility(View.VISIBLE);
                } else {
                    lineTop.setVisibility(View.VISIBLE);
                    lineBottom.setVisibility(View.VISIBLE);
                }
            }
            final ResumeWorks work = mData.get(i);
            // Months are zero-padded to two digits. Example: begin year 2019, month "3" gives
            // "2019.03-". An end year and month of "0" and "0" mean the job is ongoing and give
            // "2019.03-至今", or "To Now" in English.
            String workDateStr = work.getBegin_year() + "." + (work.getBegin_month().length() == 1 ? ("0"+ work.getBegin_month()) : work.getBegin_month()) + "-";
            if (work.getEnd_year().equals("0") && work.getEnd_month().equals("0")) {
                workDateStr += isEnglish ? "To Now" : "至今";
            } else {
                String endMonth = work.getEnd_month().length() == 1 ? ("0" + work.getEnd_month()) : work.getEnd_month();
                workDateStr += work.getEnd_year() + "." + endMonth;
            }
            workDate.setText(workDateStr);
            // Missing position or company becomes an empty string, so the separator still shows,
            // for example " | Acme".
            String position = StringUtils.isEmpty(work.getPosition()) ? "" : work.getPosition();
            String company = TextUtils.isEmpty(work.getCompany_name()) ? "" : work.getCompany_name();
            workName.setText(position + " | " + company);
            String workDec = work.getJob_responsibilities();
            if (workDec == null || StringUtils.isEmpty(workDec)) {
                workDec = isEnglish ? "Job responsibilities have not been filled in yet" : "暂未填写岗位职责";
            }
            workRemark.setText(workDec);
            iconEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, AddWorksActivity.class);
                    intent.putExtra("isEnResume",isEnglish);
                    intent.putExtra("resumeWorkID", work.getId());
                    // Deleting is offered only when more than one work entry exists, so the last
                    // remaining entry cannot be deleted from here.
                    intent.putExtra("canDelete", mData.size() > 1);
                    startActivityForResult(intent, REQUEST_IMAGE_EDIT_CODE);
                }
            });
            linearWork.addView(view);
            // The add button is appended right after the final row, so it stays below the
            // timeline.
            if (i == mData.size() - 1 && viewTemp != null) linearWork.addView(viewTemp);
        }
    }

    /**
     * Success callback from loadEditInfo. It hides the spinner and bails out when there is no data
     * or the views are gone. It then renders the sections in order and decides whether the extra
     * sections can be folded.
     */
    @Override
    public void showEditInfo(boolean isSuccess, ResumeEditinfo resumeEditinfo) {
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        if (resumeEditinfo == null) {
            return;
        }
        if (civHead == null || context == null || activity == null) return;
        ResumeInformation information = resumeEditinfo.getGet_base();
        // Must come before the renderers and updateTexts, because it sets isEnglish, and their
        // labels depend on it.
        renderBaseInfo(information);
        // Passes the base and intention containers, with their data, to SectionChecker, which
        // fills them.
        new SectionChecker(context).buildInfo(linearBase,resumeEditinfo.getGet_base(),linearJob,resumeEditinfo.getGet_intention());

        renderWorks(resumeEditinfo.getGet_work_exps());
        renderEducation(resumeEditinfo.getGet_edu_exps());
        renderLanguages(resumeEditinfo.getGet_lan_skills());
        renderDescribe(resumeEditinfo.getSelf_description());
        // Runs after every successful load, but checkNotice still limits its request to once a day
        // and stops after the first confirmation.
        checkNotice();
        updateTexts();
        // The fold bar appears only when languages exist and the first description has content.
        // Otherwise both sections are forced visible with no bar. If either list is null, the
        // current visibility is left unchanged.
        if (resumeEditinfo.getGet_lan_skills() != null && resumeEditinfo.getSelf_description() != null) {
            if (resumeEditinfo.getGet_lan_skills().size() > 0
                    && resumeEditinfo.getSelf_description().size() > 0
                    && !TextUtils.isEmpty(resumeEditinfo.getSelf_description().get(0).getContent())) {
                llOpen.setVisibility(View.VISIBLE);
                if (otherModulesExpanded) {//语言/技能， 自我描述都存在
                    layoutDescribe.setVisibility(View.VISIBLE);
                    layoutLanguages.setVisibility(View.VISIBLE);
                } else {
                    layoutDescribe.setVisibility(View.GONE);
                    layoutLanguages.setVisibility(View.GONE);
                }
            } else {
                llOpen.setVisibility(View.GONE);
                layoutDescribe.setVisibility(View.VISIBLE);
                layoutLanguages.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onComplete() {
        T.showCustomToast(activity,0,"刷新成功",0);
        if (tvPreview != null) tvPreview.setClickable(true);
    }

    /**
     * The type is "" for a plain reload, or "cn"/"en" when switching language. The spinner is
     * shown only on request and only if it is not already visible. The upgrade prompt is hidden on
     * each load until onResult decides again.
     */
    public void loadResume(boolean showProgress,String type) {
        if (presenter != null) {
            if (progressBar != null && progressBar.getVisibility() != View.VISIBLE && showProgress) progressBar.setVisibility(View.VISIBLE);
            presenter.loadEditInfo(type);
            if (upgradeViewGroup != null) upgradeViewGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Success callback for the head upload; it refreshes the host's home data, so views elsewhere
     * can pick up the new photo.
     */
    @Override
    public void onPhotoUploaded(String url) {
        T.showCustomToast(context,0,"上传头像成功",0);
        if(activity != null){
            activity.refreshHomeData();
        }
    }

    /**
     * Copies the server's base info into the page state, namely isEnglish, the preview flag and
     * the Chinese name, and fills the header. The two badges show only when their flags equal "1".
     */
    private void renderBaseInfo(ResumeInformation mData) {
        if (mData == null || civHead == null || activity == null) return;
        isEnglish = "1".equals(mData.getDefault_resume());
        tvSwitchLanguage.setText(isEnglish ? "中" : "EN");
        // Completeness is shown as a percentage. Example: 80 gives "简历完整度：80%", or "Completeness :
        // 80%" in English.
        tvCompleteness.setText((isEnglish ? "Completeness : " : "简历完整度：") + mData.getCompleteness() + "%");
        isAllowPreview = mData.getIsAllowPreview();
        trueNameCn = mData.getTrue_name_cn();
        tvResumeName.setText(mData.getTrue_name() + (isEnglish ? " resume" : "的简历"));

        ivUserIhma.setVisibility("1".equals(mData.getIs_public_ihma()) ? View.VISIBLE : View.GONE);
        ivUserAuth.setVisibility("1".equals(mData.getIs_service_attestation()) ? View.VISIBLE : View.GONE);

        //装载头像
        if (!activity.isDestroyed() && !TextUtils.isEmpty(mData.getPhoto())) {
            try {
                Glide
                        .with(activity)
                        .load(mData.getPhoto())
                        .apply(new RequestOptions().error(activity.getResources().getDrawable(R.drawable.icon_head_default)))
                        .into(civHead);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            civHead.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_head_default));
        }
    }

    /**
     * Failure callback of the refresh presenter; it re-enables the preview button that the refresh
     * click disabled.
     */
    @Override
    public void onError(int req, String msg) {
        T.showCustomToast(activity,0,msg,0);
        if (tvPreview != null) tvPreview.setClickable(true);
    }

    /**
     * Same timeline layout as renderWorks, with connectors, a 5 dp spacer and a trailing add
     * button. The end date here is always printed and has no ongoing case.
     */
    private void renderEducation(List<ResumeEducation> mData) {
        if (linearEdu == null || mData == null) return;
        if (mData.size() > 0) {
            llAddEdu.setVisibility(View.GONE);
            viewEdu.setVisibility(View.VISIBLE);
        } else {
            viewEdu.setVisibility(View.GONE);
            llAddEdu.setVisibility(View.VISIBLE);
        }
        linearEdu.removeAllViews();
        View viewTemp = null;
        for(int i = 0;i < mData.size();i++) {
            final View view = LayoutInflater.from(context).inflate(R.layout.activity_mycenter_editresume_edu_item, null);
            TextView workDate = (TextView)view.findViewById(R.id.work_date);
            TextView workName = (TextView)view.findViewById(R.id.work_name);
            TextView workRemark = (TextView)view.findViewById(R.id.work_remark);
            ImageView ivStudy = (ImageView)view.findViewById(R.id.iv_studay);
            ImageView iconEdit = (ImageView)view.findViewById(R.id.iv_edit);
            ImageView lineBottom = (ImageView)view.findViewById(R.id.iv_line_bottom);
            ImageView lineTop = (ImageView)view.findViewById(R.id.iv_line_top);
            View viewBottom = view.findViewById(R.id.bottom_view);
            if (i == mData.size() - 1) {
                if (i == 0) {
                    lineTop.setVisibility(View.GONE);
                } else {
                    lineTop.setVisibility(View.VISIBLE);
                }
                lineBottom.setVisibility(View.GONE);
                ConstraintLayout.LayoutParams tlp = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT);
                tlp.height = DisplayUtils.dp2px(context,5.0F);
                viewBottom.setLayoutParams(tlp);

                viewTemp = LayoutInflater.from(context).inflate(R.layout.layout_resume_add_btn, null);
                ((TextView)viewTemp.findViewById(R.id.tv)).setText(isEnglish ? "Add Education" : "添加教育经历");
                LinearLayout layoutEdu = (LinearLayout)viewTemp.findViewById(R.id.ll_root);
                layoutEdu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsUtils.trackEvent("教育经历添加",null);
                        Intent intent = new Intent(context, AddEducationActivity.class);
                        intent.putExtra("isEnResume",isEnglish);
                        intent.putExtra("canDelete",false);
                        startActivityForResult(intent, REQUEST_IMAGE_EDIT_CODE);
                    }
                });


            } else {
                if (i == 0) {
                    lineTop.setVisibility(View.GONE);
                    lineBottom.setVisibility(View.VISIBLE);
                } else {
                    lineTop.setVisibility(View.VISIBLE);
                    lineBottom.setVisibility(View.VISIBLE);
                }
            }
            final ResumeEducation education = mData.get(i);
            ivStudy.setImageResource(isEnglish ? R.drawable.icon_studay_en : R.drawable.icon_studay);
            // The overseas badge uses INVISIBLE rather than GONE, so its space stays reserved and
            // the rows line up whether or not the badge shows.
            ivStudy.setVisibility("1".equals(education.getIs_overseas()) ? View.VISIBLE : View.INVISIBLE);
            String workDateStr = education.getBegin_year() + "." + (education.getBegin_month().length() == 1 ? ("0" + education.getBegin_month()) : education.getBegin_month()) + "-";
            String endMonth = education.getEnd_month().length() == 1 ? ("0" + education.getEnd_month()) : education.getEnd_month();
            workDateStr += education.getEnd_year() + "." + endMonth;
            workDate.setText(workDateStr);

            String degree = "";
            // The major is appended after " | " only when present. Example: degree "本科", major
            // "CS" gives "本科 | CS".
            degree += education.getDegree_name() + (StringUtils.isEmpty(education.getMajor()) ? "" : " | " + education.getMajor());
            workRemark.setText(degree);
            workName.setText(education.getSchool());
            iconEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, AddEducationActivity.class);
                    intent.putExtra("isEnResume",isEnglish);
                    intent.putExtra("resumeEducationID", education.getId());
                    // As with work entries, delete is offered only when more than one education
                    // entry exists.
                    intent.putExtra("canDelete", mData.size() > 1);
                    startActivityForResult(intent, REQUEST_IMAGE_EDIT_CODE);
                }
            });

            linearEdu.addView(view);
            if (i == mData.size() - 1 && viewTemp != null) linearEdu.addView(viewTemp);
        }
    }

    /**
     * Handles only the notice_status reply; other keys, including notice_confirm, and failed
     * replies are ignored. It needs the upgrade views to exist.
     */
    @Override
    public void onResult(String key, boolean isSuccess, String msg, Map<String, Object> data) {
        if (upgradeViewGroup == null) {
            return;
        }
        if ("notice_status".equals(key) && isSuccess) {

            // The status is matched by looking for "1" in its string form. On a match, the count
            // is stored as 4 with date "0", which makes checkNotice skip from then on, and the
            // prompt stays hidden.
            if (data.containsKey("notice_status") && data.get("notice_status").toString().contains("1")) {
                SharedPrefsHelper.saveResumeUpgradeInfo(context,true,"0", 4);
                upgradeViewGroup.setVisibility(View.GONE);
            } else {
                upgradeViewGroup.setVisibility(View.VISIBLE);
                needNoticeConfirm = true;//弹出后，告知服务器，避免再次弹出
            }

        }
    }
}
