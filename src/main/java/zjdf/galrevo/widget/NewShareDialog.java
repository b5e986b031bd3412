/*
 * A share panel built on a bottom-anchored Dialog, with buttons for two chat targets, email, image
 * and cancel. The constructor runs initView and then setListener, which needs the views that
 * initView finds. The flags isJobShare and isOnly decide, for each button, whether an analytics
 * event is logged and whether the click goes to ShareImageClickListener or to ShareHelper. The
 * status and ishide flags track visibility, so show, hide, cancel and dismiss act only when the
 * state needs to change.
 */
package zjdf.galrevo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.galrevo.R;
import zjdf.galrevo.entity.Position;
import job.utils.AnalyticsUtils;
import job.utils.DisplayUtils;
import job.utils.ShareHelper;

public class NewShareDialog implements View.OnClickListener {

    private Context mContext;
    private Dialog shareDialog;
    private TextView tv_share_weixin;
    private TextView tv_share_friend;
    private TextView tv_share_email;
    private TextView tv_share_image;
    private TextView tv_cancel;
    private ShareHelper thirdShare;
    private Bitmap mBitmap;
    /**
     * Set by show and cleared by cancel and dismiss; ishide marks a hidden dialog that still
     * counts as shown, so show can bring it back.
     */
    private boolean status = false;
    private boolean ishide = false;

    private ShareImageClickListener mListener;

    private boolean isJobShare = false;
    private boolean isOnly = false;

    private String mCompanyId = "";
    private String mJobId = "";
    private Position mPosition;



    /**
     * The context must be an Activity because show casts mContext to Activity to read the screen
     * width.
     */
    public NewShareDialog(Activity context) {
        this.mContext = context;
        thirdShare = new ShareHelper(context);
        initView();
        setListener();
    }

    public void setShareImageListener(ShareImageClickListener listener) {
        mListener = listener;
    }

    public void setShareTextData(String title, String text, String inviteUrl, String share) {
        if (thirdShare != null)
            thirdShare.setShareContent(title, text, inviteUrl, share);
    }

    /**
     * Draws a 630x504 card: the base image at the origin, the salary at (38,75) in 33px text, the
     * detail line at (230,77) and the tags at (38,129) in 28px text. The result becomes mBitmap
     * for the webpage shares.
     */
    private void createXCXImageBitmap(Position position) {
        if (position == null) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(630, 504, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        Bitmap baseImage = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_share_program_base_image_empty);
        canvas.drawBitmap(baseImage, 0, 0, paint);
        paint.setTextSize(33);
        paint.setColor(Color.WHITE);
        canvas.drawText(position.getSalary(), 38, 75, paint);

        String postiionDetailKey = position.getWork_place() + " · " + position.getExp() + " · " + position.getEducation();
        Paint paintInfo = new Paint();
        paintInfo.setTextSize(28);
        paintInfo.setColor(Color.WHITE);
        canvas.drawText(postiionDetailKey, 230, 77, paintInfo);

        String tag = "";
        if (position.getCompany_detail() != null && position.getCompany_detail().getLabel() != null) {
            for (int i = 0; i < position.getCompany_detail().getLabel().size(); i++) {
                // Each label is put in front of the text so far, so labels [A, B] give "B  A  ".
                tag = position.getCompany_detail().getLabel().get(i) + "  " + tag;
            }
        }
        canvas.drawText(tag, 38, 129, paintInfo);
        setBitmap(bitmap);
    }


    private void setListener() {
        tv_share_weixin.setOnClickListener(this);
        tv_share_friend.setOnClickListener(this);
        tv_share_email.setOnClickListener(this);
        tv_share_image.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }


    /**
     * Does nothing unless status is true; it resets status but leaves ishide unchanged.
     */
    public void cancel() {

        if (status) {
            shareDialog.cancel();
            status = false;
        }
    }

    public void dismiss() {
        if (status) {
            shareDialog.dismiss();
            status = false;
        }
    }

    /**
     * Keeps status true and sets ishide, so a later show redisplays the dialog instead of skipping
     * it.
     */
    public void hide() {
        if (status && !ishide) {
            shareDialog.hide();
            ishide = true;
        }
    }

    public void initView() {
        shareDialog = new Dialog(mContext, R.style.custom_dialog);
        shareDialog.setContentView(R.layout.layout_dialog_share_new);
        Window window = shareDialog.getWindow();
        window.setDimAmount(0.3f);
        window.setWindowAnimations(R.style.dialog_bottom_anim);
        window.setGravity(Gravity.BOTTOM);
        tv_share_weixin = shareDialog.findViewById(R.id.tv_share_weixin);
        tv_share_friend = shareDialog.findViewById(R.id.tv_share_friend);
        tv_share_email = shareDialog.findViewById(R.id.tv_share_email);
        tv_share_image = shareDialog.findViewById(R.id.tv_share_image);
        tv_cancel = shareDialog.findViewById(R.id.tv_cancel);

    }


