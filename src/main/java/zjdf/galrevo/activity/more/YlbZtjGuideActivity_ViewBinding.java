/*
 * Binds the guide screen's pager and its three cursor views by id and routes clicks on all three
 * cursors to onViewClicked through debounced listeners. Each clickable view is kept in its own
 * field, so unbind can detach its listener after clearing the target's fields. A second unbind
 * throws.
 */
package zjdf.galrevo.activity.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.galrevo.R;

public class YlbZtjGuideActivity_ViewBinding implements Unbinder {
    /**
     * Set to null on the first unbind, which is how a repeated unbind is detected.
     */
    private YlbZtjGuideActivity target;

    private View firstCursorClickView;

    private View secondCursorClickView;

    private View thirdCursorClickView;

    @UiThread
    public YlbZtjGuideActivity_ViewBinding(YlbZtjGuideActivity target) {
        // Searches from the window's decor view, so the activity must have set its content view
        // first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YlbZtjGuideActivity_ViewBinding(final YlbZtjGuideActivity target, View source) {
        this.target = target;

        View view;
        // The pager has no listener and is only assigned.
        target.ylbZtjViewPager = Utils.findRequiredViewAsType(source, R.id.ylb_ztj_view_pager, "field 'ylbZtjViewPager'", ViewPager.class);
        // Fails with this description if the id is missing or the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.image_cursor_first, "field 'imageCursorFirst' and method 'onViewClicked'");
        target.imageCursorFirst = Utils.castView(view, R.id.image_cursor_first, "field 'imageCursorFirst'", ImageView.class);
        firstCursorClickView = view;
        // Debouncing filters out rapid repeat taps before onViewClicked sees them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_cursor_second, "field 'imageCursorSecond' and method 'onViewClicked'");
        target.imageCursorSecond = Utils.castView(view, R.id.image_cursor_second, "field 'imageCursorSecond'", ImageView.class);
        secondCursorClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_cursor_third, "field 'textCursorThird' and method 'onViewClicked'");
        target.textCursorThird = Utils.castView(view, R.id.text_cursor_third, "field 'textCursorThird'", TextView.class);
        thirdCursorClickView = view;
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
        YlbZtjGuideActivity target = this.target;
        // Throws instead of nulling the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ylbZtjViewPager = null;
        target.imageCursorFirst = null;
        target.imageCursorSecond = null;
        target.textCursorThird = null;

        // The stored views let the listeners be removed even though the target's fields are
        // already null.
        firstCursorClickView.setOnClickListener(null);
        firstCursorClickView = null;
        secondCursorClickView.setOnClickListener(null);
        secondCursorClickView = null;
        thirdCursorClickView.setOnClickListener(null);
        thirdCursorClickView = null;
    }
}
