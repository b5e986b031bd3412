/*
 * Loads pages of recommended positions by building a query map of coordinates, area code,
 * location, page number and a random seed, then sending it through JobApi2. The randomSeed field
 * links successive pages. Page 1 resets it to 0, and each successful response stores the seed the
 * server returns, which the next page request sends back. Both load methods share the seed and the
 * single recommendCall field. release detaches the view and cancels the stored call.
 */
package zjdf.galrevo.presenter;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import zjdf.galrevo.api.JobApi2;
import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.databases.sharedpreferences.AreaPrefsKeeper;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.domain.VeryListDataModel;
import zjdf.galrevo.domain.VeryListItemModel;
import zjdf.galrevo.entity.Areas;
import zjdf.galrevo.entity.RecommPosition;
import zjdf.galrevo.login.AreaCache;
import zjdf.galrevo.view.common.RecommendLoadListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.mainpage.recommend.VeryListCallback;
import job.utils.HttpClient;
import job.utils.LogUtils;

public class RecommendPresenter extends BasePresenter implements RecommendLoadListener {

	private VeryListCallback view;
	private Context context;
	/**
	 * Holds only the latest request; if a second one starts before the first finishes, release
	 * cancels only the newer one.
	 */
	private retrofit2.Call<BaseModel<VeryListDataModel<VeryListItemModel<RecommPosition>>>>  recommendCall;
	/**
	 * Sent as the "random" parameter. It is 0 for a new sequence and otherwise holds the value
	 * from the last successful response of either load method.
	 */
	private int randomSeed=0;
	public RecommendPresenter(VeryListCallback view, Context context){
		this.view = view;
		this.context = context;
		randomSeed=0;
	}
	@Override
	@Deprecated
	public void loadHomeRecommend(String location,final int page) {
		// Example: a page 1 load sends random=0. If that response carries random 42, the following
		// page 2 request sends random=42.
		if(page==1){
			randomSeed=0;
		}
		Map<String, String> m = new HashMap<>();
		if (!TextUtils.isEmpty(getUserTicket(context))) {
			m.put("user_ticket", getUserTicket(context));
		}
		// Coordinates are added only when both global values exceed 1, so a position left at 0
		// adds no coordinate fields.
		if (ApplicationConfig.longitude > 1&&ApplicationConfig.latitude > 1) {
			m.put("latitude", ApplicationConfig.longitude+"");
			m.put("longitude", ApplicationConfig.latitude+"");
		}
		Areas four = AreaCache.primaryAreas;
		if (four!=null) {
			m.put("current_location",four.getCode());
		}
		m.put("appchannel", getAppChannel());
		m.put("location", location);
		m.put("random", randomSeed+"");
		m.put("page", page+"");
		// Uses the plain Retrofit instance, while loadRecommendPositions uses getAuthRetrofit with
		// true.
		recommendCall = HttpClient
				.getRetrofit(context)
        .create(JobApi2.class)
				.getVeryListData("https://interface-mobile.jobs.example/v1/home_recommend", m);
		recommendCall.enqueue(new ResponseCallback<BaseModel<VeryListDataModel<VeryListItemModel<RecommPosition>>>>() {
			@Override
			protected void onSuccess(BaseModel<VeryListDataModel<VeryListItemModel<RecommPosition>>> response) {
				// A success with null data is dropped without notifying the view, and randomSeed
				// keeps its previous value.
				if (view!=null && response.getData() != null) {
					randomSeed=response.getData().getRandom();
					view.showVeryList(page, response.getData());
				}
			}

			@Override
			protected void onError(int code, String errorMsg) {
				if (view!=null) {
					// The page number is passed back with the error so the view can tell which
					// page failed.
					view.onPositionActionError(page, code, errorMsg);
				}
			}
		});
	}
	@Override
	public void loadRecommendPositions(Map<String, String> map, final int page) {
		// A null map is replaced with an empty one. Otherwise the caller's map is changed in
		// place, and any "location", "city", "random" or "page" entry it holds is overwritten.
		if(map==null){
			map=new HashMap<>();
		}
		if(page==1){
			randomSeed=0;
		}
		if (ApplicationConfig.longitude > 1&&ApplicationConfig.latitude > 1) {
			map.put("latitude", ApplicationConfig.longitude+"");
			map.put("longitude", ApplicationConfig.latitude+"");
		}
		Areas four = AreaCache.primaryAreas;
		if (four!=null) {
			map.put("current_location",four.getCode());
		}
		// Location and city both take the same stored search parameter, read with argument 2.
		map.put("location", AreaPrefsKeeper.getSearchParam(context, 2));
		map.put("city", AreaPrefsKeeper.getSearchParam(context, 2));

		map.put("random", randomSeed+"");
		map.put("page", page+"");
		common.log.util.Logger.d(LogUtils.TAG,map.toString());
		recommendCall = HttpClient
				.getAuthRetrofit(context,true)
				.create(JobApi2.class)
				.getVeryListData("https://interface-mobile.jobs.example/v1/job/recommends", map);
		recommendCall.enqueue(new ResponseCallback<BaseModel<VeryListDataModel<VeryListItemModel<RecommPosition>>>>() {
			@Override
			protected void onSuccess(BaseModel<VeryListDataModel<VeryListItemModel<RecommPosition>>> response) {
				if (view!=null && response.getData() != null) {
					randomSeed=response.getData().getRandom();
					view.showVeryList(page, response.getData());
				}
			}

			@Override
			protected void onError(int code, String errorMsg) {
				if (view!=null) {
					view.onPositionActionError(page, code, errorMsg);
				}
			}
		});
	}
	@Override
	public void release() {
		view = null;
		if (recommendCall != null) {
			recommendCall.cancel();
		}
	}
}
