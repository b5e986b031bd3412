/*
 * Shows the resume inside the main screen. On view creation it asks a ResumePresenter for the
 * resume, and the presenter answers through onResumeInfoLoaded, which fills the header, the
 * content view and the toolbar labels and may scroll down toward work history. Clicks are ignored
 * until a resume has loaded; after that they switch language, open attachments, preview or
 * shielding settings, refresh, toggle the two remark images, or start a head-photo change. A photo
 * change goes through a permission request, a chooser dialog and several onActivityResult rounds
 * before uploading. Upload and refresh outcomes come back through onRequestResult with codes "1"
 * and "2", and whichever path needs the presenter first creates it for all of them.
 */
package zjdf.galrevo.fragment_ylbztj;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import org.json.JSONObject;

import app.galrevo.R;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.activity.editresume.ResumeScanActivity;
import zjdf.galrevo.activity.editresume.YlbZtjResumeEnclosureListActivity;
import zjdf.galrevo.activity.mycenter.ShieldingEnterpriseActivity;
import zjdf.galrevo.databases.sharedpreferences.PreferenceKeeper;
import zjdf.galrevo.entity.ResumeEditinfo;
import views.edit.ResumeEditContract;
import zjdf.galrevo.presenter.resume.ResumePresenter;
import job.utils.AnalyticsUtils;
import job.utils.DisplayUtils;
import job.utils.LogUtils;
import job.utils.NetworkUtils;
import job.utils.PermissionHelper;
import job.utils.StringUtils;
import zjdf.galrevo.view.picker.PictureChooseDialog;
import zjdf.galrevo.widget.CircleImageView;
import zjdf.galrevo.widget.ImageSelectDialog;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.ylbpjtlztj.YlbZtjResumeInfoContentView;

/**
 * 简历模块
 */
public class YlbZtjResumeModuleFragment extends Fragment implements ResumeEditContract.ResumeEditCallback {

    /**
     * The host activity, captured in onCreate; later code casts it to Activity and to
     * MainActivity, so the fragment expects to be hosted by MainActivity.
     */
    private Context context;
    private View rootView;
    Unbinder unbinder;
    @BindView(R.id.ylb_ztj_text_name)
    TextView ylbZtjTextName;
    @BindView(R.id.ylb_ztj_text_finished_degree)
    TextView ylbZtjTextFinishedDegree;
    @BindView(R.id.top_text_btn_language)
    TextView topTextBtnLanguage;
    @BindView(R.id.ylb_ztj_image_head)
    CircleImageView ylbZtjImageHead;
    @BindView(R.id.ylb_ztj_progress_bar)
    ProgressBar ylbZtjProgressBar;
    @BindView(R.id.ylb_ztj_resume_content)
    YlbZtjResumeInfoContentView ylbZtjResumeContent;
    @BindView(R.id.ylb_ztj_nested_scroll)
    NestedScrollView ylbZtjNestedScroll;
    @BindView(R.id.resume_text_preview)
    TextView resumeTextPreview;
    @BindView(R.id.resume_text_refresh)
    TextView resumeTextRefresh;
    @BindView(R.id.resume_text_setting)
    TextView resumeTextSetting;
    @BindView(R.id.image_user_auth)
    ImageView imageUserAuth;
    @BindView(R.id.image_user_auth_remark)
    ImageView imageUserAuthRemark;
    @BindView(R.id.image_user_ihma)
    ImageView imageUserIhma;
    @BindView(R.id.image_user_ihma_remark)
    ImageView imageUserIhmaRemark;
    @BindView(R.id.top_relative_group)
    RelativeLayout topRelativeGroup;
    @BindView(R.id.ll_resume_function)
    LinearLayout llResumeFunction;
    @BindView(R.id.top_text_btn_enclosure)
    TextView topTextBtnEnclosure;

    /**
     * Set from the loaded resume in onResumeInfoLoaded, not from the click, so it changes only
     * when a load succeeds.
     */
    private boolean englishType = false;   //是否是英文简历（默认是中文简历）