    @Override
    public void onClick(View view) {
        // Each branch reaches the dismiss at the end unless it returns early; the job-share
        // branches return, so the dialog stays open after handing off to the listener.
        switch (view.getId()) {
            case R.id.tv_share_weixin:

                if (!isOnly) {
                    if (isJobShare) {
                        AnalyticsUtils.trackEvent("分享", AnalyticsUtils.buildJson("类别", "微信"));
                        // The listener tells the targets apart by the argument: "0" here, "1" for
                        // the friend button, and none for the image button.
                        mListener.shareImage("0");
                        return;
                    } else {
                        AnalyticsUtils.trackEvent("简历分享", AnalyticsUtils.buildJson("类型", "微信"));
                    }
                }
                // Reached when isOnly is set or this is not a job share; the boolean separates
                // this target from the friend button's false.
                thirdShare.shareWebpageToWeChat(true, mBitmap);
                break;

            case R.id.tv_share_friend:

                if (!isOnly) {
                    if (isJobShare) {
                        AnalyticsUtils.trackEvent("分享", AnalyticsUtils.buildJson("类别", "朋友圈"));
                        mListener.shareImage("1");
                        return;
                    }
                }
                thirdShare.shareWebpageToWeChat(false, mBitmap);

                break;
            case R.id.tv_share_email:
                // Dismissing first sets status to false, so the dismiss after the switch does
                // nothing.
                dismiss();
                if (!isOnly) {
                    if (!isJobShare) {
                        AnalyticsUtils.trackEvent("简历分享", AnalyticsUtils.buildJson("类型", "邮箱"));
                    }
                }
                ShareEmailDialog shareDialog = new ShareEmailDialog(mContext);
                shareDialog.show();

                break;
            case R.id.tv_share_image:
                if (!isOnly) {
                    if (!isJobShare) {
                        AnalyticsUtils.trackEvent("简历分享", AnalyticsUtils.buildJson("类型", "图片"));
                    } else {
                        AnalyticsUtils.trackEvent("分享", AnalyticsUtils.buildJson("类别", "图片"));
                    }
                }
                // Called with no arguments; setShareImageListener must be called before this
                // button is clicked.
                mListener.shareImage();

                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
        dismiss();
    }

    /**
     * Only hides views; passing false later does not make them visible again.
     */
    public void setOnlyWeChat(boolean isOnly) {
        this.isOnly = isOnly;
        if (this.isOnly) {
            tv_share_email.setVisibility(View.GONE);
            tv_share_image.setVisibility(View.GONE);
        }
    }


    /**
     * Email and friend buttons get opposite visibility. Since false makes email visible again,
     * call setOnlyWeChat after this method to keep email hidden.
     */
    public void setFlag(boolean flag) {
        isJobShare = flag;
        if (isJobShare) {
            tv_share_email.setVisibility(View.GONE);
            tv_share_friend.setVisibility(View.VISIBLE);
        } else {
            tv_share_email.setVisibility(View.VISIBLE);
            tv_share_friend.setVisibility(View.GONE);
        }
        if (thirdShare != null)
            thirdShare.setBriefMode(flag);
    }

    /**
     * bean must be non-null; the stored ids are what showXCXToWx passes to shareMiniProgram.
     */
    public void setCompanyJobInfo(Position bean) {
        mPosition = bean;
        mCompanyId = bean.getCompany_id();
        mJobId = bean.getJob_id();
    }

    /**
     * A null bitmap is ignored and nothing is shared.
     */
    public void showImageToWxShare(Bitmap bmp) {
        if (bmp == null) {
            return;
        }
        if (thirdShare != null)
            thirdShare.shareImageToWeChat(bmp, false);
    }

    public void showXCXToWx(Bitmap bitmap) {
        if (thirdShare != null)
            thirdShare.shareMiniProgram(bitmap, mCompanyId, mJobId);
    }

    public void setBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }

    /**
     * status is reread from isShowing, so a dialog closed outside this class can be shown again.
     * The window width is set to the screen width after show.
     */
    public void show() {

        if (shareDialog == null) {

            return;
        }

        status = shareDialog.isShowing();
        if (!status || ishide) {
            shareDialog.show();
            status = true;
            ishide = false;
            WindowManager.LayoutParams lp = shareDialog.getWindow().getAttributes();
            lp.width = DisplayUtils.getScreenWidth((Activity) mContext);
            shareDialog.getWindow().setAttributes(lp);
        }
    }

    public interface ShareImageClickListener {
        void shareImage(String... value);
    }

}
