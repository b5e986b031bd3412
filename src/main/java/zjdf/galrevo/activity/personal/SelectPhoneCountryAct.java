/*
 * Lists phone area codes to pick from. The list starts empty with the caller's country_code marked
 * as selected, and DicLoader fills it from the Area_code entry of the other_ch dictionary. Tapping
 * an item returns its parent id as country_code and its icon value as phone_length with RESULT_OK.
 * The back button finishes without setting a result.
 */
package zjdf.galrevo.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.galrevo.R;
import zjdf.galrevo.adapterNew.SelectPhoneCountryAdapter;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.domain.YlbZtjDicItemEntity;
import zjdf.galrevo.login.DicLoader;
import job.utils.AnalyticsUtils;
import zjdf.galrevo.widget.RecyclerViewLinearLayoutManager;

public class SelectPhoneCountryAct extends BaseActivity {

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.rv_phone_country)
    RecyclerView rvPhoneCountry;

    private SelectPhoneCountryAdapter adapter;
    DicLoader dicLoader;
    private String countryCode = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_phone_country);
        super.onCreate(savedInstanceState);
        onResultCode(R.color.white);
        // Null when the caller passed no country_code; it is handed to the adapter unchanged.
        countryCode = getIntent().getStringExtra("country_code");
        setupList();
        loadAreaCodes();
    }

    private void setupList() {
        adapter = new SelectPhoneCountryAdapter(context, new ArrayList<YlbZtjDicItemEntity>());
        adapter.setSelectedCode(countryCode);
        rvPhoneCountry.setLayoutManager(new RecyclerViewLinearLayoutManager(this));
        rvPhoneCountry.setAdapter(adapter);
        adapter.setListener(new SelectPhoneCountryAdapter.CountrySelectListener() {
            @Override
            public void onCountrySelected(YlbZtjDicItemEntity item) {
                Intent intent = new Intent();
                intent.putExtra("country_code", item.getParent_id());
                intent.putExtra("phone_length", item.getIcon());
                AnalyticsUtils.trackEvent("区号", AnalyticsUtils.buildJson("类型", item.getValue()));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    private void loadAreaCodes() {
        // The loader and its callback are created once and reused on later calls.
        if (dicLoader == null) {
            dicLoader = new DicLoader(context);
            dicLoader.setOtherCallback(new DicLoader.OtherCallback() {
                @Override
                public void onLoaded(String l_valtype, boolean fromCache, Map<String, List<YlbZtjDicItemEntity>> mDicMap) {
                    // Only cached results fill the list: a callback with fromCache false, or a
                    // missing or null Area_code list, leaves the list as it is.
                    if (adapter != null && fromCache&&mDicMap.containsKey("Area_code") && mDicMap.get("Area_code") != null) {
                        adapter.setCountries(mDicMap.get("Area_code"));
                    }
                }
            });
        }
        dicLoader.loadDictionary("other_ch");
    }

}