    /**
     * Null until the first successful load; onViewClicked returns early while it is null, so every
     * button is inert until then.
     */
    private ResumeEditinfo resumeEditInfo;
    /**
     * Created lazily by whichever of loadResume, refreshResume or an upload path runs first, then
     * shared by all of them.
     */
    private ResumeEditContract.ResumeEditPresenter resumePresenter;//简历编辑接口
    /**
     * Set from outside through setNeedScroll; it lets the delayed scroll run even when the stored
     * work popup preference would stop it, and is cleared after scrolling.
     */
    private boolean needScroll = false;         //是否需要滚动到工作经验
    private long ihmaShowTime = 0;              //ihma提示显示的最新时间
    private long authShowTime = 0;              //认证提示显示的最新时间
    private ImageSelectDialog imageSelectDialog;//图片选择dialog
    private PictureChooseDialog pictureChooseDialog;//选择图片
    private PermissionHelper permissionHelper;  //权限请求类

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the fragment's whole life and used for inflation, dialogs, Glide and the casts
        // to Activity.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(context).inflate(R.layout.ylb_ztj_resume_basic_fragment_view, null);
        unbinder = ButterKnife.bind(this, rootView);
        // initView starts the first load with the progress bar shown, so the result may arrive
        // after the view has been returned.
        initView();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide transactions do not run onResume again, so this reload keeps the data
        // current when the fragment comes back; it runs without the progress bar.
        if (!hidden) {
            loadResume(false, "");   //重新显示时刷新数据
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden instances are skipped, so analytics only counts the page while it is visible.
        if (!isHidden()) {
            AnalyticsUtils.identify("简历页面打开");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            AnalyticsUtils.trackPageClose("简历页面关闭");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (ylbZtjResumeContent != null) {
            ylbZtjResumeContent.refreshContent();
        }
        if (resumePresenter != null) {
            resumePresenter.detach();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        common.log.util.Logger.d(LogUtils.TAG, "requestCode:" + requestCode);
        // permissionHelper is created only by a head-photo tap, so no permission result is acted
        // on before that tap.
        if (permissionHelper != null) {
            boolean hasPermissions = permissionHelper.isGrantedResult(requestCode, permissions, grantResults);
            common.log.util.Logger.d(LogUtils.TAG, "hasPermissions:" + hasPermissions);
            if (!hasPermissions) {
                T.showCustomToast(context, 0, "上传头像需要相机、存储权限", 0);
                return;
            }
            // Once granted, this continues the same flow as a tap that already had the
            // permissions.
            showPictureDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        common.log.util.Logger.d(LogUtils.TAG, "requestCode:" + requestCode + "       resultCode:" + resultCode);
        // A zero result code is Activity.RESULT_CANCELED, so cancelled returns are ignored; the
        // branches are tried in order, and the final imageSelectDialog branch only sees codes that
        // the earlier branches do not match.
        if (requestCode == 3111 && resultCode != 0) {
            if (null == pictureChooseDialog) {
                return;
            }
            String tempPath = pictureChooseDialog.getImageTempPath();
            if (TextUtils.isEmpty(tempPath)) {
                return;
            }
            common.log.util.Logger.d(LogUtils.TAG, "tempPath:" + tempPath);
            // The temp path that pictureChooseDialog wrote is handed back to it for cropping;
            // nothing is uploaded in this branch.
            pictureChooseDialog.cropImageByPath(tempPath);
        } else if (requestCode == 3302
                && requestCode == resultCode) {
            if (null == pictureChooseDialog) {
                return;
            }
            String tempPath = "";
            // Both extras are optional; only the URI is needed, and without it the branch stops
            // without cropping.
            if (data.hasExtra("selector_image_path")) {
                tempPath = data.getStringExtra("selector_image_path");
            }
            String tempUri = "";
            if (data.hasExtra("selector_image_uri")) {
                tempUri = data.getStringExtra("selector_image_uri");
            }
            if (TextUtils.isEmpty(tempUri)) {
                return;
            }
            common.log.util.Logger.d(LogUtils.TAG, "tempUri:" + tempUri);
            pictureChooseDialog.cropImage(Uri.parse(tempUri));
        } else if (requestCode == 7576
                && resultCode != 0) {
            if (null == pictureChooseDialog) {
                return;
            }
            // The cropped image is shown at once, before the upload finishes; the upload outcome
            // comes back through onRequestResult with code "1".
            String tempPath = pictureChooseDialog.getImageTempPath();
            common.log.util.Logger.d(LogUtils.TAG, "tempPath:" + tempPath);
            Glide.with(context).load(tempPath).into(ylbZtjImageHead);
            //上传头像
            if (resumePresenter == null) {
                resumePresenter = new ResumePresenter(this, context);
            }
            resumePresenter.uploadFile(new File(tempPath));
        } else if (requestCode == 3009 && resultCode == 3009) {
            // Reloads the resume without the progress bar.
            loadResume(false, "");
        } else if (resultCode != 0 && imageSelectDialog != null && ylbZtjImageHead != null) {
            if (requestCode == 3 && data != null) {
                // From Android N on, the returned URI is turned into a file path and rewrapped as
                // a FileProvider content URI with this app's authority, because file URIs may not
                // be passed to other apps there; older versions crop the returned URI directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String filePath = imageSelectDialog.getPath(context, data.getData());
                    Uri photoURI = FileProvider.getUriForFile(context, "zjdf.galrevo.fileprovider",
                            new File(filePath));
                    //裁剪图片
                    imageSelectDialog.startPhotoZoom(photoURI, "RESUMEPAGE_3_");
                } else {
                    //裁剪图片
                    imageSelectDialog.startPhotoZoom(data.getData(), "RESUMEPAGE_3_");
                }
            } else if (requestCode == 1) {
                //判断是否有内存卡
                if (imageSelectDialog.hasSdcard()) {
                    imageSelectDialog.startPhotoZoom(imageSelectDialog.getImageUri(), "RESUMEPAGE_2_");
                } else {
                    T.showCustomToast(context, 0, "未找到存储卡，无法存储照片！", 0);
                }
            } else if (requestCode == 2 && data != null) {
                // The bitmap is decoded first; only if that succeeds is the head file uploaded and
                // the bitmap shown, otherwise a failure message is given.
                Bitmap bitmap = imageSelectDialog.decodeUriAsBitmap();
                if (bitmap != null) {
                    if (resumePresenter == null) {
                        resumePresenter = new ResumePresenter(this, context);
                    }
                    resumePresenter.uploadFile(imageSelectDialog.getUserHeadFile());
                    ylbZtjImageHead.setImageBitmap(bitmap);
                } else {
                    T.showCustomToast(context, 0, "上传图片失败", 0);
                }
            }
        }
    }

    @OnClick({R.id.top_text_btn_language, R.id.resume_text_preview, R.id.resume_text_refresh,
            R.id.resume_text_setting, R.id.image_user_ihma, R.id.image_user_auth, R.id.ylb_ztj_image_head, R.id.top_text_btn_enclosure})
    public void onViewClicked(View view) {
        // Every button depends on loaded resume data, so clicks before the first successful load
        // do nothing.
        if (resumeEditInfo == null) return;
        if (view.getId() == R.id.top_text_btn_language) {
            // Stays disabled until onResumeInfoLoaded runs, so a second switch cannot start while one is
            // loading.
            topTextBtnLanguage.setClickable(false);
            AnalyticsUtils.trackEvent(englishType ? "切换中文简历" : "切换英文简历", (JSONObject) null);
            // englishType still holds the language being left, so the label is set to what
            // onResumeInfoLoaded will show after the switch: leaving English (true) gives "EN",
            // and the request asks for "cn".
            topTextBtnLanguage.setText(englishType ? "EN" : "中");
            loadResume(true, englishType ? "cn" : "en");
        } else if (view.getId() == R.id.top_text_btn_enclosure) {
            AnalyticsUtils.trackEvent("简历-附件简历点击", (JSONObject) null);
            Intent intent = new Intent(context, YlbZtjResumeEnclosureListActivity.class);
            intent.putExtra("true_name", resumeEditInfo.getGet_base().getTrue_name());
            startActivity(intent);
        } else if (view.getId() == R.id.ylb_ztj_image_head) {
            if (permissionHelper == null) {
                permissionHelper = new PermissionHelper((Activity) context);
            }
            // A true result opens the dialog now; otherwise the dialog is opened from
            // onRequestPermissionsResult once the grant arrives.
            if (permissionHelper.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                showPictureDialog();
            }
        } else if (view.getId() == R.id.image_user_ihma) {
            toggleIhmaRemark();
        } else if (view.getId() == R.id.image_user_auth) {
            toggleAuthRemark();
        } else if (view.getId() == R.id.resume_text_setting) {
            //屏蔽企业设置
            if (MainActivity.mainPageState == null) return;
            ShieldingEnterpriseActivity.start((Activity) context, MainActivity.mainPageState.getResume_status(), false);
        } else if (view.getId() == R.id.resume_text_preview) {
            AnalyticsUtils.trackEvent("预览", (JSONObject) null);
            if (null == resumeEditInfo.getGet_base()) return;
            // Preview opens only when isAllowPreview is exactly "1"; any other value, including
            // null, shows the prompt instead.
            if (!"1".equals(resumeEditInfo.getGet_base().getIsAllowPreview())) {
                T.showCustomToast(context, 0, "您的简历还没有姓名，请先完善", 0);
                return;
            }
            startActivity(new Intent(context, ResumeScanActivity.class));
        } else if (view.getId() == R.id.resume_text_refresh) {
            AnalyticsUtils.trackEvent("刷新", (JSONObject) null);
            if (MainActivity.mainPageState == null) return;
            // A value of 1 blocks refreshing until the resume has been completed.
            if (MainActivity.mainPageState.getIs_need_fill_micro_resume() == 1) {
                T.showCustomToast(context, 0, "请先完善简历", 0);
                return;
            }
            refreshResume();
        }
    }

    private void initView() {
        ylbZtjResumeContent.showVideoGroup();
        topRelativeGroup.getLayoutParams().height = DisplayUtils.dp2px(context, 50.0F) + DisplayUtils.getStatusBarHeight((Activity) context);
        loadResume(true, "");
    }

    /**
     * @param showLoading 是否显示加载进度
     * @param type        切换类型，cn中文，en英文，刷新为空
     */
    public void loadResume(boolean showLoading, String type) {
        // Any caller may be the first to need the presenter, so it is created here on demand.
        if (resumePresenter == null) {
            resumePresenter = new ResumePresenter(this, context);
        }
        // An empty type reloads the current language; the result arrives in onResumeInfoLoaded.
        resumePresenter.loadResumeInfo(type, false);
        // The progress bar is shown only on request and is hidden again in onResumeInfoLoaded.
        if (showLoading && ylbZtjProgressBar != null) {
            ylbZtjProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置加载后是否滚动到工作经验
     */
    public void setNeedScroll(boolean needScroll) {
        // Takes effect only if set before the load result arrives; onResumeInfoLoaded clears it
        // once the delayed scroll has run.
        this.needScroll = needScroll;
    }

    private void toggleIhmaRemark() {
        // Showing this remark hides the auth remark, so the two never open together through these
        // taps; a second tap while it is shown hides it.
        if (null == imageUserIhma || null == imageUserIhmaRemark) return;
        if (imageUserIhmaRemark.getVisibility() != View.VISIBLE) {
            imageUserIhmaRemark.setVisibility(View.VISIBLE);

            imageUserAuthRemark.setVisibility(View.INVISIBLE);

            // Each show stamps the time, and the hide posted for 3000 ms acts only if no newer
            // show came since: shown at 0 and again at 1000, the first runnable fires at 3000,
            // sees 2000 < 2333 and returns, leaving the second one to hide it at 4000.
            ihmaShowTime = System.currentTimeMillis();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (System.currentTimeMillis() - ihmaShowTime < 2333) {
                        return;
                    }
                    if (null != imageUserIhmaRemark) {
                        imageUserIhmaRemark.setVisibility(View.INVISIBLE);
                    }
                }
            }, 3000);
        } else {
            imageUserIhmaRemark.setVisibility(View.INVISIBLE);
        }
    }

    private void toggleAuthRemark() {
        if (null == imageUserAuth || null == imageUserAuthRemark) return;
        if (imageUserAuthRemark.getVisibility() != View.VISIBLE) {
            imageUserAuthRemark.setVisibility(View.VISIBLE);

            imageUserIhmaRemark.setVisibility(View.INVISIBLE);

            // Same scheme as toggleIhmaRemark but with a 2833 ms threshold: a show at 0 followed
            // by another at 500 lets the first runnable, at 3000, see 2500 < 2833 and skip the
            // hide.
            authShowTime = System.currentTimeMillis();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (System.currentTimeMillis() - authShowTime < 2833) {
                        return;
                    }
                    if (null != imageUserAuthRemark) {
                        imageUserAuthRemark.setVisibility(View.INVISIBLE);
                    }
                }
            }, 3000);
        } else {
            imageUserAuthRemark.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 刷新简历
     */
    private void refreshResume() {
        // Without a network the request is not sent and the button stays clickable.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            return;
        }
        if (resumePresenter == null) {
            resumePresenter = new ResumePresenter(this, context);
        }
        // Relies on the caller having checked mainPageState for null. The button stays unclickable
        // until onRequestResult gets code "2".
        resumePresenter.refreshResume("" + MainActivity.mainPageState.getResume_status());
        resumeTextRefresh.setClickable(false);
    }

    private void refreshTexts() {
        if (null == topTextBtnLanguage || null == resumeTextPreview) {
            return;
        }
        // The language button shows the language to switch to, so English content gives "中" and
        // Chinese gives "EN"; the other three labels follow the current language.
        topTextBtnLanguage.setText(englishType ? "中" : "EN");
        resumeTextPreview.setText(englishType ? "Preview" : "预览");
        resumeTextSetting.setText(englishType ? "Settings" : "设置");
        resumeTextRefresh.setText(englishType ? "Refresh" : "刷新");
    }

    private void showPictureDialog() {
        // The dialog is created once and reused, so onActivityResult can later ask the same
        // instance for the temp path it wrote.
        if (null == pictureChooseDialog) {
            pictureChooseDialog = new PictureChooseDialog(context);
        }
        pictureChooseDialog.showDialog();
    }


    @Override
    public void onResumeInfoLoaded(boolean success, boolean english, ResumeEditinfo resumeEditinfo, String errorMsg) {
        // ButterKnife's unbind in onDestroyView nulls the bound views, so a result that arrives
        // late stops here.
        if (ylbZtjProgressBar == null || topTextBtnLanguage == null) return;
        if (ylbZtjProgressBar.getVisibility() == View.VISIBLE) {
            ylbZtjProgressBar.setVisibility(View.GONE);
        }
        // Re-enables the language button disabled by a switch, for failures as well as successes.
        topTextBtnLanguage.setClickable(true);
        if (!success) {
            // On failure the previous resumeEditInfo and englishType stay in place.
            T.showCustomToast(context, 0, errorMsg, 0);
        } else {
            this.resumeEditInfo = resumeEditinfo;
            if (null != resumeEditInfo.getGet_base()) {
                // The loaded resume decides the language: a default_resume of "1" sets English,
                // and anything else, including null, sets Chinese.
                englishType = "1".equals(resumeEditInfo.getGet_base().getDefault_resume());
                topTextBtnLanguage.setText(englishType ? "中" : "EN");
                // Completeness is appended as given plus a percent sign, so 80 gives "简历完整度：80%"
                // or "Completeness : 80%".
                ylbZtjTextFinishedDegree.setText(new StringBuilder().append(englishType ? "Completeness : " : "简历完整度：")
                        .append(resumeEditInfo.getGet_base().getCompleteness()).append("%").toString());

                ylbZtjTextName.setText(new StringBuilder().append(resumeEditInfo.getGet_base().getTrue_name())
                        .append(englishType ? " resume" : "的简历").toString());

                // Glide is skipped once the context is destroyed; an empty photo URL shows the
                // default head, and a failed load falls back to it too.
                if (!StringUtils.isContextDestroyed(context)) {
                    if (!TextUtils.isEmpty(resumeEditInfo.getGet_base().getPhoto())) {
                        Glide.with(context).load(resumeEditInfo.getGet_base().getPhoto())
                                .apply(new RequestOptions().error(context.getResources().getDrawable(R.drawable.icon_head_default)))
                                .into(ylbZtjImageHead);
                    } else {
                        ylbZtjImageHead.setImageDrawable(getResources().getDrawable(R.drawable.icon_head_default));
                    }
                }
            }
            // These run even when the base section is null, and then use the previous englishType.
            ylbZtjResumeContent.setEnglishType(englishType);
            ylbZtjResumeContent.bindResumeInfo(false, resumeEditInfo);
            ylbZtjResumeContent.showFoldButton();
            refreshTexts();

            // The scroll happens only when work_history_remind is non-empty and either needScroll
            // is set or the stored work popup preference is false.
            if (!needScroll && PreferenceKeeper.getResumeWorkPopupLayer(context)) {
                return;
            }
            if (TextUtils.isEmpty(resumeEditInfo.getWork_history_remind())) {
                return;
            }
            // Waits 2605 ms, then scrolls to 230dp; the null check covers a view destroyed in
            // between, and needScroll is cleared only when the scroll actually runs.
            ylbZtjNestedScroll.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null == ylbZtjNestedScroll) return;
                    ylbZtjNestedScroll.scrollTo(0, DisplayUtils.dp2px(context, 230.0F));
                    needScroll = false;
                }
            }, 2605);

        }
    }

    @Override
    public void onRequestResult(String requestCode, boolean success, String errorMsg) {
        if (resumeTextRefresh == null) return;
        // Code "1" is the head upload; on success the host is cast to MainActivity to refresh its
        // home data.
        if ("1".equals(requestCode)) {
            if (!success) {
                T.showCustomToast(context, 0, errorMsg, 0);
            } else {
                T.showCustomToast(context, 0, "上传头像成功", 0);
                ((MainActivity) context).refreshHomeData();     //刷新首页数据
            }
        }
        // Code "2" answers the request sent in refreshResume; the button is re-enabled whatever
        // the outcome.
        if ("2".equals(requestCode)) {
            resumeTextRefresh.setClickable(true);
            T.showCustomToast(context, 0, success ? "刷新成功" : errorMsg, 0);
        }
    }
}
