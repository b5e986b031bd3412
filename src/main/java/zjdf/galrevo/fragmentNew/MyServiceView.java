/*
 * Lists value-added services: the owner pushes rows through replaceServices or filterServices
 * together with a mode string. The view then shows either the list or an empty placeholder.
 * Tapping a row routes by that mode and the row's service id to an introduction page, a service
 * screen or an ad page. Pull-to-refresh is forwarded to an OnRefreshListener, and the owner calls
 * endRefreshing to stop the indicator.
 */
package zjdf.galrevo.fragmentNew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.galrevo.R;
import zjdf.galrevo.activity.myservice.BibiCompetitivenessIntroduceActivity;
import zjdf.galrevo.activity.myservice.JobSeekerAuthenticationBaseActivity;
import zjdf.galrevo.activity.myservice.ResumeInsteadRefreshActivity;
import zjdf.galrevo.activity.myservice.ResumeTranslationActivity;
import zjdf.galrevo.activity.myservice.ResumeTranslationIntroduceActivity;
import zjdf.galrevo.activity.search.AdverPageActivity;
import zjdf.galrevo.adapter.ValueAddServiceAdapter;
import zjdf.galrevo.entity.ValueAddService;
import job.utils.AnalyticsUtils;
import zjdf.galrevo.view.customrefreshlayout.CustomRefreshViewHolder;

/**
 * 我的服务界面
 */

public class MyServiceView extends FrameLayout implements AdapterView.OnItemClickListener {

    private ListView listView;

    private ValueAddServiceAdapter serviceAdapter;

    private View emptyView;

    /**
     * The mode set by the replace and filter calls, defaulting to "1" in initViews. The values "1"
     * and "2" select separate routing tables in onItemClick, and any other value makes taps do
     * nothing.
     */
    private String serviceType;

    private BGARefreshLayout refreshLayout;
    /**
     * Receives pull-to-refresh. While it is null, a pull starts the indicator and nothing is
     * notified.
     */
    private OnRefreshListener refreshListener;

    private Context context;

    public MyServiceView(Context context) {
        this(context, null);
    }

