/*
 * Logs the given url and action, then sends them with the user ticket through JobApi2's scanCode.
 * On success the response's ScanEntity goes to the view as returned. On failure the view gets the
 * code and message. release clears the view and cancels the stored call.
 */
package zjdf.galrevo.presenter;

import android.content.Context;

import zjdf.galrevo.api.JobApi2;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.ScanEntity;
import zjdf.galrevo.view.common.ScanActionListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.mainpage.recommend.ScanEntityCallback;
import job.utils.HttpClient;
import job.utils.LogUtils;

public class ScanPresenter extends BasePresenter implements
		ScanActionListener {
	private ScanEntityCallback view;
	private Context context;
	/**
	 * Holds only the latest request, so release can cancel just that one.
	 */
	private retrofit2.Call<BaseModel<ScanEntity>> scanCall;

	public ScanPresenter(ScanEntityCallback view, Context context) {
		this.context = context;
		this.view = view;
	}

	@Override
	public void sendScanAction(String url, String action) {
		common.log.util.Logger.d(LogUtils.TAG, "url:"+url);
		common.log.util.Logger.d(LogUtils.TAG, "sction:"+action);
		// The caller's url is passed straight into scanCode as its first argument, unlike the
		// fixed addresses used by the other presenters.
		scanCall = HttpClient.getRetrofit(context)
				.create(JobApi2.class)
				.scanCode(url, getUserTicket(context),action  );
		scanCall.enqueue(new ResponseCallback<BaseModel<ScanEntity>>() {

			@Override
			protected void onSuccess(BaseModel<ScanEntity> response) {
				if (view != null) {
					view.showScanEntity(response.getData());
				}

			}

			@Override
			protected void onError(int code, String errormsg) {
				if (view != null) {
					view.onScanEntityError(code, errormsg);
				}

			}
		});
	}

	@Override
	public void release() {
		// The view is cleared before the cancel, so a callback arriving afterwards skips the view.
		view = null;
		if (scanCall != null) {
			scanCall.cancel();
		}
	}

}
