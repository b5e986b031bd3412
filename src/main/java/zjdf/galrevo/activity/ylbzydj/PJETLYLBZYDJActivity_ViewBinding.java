/*
 * Binds PJETLYLBZYDJActivity to its views in the form ButterKnife generates. The constructor looks
 * up the app bar and the coordinator layout under a root view and stores them into the activity's
 * fields. It then finds seven clickable items and gives each a debouncing listener that forwards
 * the click to the activity's onViewClicked. unbind reverses all of this: it clears the activity
 * fields, removes every listener and drops the stored views. It can succeed once per binding, and
 * a second call throws.
 */
package zjdf.galrevo.activity.ylbzydj;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zjdf.galrevo.R;

public class PJETLYLBZYDJActivity_ViewBinding implements Unbinder {
    /**
     * Held so that unbind can null the activity's fields; it becomes null once unbind runs.
     */
    private PJETLYLBZYDJActivity target;

    /**
     * The seven click views are kept only so unbind can detach their listeners.
     */
    private View red06View;
    private View red12View;
    private View red19View;
    private View red24View;
    private View red26View;
    private View red33View;
    private View blue05View;

    @UiThread
    public PJETLYLBZYDJActivity_ViewBinding(PJETLYLBZYDJActivity target) {
        // Uses the window's decor view as the search root, so lookups cover the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PJETLYLBZYDJActivity_ViewBinding(final PJETLYLBZYDJActivity activity, View source) {
        this.target = activity;

        // ButterKnife's required lookup fails if the id is missing or has another type, and the
        // quoted text names the field in that error.
        activity.ylbZtjAppBar = Utils.findRequiredViewAsType(source, R.id.ylb_ztj_app_bar, "field 'ylbZtjAppBar'", AppBarLayout.class);
        activity.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);

        red06View = Utils.findRequiredView(source, R.id.item_ssq2020084qikjhm_red_06, "method 'onViewClicked'");
        // The debouncing listener ignores clicks that follow too closely on an earlier one, then
        // calls doClick.
        red06View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });

        red12View = Utils.findRequiredView(source, R.id.item_ssq2020084qikjhm_red_12, "method 'onViewClicked'");
        red12View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });

        red19View = Utils.findRequiredView(source, R.id.item_ssq2020084qikjhm_red_19, "method 'onViewClicked'");
        red19View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });

        red24View = Utils.findRequiredView(source, R.id.item_ssq2020084qikjhm_red_24, "method 'onViewClicked'");
        red24View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });

        red26View = Utils.findRequiredView(source, R.id.item_ssq2020084qikjhm_red_26, "method 'onViewClicked'");
        red26View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });

        red33View = Utils.findRequiredView(source, R.id.item_ssq2020084qikjhm_red_33, "method 'onViewClicked'");
        red33View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });

        blue05View = Utils.findRequiredView(source, R.id.item_ssq2020084qikjhm_blue_05, "method 'onViewClicked'");
        blue05View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared before the rest of the teardown uses the
        // activity.
        PJETLYLBZYDJActivity target = this.target;
        // Guards against a repeated unbind, since the first call leaves target null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ylbZtjAppBar = null;
        target.mainContent = null;

        // Removing each listener drops the anonymous listener that captured the activity; nulling
        // the field then releases the view.
        red06View.setOnClickListener(null);
        red06View = null;
        red12View.setOnClickListener(null);
        red12View = null;
        red19View.setOnClickListener(null);
        red19View = null;
        red24View.setOnClickListener(null);
        red24View = null;
        red26View.setOnClickListener(null);
        red26View = null;
        red33View.setOnClickListener(null);
        red33View = null;
        blue05View.setOnClickListener(null);
        blue05View = null;
    }
}
