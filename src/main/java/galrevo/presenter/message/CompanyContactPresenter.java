package galrevo.presenter.message;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import zjdf.galrevo.api.JobApi2;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.pager.mainpage.message.CompanyContactCallback;
import presenters.BasePresenter;
import zjdf.galrevo.view.status.CompanyContactListener;
import job.utils.HttpClient;

/**
 * 公司联系权限及网易云信账号
 */
public class CompanyContactPresenter extends BasePresenter implements CompanyContactListener {

	private Call<BaseModel<Map<String, String>>> neteaseCall;
	/**
	 * loadContactStatus and loadJobStatus share this field, so starting one replaces the other's
	 * reference and release cancels only the latest.
	 */
	private Call<BaseModel<Map<String, String>>> allowCall;
	private CompanyContactCallback view;
	private Context context;

	public CompanyContactPresenter(CompanyContactCallback view, Context context) {
		this.view = view;
		this.context = context;
	}

	/**
	 * companyId is appended to the contact URL; jobId and toUserId are not used. Success passes only
	 * is_allow_contact, which is null if the key is absent. Errors are ignored.
	 */
	@Override
	public void loadContactStatus(final String companyId, String jobId, String toUserId) {
		String url = "https://api.example/v1/company/contact/" + companyId;
		allowCall = HttpClient.getAuthRetrofit(context, true).create(
				JobApi2.class).getTicketUserData(url, getUserTicket(context));
		allowCall.enqueue(new ResponseCallback<BaseModel<Map<String, String>>>() {
			@Override
			protected void onSuccess(BaseModel<Map<String, String>> data) {
				if (view != null) {
					Map<String, String> result = data.getData();
					view.onContactStatus(result == null ? null : result.get("is_allow_contact"));
				}
			}

			@Override
			protected void onError(int i, String s) {

			}
		});
	}

	/**
	 * Requests the HR's IM accid and name for this company and job. A success with null data is
	 * dropped.
	 */
	@Override
	public void loadHrAccount(String companyId, String jobId) {
		neteaseCall = HttpClient.getAuthRetrofit(context, true).create(
				JobApi2.class).getJobStatus("https://api.example/v1/netease", companyId, jobId);
		neteaseCall.enqueue(new ResponseCallback<BaseModel<Map<String, String>>>() {
			@Override
			protected void onSuccess(BaseModel<Map<String, String>> data) {
				if (data.getData() == null) return;
				if (view != null) {
					view.onHrAccountLoaded(data.getData().get("accid"), data.getData().get("name"));
				}
			}

			@Override
			protected void onError(int i, String s) {
				if (view != null) {
					view.onHrAccountError(s);
				}
			}
		});
	}

	/**
	 * Sends need_remind as 1. On error the view gets showJobStatus(null), so it receives exactly
	 * one showJobStatus either way.
	 */
	@Override
	public void loadJobStatus(final String jobId) {
		String url = "https://api.example/v1/job/allow/" + jobId;
		Map<String, String> map = new HashMap<>();
		map.put("user_ticket", getUserTicket(context));
		map.put("appchannel", getAppChannel());
		map.put("need_remind", "1");
		allowCall = HttpClient.getAuthRetrofit(context, true).create(JobApi2.class).getUrlData(url, map);
		allowCall.enqueue(new ResponseCallback<BaseModel<Map<String, String>>>() {
			@Override
			protected void onSuccess(BaseModel<Map<String, String>> data) {
				if (view != null) {
					view.showJobStatus(data.getData());
				}
			}

			@Override
			protected void onError(int code, String message) {
				if (view != null) {
					view.showJobStatus(null);
				}
			}
		});
	}

	@Override
	public void release() {
		// Clear the view before cancelling so callbacks already queued do nothing.
		this.view = null;
		if (neteaseCall != null)
			neteaseCall.cancel();
		if (allowCall != null)
			allowCall.cancel();
	}

}
