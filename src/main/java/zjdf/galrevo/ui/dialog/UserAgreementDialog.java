/*
 * Centered, non-cancelable consent dialog whose text carries two clickable titles, each opening an
 * in-app document page. Its two buttons dismiss the dialog and then report refusal or consent to
 * the listener, which may be null. After the first layout pass, the scroll area is shrunk to half
 * the screen height if it would leave too little room. The window is sized to 75% of the screen
 * width before the content is set.
 */
package zjdf.galrevo.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import app.galrevo.R;
import zjdf.galrevo.activity.more.MineUserInstructionsWebActivity;
import job.utils.DisplayUtils;

public class UserAgreementDialog extends Dialog {

    public interface AgreementListener {
        void onAgreementResult(boolean isAgree);
    }

    private Activity activity;
    private AgreementListener listener;

    private NestedScrollView scrollView;
    private TextView contentText;
    private TextView cancelButton;
    private TextView submitButton;


    public UserAgreementDialog(@NonNull Activity context, AgreementListener listener) {
        super(context, R.style.custom_dialog);
        activity = context;
        this.listener = listener;

        // 设置 Content 前设定
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (0.75 * DisplayUtils.getScreenWidth(activity));
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        window.setDimAmount(0.3f);
        setContentView(R.layout.layout_more_mine_user_agreement_dialog);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        initViews();
    }

    private void initViews() {
        scrollView = findViewById(R.id.ylb_ztj_nested_scroll_view);
        contentText = findViewById(R.id.text_agreement_content);
        setAgreementSpans();

        cancelButton = findViewById(R.id.text_btn_cancel);
        submitButton = findViewById(R.id.text_btn_submit);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback, so the listener sees the dialog already
                // closed; false means the terms were declined.
                dismiss();
                if (listener != null) {
                    listener.onAgreementResult(false);
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onAgreementResult(true);
                }
            }
        });

        // This is posted so it runs after layout, when the scroll view has a measured height; read
        // directly here, the height would still be 0.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                adjustScrollHeight();
            }
        });
    }

    private void setAgreementSpans() {
        String agreementContent = "我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《星河招聘用户协议》&《隐私保护政策》内的所有条款。";
        SpannableString spannableString = new SpannableString(agreementContent);

        // Both titles are located by text search, and a title that is not found is left plain.
        int pos1 = spannableString.toString().indexOf("《星河招聘用户协议》");
        int pos2 = spannableString.toString().indexOf("《隐私保护政策》");
        if (pos1 != -1) {
            AgreementSpan clickableSpan1 = new AgreementSpan("first_text");
            // The end offsets are the title lengths in chars including the brackets: 10 for the
            // first title and 8 for the second.
            spannableString.setSpan(clickableSpan1, pos1, pos1 + 10,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        if (pos2 != -1) {
            AgreementSpan clickableSpan2 = new AgreementSpan("second_text");
            spannableString.setSpan(clickableSpan2, pos2, pos2 + 8,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        contentText.setText(spannableString);
        // LinkMovementMethod routes touches on the TextView to the ClickableSpans; without it the
        // titles would not respond.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void adjustScrollHeight() {
        if (scrollView == null) {
            return;
        }
        int scrollViewH = scrollView.getMeasuredHeight();
        // The view shrinks only when it would not fit beside 177 dp of other space. On a 1920 px
        // tall screen at density 3 the limit is 1920 - 531 = 1389 px, so a 1500 px scroll view is
        // set to 960 px.
        if (scrollViewH > DisplayUtils.getScreenHeight(activity) - DisplayUtils.dip2px(activity, 177.0F)) {
            // The cast requires the scroll view's parent to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            params.height = DisplayUtils.getScreenHeight(activity) / 2;
            scrollView.setLayoutParams(params);
        }
    }

    class AgreementSpan extends ClickableSpan {
        private String linkKey;

        public AgreementSpan(String linkKey) {
            this.linkKey = linkKey;
        }

        // 当用户点击文本时的回调方法
        @Override
        public void onClick(View widget) {
            // A transparent highlight hides the default tint drawn behind the tapped span.
            if (widget instanceof TextView) {
                ((TextView) widget).setHighlightColor(activity.getResources().getColor(android.R.color.transparent));
            }
            // 打开该链接
            if ("first_text".equals(linkKey)) {
                // The link key chosen at span creation selects which page to open: 1 for the first
                // title, 2 for the second.
                MineUserInstructionsWebActivity.start(activity, 1);
            } else if ("second_text".equals(linkKey)) {
                MineUserInstructionsWebActivity.start(activity, 2);
            }
        }

        // 更新文本属性
        @Override
        public void updateDrawState(TextPaint ds) {
            // 设置文本颜色
            ds.setColor(activity.getResources().getColor(R.color.common_color_blue_007aff));
            // 设置下划线
            ds.setUnderlineText(false);
        }
    }
}
