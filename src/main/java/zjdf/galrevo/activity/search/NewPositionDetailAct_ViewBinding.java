/*
 * Wires the views of NewPositionDetailAct's layout to its fields, sends taps on six of them to its
 * onViewClicked method, and undoes all of it on unbind. The constructor looks up each id under a
 * source view, casts it to the field's type and stores it on the target. Views that also get a
 * click handler are kept in this object's own fields so unbind can detach their listeners later.
 * Binding must happen after the activity's content is set, and unbind can succeed only once.
 */
package zjdf.galrevo.activity.search;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zjdf.galrevo.R;
import zjdf.galrevo.widget.JazzyViewPager;

public class NewPositionDetailAct_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also serves as the marker that the bindings were cleared.
     */
    private NewPositionDetailAct target;
    /**
     * Only the views given a click listener are kept here, because unbind needs them again to
     * remove those listeners.
     */
    private View gobackView, ivCollectNormalView, ibShareView, ivCollectCheckedView, rlGuideView, ivGuideBgView;

    @UiThread
    public NewPositionDetailAct_ViewBinding(NewPositionDetailAct target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewPositionDetailAct_ViewBinding(final NewPositionDetailAct target, View source) {
        this.target = target;

        // A required lookup throws if the id is absent under source, and the quoted description
        // names the field and method in that error.
        View view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onViewClicked'");
        target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageButton.class);
        gobackView = view;
        // All six listeners call the same onViewClicked, so the target must tell the views apart
        // by the passed view's id; the debouncing base class suppresses repeated taps that arrive
        // in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // line, title, rlTitleBar and viewPager get no listener, so they are only assigned to the
        // target and have no matching field here.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        View view1 = Utils.findRequiredView(source, R.id.ib_share, "field 'ibShare' and method 'onViewClicked'");
        target.ibShare = Utils.castView(view1, R.id.ib_share, "field 'ibShare'", ImageButton.class);
        ibShareView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.iv_collect_normal, "field 'ivCollectNormal' and method 'onViewClicked'");
        target.ivCollectNormal = Utils.castView(view2, R.id.iv_collect_normal, "field 'ivCollectNormal'", ImageView.class);
        ivCollectNormalView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.iv_collect_checked, "field 'ivCollectChecked' and method 'onViewClicked'");
        target.ivCollectChecked = Utils.castView(view3, R.id.iv_collect_checked, "field 'ivCollectChecked'", ImageView.class);
        ivCollectCheckedView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
        View view4 = Utils.findRequiredView(source, R.id.rl_guide, "field 'rlGuide' and method 'onViewClicked'");
        target.rlGuide = Utils.castView(view4, R.id.rl_guide, "field 'rlGuide'", RelativeLayout.class);
        rlGuideView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", JazzyViewPager.class);
        View view5 = Utils.findRequiredView(source, R.id.iv_guide_bg, "field 'ivGuideBg' and method 'onViewClicked'");
        target.ivGuideBg = Utils.castView(view5, R.id.iv_guide_bg, "field 'ivGuideBg'", ImageView.class);
        ivGuideBgView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewPositionDetailAct target = this.target;
        // A second call finds target null and throws, so each binding can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the views are released, so the state check above fails for any later
        // call.
        this.target = null;

        // After this, target code that touches these views sees null instead of the old view
        // objects.
        target.goback = null;
        target.line = null;
        target.title = null;
        target.ibShare = null;
        target.ivCollectNormal = null;
        target.ivCollectChecked = null;
        target.rlTitleBar = null;
        target.rlGuide = null;
        target.viewPager = null;
        target.ivGuideBg = null;

        // Each anonymous listener holds the target, so removing it drops the reference from the
        // view back to the activity.
        gobackView.setOnClickListener(null);
        gobackView = null;
        ibShareView.setOnClickListener(null);
        ibShareView = null;
        ivCollectNormalView.setOnClickListener(null);
        ivCollectNormalView = null;
        ivCollectCheckedView.setOnClickListener(null);
        ivCollectCheckedView = null;
        rlGuideView.setOnClickListener(null);
        rlGuideView = null;
        ivGuideBgView.setOnClickListener(null);
        ivGuideBgView = null;
    }
}