    public MyServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.layout_mycenter_myservice_fragment_page, this, true);
        initViews();
        initRefresh();
    }

    /**
     * The load-more callback returns false, which declines to begin a load-more; only the
     * pull-down refresh reaches the listener.
     */
    private void initRefresh() {
        refreshLayout.setRefreshViewHolder(new CustomRefreshViewHolder(context, false));
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                return false;
            }
        });
    }

    private void initViews() {
        serviceType = "1";
        refreshLayout = (BGARefreshLayout) findViewById(R.id.layout_refresh);
        listView = (ListView) findViewById(R.id.listview);
        // The list and the empty view both start hidden. The first replace or filter call decides
        // which one shows.
        listView.setVisibility(GONE);
        listView.setOnItemClickListener(this);
        emptyView = findViewById(R.id.text_nobuy);
        emptyView.setVisibility(GONE);
        // The adapter starts with an empty list, so getItem and getCount work before any data
        // arrives.
        serviceAdapter = new ValueAddServiceAdapter(context, new ArrayList<ValueAddService>());
        listView.setAdapter(serviceAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In mode "1", ids 1, 2, 3 and 5 all open the same introduction screen, told apart by
        // value_id and the image size extras. Ids 4 and 6 leave both sizes at 0.
        if (serviceType.equals("1")) {
            String serviceId = serviceAdapter.getItem(position).getService_id();
            Intent intent = new Intent();
            //图片的经典宽度与高度
            float bitmapWidth = 0;
            float bitmapHeight = 0;
            if (serviceId.equals("1")) {
                intent.setClass(context, BibiCompetitivenessIntroduceActivity.class);
                AnalyticsUtils.trackEvent("知己知彼", (JSONObject) null);
                bitmapWidth = 750;
                bitmapHeight = 2944;
            } else if (serviceId.equals("2")) {
                intent.setClass(context, BibiCompetitivenessIntroduceActivity.class);
                AnalyticsUtils.trackEvent("简历匹配度", (JSONObject) null);

                bitmapWidth = 750;
                bitmapHeight = 1608;
            } else if (serviceId.equals("3")) {
                intent.setClass(context, BibiCompetitivenessIntroduceActivity.class);
                AnalyticsUtils.trackEvent("比比竞争力", (JSONObject) null);

                bitmapWidth = 750;
                bitmapHeight = 2204;
            } else if (serviceId.equals("4")) {
                intent.setClass(context, JobSeekerAuthenticationBaseActivity.class);
                intent.putExtra("type", 1);
                AnalyticsUtils.trackEvent("求职者认证", (JSONObject) null);

            } else if (serviceId.equals("5")) {
                intent.setClass(context, BibiCompetitivenessIntroduceActivity.class);
                AnalyticsUtils.trackEvent("简历待刷新", (JSONObject) null);

                bitmapWidth = 750;
                bitmapHeight = 2379;
            } else if (serviceId.equals("6")) {
                intent.setClass(context, ResumeTranslationIntroduceActivity.class);
                intent.putExtra("status", serviceAdapter.getItem(position).getStatus());
                AnalyticsUtils.trackEvent("专业简历翻译", (JSONObject) null);

            } else if (serviceId.equals("100")) {
                // Id "100" is handled before the shared extras: it opens the ad page with the
                // row's URL and returns, skipping the slide transition.
                Intent intent1 = new Intent(context, AdverPageActivity.class);//指定位置的广告
                intent1.putExtra("url", serviceAdapter.getItem(position).getUrl());
                context.startActivity(intent1);
                return;
            }
            intent.putExtra("value_id", serviceId);
            // The sizes are put as floats, so the receiving screen reads them as float extras.
            intent.putExtra("bitmapWidth", bitmapWidth);
            intent.putExtra("bitmapHeight", bitmapHeight);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        }
        // Mode "2" has no case for id 1, which fits filterServices dropping id 1 rows. Ids 5 and 6
        // open the service screens themselves, and id 4 sends type 2 where mode "1" sends 1.
        if (serviceType.equals("2")) {
            String serviceId = serviceAdapter.getItem(position).getService_id();
            Intent intent = new Intent();
            if (serviceId.equals("2")) {
                intent.setClass(context, BibiCompetitivenessIntroduceActivity.class);
                intent.putExtra("value_id", serviceId);
                intent.putExtra("bitmapWidth", 750f);
                intent.putExtra("bitmapHeight", 1608f);
            } else if (serviceId.equals("3")) {
                intent.setClass(context, BibiCompetitivenessIntroduceActivity.class);
                intent.putExtra("value_id", serviceId);
                intent.putExtra("bitmapWidth", 750f);
                intent.putExtra("bitmapHeight", 2204f);
            } else if (serviceId.equals("4")) {
                intent.setClass(context, JobSeekerAuthenticationBaseActivity.class);
                intent.putExtra("type", 2);
            } else if (serviceId.equals("5")) {
                intent.setClass(context, ResumeInsteadRefreshActivity.class);
            } else if (serviceId.equals("6")) {
                intent.setClass(context, ResumeTranslationActivity.class);
            } else if (serviceId.equals("100")) {
                Intent intent1 = new Intent(context, AdverPageActivity.class);//指定位置的广告
                intent1.putExtra("url", serviceAdapter.getItem(position).getUrl());
                context.startActivity(intent1);
                return;
            }
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * Lets the owner stop the refresh indicator once its reload is done. It does nothing if the
     * refresh layout was never bound.
     */
    public void endRefreshing() {
        if(refreshLayout!=null){
            refreshLayout.endRefreshing();
        }
    }

    /**
     * Replaces every row with the given list, unfiltered. It then picks the list or the
     * placeholder by the resulting count, so an empty list shows the placeholder.
     */
    public void replaceServices(List<ValueAddService> valueAddServices, String serviceType) {
        this.serviceType = serviceType;
        if (serviceAdapter != null) {
            serviceAdapter.delItems();
            serviceAdapter.addItems(valueAddServices);
            serviceAdapter.notifyDataSetChanged();
        }
        if (serviceAdapter.getCount() > 0) {
            listView.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
        } else {
            listView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
        }
    }


    /**
     * Keeps only rows whose status is "1" and whose id is not "1". For example, ids 1, 2 and 4 all
     * with status 1 leave 2 and 4. The placeholder shows if nothing survives.
     */
    public void filterServices(List<ValueAddService> valueAddServices, String serviceType) {
        this.serviceType = serviceType;
        if (serviceAdapter == null) return;
        serviceAdapter.delItems();
        for (ValueAddService service : valueAddServices) {
            if (service.getStatus().equals("1") && !service.getService_id().equals("1")) {
                serviceAdapter.additem(service);
            }
        }
        serviceAdapter.notifyDataSetChanged();

        if (serviceAdapter.getCount() > 0) {
            listView.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
        } else {
            listView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
        }
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Implemented by the owner to reload the services when the user pulls down.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

}
