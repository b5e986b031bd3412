/*
 * Connects NewAccountBindingActivity to its views. The constructor finds the SMS cell view and the
 * submit button under the source view, stores them in the activity, and routes submit clicks
 * through a debouncing listener to onViewClicked. unbind nulls the activity fields and detaches
 * the listener through the view kept in submitView.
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

public class NewAccountBindingActivity_ViewBinding implements Unbinder {
    private NewAccountBindingActivity target;

    private View submitView;

    /**
     * Searches from the decor view, so the content view must already be set.
     */
    @UiThread
    public NewAccountBindingActivity_ViewBinding(NewAccountBindingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewAccountBindingActivity_ViewBinding(final NewAccountBindingActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view found is not a YlbZtjCustomSmsCellView.
        target.ylbZtjSmsCellView = Utils.findRequiredViewAsType(source, R.id.ylb_ztj_sms_cell_view, "field 'ylbZtjSmsCellView'", YlbZtjCustomSmsCellView.class);
        view = Utils.findRequiredView(source, R.id.text_btn_submit, "field 'textBtnSubmit' and method 'onViewClicked'");
        target.textBtnSubmit = Utils.castView(view, R.id.text_btn_submit, "field 'textBtnSubmit'", TextView.class);
        submitView = view;
        // The debouncing listener suppresses rapid repeat clicks, in addition to the clickable
        // flag the activity toggles.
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
        NewAccountBindingActivity target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ylbZtjSmsCellView = null;
        target.textBtnSubmit = null;

        submitView.setOnClickListener(null);
        submitView = null;
    }
}
