/*
 * Shows the salary ranking result: the percentage passed in mRateProgress and, when mPositions
 * holds entries, a list of recommended positions below it. onCreate reads the extras,
 * setupTopLayout sizes the top group to fill the visible screen and gives the list a minimum
 * height, and bindData fills the texts, the progress ring and the list. The top group's height is
 * stored in scrollOffset, which the down arrow uses to scroll straight to the list. The other
 * button opens SearchPositionListActivity with the search parameters received from the input
 * screen.
 */
package zjdf.galrevo.activity.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import app.galrevo.R;
import zjdf.galrevo.activity.search.SearchPositionListActivity;
import zjdf.galrevo.adapterNew.HomePositionRecyclerViewAdapter;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.RecommPosition;
import zjdf.galrevo.ui.GradientRoundProgress;
import job.utils.DisplayUtils;

/*
 * @desc 职场个人薪资排名 - 结果页
 */
public class WorksplaceSalaryRankingResultViewActivity extends BaseActivity {

    /**
     * First set from a screen-size estimate, then replaced once layout has run; the down arrow
     * scrolls to whichever value is current.
     */
    private int scrollOffset = 0; // 顶部组的高度，也是向下滚动的位置

    @BindView(R.id.top_text_rate_1)
    TextView topTextRate1;
    @BindView(R.id.top_progress_rate)
    GradientRoundProgress topProgressRate;
    @BindView(R.id.top_image_down)
    ImageView topImageDown;
    @BindView(R.id.top_text_rate_2)
    TextView topTextRate2;
    @BindView(R.id.top_relative_group)
    RelativeLayout topRelativeGroup;
    @BindView(R.id.bottom_recycler_view)
    RecyclerView bottomRecyclerView;
    @BindView(R.id.bottom_btn_text_right)
    TextView bottomBtnTextRight;
    @BindView(R.id.bottom_linear_group)
    LinearLayout bottomLinearGroup;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.ylbzcpydj_bottom_line)
    View ylbzcpydj_bottom_line;

    /**
     * Stays 0 when the extra is missing.
     */
    private int rateProgress = 0;   // 排名百分比

    private List<RecommPosition> positions;
    private HomePositionRecyclerViewAdapter adapter;

    /**
     * Present only when the input screen sent a non-empty position list.
     */
    private Map<String, Object> searchParams;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.layout_mycenter_workplace_salary_ranking_result_view);
        super.onCreate(savedInstanceState);

        // 获取排名百分比
        rateProgress = getIntent().hasExtra("mRateProgress") ?
                getIntent().getIntExtra("mRateProgress", rateProgress) : rateProgress;

        // 获取职位参数
        if (getIntent().hasExtra("mPositions")) {
            // Unchecked cast: the element type is not checked here, so the sender must put
            // RecommPosition items under this key.
            this.positions = (List<RecommPosition>) getIntent().getSerializableExtra("mPositions");
        }

        // 获取搜索参数
        if (getIntent().hasExtra("mParaMap")) {
            searchParams = (Map<String, Object>) getIntent().getSerializableExtra("mParaMap");
        }

        // setupTopLayout runs first so the arrow is hidden before bindData decides whether to show
        // it.
        setupTopLayout();
        bindData();
    }

    private void setupTopLayout() {
        // 设置顶部为全屏
        ylbzcpydj_bottom_line.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                ylbzcpydj_bottom_line.getLocationOnScreen(location);
                // Example: if the bottom line sits at y 1800, the status bar is 72 and
                // dp2px(context, 44) is 132, the top group becomes 1800 - 132 - 72 + 1 = 1597
                // pixels.
                scrollOffset = location[1] - DisplayUtils.dp2px(context, 44) - DisplayUtils.getStatusBarHeight(WorksplaceSalaryRankingResultViewActivity.this) + 1;
                LinearLayout.LayoutParams topLayoutParams = (LinearLayout.LayoutParams) topRelativeGroup.getLayoutParams();
                topLayoutParams.height = scrollOffset;
                topRelativeGroup.setLayoutParams(topLayoutParams);

                // With the same figures and dp2px(context, 154) at 462, the list's minimum height
                // becomes 1800 - 72 - 462 + 1 = 1267 pixels.
                int minHeight = location[1] - DisplayUtils.getStatusBarHeight(WorksplaceSalaryRankingResultViewActivity.this) - DisplayUtils.dp2px(context, 154) + 1;
                bottomRecyclerView.setMinimumHeight(minHeight);
            }
        });
        // Estimate used until the posted task runs: full screen height less the status bar and 44
        // dp, for example 1920 - 72 - 132 = 1716.
        scrollOffset = DisplayUtils.getScreenHeight(this) - DisplayUtils.getStatusBarHeight(this) - DisplayUtils.dp2px(context, 44);
        LinearLayout.LayoutParams topLayoutParams = (LinearLayout.LayoutParams) topRelativeGroup.getLayoutParams();
        topLayoutParams.height = scrollOffset;
        topRelativeGroup.setLayoutParams(topLayoutParams);

        // 让RecyclerView不滚动
        bottomRecyclerView.setNestedScrollingEnabled(false);

        // 隐藏向下箭头
        topImageDown.setVisibility(View.INVISIBLE);

        // Estimated minimum list height, replaced by the measured value in the posted task.
        int minHeight = DisplayUtils.getScreenHeight(this) - DisplayUtils.getStatusBarHeight(this) - DisplayUtils.dp2px(context, 154);
        bottomRecyclerView.setMinimumHeight(minHeight);
    }

    private void bindData() {
        // The same percentage is written to both texts and to the progress ring.
        topTextRate1.setText(rateProgress + "");
        topTextRate2.setText(rateProgress + "");
        topProgressRate.setProgress(rateProgress);

        // With no positions the whole bottom group is hidden, and the arrow stays invisible as
        // setupTopLayout left it.
        if (positions != null && positions.size() != 0) {
            bottomLinearGroup.setVisibility(View.VISIBLE);
            bottomRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new HomePositionRecyclerViewAdapter(positions, WorksplaceSalaryRankingResultViewActivity.this, "3");
            // The list is fixed, with no load-more and no footer.
            adapter.setHasMore(false);
            adapter.disableFooter();
            bottomRecyclerView.setAdapter(adapter);

            // 当职位RecyclerView有数据时，显示向下箭头
            if (adapter.getItemCount() > 0) {
                topImageDown.setVisibility(View.VISIBLE);
            }
        } else {
            bottomLinearGroup.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.top_image_down, R.id.bottom_btn_text_right})
    public void onViewClicked(View view) {
        // Skips clicks that arrive after the views were unbound.
        if (scrollView == null) {
            return;
        }

        switch (view.getId()) {
            // 向下箭头被按下，滚动到职位列表
            case R.id.top_image_down:
                scrollView.scrollTo(0, scrollOffset);
                break;

            // 显示所有职位
            case R.id.bottom_btn_text_right:
                Intent intent = new Intent(this, SearchPositionListActivity.class);
                Bundle bundle = new Bundle();
                // searchParams is null when no positions were received, and is then put into the
                // bundle as null.
                bundle.putSerializable("searchMap", (Serializable) searchParams);
                intent.putExtras(bundle);
                startActivity(intent);
                WorksplaceSalaryRankingResultViewActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            default:
                break;
        }
    }

}
