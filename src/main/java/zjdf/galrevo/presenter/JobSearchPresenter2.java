/*
 * Runs a paged job search. When page 1 comes back with need_rec equal to 1, it follows up with a
 * recommendation request that carries the ids of the jobs found. Both results go to
 * showCombinedPositions, told apart by its first argument: false for search results and true for
 * recommendations. The caller's map is changed in place and reused by the recommendation request,
 * and release clears the view before cancelling both calls.
 */
package zjdf.galrevo.presenter;

import android.content.Context;

import java.util.Map;

import common.log.util.Logger;
import retrofit2.Call;
import zjdf.galrevo.api.JobApi2;
import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseListItemModel;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.RecommPosition;
import zjdf.galrevo.pager.mainpage.recommend.CombinedPositionCallback;
import presenters.BasePresenter;
import zjdf.galrevo.view.common.JobSearchListener;
import job.utils.HttpClient;
import job.utils.LogUtils;

/**
 * 职位搜索及推荐职位
 */
public class JobSearchPresenter2 extends BasePresenter implements JobSearchListener {

	private Call<BaseModel<BaseListItemModel<RecommPosition>>> searchCall;
	private Call<BaseModel<BaseListItemModel<RecommPosition>>> recommendCall;
	private CombinedPositionCallback view;
	private Context context;

	public JobSearchPresenter2(CombinedPositionCallback view, Context context) {
		this.view = view;
		this.context = context;
	}

	@Override
	public void searchJobs(final Map<String, Object> map, final int page) {
		// These puts overwrite any earlier values in the caller's map, so reusing one map across
		// pages replaces page and channel rather than adding to them.
		map.put("page", page + "");
		map.put("appchannel", getAppChannel());
		map.put("latitude", ApplicationConfig.longitude + "");
		map.put("longitude", ApplicationConfig.latitude + "");
		Logger.d(LogUtils.TAG, map.toString() + "");
		searchCall = HttpClient.getAuthRetrofit(context, true).create(
				JobApi2.class).getListByUrlObj("https://api.example/v1/search/job", map);
		searchCall.enqueue(new ResponseCallback<BaseModel<BaseListItemModel<RecommPosition>>>() {
			@Override
			protected void onSuccess(BaseModel<BaseListItemModel<RecommPosition>> data) {
				// release sets view to null, so a response that arrives after teardown is dropped
				// here.
				if (view == null) return;
				if (data == null || data.getData() == null) return;
				view.showCombinedPositions(false, page, data.getData().getList(), data.getData().getCount(), data.getData().getCompany());
				if (page == 1 && data.getData().getNeed_rec() == 1) {
					// Joins the search result job ids with commas, so ids a, b and c become
					// "a,b,c". With no results, no id is added.
					String ids = "";
					if (data.getData().getList() != null && data.getData().getList().size() > 0) {
						for (int i = 0; i < data.getData().getList().size(); i++) {
							if (i == 0) {
								ids = data.getData().getList().get(i).getJob_id();
							} else {
								ids = ids + "," + data.getData().getList().get(i).getJob_id();
							}
						}
					}
					// The search result size becomes count, which the recommendation callback
					// passes to the view in place of the recommendation list's own size. A null
					// list gives 0.
					loadRecommendJobs(map, ids, 1, data.getData().getList() == null ? 0 : data.getData().getList().size());
				}
			}

			@Override
			protected void onError(int i, String error) {
				if (view != null)
					view.onCombinedError(i, error);
			}
		});
	}

	@Override
	public void release() {
		this.view = null;
		if (recommendCall != null)
			recommendCall.cancel();
		if (searchCall != null)
			searchCall.cancel();
	}

	/**
	 * 加载推荐职位数据
	 * @param map 查询参数
	 * @param count 搜索结果职位个数
	 */
	private void loadRecommendJobs(Map<String, Object> map, final String ids, final int page, final int count) {
		map.put("page", page + "");
		map.put("appchannel", getAppChannel());
		// The map still holds the search filters from searchJobs, so the recommendation request
		// carries those filters as well as page and ids.
		map.put("ids", ids);
		map.put("latitude", ApplicationConfig.longitude + "");
		map.put("longitude", ApplicationConfig.latitude + "");
		Logger.d(LogUtils.TAG, map.toString() + "");
		recommendCall = HttpClient.getAuthRetrofit(context, true).create(
				JobApi2.class).getListByUrlParams("https://api.example/v1/search/recommend", map);
		recommendCall.enqueue(new ResponseCallback<BaseModel<BaseListItemModel<RecommPosition>>>() {
			@Override
			protected void onSuccess(BaseModel<BaseListItemModel<RecommPosition>> data) {
				if (view == null) return;
				if (data == null || data.getData() == null || data.getData().getList() == null)
					return;
				for (int i=0;i<data.getData().getList().size();i++) {
					// The flags are set on the response objects before they reach the view, so
					// three items get "2", "1" and "1".
					data.getData().getList().get(i).setIsRecommend(i == 0 ? "2" : "1");
				}
				// page is always 1 here, because loadRecommendJobs is only called with 1, and the
				// company argument is null.
				view.showCombinedPositions(true, page, data.getData().getList(), count, null);
			}

			@Override
			protected void onError(int i, String error) {
			}
		});
	}

}
