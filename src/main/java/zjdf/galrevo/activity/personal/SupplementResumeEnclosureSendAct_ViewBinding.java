/*
 * Connects the send screen's layout views to its fields and sends clicks on the send and preview
 * views to onViewClicked. Construction does all lookups against a root view, and unbind clears
 * every field and click listener, which can happen only once.
 */
package zjdf.galrevo.activity.personal;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zjdf.galrevo.R;
import zjdf.galrevo.widget.TitleBar;

/**
 *完善简历-上传附件
 */

public class SupplementResumeEnclosureSendAct_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind, where setting it to null marks the bindings as cleared.
     */
    private SupplementResumeEnclosureSendAct target;

    /**
     * Stored so unbind can remove the click listeners these views hold.
     */
    private View view2131296378;
    private View view2131296344;

    @UiThread
    public SupplementResumeEnclosureSendAct_ViewBinding(SupplementResumeEnclosureSendAct target) {
        // Uses the window's decor view as the lookup root, so the activity's layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SupplementResumeEnclosureSendAct_ViewBinding(final SupplementResumeEnclosureSendAct target,
                                                  View source) {
        this.target = target;
        // Required lookups throw when the id is missing from the source view, and the typed
        // variants also check the view's class.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
         view2131296378 = Utils.findRequiredView(source, R.id.btn_text_send, "field 'btnTextSend' and method 'onViewClicked'");
        target.btnTextSend = Utils.castView(view2131296378, R.id.btn_text_send, "field 'btnTextSend'", TextView.class);
         // A debounced listener ignores a click that arrives right after another, and then
         // forwards to onViewClicked, which switches on the id.
         view2131296378.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.bottomImageEnclosureState = Utils.findRequiredViewAsType(source, R.id.bottom_image_enclosure_state, "field 'bottomImageEnclosureState'", ImageView.class);
        target.bottomTextEnclosureState = Utils.findRequiredViewAsType(source, R.id.bottom_text_enclosure_state, "field 'bottomTextEnclosureState'", TextView.class);
        target.bottomTextEnclosureStateRemark = Utils.findRequiredViewAsType(source, R.id.bottom_text_enclosure_state_remark, "field 'bottomTextEnclosureStateRemark'", TextView.class);
        target.bottomTextEnclosureStateLine = Utils.findRequiredView(source, R.id.bottom_text_enclosure_state_line, "field 'bottomTextEnclosureStateLine'");
         view2131296344 = Utils.findRequiredView(source, R.id.bottom_text_enclosure_btn_preview, "field 'bottomTextEnclosureBtnPreview' and method 'onViewClicked'");
        target.bottomTextEnclosureBtnPreview = Utils.castView(view2131296344, R.id.bottom_text_enclosure_btn_preview, "field 'bottomTextEnclosureBtnPreview'", TextView.class);
         view2131296344.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.linearGroupView = Utils.findRequiredViewAsType(source, R.id.linear_group_view, "field 'linearGroupView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SupplementResumeEnclosureSendAct target = this.target;
        // A second call finds target null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebar = null;
        target.btnTextSend = null;
        target.bottomImageEnclosureState = null;
        target.bottomTextEnclosureState = null;
        target.bottomTextEnclosureStateRemark = null;
        target.bottomTextEnclosureStateLine = null;
        target.bottomTextEnclosureBtnPreview = null;
        target.linearGroupView = null;

        // Removing the listeners stops the views from holding references that call back into the
        // activity.
        view2131296378.setOnClickListener(null);
        view2131296378 = null;
        view2131296344.setOnClickListener(null);
        view2131296344 = null;

    }
}
