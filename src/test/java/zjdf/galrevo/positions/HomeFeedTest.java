package zjdf.galrevo.positions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.activity.search.NewPositionDetailActivity;
import zjdf.galrevo.adapterNew.HomePositionRecyclerViewAdapter;
import zjdf.galrevo.pager.HomeFragment;

/** P1: the home feed; P5 starts from one of its rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeFeedTest {

    @Test
    public void homeShowsRecommendedPositionsAndNavGridAndOpensTheTappedOneInThePager() {
        Positions.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("page1");
        RecyclerView list = home.getView().findViewById(R.id.lv_list);
        Positions.waitFor("the feed", () -> list.getAdapter().getItemCount() > 1);
        HomePositionRecyclerViewAdapter adapter = (HomePositionRecyclerViewAdapter) list.getAdapter();
        assertEquals(6, adapter.getPositions().size());
        GridView nav = home.getView().findViewById(R.id.grid_nav_list);
        assertEquals(4, nav.getAdapter().getCount());
        Positions.screenshot("home-feed", main);
        // fewer than a page: the footer says there is no more
        assertTrue(adapter.getItemCount() == 7 && !adapter.isHasMore());

        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(holder, 1);
        View row = holder.itemView;
        String name = ((TextView) row.findViewById(R.id.txt_position_name)).getText().toString();
        assertEquals(adapter.getPositions().get(1).getJob_name(), name);
        row.findViewById(R.id.rela_content).performClick();
        Intent pager = shadowOf(main).getNextStartedActivity();
        assertEquals(NewPositionDetailActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(1, pager.getIntExtra("mSelectorPos", -1));
        assertEquals(6, ((List<?>) pager.getSerializableExtra("mJobList")).size());
    }
}
