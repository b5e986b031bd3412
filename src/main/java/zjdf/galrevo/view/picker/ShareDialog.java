/*
 * Shows a full-screen, dimmed share panel with up to four action buttons whose meaning depends on
 * a mode set by setMode: 0 for a company, 1 for a resume, 2 for the app. Callers set the mode,
 * then call setCompany or setShareInfo, both of which open the dialog and store the data the
 * buttons later use; show2 only opens it. In mode 0 the first two buttons stay disabled until the
 * embedded detail view calls onAllImagesLoaded. onClick dispatches on button and mode to the
 * private share methods or to other screens, records analytics events for most resume and app
 * actions, and each button click ends by closing the dialog.
 */
package zjdf.galrevo.view.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.activity.ylbzydj.YlbZtjCompanyShareLargeImageActivity;
import zjdf.galrevo.entity.Company;
import zjdf.galrevo.entity.RecommPosition;
import zjdf.galrevo.entity.ResumeScanEntity;
import zjdf.galrevo.login.ShareHelper;
import job.utils.AnalyticsUtils;
import zjdf.galrevo.view.ylbztjcustomview.YlbZtjCompanyShareDetailView;
import zjdf.galrevo.widget.ShareEmailDialog;

public class ShareDialog implements View.OnClickListener, YlbZtjCompanyShareDetailView.ImagesLoadedListener {

    // region parameter

    private Context context;
    /**
     * The same object as context, cast once in the constructor; ShareHelper, the detail view
     * bindings and YlbZtjCompanyShareLargeImageActivity.start are all given this Activity.
     */
    private Activity activity;

    private Dialog dialog;

    private ShareHelper shareHelper;

    private View rootView;
    private View mainView;
    private TextView firstButton;
    private TextView secondButton;
    private TextView thirdButton;
    private TextView fourthButton;
    private View fourthDivider;
    private TextView cancelButton;
    private ProgressBar progressBar;
    private YlbZtjCompanyShareDetailView detailView;

    // 公司信息
    private Company company;
    // 简历信息
    private ResumeScanEntity.shareInfo shareInfo;

    // 步骤回调监听器
    private StepListener stepListener;

    // 弹出框类型，公司信息、简历信息和应用信息
    private int mode = 0;

    // 简历信息分享图片
    private volatile Bitmap avatarBitmap = null;

    // endregion

    /**
     * 构造方法
     *
     * @param context context
     */
    public ShareDialog(Context context) {
        // 上下文
        this.context = context;
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        this.activity = (Activity) this.context;

        initDialog();
    }

    private void initShareHelper() {
        shareHelper = new ShareHelper(this.activity);
    }

    /***
     * 初始化弹出框
     */
    private void initDialog() {
		dialog = new Dialog(context, R.style.ylb_ztj_bottom_dialog);
		dialog.setContentView(R.layout.ylb_ztj_custom_dialog_basic_share);
		final Window window = dialog.getWindow();
		window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 显示全屏
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 设置宽高
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置位置
		window.setGravity(Gravity.CENTER);
		// 设置遮罩透明度
		window.setDimAmount(0.3f);
		// 点击消失
		dialog.setCanceledOnTouchOutside(true);

        // 初始化进度条
        progressBar = ((ProgressBar) dialog.findViewById(R.id.ylb_ztj_progress_bar));
        progressBar.setVisibility(View.INVISIBLE);
		// 初始化各个控件
		rootView = dialog.findViewById(R.id.ylb_ztj_root_view);
		mainView = dialog.findViewById(R.id.ylb_ztj_main_view);
		firstButton = ((TextView) dialog.findViewById(R.id.ylb_ztj_text_btn_first));
		secondButton = ((TextView) dialog.findViewById(R.id.ylb_ztj_text_btn_second));
        thirdButton = ((TextView) dialog.findViewById(R.id.ylb_ztj_text_btn_third));
        fourthButton = ((TextView) dialog.findViewById(R.id.ylb_ztj_text_btn_fourth));
        fourthDivider = dialog.findViewById(R.id.ylb_ztj_view_fourth);
		cancelButton = ((TextView) dialog.findViewById(R.id.ylb_ztj_text_cancel));
        detailView = ((YlbZtjCompanyShareDetailView) dialog.findViewById(R.id.ylb_ztj_company_share_detail));
        // INVISIBLE, unlike GONE, keeps the detail view measured and laid out while it is hidden.
        detailView.setVisibility(View.INVISIBLE);

		// 设置监听
		rootView.setOnClickListener(this);
		mainView.setOnClickListener(this);
		firstButton.setOnClickListener(this);
		secondButton.setOnClickListener(this);
        thirdButton.setOnClickListener(this);
        fourthButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

        // 默认先隐藏第4个按钮
        fourthButton.setVisibility(View.GONE);
        // Only mode 2 uses a fourth action, and setMode(2) is the only place that shows this
        // button and its divider again.
        fourthDivider.setVisibility(View.GONE);
    }

