/*
 * Shows a two-column picker. The first column lists the keys of a city option map loaded at start,
 * and the second lists the options stored under the tapped key. Tapping a city sends its code and
 * value back as the result and closes the screen. Both columns use one inner adapter class that
 * reads the activity's fields. The province handler refills the city adapter, and the city handler
 * updates the highlighted values in both columns before returning. Highlighting goes by value
 * string, seeded from the city name passed in.
 */
package zjdf.galrevo.selectposition;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.Areas;
import zjdf.galrevo.entity.OptionCodeValue;
import zjdf.galrevo.login.AreaCache;
import zjdf.galrevo.login.SalaryToolsLoader;

/**
 * City selector for the salary tools.
 * Hides the location bar and shows two columns.
 */
public class SalaryToolsSelectorCityActivity extends BaseActivity {
    public static final String EXTRA_OLD_CITY_CODE = "mOldSelectorCityCode";
    public static final String EXTRA_OLD_CITY_NAME = "mOldSelectorCityName";
    /**
     * Passed to setResult instead of RESULT_OK, so the caller must compare resultCode with this
     * value.
     */
    public static final int RESULT_CODE = 0x2805;  // Result code constant

    @BindView(R.id.rl_chose_layout)
    RelativeLayout rlChoseLayout;
    @BindView(R.id.top_line_view)
    View topLineView;
    @BindView(R.id.recy_tab_first)
    RecyclerView recyTabFirst;
    @BindView(R.id.recy_tab_second)
    RecyclerView recyTabSecond;

    /**
     * Key is a first-column label, which also serves as that entry's code; value is the list of
     * city options under it.
     */
    private Map<String, List<OptionCodeValue>> cityMap;
    private List<OptionCodeValue> provinceList;
    private SalaryToolsCityAdapter provinceAdapter;
    private SalaryToolsCityAdapter cityAdapter;
    private String selectedCityName = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The content view is set before super.onCreate, and the bound view fields are read only
        // after that call returns.
        setContentView(R.layout.activity_select_address_new);
        super.onCreate(savedInstanceState);

        // Read the currently selected city name from the Intent
        selectedCityName = getIntent().hasExtra(EXTRA_OLD_CITY_NAME) ? getIntent().getStringExtra(EXTRA_OLD_CITY_NAME) : selectedCityName;

        // Hide the location layout
        rlChoseLayout.setVisibility(View.GONE);
        topLineView.setVisibility(View.GONE);

        // Use SalaryToolsLoader to load the city options
        cityMap = new SalaryToolsLoader(context).loadCityOptions();

        // Generate the province/municipality list from the option map
        buildProvinceList();

