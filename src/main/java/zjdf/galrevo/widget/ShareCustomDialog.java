/*
 * Presents a bottom-anchored share sheet with WeChat, WeChat Moments, Weibo, QQ and cancel
 * entries, and hands each choice to a ShareHelper built from the host activity. The constructor
 * stores the share text in the helper, then builds the dialog and wires the listeners. Callers may
 * set a bitmap and the job-share flag before show(). Each share click logs an analytics event that
 * depends on that flag, sends through the helper and closes the sheet, while status and ishide
 * make show, hide, cancel and dismiss act only when the visibility state calls for it.
 */
package zjdf.galrevo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;

import app.galrevo.R;
import job.utils.AnalyticsUtils;
import job.utils.DisplayUtils;
import job.utils.ShareHelper;

/**
 * 分享对话框
 */
@Deprecated
public class ShareCustomDialog implements View.OnClickListener{

    private Activity activity;
    private TextView tv_share_weixin;
    private TextView tv_share_weixin_circle;
    private TextView tv_share_weibo;
    private TextView tv_share_qq;
    private TextView tv_cancel;
    private Dialog shareDialog;
    /**
     * True from show() until cancel() or dismiss(); hide() leaves it true, so cancel and dismiss
     * still work on a hidden sheet.
     */
    private boolean status = false;//是否显示
    /**
     * Set by hide() and cleared by show(), so show() can bring back a sheet that is hidden while
     * status is still true.
     */
    private boolean ishide = false;//是被提前隐藏了
    private ShareHelper thirdShare;
    private boolean isJobShare = false;//是工作分享
    private android.graphics.Bitmap mBitmap;//分享图片


    public ShareCustomDialog(Activity activity, String title, String url, String desc, String imgUrl) {
        this.activity = activity;
        // The helper must exist before setShareTextData runs, because that method skips the
        // content when thirdShare is null.
        this.thirdShare = new ShareHelper(activity);
        setShareTextData(title,url,desc,imgUrl);
        // initView must come before setListener, which dereferences the TextViews found here.
        initView();
        setListener();

    }
    /**
     * 设置监听
     */
    private void setListener() {
        tv_share_weixin.setOnClickListener(this);
        tv_share_weixin_circle.setOnClickListener(this);
        tv_share_weibo.setOnClickListener(this);
        tv_share_qq.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

    }
    public void cancel(){
        if (status) {
            shareDialog.cancel();
            status = false;
        }
    }

    public void dismiss(){
        if (status) {
            shareDialog.dismiss();
            status = false;
        }
    }
    public IWeiboShareAPI getIWeiboShareAPI(){
        return thirdShare != null ? thirdShare.getWeiboApi() : null;
    }

    public void hide(){
        // Hiding keeps the same Dialog and leaves status set, so a later show() redisplays this
        // sheet.
        if (status && !ishide) {
            shareDialog.hide();
            ishide = true;
        }
    }

    public void initView() {
        shareDialog = new Dialog(activity, R.style.custom_dialog);
        shareDialog.setContentView(R.layout.layout_dialog_share);
        Window dialogWindow = shareDialog.getWindow();
        dialogWindow.setDimAmount(0.3f);
        dialogWindow.setWindowAnimations(R.style.dialog_bottom_anim);
        dialogWindow.setGravity(Gravity.BOTTOM);
        tv_share_weixin = (TextView) shareDialog.findViewById(R.id.tv_share_weixin);
        tv_share_weixin_circle = (TextView) shareDialog.findViewById(R.id.tv_share_weixin_circle);
        tv_share_weibo = (TextView) shareDialog.findViewById(R.id.tv_share_weibo);
        tv_share_qq = (TextView) shareDialog.findViewById(R.id.tv_share_qq);
        tv_cancel = (TextView) shareDialog.findViewById(R.id.tv_cancel);
    }

    @Override
    public void onClick(View v) {
        //判断是否是分享工作
        thirdShare.setBriefMode(isJobShare);

        switch (v.getId()){
            case R.id.tv_share_weixin:
                // App shares and job shares are logged under different event names and keys.
                if (!isJobShare) {
                    AnalyticsUtils.trackEvent("应用分享", AnalyticsUtils.buildJson("类型", "微信"));
                }else{
                    AnalyticsUtils.trackEvent("分享", AnalyticsUtils.buildJson("类别", "微信"));
                }
                // true targets a WeChat chat and false, below, targets Moments; only these two
                // paths receive mBitmap, and the Weibo and QQ calls take no image.
                thirdShare.shareWebpageToWeChat(true,mBitmap);
                break;
            case R.id.tv_share_weixin_circle:
                if (!isJobShare) {
                    AnalyticsUtils.trackEvent("应用分享", AnalyticsUtils.buildJson("类型", "朋友圈"));
                }else{
                    AnalyticsUtils.trackEvent("分享", AnalyticsUtils.buildJson("类别", "朋友圈"));
                }
                thirdShare.shareWebpageToWeChat(false,mBitmap);
                break;
            case R.id.tv_share_weibo:
                if (!isJobShare) {
                    AnalyticsUtils.trackEvent("应用分享", AnalyticsUtils.buildJson("类型", "微博"));
                }else{
                    AnalyticsUtils.trackEvent("分享", AnalyticsUtils.buildJson("类别", "微博"));
                }
                thirdShare.shareToWeibo();
                break;
            case R.id.tv_share_qq:
                if (!isJobShare) {
                    AnalyticsUtils.trackEvent("应用分享", AnalyticsUtils.buildJson("类型", "QQ"));
                }else{
                    AnalyticsUtils.trackEvent("分享", AnalyticsUtils.buildJson("类别", "QQ"));
                }
                thirdShare.shareToQQ();
                break;
            default:
                break;
            // default sits before this case but ends with break, so nothing falls through into the
            // cancel branch.
            case R.id.tv_cancel:
                dismiss();
        }
        // Every click closes the sheet; after the cancel branch has already dismissed, status is
        // false and this call does nothing.
        dismiss();
    }

    /**
     * 设置分享图片
     * @param bitmap
     */
    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    /**
     * 设置工作分享
     * @param flag
     */
    public void setFlag(boolean flag) {
        this.isJobShare = flag;
    }

    public void setShareTextData(String title, String url, String desc, String imgUrl){
        if (thirdShare != null) {
            thirdShare.setShareContent(title,url,desc,imgUrl);
        }
    }


    /**
     * 显示dialog
     */
    public void show() {
        if (shareDialog == null) {
            return;
        }

        // Re-reads the real showing state, so a dialog closed outside these methods is treated as
        // not showing.
        status = shareDialog.isShowing();

        if (!status || ishide) {
            shareDialog.show();
            status = true;
            ishide = false;

            WindowManager.LayoutParams p = shareDialog.getWindow().getAttributes();
            // Applied after show() on each re-display, so the bottom sheet spans the full screen
            // width.
            p.width = DisplayUtils.getScreenWidth(activity);
            shareDialog.getWindow().setAttributes(p);
        }
    }

}
