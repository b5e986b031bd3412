/*
 * Compound view that inflates a layout with a help text and an expiry label. setExpireTime shows
 * the label and sets its text. setTextContent turns the last 12 characters of the help text into
 * an orange, underlined link. Tapping the link opens the phone dialer with those characters and
 * applies a slide transition.
 */
package zjdf.galrevo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.galrevo.R;

public class UseHelpView extends LinearLayout {

    private TextView helpTextView;
    /**
     * The click handler casts this to Activity, so the view must be created with an Activity
     * context.
     */
    private Context context;
    private TextView expireTimeView;

    public UseHelpView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Attaching to this view makes the inflated children its own, which is why findViewById
        // finds them right after.
        LayoutInflater.from(context).inflate(R.layout.layout_use_help, this, true);
        helpTextView = (TextView) findViewById(R.id.tv_use_help);
        expireTimeView = (TextView) findViewById(R.id.tv_expire_time);
    }

    public UseHelpView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UseHelpView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setExpireTime(String dateStr) {
        // The label is made visible on the first call and is never hidden again here.
        expireTimeView.setVisibility(VISIBLE);
        expireTimeView.setText(dateStr);
    }

    public void setTextContent(final String text) {
        SpannableString spannableString = new SpannableString(text);
        // 末尾12个字符为电话号码
        final int start = text.length() - 12;
        final int end = text.length();
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // substring(start) yields the same 12 characters that the span covers.
                Uri data = Uri.parse("tel:" + text.substring(start));
                Intent intent = new Intent(Intent.ACTION_DIAL, data);
                // The slide transition is applied after the dial intent starts.
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.orange));
                ds.setUnderlineText(true);
            }
        };

        spannableString.setSpan(
                clickableSpan,
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        helpTextView.setText(spannableString);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
        helpTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
