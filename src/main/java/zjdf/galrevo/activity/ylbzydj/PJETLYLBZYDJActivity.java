/*
 * Shows a screen with a collapsible app bar and seven tappable number items, and each tap shows a
 * short custom toast. The toast text is a fixed prefix plus the tapped item's colour and number.
 * ButterKnife wires up the views and click handlers after the layout is set. A listener on the app
 * bar watches its offset. Once the bar reaches full collapse, the listener sets its first child's
 * scroll flags to 0, so that child no longer takes part in app bar scrolling.
 */
package zjdf.galrevo.activity.ylbzydj;

import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import zjdf.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.widget.T;

/**
 * Activity whose content is the ylbzydj_pjetl_view layout, with field binding and click routing
 * done by ButterKnife.
 */
public class PJETLYLBZYDJActivity extends BaseActivity {
    /**
     * Filled in by ButterKnife.bind in onCreate and read by the offset listener, so it must not be
     * used before binding.
     */
    @BindView(R.id.ylb_ztj_app_bar)
    AppBarLayout ylbZtjAppBar;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;

    /**
     * Must run after ButterKnife.bind, because it dereferences ylbZtjAppBar.
     */
    private void setAppBarScrollListener() {

        // verticalOffset runs from 0 when fully expanded down to minus the total scroll range.
        // With a range of 300, an offset of -300 sums to 0, which marks full collapse.
        ylbZtjAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // 完全折叠后清除第一个子View的滚动标志
                if (ylbZtjAppBar.getTotalScrollRange() + verticalOffset == 0) {
                    // The cast holds because children of an AppBarLayout carry
                    // AppBarLayout.LayoutParams.
                    AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) ylbZtjAppBar.getChildAt(0).getLayoutParams();
                    layoutParams.setScrollFlags(0);
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, since binding looks the views up in it.
        setContentView(R.layout.ylbzydj_pjetl_view);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initViews();

        // Registered last, once the app bar field has been bound.
        setAppBarScrollListener();
    }

    private void initViews() {
    }

    /**
     * These seven ids are the only views routed here, and the generated binding attaches one
     * listener per id.
     */
    @OnClick({R.id.item_ssq2020084qikjhm_red_06,R.id.item_ssq2020084qikjhm_red_12,
             R.id.item_ssq2020084qikjhm_red_19, R.id.item_ssq2020084qikjhm_red_24,
            R.id.item_ssq2020084qikjhm_red_26,R.id.item_ssq2020084qikjhm_red_33,
    R.id.item_ssq2020084qikjhm_blue_05,})
    public void onViewClicked(View view) {
      // Each case appends its colour and number to this prefix. For example, tapping red_12 gives
      // the prefix followed by "red 12".
      String desp = "ssq2020084qikjhm：";
        switch (view.getId()) {
            case R.id.item_ssq2020084qikjhm_red_06:
            {
                desp = desp + "red 06";
                T.showCustomToast(context,Gravity.NO_GRAVITY, desp,Toast.LENGTH_SHORT);
            }
                break;
            case R.id.item_ssq2020084qikjhm_red_12:
            {
                desp = desp + "red 12";
                T.showCustomToast(context,Gravity.NO_GRAVITY, desp,Toast.LENGTH_SHORT);
            }
                break;
            case R.id.item_ssq2020084qikjhm_red_19:
            {
                desp = desp + "red 19";
                T.showCustomToast(context,Gravity.NO_GRAVITY, desp,Toast.LENGTH_SHORT);
            }
            break;
            case R.id.item_ssq2020084qikjhm_red_24:
            {
                desp = desp + "red 24";
                T.showCustomToast(context,Gravity.NO_GRAVITY, desp,Toast.LENGTH_SHORT);
            }
                break;
            case R.id.item_ssq2020084qikjhm_red_26:
            {
                desp = desp + "red 26";
                T.showCustomToast(context,Gravity.NO_GRAVITY, desp,Toast.LENGTH_SHORT);
            }
                break;
            case R.id.item_ssq2020084qikjhm_red_33:
            {
                desp = desp + "red 33";
                T.showCustomToast(context,Gravity.NO_GRAVITY, desp,Toast.LENGTH_SHORT);
            }
                break;
            case R.id.item_ssq2020084qikjhm_blue_05:
            {
                desp = desp + "blue 05";
                T.showCustomToast(context,Gravity.NO_GRAVITY, desp,Toast.LENGTH_SHORT);
            }
                break;
            // No bound id reaches this branch, because every id in the @OnClick list has its own
            // case.
            default:
                break;
        }
    }
}
