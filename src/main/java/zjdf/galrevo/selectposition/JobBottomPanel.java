/*
 * Builds a bottom panel with two stacked lists, inflated once into the given container, that
 * reports every user action through one SelectionListener call carrying a level and a code. The
 * constructor inflates the layout and wires the close view and both lists, so the other methods
 * can rely on both adapters existing. Callers fill the second level with show and the third level
 * with showThirdLevel, and push checked-code changes to both lists with updateSelection. hide only
 * changes visibility and leaves the list contents in place.
 */
package zjdf.galrevo.selectposition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.galrevo.R;
import zjdf.galrevo.domain.YlbZtjDicItemEntity;

/**
 * 底部两级列表视图封装
 * 负责初始化、显示/隐藏与数据更新
 */
public class JobBottomPanel {

    private Context context;
    private RelativeLayout container;
    private View rootView;
    private View closeView;
    private RecyclerView secondRecycler;
    private RecyclerView thirdRecycler;
    private YlbZtjSelectorDicJobSecondAdapter secondAdapter;
    private YlbZtjSelectorDicJobSecondAdapter thirdAdapter;
    private SelectionListener listener;

    /**
     * Level 0 comes from the close view with an empty code, level 1 from a second-level row and
     * level 2 from a third-level row, each with that row's code.
     */
    public interface SelectionListener {

        void onSectionAction(int level, String code);

    }

    /**
     * The view is built and added to the container right away, so the container must be ready to
     * take a child when the panel is created.
     */
    public JobBottomPanel(RelativeLayout root, Context context, SelectionListener sl) {
        this.container = root;
        this.context = context;
        this.listener = sl;
        inflateView();
    }

    /**
     * 配置二级/三级 RecyclerView 的点击交互
     */
    private void setupRecyclers() {
        // 初始化二级列表
        secondAdapter = new YlbZtjSelectorDicJobSecondAdapter(context, new ArrayList<>(), false);
        secondRecycler.setLayoutManager(new LinearLayoutManager(context));
        secondRecycler.setAdapter(secondAdapter);
        // A tap only forwards the row's code; the panel changes no list content itself, so any
        // follow-up must come from the listener.
        secondAdapter.setOnItemClickListener(new BaseDicItemAdapter.OnDicItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (listener != null && secondAdapter != null) {
                    YlbZtjDicItemEntity item = secondAdapter.getItem(position);
                    listener.onSectionAction(1, item.getCode());
                }
            }
        });

        // 初始化三级列表
        thirdAdapter = new YlbZtjSelectorDicJobSecondAdapter(context, new ArrayList<>(), true);
        thirdRecycler.setLayoutManager(new LinearLayoutManager(context));
        thirdRecycler.setAdapter(thirdAdapter);
        thirdAdapter.setOnItemClickListener(new BaseDicItemAdapter.OnDicItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (listener != null && thirdAdapter != null) {
                    YlbZtjDicItemEntity item = thirdAdapter.getItem(position);
                    listener.onSectionAction(2, item.getCode());
                }
            }
        });
    }

    /**
     * The recyclers are looked up before setupRecyclers runs, because that method attaches layout
     * managers and adapters to them.
     */
    private void inflateView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_select_dic_job_view_bottom_dialog, null, false);
        closeView = rootView.findViewById(R.id.bottom_close_view);
        closeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSectionAction(0, "");
                }
            }
        });
        secondRecycler = rootView.findViewById(R.id.bottom_recycler_view_second);
        thirdRecycler = rootView.findViewById(R.id.bottom_recycler_view_third);
        container.addView(rootView);
        setupRecyclers();
    }

    /**
     * Returns true only when the panel was visible and this call hid it, so a caller can tell
     * whether the call had any effect.
     */
    public boolean hide() {
        if (rootView != null && rootView.getVisibility() == View.VISIBLE) {
            rootView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    public void show(List<YlbZtjDicItemEntity> items, Set<String> checked) {
        if (items == null || secondAdapter == null || rootView == null) {
            return;
        }
        // The checked codes are set before the items go in, so the new rows are bound with the
        // current checks; the third-level list is left unchanged.
        rootView.setVisibility(View.VISIBLE);
        secondAdapter.setCheckedCodes(checked);
        secondAdapter.clearAllItems();
        secondAdapter.addItems(items);
        secondAdapter.clearSelection();
    }

    public void updateSelection(Set<String> checked) {
        if (secondAdapter == null || rootView == null) {
            return;
        }
        secondAdapter.setCheckedCodes(checked);
        // thirdAdapter is created together with secondAdapter in setupRecyclers, so the
        // secondAdapter check covers it as well.
        thirdAdapter.setCheckedCodes(checked);
    }

    public void showThirdLevel(List<YlbZtjDicItemEntity> items, Set<String> checked) {
        if (items == null || secondAdapter == null || rootView == null || thirdRecycler == null) {
            return;
        }
        // Visibility is not changed here, so the panel is expected to be shown already; the list
        // scrolls to the top so a new third level opens at its first row.
        thirdAdapter.setCheckedCodes(checked);
        thirdAdapter.clearAllItems();
        thirdAdapter.addItems(items);
        thirdRecycler.scrollToPosition(0);
    }
}