        // Load RecyclerView
        setupRecyclerViews();
    }

    /**
     * Each map key becomes both the code and the value of one first-column entry, in the map's own
     * iteration order; a null or empty map leaves an empty list.
     */
    private void buildProvinceList() {
        provinceList = new ArrayList<>();

        // Extract all municipalities/provinces from cityMap
        if (cityMap != null && cityMap.size() > 0) {
            for (String key : cityMap.keySet()) {
                // Each key becomes an entry of the first column
                OptionCodeValue province = new OptionCodeValue(key, key);
                provinceList.add(province);
            }
        }
    }

    private void setupRecyclerViews() {
        recyTabFirst.setLayoutManager(new LinearLayoutManager(context));
        recyTabSecond.setLayoutManager(new LinearLayoutManager(context));

        // Retrieve the current location from AreaCache
        String currentCode = "";
        if (AreaCache.primaryAreas != null) {
            // Stays empty when no primary area is cached, so no row then shows the location icon.
            currentCode = AreaCache.primaryAreas.getCode();
        }

        String showCurrentCode = currentCode;

        // Only the first column keeps its shaded backgrounds; the second gets showLocation false,
        // which forces white rows.
        provinceAdapter = new SalaryToolsCityAdapter(provinceList, showCurrentCode, true);
        // The city adapter starts on its own empty list, which setItems later clears and refills
        // in place.
        cityAdapter = new SalaryToolsCityAdapter(new ArrayList<OptionCodeValue>(), currentCode, false);
        // Mark the current selection in both lists
        provinceAdapter.setSelectedValues(findProvincesOfCity(selectedCityName));
        // The incoming name is highlighted in the city column, and every key whose list holds that
        // name is highlighted in the first; e.g. a name listed under two keys marks both.
        cityAdapter.addSelectedValue(selectedCityName);
        recyTabFirst.setAdapter(provinceAdapter);
        recyTabSecond.setAdapter(cityAdapter);

        // Clicking a province lists its cities
        provinceAdapter.setOnItemClickListener(new BaseDicItemAdapter.OnDicItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (cityAdapter != null && cityMap != null) {
                    // The clicked entry's code is the map key itself, so this looks up exactly
                    // that key's list.
                    cityAdapter.setItems(cityMap.get(provinceList.get(position).getCode()));
                }
            }
        });

        // Clicking a city returns it to the caller
        cityAdapter.setOnItemClickListener(new BaseDicItemAdapter.OnDicItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (cityAdapter != null && cityMap != null) {
                    // The highlight is replaced by the tapped city's value alone, then the column
                    // is redrawn.
                    cityAdapter.clearSelectedValues();
                    cityAdapter.addSelectedValue(cityAdapter.getItem2(position).getValue());
                    cityAdapter.notifyDataSetChanged();

                    // Recomputed by value across all keys, so every key listing this name is
                    // marked, not only the open one.
                    provinceAdapter.setSelectedValues(findProvincesOfCity(cityAdapter.getItem2(position).getValue()));
                    provinceAdapter.notifyDataSetChanged();
                    // finish runs in this same call, so the redraws above show only until the
                    // screen closes.
                    returnResult(cityAdapter.getItem2(position).getCode(), cityAdapter.getItem2(position).getValue());
                }
            }
        });

        // By default, the cities of the first province are listed.
        if (!provinceList.isEmpty()) {
            // The second column starts with the first key's cities, matching the first adapter's
            // initial selectedPosition of 0.
            cityAdapter.setItems(cityMap.get(provinceList.get(0).getCode()));
        }
    }

    /**
     * Code and name go back under the same extra names this screen reads its input from.
     */
    private void returnResult(String code, String name) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_OLD_CITY_CODE, code);
        intent.putExtra(EXTRA_OLD_CITY_NAME, name);
        setResult(RESULT_CODE, intent);
        finish();
    }

    /**
     * Scans every key's list and stops each list at its first match. A null or empty name returns
     * an empty set.
     */
    private Set<String> findProvincesOfCity(String city) {
        Set<String> returnValue = new HashSet<>();
        if (TextUtils.isEmpty(city)) {
            return returnValue;
        }

        if (cityMap != null && provinceList != null) {
            for (String province : cityMap.keySet()) {
                List<OptionCodeValue> options = cityMap.get(province);
                for (int i = 0; i < options.size(); i++) {
                    if (city.equals(options.get(i).getValue())) {
                        returnValue.add(province);
                        break;
                    }
                }
            }
        }
        return returnValue;
    }

    /**
     * Adapter for one column of the salary tools city selector.
     */
    public class SalaryToolsCityAdapter extends BaseDicItemAdapter<SalaryToolsCityAdapter.MyViewHolder, OptionCodeValue> {
        /**
         * Row index drawn white. It starts at 0 and moves to the tapped row, and setItems does not
         * reset it.
         */
        private int selectedPosition = 0;
        private String currentCode = "";
        private List<OptionCodeValue> items;
        private boolean showLocation = true;
        /**
         * Values whose text is drawn selected; they are matched against item values, not codes.
         */
        private Set<String> selectedValues = new HashSet<>();

        public SalaryToolsCityAdapter(List<OptionCodeValue> items, String currentCode, boolean showLocation) {
            super(items);
            // Keeps the passed list itself; setItems clears and refills this same list rather than
            // replacing it.
            this.items = items;
            this.currentCode = currentCode;
            this.showLocation = showLocation;
        }

        /**
         * Replaces the set's contents. The caller must notify the adapter for the change to show.
         */
        public void setSelectedValues(Set<String> selectValues) {
            if (selectedValues == null) {
                selectedValues = new HashSet<>();
            }
            selectedValues.clear();
            selectedValues.addAll(selectValues);
        }

        /**
         * Returns null when there is no list or the position is at or past its end.
         */
        public OptionCodeValue getItem2(int position){
            if(items == null || position >= items.size() ){
                return null;
            }

            return items.get(position);
        }

        public void addSelectedValue(String value){
            if (selectedValues == null) {
                selectedValues = new HashSet<>();
            }
            selectedValues.add(value);
        }

        public void clearSelectedValues(){
            if (selectedValues == null) {
                selectedValues = new HashSet<>();
            }else {
                selectedValues.clear();
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_select_address_new, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final OptionCodeValue item = items.get(position);

            holder.mTvContent.setText(item.getValue());
            // Selected state comes from the value set, so a name present in the set shows selected
            // on every row carrying it.
            holder.mTvContent.setSelected(selectedValues.contains(item.getValue()));
            if (selectedPosition == position) {
                holder.mRelaItem.setBackgroundResource(R.color.white);
            } else {
                holder.mRelaItem.setBackgroundResource(R.color.color_f9f9f9);
            }
            // Rows whose code equals the AreaCache code show the location icon.
            if(item.getCode().equals(currentCode)){
                holder.mIvLocation.setVisibility(View.VISIBLE);
            }else{
                holder.mIvLocation.setVisibility(View.GONE);
            }
            // Overrides the background chosen above, so a column built with showLocation false is
            // all white.
            if(!showLocation){
                holder.mRelaItem.setBackgroundResource(R.color.white);
            }
            // position is captured at bind time; notifyDataSetChanged rebinds every row, so each
            // captured position is refreshed after changes.
            holder.mRelaItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped row becomes the white one before the column's listener runs.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }

        /**
         * items2 must not be null. Its entries are copied into the existing list, and the column
         * is redrawn.
         */
        public void setItems(List<OptionCodeValue> items2){
            if (items == null) {
                items = new ArrayList<>();
            }
            items.clear();
            items.addAll(items2);
            notifyDataSetChanged();
        }

        /**
         * Row holder whose three fields are filled by the matching view-binding class.
         */
        class MyViewHolder extends BaseDicViewHolder {
            @BindView(R.id.tv_content)
            TextView mTvContent;
            @BindView(R.id.iv_location)
            ImageView mIvLocation;
            @BindView(R.id.rela_item)
            RelativeLayout mRelaItem;

            MyViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
