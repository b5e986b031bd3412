/*
 * Shows a menu of two workplace tools. Each tap logs an analytics event and then opens the
 * matching screen with a right-to-left slide animation. The second entry also records a
 * shared-preferences flag before it opens its screen. The two button fields are filled, and taps
 * routed to onViewClicked, by the WorksplaceToolsListActivity_ViewBinding class.
 */
package zjdf.galrevo.activity.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import org.json.JSONObject;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.databases.sharedpreferences.SharedPrefsHelper;
import job.utils.AnalyticsUtils;

public class WorksplaceToolsListActivity extends BaseActivity {

    @BindView(R.id.btn_item_1)
    TextView btnItem1;
    @BindView(R.id.btn_item_2)
    TextView btnItem2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views already exist when the base
        // class's onCreate runs; keep this order.
        setContentView(R.layout.layout_mycenter_workplace_tool_list_activity);
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.btn_item_1, R.id.btn_item_2})
    public void onViewClicked(View view) {
        // Dispatch is by view id; any other id falls through both branches and does nothing.
        if (view.getId() == R.id.btn_item_1) {
            // 工资计算器入口
            AnalyticsUtils.trackEvent("\u6211\u7684-\u804c\u573a\u5c0f\u5de5\u5177-\u5de5\u8d44\u8ba1\u7b97\u5668", (JSONObject) null);
            startActivity(new Intent(context, WorksplaceSalaryToolActivity.class));
            // Must follow startActivity directly so that the slide replaces the default
            // transition.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (view.getId() == R.id.btn_item_2) {
            // 工资查询入口
            AnalyticsUtils.trackEvent("\u6211\u7684-\u804c\u573a\u5c0f\u5de5\u5177-\u85aa\u916c\u67e5\u8be2", (JSONObject) null);
            // The flag is written before the launch and only on this path; the first entry leaves
            // it unchanged.
            SharedPrefsHelper.setWorkplaceToolNewImShown(context);
            startActivity(new Intent(context, WorksplaceSalaryRankingActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
