/*
 * Sends the user ticket, company id and app channel through JobApi2 and hands the resulting list
 * of RecommPosition items to the view. On failure the view gets the error code and message
 * instead. The pending call is kept in listCall so release can detach the view and cancel it.
 */
package zjdf.galrevo.presenter;

import android.content.Context;

import zjdf.galrevo.api.JobApi2;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseListItemModel;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.RecommPosition;
import zjdf.galrevo.view.common.RecruitPositionsListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.mainpage.recommend.RecommendPositionCallback;
import job.utils.HttpClient;

/**
 * Fetches a list of recruiting positions for the company id passed to loadRecruitPositions and hands it to a
 * RecommendPositionCallback.
 */
public class PositionListPresenter extends BasePresenter implements RecruitPositionsListener {
	private RecommendPositionCallback view;
	private Context context;
	private retrofit2.Call<BaseModel<BaseListItemModel<RecommPosition>>> listCall;

	public  PositionListPresenter(RecommendPositionCallback view,Context context){
		this.view=view;
		this.context=context;
	}
	@Override
	public void loadRecruitPositions(String companyId) {
		listCall = HttpClient.getRetrofit(context)
				.create(JobApi2.class)
				.getCompanyRecruitJobs(getUserTicket(context), companyId, getAppChannel());
		listCall.enqueue(new ResponseCallback<BaseModel<BaseListItemModel<RecommPosition>>>(){

			@Override
			protected void onSuccess(BaseModel<BaseListItemModel<RecommPosition>> response) {
				if (view != null) {
					// Unwraps two levels, the BaseModel's data and then the list inside
					// BaseListItemModel, so only the list reaches the view.
					view.showRecommendPositions(response.getData().getList());
				}
			}

			@Override
			protected void onError(int code, String errormsg) {
				if (view != null) {
					view.onRecommendError(code, errormsg);
				}
			}
		});
	}

	@Override
	public void release() {
		// The view is cleared before the cancel, so a callback that still runs after release skips
		// the view.
		view = null;
		if (listCall != null) {
			listCall.cancel();
		}
	}
}
