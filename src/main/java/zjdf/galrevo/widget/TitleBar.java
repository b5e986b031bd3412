/*
 * A composite title bar view that inflates layout_titlebar into itself and looks up its parts: two
 * back buttons, the title, a text action button, an image action button and a bottom line. Its
 * setters then configure those parts. The constructor gives the default back button its click
 * handling. When the context is an Activity, a click either calls the CallBack (if
 * setNeedCallBack(true) was used) or hides the soft keyboard, finishes the activity and plays a
 * slide-out-right exit. Optional XML attributes from the TitleBar styleable set the first title
 * text and a background color.
 */
package zjdf.galrevo.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import app.galrevo.R;

public class TitleBar extends FrameLayout {
    private ImageButton mGoBackBlack;
    private TextView mTitle;
    private TextView mSubmit;
    private Context mContext;
    private CallBack callback;
    /**
     * When false (the default) the back button closes the Activity itself; when true it only calls
     * callback.goBack().
     */
    private boolean needCallBack = false;
    private FrameLayout fl;
    private ImageButton mGoback;
    private ImageButton ib_submit;
    private View view_line;
    /**
     * Default value handed to TypedArray.getColor when the constructor reads the background
     * attribute.
     */
    private int backgroudColor = 0xFFFF4F00;
    private int backgroudTransparent = 0;

    public TitleBar(Context context) {
        // Delegates with a null attribute set, so the title ends up empty and no XML background or
        // divider change is applied.
        this(context, null);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The no-argument isActive() asks whether any view is active for input; only then is a
        // hide request sent for this view's window token.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
        }
    }

    public ImageButton getGoBackBtn() {
        return this.mGoback;
    }

    public TextView getSubmit() {
        if (mSubmit == null) {
            return null;
        }
        return mSubmit;
    }

    public String getTitle() {
        return mTitle.getText().toString();
    }

    public TextView getTitleText() {
        return mTitle;
    }

    public void initBackButton(View.OnClickListener clickListener) {
        if (clickListener != null) {
            mGoback.setOnClickListener(clickListener);
        }
    }

    public void initExecuteButton(CharSequence charSequence, View.OnClickListener clickListener) {
        // Shows the text button even when both arguments are null; a null text keeps the current
        // text and a null listener keeps the earlier one.
        mSubmit.setVisibility(View.VISIBLE);
        if (charSequence != null) {
            mSubmit.setText(charSequence);
        }
        if (clickListener != null) {
            mSubmit.setOnClickListener(clickListener);
        }
    }

    public void initExecuteButtonAndDrawableLeft(@DrawableRes int resId, CharSequence charSequence, View.OnClickListener clickListener) {
        mSubmit.setVisibility(View.VISIBLE);
        if (charSequence != null) {
            mSubmit.setText(charSequence);
            // The icon is applied only when text is also given, and resId 0 means no icon; bounds
            // are set by hand because setCompoundDrawables, unlike its WithIntrinsicBounds
            // variant, draws nothing for a drawable without bounds.
            if (resId != 0) {
                Drawable drawable = this.getResources().getDrawable(resId);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mSubmit.setCompoundDrawables(drawable, null, null, null);
            }
        }
        if (clickListener != null) {
            mSubmit.setOnClickListener(clickListener);
        }
    }

    public void initImageExecuteButton(@DrawableRes int resId, View.OnClickListener clickListener) {
        // Unlike the text variant, resId is applied without any check, and the button is shown
        // either way.
        ib_submit.setVisibility(View.VISIBLE);
        ib_submit.setImageResource(resId);
        if (clickListener != null) {
            ib_submit.setOnClickListener(clickListener);
        }
    }

    public void setBackVisibility(int visibility) {
        mGoback.setVisibility(visibility);
    }

    public void setBackgroud(int resId) {
        fl.setBackgroundResource(resId);
    }

    public void setBottomLineVisibe(int visibe) {
        view_line.setVisibility(visibe);
    }

    public void setCallback(CallBack callback) {
        this.callback = callback;
    }

    public void setGoBackBlack() {
        // Swaps in the alternative back button; the constructor attaches no listener to
        // mGoBackBlack, so it does not finish the Activity or call the callback.
        mGoback.setVisibility(GONE);
        mGoBackBlack.setVisibility(VISIBLE);
    }

    public void setImageExecuteRes(int resId) {
        ib_submit.setImageResource(resId);
    }

    public void setNeedCallBack(boolean needCallBack) {
        this.needCallBack = needCallBack;
    }

    /**
     * 设置文字按钮颜色
     *
     * @param color 颜色资源 id
     */
    public void setTextExecuteColor(int color) {
        // color is a color resource id resolved through the constructor's context, not an ARGB
        // value.
        mSubmit.setTextColor(mContext.getResources().getColor(color));
    }

    public void setTextExecuteVisible(int visible) {
        mSubmit.setVisibility(visible);
    }

    public void setTitle(CharSequence charSequence) {
        if (charSequence != null) {
            mTitle.setText(charSequence);
        }
    }

    public void setTitleColor(int color) {
        mTitle.setTextColor(mContext.getResources().getColor(color));
    }

    public TitleBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.layout_titlebar, this, true);
        mContext = context;
        fl = (FrameLayout) findViewById(R.id.titlebar_fl);
        mGoback = (ImageButton) findViewById(R.id.goback);
        mGoBackBlack = (ImageButton) findViewById(R.id.gobackblack);
        mTitle = (TextView) findViewById(R.id.title);
        mSubmit = (TextView) findViewById(R.id.submit);
        ib_submit = (ImageButton) findViewById(R.id.ib_submit);
        view_line = findViewById(R.id.view_line);
        mGoback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing when the view was created with a context that is not an
                // Activity.
                if (mContext instanceof Activity){
                    if (needCallBack) {
                        // setCallback must have been called before needCallBack is turned on.
                        callback.goBack();
                    } else {
                        hideKeyboard();
                        ((Activity) mContext).finish();
                        ((Activity) mContext).overridePendingTransition(0, R.anim.slide_out_right);
                    }
                }
            }
        });
        // Indices 0 and 1 are positions in the TitleBar styleable array: 0 is read as the title
        // string, 1 as a background color.
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.TitleBar);
        mTitle.setText(ta.getString(0));

        // A given background color is applied to both the container and the back button, and the
        // bottom divider is hidden.
        if (ta.hasValue(1)) {
            fl.setBackgroundColor(ta.getColor(1, backgroudColor));
            mGoback.setBackgroundColor(ta.getColor(1, backgroudColor));
            view_line.setVisibility(GONE);
        }
        // Recycled only after both attribute reads, since a recycled TypedArray must not be read
        // again.
        ta.recycle();
    }

    public interface CallBack {
        void goBack();
    }
}
