/*
 * A filter panel for position search with four option grids: update time, education, room and work
 * type. Each grid uses its own adapter over an option list held in AbilityConstants. Tapping a
 * cell stores that option's value and marks it selected in its adapter, and setSelectedValues
 * seeds all four from outside. Confirm reports the four current values to the listener, cancel
 * reports fixed defaults, and no other path passes selections out of the panel.
 */
package zjdf.galrevo.activity.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import zjdf.galrevo.R;
import zjdf.galrevo.adapter.SearchMoreTypeGridViewAdapter;
import zjdf.galrevo.constants.AbilityConstants;
import zjdf.galrevo.data.search.MoreTypeData;
import zjdf.galrevo.widget.GridViewForScrollView;

public class SearchPositionMoreTypeView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    private GridViewForScrollView updateTimeGrid;
    private GridViewForScrollView eduGrid;
    private GridViewForScrollView roomGrid;
    private GridViewForScrollView workTypeGrid;
    private ListView tipList;
    private LinearLayout tipLayout;
    private ScrollView scrollView;
    private TextView updateTimeTitle;
    private TextView eduTitle;
    private TextView roomTitle;
    private TextView workTypeTitle;
    private TextView tipTitle;
    private TextView moreTitle;
    private TextView titleView;

    private TextView updateTimeHint;
    private TextView eduHint;
    private TextView roomHint;
    private TextView workTypeHint;
    private TextView tipHint;
    private TextView moreHint;
    private TextView moreSubtitle;
    private TextView clearButton;
    private TextView confirmButton;
    private View cancelButton;
    private Context context;
    private CheckBox tipCheck;
    private TextView tipText;
    private TextView tipValue;
    private LinearLayout extraLayout;
    private MoreTypeData moreTypeData;
    private SearchMoreTypeGridViewAdapter updateTimeAdapter;
    private SearchMoreTypeGridViewAdapter eduAdapter;
    private SearchMoreTypeGridViewAdapter roomAdapter;
    private SearchMoreTypeGridViewAdapter workTypeAdapter;
    private String keyword;
    private String selectedKeyword = "";
    /**
     * Set only by the three-argument constructor; with the other constructors the confirm and
     * cancel buttons do nothing.
     */
    private OnFilterActionListener filterListener;

    private int defaultUpdateTime = -1;
    private int defaultRoom = -1;

    // 选中值
    private int updateTimeValue = -1;
    /**
     * Current selections. updateTime starts at -1 and the other three at 0, the same values cancel
     * reports.
     */
    private int eduValue = 0;
    private int roomValue = 0;
    private int workTypeValue = 0;

    public SearchPositionMoreTypeView(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * The listener is assigned after the delegated constructor has already inflated and bound the
     * views.
     */
    public SearchPositionMoreTypeView(Context context, int type, OnFilterActionListener l) {
        this(context, (AttributeSet) null);
        filterListener = l;
    }

    public SearchPositionMoreTypeView(Context con, AttributeSet attrs) {
        super(con, attrs);
        context = con;
        // Inflating with this view as root and attaching puts the layout's children directly under
        // this LinearLayout, so findViewById in bindViews can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_search_position_list_moreselector, this, true);
        bindViews();

        // All four grids share one cell layout, and each adapter reads its options from a static
        // list, so every instance of this panel shows the same options.
        updateTimeAdapter = new SearchMoreTypeGridViewAdapter(context, R.layout.activity_search_position_moretype_grid_item, AbilityConstants.updateTimeOptions);
        eduAdapter = new SearchMoreTypeGridViewAdapter(context, R.layout.activity_search_position_moretype_grid_item, AbilityConstants.educationList);
        roomAdapter = new SearchMoreTypeGridViewAdapter(context, R.layout.activity_search_position_moretype_grid_item, AbilityConstants.roomOptions);
        workTypeAdapter = new SearchMoreTypeGridViewAdapter(context, R.layout.activity_search_position_moretype_grid_item, AbilityConstants.workTypeOptions);

        updateTimeGrid.setAdapter(updateTimeAdapter);
        eduGrid.setAdapter(eduAdapter);
        roomGrid.setAdapter(roomAdapter);
        workTypeGrid.setAdapter(workTypeAdapter);
    }

    /**
     * Takes option values, not positions, and passes each one to its adapter so the matching cell
     * is highlighted.
     */
    public void setSelectedValues(int updateTime, int edu, int room, int workType) {
        this.updateTimeValue = updateTime;
        this.eduValue = edu;
        this.roomValue = room;
        this.workTypeValue = workType;
        updateTimeAdapter.setSelectValue(updateTimeValue);
        eduAdapter.setSelectValue(eduValue);
        roomAdapter.setSelectValue(roomValue);
        workTypeAdapter.setSelectValue(workTypeValue);
    }

    private void bindViews() {
        updateTimeGrid = (GridViewForScrollView) findViewById(R.id.grid_update_time);
        eduGrid = (GridViewForScrollView) findViewById(R.id.grid_edu);
        roomGrid = (GridViewForScrollView) findViewById(R.id.grid_room);
        workTypeGrid = (GridViewForScrollView) findViewById(R.id.grid_work_type);

        updateTimeGrid.setVisibility(View.VISIBLE);
        eduGrid.setVisibility(View.VISIBLE);
        roomGrid.setVisibility(View.VISIBLE);
        workTypeGrid.setVisibility(View.VISIBLE);

        confirmButton = (TextView) findViewById(R.id.queding);
        // This view is the click and item-click listener for every control, and it dispatches by
        // view id.
        confirmButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.btn_view_cancle);
        cancelButton.setOnClickListener(this);

        updateTimeGrid.setOnItemClickListener(this);
        eduGrid.setOnItemClickListener(this);
        roomGrid.setOnItemClickListener(this);
        workTypeGrid.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Example: cancel sends type 1 with updateTime -1 and the rest 0; confirm sends type 2
        // with whatever the grids currently hold.
        switch (v.getId()) {
            case R.id.btn_view_cancle:
                if (filterListener != null) {
                    filterListener.onFilterAction(1, -1, 0, 0, 0);
                }
                break;
            case R.id.queding:
                if (filterListener != null) {
                    filterListener.onFilterAction(2, updateTimeValue, eduValue, roomValue, workTypeValue);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        // Returns without changing anything if the update time or education list is absent.
        if (AbilityConstants.updateTimeOptions == null || AbilityConstants.educationList == null) {
            return;
        }
        switch (adapterView.getId()) {
            case R.id.grid_update_time:
                // The row id is used as the index into the option list, and the stored value is
                // the option's own value, not its position.
                updateTimeValue = AbilityConstants.updateTimeOptions.get((int) id).getValue();
                updateTimeAdapter.setSelectValue(updateTimeValue);
                break;
            case R.id.grid_edu:
                // Only the education case checks the tapped position against the adapter's count,
                // and it reads the option through the adapter rather than the static list.
                if (index < eduAdapter.getCount()) {
                    eduValue = eduAdapter.getItem((int) id).getValue();
                    eduAdapter.setSelectValue(eduValue);
                }
                break;
            case R.id.grid_room:
                roomValue = AbilityConstants.roomOptions.get((int) id).getValue();
                roomAdapter.setSelectValue(roomValue);
                break;
            case R.id.grid_work_type:
                workTypeValue = AbilityConstants.workTypeOptions.get((int) id).getValue();
                workTypeAdapter.setSelectValue(workTypeValue);
                break;
            default:
                break;
        }
    }

    /**
     * type is 1 for cancel and 2 for confirm; the other four arguments are option values.
     */
    public interface OnFilterActionListener {
        void onFilterAction(int type, int updateTime, int edu, int room, int workType);
    }
}
