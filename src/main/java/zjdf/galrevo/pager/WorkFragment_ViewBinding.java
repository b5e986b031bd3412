/*
 * Finds each bound view of a WorkFragment by id in the inflated layout and assigns it to the
 * matching fragment field; unbind sets those fields back to null. Every lookup is required, so a
 * missing view or one of the wrong type fails at bind time rather than later.
 */
package zjdf.galrevo.pager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import app.galrevo.R;
import zjdf.galrevo.view.ylbztjcustomview.YlbZtjCustomSearchPositionHeaderView;
import zjdf.galrevo.widget.AutoLoadListView;
import zjdf.galrevo.widget.NetNotWorkView;

public class WorkFragment_ViewBinding implements Unbinder {
    private WorkFragment workFragment;

    @UiThread
    public WorkFragment_ViewBinding(WorkFragment fragment, View source) {
        // The fragment reference is kept so that unbind can reach it exactly once.
        this.workFragment = fragment;
        fragment.mLlDefaultSelect = Utils.findRequiredViewAsType(source, R.id.ll_default_select, "field 'mLlDefaultSelect'", LinearLayout.class);
        fragment.mLvPositionList = Utils.findRequiredViewAsType(source, R.id.lv_position_list, "field 'mLvPositionList'", AutoLoadListView.class);
        fragment.mLayoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'mLayoutRefresh'", BGARefreshLayout.class);
        fragment.mNetNotWorkView = Utils.findRequiredViewAsType(source, R.id.nonetview, "field 'mNetNotWorkView'", NetNotWorkView.class);
        fragment.bottom_screen_group = Utils.findRequiredViewAsType(source,R.id.bottom_screen_group,"field 'bottom_screen_group'",RelativeLayout.class);
        fragment.custom_header_view = Utils.findRequiredViewAsType(source,R.id.custom_header_view,"field 'custom_header_view'",YlbZtjCustomSearchPositionHeaderView.class);
        // v_line is looked up as a plain View, with no type cast.
        fragment.v_line = Utils.findRequiredView(source,R.id.v_line,"field 'v_line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkFragment fragment = this.workFragment;
        // A second unbind throws, because the first one cleared the reference.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The reference is cleared before the fields, which marks this binding as used.
            this.workFragment = null;
            fragment.mLlDefaultSelect = null;
            fragment.mLvPositionList = null;
            fragment.mLayoutRefresh = null;
            fragment.mNetNotWorkView = null;
            fragment.bottom_screen_group = null;
            fragment.custom_header_view = null;
            fragment.v_line = null;
        }
    }
}