    /**
     * 分享到朋友圈
     */
    private void shareCircleImage() {
        if (detailView == null) {
            return;
        }

        // Nothing is shared until the detail view can supply the image; in mode 0 the button is
        // also not clickable before onAllImagesLoaded.
        if (detailView.getCircleShareImageBitmap() == null) {
            return;
        }

        this.initShareHelper();

        shareHelper.shareImageToWx(false,
                detailView.getCircleShareImageBitmap());
    }

    /**
     * 分享小程序到微信好友
     */
    private void shareWeChat() {
        if (detailView == null) {
            return;
        }

        if (detailView.getWeChatShareImageBitmap() == null) {
            return;
        }

        this.initShareHelper();

        // 网页链接
        String webPage = "https://m.jobsite.example/";
        // 小程序链接
        String targetUrl = "pages/companyDetail/index?company_id="
                + company.getCompany_id();

        // 标题
        String title = company.getCompany_name() + "正在招聘诸多职位，不要错过~";

        // The target path carries the company id and the title the company name, both read from
        // the company field that setCompany fills.
        shareHelper.shareMiniProgram(detailView.getWeChatShareImageBitmap(), webPage, targetUrl, title);
    }

    /**
     * 分享简历
     */
    private void shareResume() {
        if (shareInfo == null) {
            return;
        }

        this.initShareHelper();

        // 网页链接
        String webPage = shareInfo.getShare_link();

        // 标题
        String title = "【乐聘】" + shareInfo.getTrue_name() + "的简历";

        // 描述
        String description = "工作经验：" + shareInfo.getWork_year() + "\n期望薪资："
                + shareInfo.getDesired_salary() + "\n期望地点："
                + shareInfo.getDesired_location();

        // Passes avatarBitmap as it is when the button is tapped: null until the background load
        // started by setShareInfo finishes, and still null if that load failed.
        shareHelper.shareWebpageToWxWithDefaultThumb(true,
                avatarBitmap, webPage, title,
                description);
    }

    /**
     * 分享应用
     */
    private void shareApp(int type) {
        this.initShareHelper();

        // 网页链接
        String webPage = "http://m.jobsite.example/mobile/index.html?channel=1";

        // 标题
        String title = "我在用乐聘找工作，感觉不错，推荐你试试~";

        // 描述
        String description = "乐聘是旅游服务业的招聘求职平台，入驻企业已累计达6w+家。";

        // type picks the target: 1 and 2 call shareWebpageToWxWithDefaultThumb with true and false
        // respectively, 3 calls shareToQq, and 4 calls shareWebpageToWeibo with the link appended
        // to the description; any other value builds the helper and shares nothing.
        if (type == 1) {
            shareHelper.shareWebpageToWxWithDefaultThumb(true, avatarBitmap, webPage, title, description);
        }

        if (type == 2) {
            shareHelper.shareWebpageToWxWithDefaultThumb(false, avatarBitmap, webPage, title, description);
        }

        if (type == 3) {
            shareHelper.shareToQq(webPage, title, description);
        }

        if (type == 4) {
            shareHelper.shareWebpageToWeibo(webPage, title, description + webPage);
        }
    }

