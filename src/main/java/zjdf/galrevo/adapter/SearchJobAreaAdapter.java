/*
 * Lists areas for picking in SelectJobAreaActivity, mixing heading rows and checkable area rows in
 * one ListView. The chosen areas are kept in the activity's map, not here. Tapping a row either
 * asks the activity to show that row's sub-areas or toggles the row's code in the map.
 * showSelectedView then recomputes each item's show flag from the map and refreshes. getView reads
 * only that flag for the check mark, so a toggle appears only after showSelectedView runs, and
 * delItems and addItems change the list without notifying.
 */
package zjdf.galrevo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zjdf.galrevo.R;
import zjdf.galrevo.activity.search.SelectJobAreaActivity;
import zjdf.galrevo.entity.Areas;
import job.utils.LogUtils;
import job.utils.StringUtils;
import zjdf.galrevo.adapterNew.CommonViewHolder;

public class SearchJobAreaAdapter extends BaseAdapter{
    private static final int NORMAL_VIEW = 0;
    private static final int HEAD_VIEW = 1;
    public static final String HEAD_CODE_CITY = "-1000";// 城市标题行的code

    /**
     * The list passed in is kept by reference, not copied, so delItems and addItems also change
     * the caller's list. A null argument is replaced by an empty list.
     */
    private List<Areas> datas;

    public interface Selectable {
    }

    private SelectJobAreaActivity activity;

    public SearchJobAreaAdapter(SelectJobAreaActivity activity, List<Areas> datas) {
        this.activity = activity;
        this.datas = (datas == null ? new ArrayList<Areas>() : datas);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Areas getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // This must equal the number of distinct values getItemViewType returns, so that ListView
        // hands a recycled convertView only to a row of the same type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // 是否是城市的Head
        final Areas area = datas.get(position);
        // A null entry, and any entry whose code equals HEAD_CODE_CITY, is drawn as a heading;
        // every other entry is a normal row.
        if (area != null) {
            if (area.getCode().equals(HEAD_CODE_CITY) ) {
                return HEAD_VIEW;
            }
            return NORMAL_VIEW;
        } else {
            return HEAD_VIEW;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder viewHolder = null;
        int viewType = getItemViewType(position);
        final Areas item = datas.get(position);
        switch (viewType) {
            case NORMAL_VIEW:
                viewHolder = CommonViewHolder.get(activity, convertView, parent,
                        R.layout.layout_search_address_item, position);
                viewHolder.setText(R.id.cbx_title, item.getValue());
                if (item.isShow()) {
                    viewHolder.setBackgroundRes(R.id.text_select_image, R.drawable.ic_search_checkbox_selected_28_28);
                } else {
                    viewHolder.setBackgroundRes(R.id.text_select_image, R.drawable.ic_search_checkbox_normal_28_28);
                }
                // The arrow shows only when the code is non-empty and hassub is not 0. A hassub of
                // 1 is the case the click handler opens as sub-areas.
                int isShowArrow = StringUtils.isEmpty(item.getCode()) || item.getHassub() == 0 ? View.INVISIBLE : View.VISIBLE;
                viewHolder.setVisible(R.id.iv_next, isShowArrow);
                viewHolder.setOnClickListener(R.id.rela_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.log("item.getCode()"+item.getCode());
                        // Rows with an empty code ignore taps. Otherwise, hassub 1 hands the child
                        // list to the activity instead of selecting the row, and any other hassub
                        // value toggles the row's own code.
                        if (!StringUtils.isEmpty(item.getCode())) {
                            if (item.getHassub() == 1) {//如果有子区域
                                activity.showSubAreas(item.getAreas());
                            } else {
                                toggleSelection(item.getCode(),item.getValue());
                            }
                        }
                    }
                    });
                break;
            case HEAD_VIEW:
                viewHolder = CommonViewHolder.get(activity, convertView, parent, R.layout.layout_search_address_headitem, position);
                // Heading rows show only a title and get no click listener.
                viewHolder.setText(R.id.cbx_title, item.getValue());
                break;
        }
        return viewHolder.getConvertView();
    }

    /**
     * Removes the code if it is already chosen. Otherwise it adds the code only when
     * checkSelectionLimit() returns false, so a refused add is dropped without notice. Nothing is
     * redrawn here.
     */
    private void toggleSelection(String code, String value) {
        if (activity != null) {
            if (activity.getSelectedAreas().containsKey(code)) {
                activity.removeSelectedArea(code);
            } else {
                if(!activity.checkSelectionLimit()){
                    activity.addSelectedArea(code, value);
                }
            }
        }
    }

    public void showSelectedView() {
        LogUtils.log("showSelectedView "+activity.getSelectedAreas().size());
        if (datas != null && activity != null) {
            // An empty selection resets every item. The loop below cannot do this, because its
            // inner loop runs only over existing map entries.
            if (activity.getSelectedAreas() != null && activity.getSelectedAreas().size() == 0) {
                for (int i = 0; i < datas.size(); i++) {
                    datas.get(i).setShow(false);
                }
            }
            if (activity.getSelectedAreas() != null && activity.getSelectedAreas().size() > 0) {
                for (int i = 0; i < datas.size(); i++) {
                    for (Map.Entry<String, String> entry : activity.getSelectedAreas().entrySet()) {
                        // Item i ends up shown if any entry matches: break keeps a true, and a
                        // false set by a non-matching entry is overwritten by a later match. A
                        // match is an equal code, or, for an item with hassub 1, a code equal to
                        // the key's first two characters plus "0000". For example, an item coded
                        // "440000" with hassub 1 is marked when "440105" is chosen.
                        if (datas.get(i).getCode().equals(entry.getKey()) || (datas.get(i).getHassub() == 1 && datas.get(i).getCode().equals(entry.getKey().substring(0, 2) + "0000"))) {
                            LogUtils.log("entry.getKey() " + entry.getKey());
                            datas.get(i).setShow(true);
                            break;
                        } else {
                            datas.get(i).setShow(false);
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Clears without notifying, so the ListView keeps its old count until a notify arrives, such
     * as the one showSelectedView issues.
     */
    public void delItems() {
        if (datas != null) {
            datas.clear();
        }
    }

    public void addItems(List<Areas> datas) {
        if (this.datas != null) {
            this.datas.addAll(datas);
        }
    }
}
