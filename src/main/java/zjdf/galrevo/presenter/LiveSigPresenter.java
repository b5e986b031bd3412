/*
 * Builds a request through HttpClient's Retrofit instance and JobApi2, stores the pending call in
 * sigCall, and forwards the outcome to the view only while it is still attached. Each createSig
 * call replaces the stored call. release clears the view before cancelling that call, so a
 * callback that still arrives finds view null and does nothing.
 */
package zjdf.galrevo.presenter;

import android.content.Context;

import java.util.Map;

import zjdf.galrevo.api.JobApi2;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.view.common.LiveSigListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.mainpage.recommend.LiveSigCallback;
import job.utils.HttpClient;

/**
 * Requests a signature for a channel and passes its "sig" entry to a LiveSigCallback.
 */
public class LiveSigPresenter extends BasePresenter implements LiveSigListener {
	private LiveSigCallback view;
	private Context context;
	private retrofit2.Call<BaseModel<Map<String,String>>> sigCall;
	public  LiveSigPresenter(LiveSigCallback view,Context context){
		this.view=view;
		this.context=context;
	}
	@Override
	public void createSig(String channel) {
		sigCall = HttpClient.getRetrofit(context)
				.create(JobApi2.class)
				.getUserMap("http://activity.jobs.example/live/api/create_sig",channel,getAppChannel());
				sigCall.enqueue(new ResponseCallback< BaseModel<Map<String,String>>> () {

					@Override
					protected void onSuccess( BaseModel<Map<String,String>> response) {
						// A success whose data map is null ends here, and the view hears of
						// neither success nor error.
						if(response.getData()==null){
							return;
						}
						if (view != null) {
							view.showSig(response.getData().get("sig"));
						}

					}

					@Override
					protected void onError(int code, String errormsg) {
						if (view != null) {
							view.onSigError(code, errormsg);
						}

					}
				});
	}

	@Override
	public void release() {
		// The callbacks check view for null, so clearing it here stops any late result from
		// reaching a detached view.
		view = null;
		if (sigCall != null) {
			sigCall.cancel();
		}
	}
}
