/*
 * Connects NewAccountBindAndLoginAct to its views. The constructor finds each required view under
 * the source view, stores it in the activity's fields, and routes back and OK clicks to
 * onViewClicked. The two clickable views are also kept here, so unbind can detach their listeners
 * after it nulls the activity's fields.
 */
package zjdf.galrevo.activity.personal;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.galrevo.R;
import zjdf.galrevo.ui.CustomDeleteEditText;

public class NewAccountBindAndLoginAct_ViewBinding implements Unbinder {
    private NewAccountBindAndLoginAct target;

    private View backView;
    private View btnOkView;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set.
     */
    @UiThread
    public NewAccountBindAndLoginAct_ViewBinding(NewAccountBindAndLoginAct target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewAccountBindAndLoginAct_ViewBinding(final NewAccountBindAndLoginAct target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description when the id is absent, so a layout
        // missing one of these ids fails at bind time rather than on first use.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
        backView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks. This works alongside the
        // clickable flag that the activity toggles around requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // findRequiredViewAsType also throws if the view found is not a CustomDeleteEditText.
        target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", CustomDeleteEditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", CustomDeleteEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
        btnOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewAccountBindAndLoginAct target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.userPhone = null;
        target.etPassword = null;
        target.btnOk = null;

        // Listeners are detached through the stored views, since the activity fields were already
        // nulled above.
        backView.setOnClickListener(null);
        backView = null;
        btnOkView.setOnClickListener(null);
        btnOkView = null;
    }
}
