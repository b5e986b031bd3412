/*
 * Binds each home navigation grid cell to a NavigationData item: name text, an icon loaded with
 * Glide that falls back to a gray head drawable, and a click handler. A click records an analytics
 * event keyed by the item id. clickToWorkModel then opens the health care list, the recreation
 * list, or the position search with the item's query map, depending on the item name.
 */
package zjdf.galrevo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.galrevo.R;
import zjdf.galrevo.activity.search.HealthCareListActivity;
import zjdf.galrevo.activity.search.RecreationListActivity;
import zjdf.galrevo.activity.search.SearchPositionListActivity;
import zjdf.galrevo.entity.NavigationData;
import job.utils.AnalyticsUtils;
import zjdf.galrevo.adapterNew.CommonViewHolder;

public class HomeNavGridViewAdapter extends AbsAdapter<NavigationData> {

    public HomeNavGridViewAdapter(Context mContext, int listLayoutId, List<NavigationData> list) {
        super(mContext, listLayoutId,list);
        this.mContext = mContext;
    }

    @Override
    public void convert(CommonViewHolder holder, final NavigationData t, int position) {
        // Any exception while binding is printed and swallowed, so one bad item leaves its cell
        // partly filled instead of crashing the grid.
        try{
        holder.setText(R.id.nav_item_text,t.getName());
            Glide.with(mContext).load(t.getImage())
                .apply(new RequestOptions().error(mContext.getResources().getDrawable(R.drawable.icon_head_gray)))
                 .into((ImageView) holder.getView(R.id.nav_item_image));
            holder.setOnClickListener(R.id.nav_item_view,new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickToWorkModel(t.getQuerystr_map(),t.getName());
                    // The event name is the prefix plus the id, e.g. id 3 gives
                    // "onHomePagerHeadButton3".
                    MobclickAgent.onEvent(mContext, "onHomePagerHeadButton"+t.getId());
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void clickToWorkModel(Map<String,String> map, String industry){
        // A null map skips tracking and navigation for items that open the position search; the
        // two dedicated lists never use the map.
        if(map == null && !"康养".equals(industry) && !"休闲娱乐".equals(industry)){
            return;
        }
        AnalyticsUtils.trackEvent(industry,(JSONObject) null);
        Intent intent = new Intent();
        if ("康养".equals(industry)){
            intent.setClass(mContext,HealthCareListActivity.class);
        }else if("休闲娱乐".equals(industry)){
            intent.setClass(mContext,RecreationListActivity.class);
        }else {
            intent.setClass(mContext, SearchPositionListActivity.class);
            // The map is cast to Serializable for the extra, so a Map implementation that is not
            // serializable makes this cast throw.
            intent.putExtra("searchMap",(Serializable) map);
            intent.putExtra("searchIndustry", industry);
            intent.putExtra("isSearch",false);
            intent.putExtra("mIsFromHomeNavGrid",true);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }
}
