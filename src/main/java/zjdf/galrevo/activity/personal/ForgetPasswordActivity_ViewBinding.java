/*
 * Binder for the phone recovery screen. It fills the title bar, SMS cell view, next button and
 * email link fields from the view tree. Clicks on both buttons go to the single
 * onViewClicked(View), which tells them apart by id. unbind clears the fields and detaches both
 * listeners.
 */
package zjdf.galrevo.activity.personal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.galrevo.R;
import zjdf.galrevo.view.ylbztjcustomview.YlbZtjCustomSmsCellView;
import zjdf.galrevo.widget.TitleBar;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
    private ForgetPasswordActivity target;

    private View tvEmailFindPwdView;
    private View textBtnNextView;

    @UiThread
    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
        // Binds against the window's decor view, so the layout must be set before this constructor
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.ylbZtjSmsCellView = Utils.findRequiredViewAsType(source, R.id.ylb_ztj_sms_cell_view, "field 'ylbZtjSmsCellView'", YlbZtjCustomSmsCellView.class);
        view = Utils.findRequiredView(source, R.id.text_btn_next, "field 'textBtnNext' and method 'onViewClicked'");
        target.textBtnNext = Utils.castView(view, R.id.text_btn_next, "field 'textBtnNext'", TextView.class);
        textBtnNextView = view;
        // The debouncing listener filters rapid repeat taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Both listeners pass the clicked view, letting onViewClicked branch on R.id.text_btn_next
        // or R.id.tv_email_find_pwd.
        view = Utils.findRequiredView(source, R.id.tv_email_find_pwd, "field 'tvEmailFindPwd' and method 'onViewClicked'");
        target.tvEmailFindPwd = Utils.castView(view, R.id.tv_email_find_pwd, "field 'tvEmailFindPwd'", TextView.class);
        tvEmailFindPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetPasswordActivity target = this.target;
        // Throws on a second call, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.ylbZtjSmsCellView = null;
        target.textBtnNext = null;
        target.tvEmailFindPwd = null;

        // The listeners are detached so the views no longer hold the anonymous classes that
        // reference the activity.
        textBtnNextView.setOnClickListener(null);
        textBtnNextView = null;
        tvEmailFindPwdView.setOnClickListener(null);
        tvEmailFindPwdView = null;
    }
}