    /**
     * 关闭弹出框
     */
    public void dismiss() {
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * 显示弹出框
     */
    public void show2() {
        if (dialog == null) {
            return;
        }
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // 点击到弹出框主体时，不关闭弹出框
        if (v.getId() == R.id.ylb_ztj_main_view) {
            // Taps on the panel body are ignored, so only the background, an action button or
            // cancel closes the dialog.
            return;
        }
        // 点击到背景时，关闭弹出框
        else if (v.getId() == R.id.ylb_ztj_root_view) {
            dismiss();
            return;
        }

        // 点击了第1个按钮
        else if (v.getId() == R.id.ylb_ztj_text_btn_first) {
            // 公司信息
            if (mode == 0) {
                // The mode checks are separate ifs; a mode outside 0 to 2 shares nothing here but
                // the dialog still closes below.
                shareWeChat();
            }

            // 简历信息
            if (mode == 1) {
                AnalyticsUtils.trackEvent("简历分享", AnalyticsUtils.buildJson("类型", "微信"));

                shareResume();
            }

            // 应用信息
            if (mode == 2) {
                AnalyticsUtils.trackEvent("应用分享", AnalyticsUtils.buildJson("类型", "微信"));

                shareApp(1);
            }

            // 关闭弹出框
            dismiss();
        }

        // 点击了第2个按钮
        else if (v.getId() == R.id.ylb_ztj_text_btn_second) {
            // 公司信息
            if (mode == 0) {
                shareCircleImage();
            }

            // 简历信息
            if (mode == 1) {
                AnalyticsUtils.trackEvent("简历分享", AnalyticsUtils.buildJson("类型", "邮箱"));

                // This opens a separate ShareEmailDialog; the dismiss() call below works on the
                // dialog field, so it closes this share panel, not the new one.
                ShareEmailDialog dialog = new ShareEmailDialog(context);
                dialog.show();
            }

            // 应用信息
            if (mode == 2) {
                AnalyticsUtils.trackEvent("应用分享", AnalyticsUtils.buildJson("类型", "朋友圈"));

                shareApp(2);
            }

            // 关闭弹出框
            dismiss();
        }

        // 点击了第3个按钮
        else if (v.getId() == R.id.ylb_ztj_text_btn_third) {

            // 公司信息
            if (mode == 0) {
                // Opens another screen with the company field, which only setCompany sets.
                YlbZtjCompanyShareLargeImageActivity.start(activity, company);
            }

            // 简历信息
            if (mode == 1) {
                // The third button stays disabled until the next setShareInfo call re-enables it,
                // so reopening the panel with show2 alone leaves it inert.
                thirdButton.setClickable(false);
                if (stepListener != null) {
                    stepListener.onStep(2);
                }
            }

            // 应用信息
            if (mode == 2) {
                AnalyticsUtils.trackEvent("应用分享", AnalyticsUtils.buildJson("类型", "QQ"));

                shareApp(3);
            }

            // 关闭弹出框
            dismiss();
        }

        // 点击了第4个按钮
        else if (v.getId() == R.id.ylb_ztj_text_btn_fourth) {
            // 应用信息
            if (mode == 2) {
                // The fourth button is visible only after setMode(2), so in other modes this
                // branch is not reached from the UI.
                AnalyticsUtils.trackEvent("应用分享", AnalyticsUtils.buildJson("类型", "微博"));

                shareApp(4);
            }

            // 关闭弹出框
            dismiss();
        }

        // 点击了取消按钮
        else if (v.getId() == R.id.ylb_ztj_text_cancel) {
            dismiss();
        }
    }

    /**
     * 分享类型：0=公司信息，1=简历信息，2=应用信息
     *
     * @param mode 0=公司信息，1=简历信息，2=应用信息
     */
    public void setMode(int mode) {
        // In mode 0, call this before setCompany: it registers the listener whose
        // onAllImagesLoaded re-enables the first two buttons. The labels, icons and visibility it
        // changes are never reset by a later call.
        this.mode = mode;

        if (this.mode == 0) {
            detailView.setYlbZtjCompanyShareListener(this);
            // These stay disabled until onAllImagesLoaded, so shareWeChat and shareCircleImage
            // cannot be started early from the UI.
            firstButton.setClickable(false);
            secondButton.setClickable(false);
        } else if (this.mode == 1) {
            secondButton.setText("邮箱");
            Drawable drawable = activity.getResources().getDrawable(R.drawable.ylb_ztj_icon_share_logo_im_email);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            secondButton.setCompoundDrawables(null, drawable, null, null);
        } else if (this.mode == 2) {
            thirdButton.setText("QQ");
            Drawable drawable = activity.getResources().getDrawable(R.drawable.ylb_ztj_icon_share_logo_im_qq);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            thirdButton.setCompoundDrawables(null, drawable, null, null);

            fourthButton.setVisibility(View.VISIBLE);
            fourthDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定公司信息
     *
     * @param company   company
     * @param hotPositionList 推荐职位
     */
    public void setCompany(Company company, List<RecommPosition> hotPositionList) {
        // The dialog opens before any check, so it shows even when company is null and nothing
        // gets bound.
        if (dialog != null) {
            dialog.show();
        }

        if (company == null) {
            return;
        }

        if (detailView == null) {
            return;
        }

        this.company = company;
        this.detailView.bindCompany(activity, this.company);

        // 没有图集的话，展示职位列表
        if (company == null) {
            return;
        }
        // A company with a non-empty album keeps only the company binding; hotPositionList is
        // bound only when the album is null or empty.
        if (company.getAlbum() != null && company.getAlbum().size() != 0) {
            return;
        }

        this.detailView.bindPositions(activity, this.company, hotPositionList);
    }

    /**
     * 绑定简历信息
     *
     * @param shareInfo shareInfo
     */
    public void setShareInfo(final ResumeScanEntity.shareInfo shareInfo) {
        if (dialog != null) {
            dialog.show();
        }

        if (thirdButton != null) {
            // Re-enables the third button that an earlier mode-1 tap disabled.
            thirdButton.setClickable(true);
        }
        // The new shareInfo and a cleared avatarBitmap are set under the same lock the loader
        // thread uses, so a bitmap from the previous resume is dropped as soon as new info
        // arrives.
        synchronized (this) {
            this.shareInfo = shareInfo;
            avatarBitmap = null;
        }

        // 加载图片
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Glide's submit().get() blocks, so the load runs on a worker thread at a
                    // 150x150 target size. A failure is only printed, and avatarBitmap stays null.
                    Bitmap bitmap = Glide.with(activity).asBitmap().load(shareInfo.getAvatar()).submit(150, 150).get();
                    synchronized (ShareDialog.this) {
                        // Identity check against the live field: if setShareInfo ran again during
                        // this load, the result belongs to an older resume and is discarded.
                        // Example: calls for A then B; A's bitmap arrives last, finds shareInfo is
                        // B, and is dropped.
                        if (ShareDialog.this.shareInfo == shareInfo) {
                            avatarBitmap = bitmap;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onAllImagesLoaded() {
        // The detail view's callback, registered in setMode(0); it re-enables the two buttons that
        // setMode(0) disabled.
        if (firstButton != null && secondButton != null) {
            firstButton.setClickable(true);
            secondButton.setClickable(true);
        }
    }

    /**
     * 步骤回调
     */
    public interface StepListener {
        void onStep(int step);
    }

    /**
     * 设置回调监听器
     *
     * @param stepListener 回调监听器
     */
    public void setStepListener(StepListener stepListener) {
        // The listener receives onStep(2) from the third button in mode 1; with none set, that tap
        // only disables the button and closes the dialog.
        this.stepListener = stepListener;
    }
}
