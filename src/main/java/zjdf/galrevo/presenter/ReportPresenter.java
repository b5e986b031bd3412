/*
 * Submits a report about a job as a form through the authenticated Retrofit instance. The user
 * ticket, app channel, job id and feedback type are always sent. Description, mobile and email are
 * added only when non-empty. The outcome reaches the view as onReported or onReportError, unless
 * release has already cleared the view and cancelled the stored call.
 */
package zjdf.galrevo.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import zjdf.galrevo.api.JobApi2;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.view.common.JobReportListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.mainpage.recommend.JobReportCallback;
import job.utils.HttpClient;
import job.utils.StringUtils;

public class ReportPresenter extends BasePresenter implements JobReportListener {
	private JobReportCallback view;
	private Context context;
	private retrofit2.Call<BaseModel> reportCall;
	public ReportPresenter(JobReportCallback view,Context context) {
		this.view = view;
		this.context=context;
	}
	@Override
	public void reportJob(String p1,String p2,String p3,String p4,String p5) {
		Map<String, String> m = new HashMap<>();
		m.put("user_ticket",getUserTicket(context));
		m.put("appchannel",getAppChannel());
		m.put("job_id",p1);
		m.put("feed_back_type",p2);
		if(!StringUtils.isEmpty((CharSequence) p3)){
			m.put("description",p3);
		}
		if(!StringUtils.isEmpty((CharSequence) p4)){
			m.put("p_mobile",p4);
		}
		if(!StringUtils.isEmpty((CharSequence) p5)){
			m.put("p_email",p5);
		}
		reportCall = HttpClient
				.getAuthRetrofit(context,true)
				.create(JobApi2.class)
				.submitFormAction("https://interface-mobile.jobs.example/v1/company/report", m);
		reportCall.enqueue(new ResponseCallback<BaseModel>() {
			@Override
			protected void onSuccess(BaseModel response) {
				if (view!=null ) {
					// A successful submit tells the view only through onReported; no response
					// data is passed on.
					view.onReported();
				}
			}

			@Override
			protected void onError(int code, String errorMsg) {
				if (view!=null) {
					view.onReportError(code, errorMsg);
				}
			}
		});
	}

	@Override
	public void release() {
		// Clearing the view first means a result arriving after release is ignored by both
		// callbacks.
		view = null;
		if (reportCall!= null) {
			reportCall.cancel();
		}
	}
}
