/*
 * Hosts a WorkFragment that lists positions, setting it up with fragment arguments copied from the
 * launching intent. onCreate builds the fragment and places it in fl_container. onNewIntent reuses
 * that same fragment for a new keyword and reloads from page 1 instead of creating another one.
 * onActivityResult hands results for request 6017 on to the fragment.
 */
package zjdf.galrevo.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import common.log.util.Logger;
import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.pager.WorkFragment;
import job.utils.LogUtils;

public class SearchPositionListActivity extends BaseActivity {


    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;

    private WorkFragment workFragment;

    /**
     * Defaults to true when the intent has no isSearch extra.
     */
    private boolean isSearch = true;
    /**
     * Only onNewIntent changes this field, and there it decides whether filters are shown.
     * onCreate merely logs it.
     */
    private boolean isFirst = true;

    private boolean isFromHomeNavGrid = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for this one request code reach the fragment; all others stop
        // here.
        if (requestCode == 6017 && resultCode == RESULT_OK) {
            if (workFragment != null){
                workFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_search_position_list);
        super.onCreate(savedInstanceState);
        // Arguments are built only when no fragment exists yet.
        if (workFragment == null) {
            if (getIntent().hasExtra("mIsFromHomeNavGrid")) {
                // A missing extra gives false, the same as the default.
                isFromHomeNavGrid = getIntent().getBooleanExtra("mIsFromHomeNavGrid", false);
            } else {
                isFromHomeNavGrid = false;
            }
            isSearch = getIntent().getBooleanExtra("isSearch", true);
            workFragment = new WorkFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("mIsFromHomeNavGrid", isFromHomeNavGrid);
            bundle.putBoolean("isSearch", isSearch);
            // searchIndustry is copied only together with searchMap, so without searchMap neither
            // value is passed on.
            if (getIntent().hasExtra("searchMap")) {
                bundle.putSerializable("searchMap", getIntent().getSerializableExtra("searchMap"));
                bundle.putString("searchIndustry", getIntent().getStringExtra("searchIndustry"));
            }
            if (getIntent().hasExtra("key")) {
                bundle.putString("key", getIntent().getStringExtra("key"));
            }
            Logger.debug(LogUtils.TAG, "key:" + getIntent().getStringExtra("key") + "  isSearch:  " + isSearch + "  isFirst:  " + isFirst);

            workFragment.setArguments(bundle);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_container, workFragment);
        // commitAllowingStateLoss does not throw if the activity has already saved its state. In
        // that case the replacement may be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Before onCreate has created the fragment, the new intent is dropped entirely: no
        // setIntent and no super call.
        if (workFragment == null) {
            return;
        }
        // setIntent makes later getIntent calls see the new extras.
        setIntent(intent);
        if (intent != null) {
            String key = intent.getStringExtra("key");
            isSearch = intent.getBooleanExtra("isSearch", true);
            isFirst = intent.getBooleanExtra("isFirst", true);
            Logger.debug(LogUtils.TAG, "key:" + key + "  isSearch:  " + isSearch + "  isFirst:  " + isFirst);
            // A missing or empty key leaves the fragment's current list as it is.
            if (!TextUtils.isEmpty(key)) {
                workFragment.setKeyWord2(key);
                workFragment.refreshFromHomeNavGrid();
                workFragment.loadPositions(1);
                // Filters are shown only when isFirst is true or the extra is absent.
                if (isFirst) {
                    workFragment.showSelectedFilters(isSearch);
                }
            }
        }
        super.onNewIntent(intent);
    }
}
