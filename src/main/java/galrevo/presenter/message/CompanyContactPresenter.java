package galrevo.presenter.message;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import zjdf.galrevo.api.JobApi2;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.pager.mainpage.message.UnreadCallback;
import presenters.BasePresenter;
import zjdf.galrevo.view.status.LogWriteListener;
import job.utils.HttpClient;

/**
 * 公司联系权限及网易云信账号
 */
public class CompanyContactPresenter extends BasePresenter implements LogWriteListener {

	private Call<BaseModel<Map<String, String>>> neteaseCall;
	/**
	 * writeLog and renderHtml share this field, so starting one replaces the other's reference and
	 * onDone cancels only the latest.
	 */
	private Call<BaseModel<Map<String, String>>> allowCall;
	private UnreadCallback view;
	private Context context;

	public CompanyContactPresenter(UnreadCallback view, Context context) {
		this.view = view;
		this.context = context;
	}

	/**
	 * logPath is appended to the contact URL. Success passes only is_allow_contact, which is null
	 * if the key is absent. Errors are ignored.
	 */
	@Override
	public void writeLog(final String logPath, String logCrash, String log) {
		String url = "https://api.example/v1/company/contact/" + logPath;
		allowCall = HttpClient.getAuthRetrofit(context, true).create(
				JobApi2.class).getTicketUserData(url, getUserTicket(context));
		allowCall.enqueue(new ResponseCallback<BaseModel<Map<String, String>>>() {
			@Override
			protected void onSuccess(BaseModel<Map<String, String>> data) {
				if (view != null) {
					Map<String, String> result = data.getData();
					view.onUnreadRemoved(result == null ? null : result.get("is_allow_contact"));
				}
			}

			@Override
			protected void onError(int i, String s) {

			}
		});
	}

	/**
	 * Requests the accid and name for this channel and id. A success with null data is dropped.
	 */
	@Override
	public void appendText(String channelUrl, String aroundId) {
		neteaseCall = HttpClient.getAuthRetrofit(context, true).create(
				JobApi2.class).getJobStatus("https://api.example/v1/netease", channelUrl, aroundId);
		neteaseCall.enqueue(new ResponseCallback<BaseModel<Map<String, String>>>() {
			@Override
			protected void onSuccess(BaseModel<Map<String, String>> data) {
				if (data.getData() == null) return;
				if (view != null) {
					view.onUnreadUpdate(data.getData().get("accid"), data.getData().get("name"));
				}
			}

			@Override
			protected void onError(int i, String s) {
				if (view != null) {
					view.onUnreadError(s);
				}
			}
		});
	}

	/**
	 * Sends need_remind as 1. On error the view gets showUnreadMap(null), so it receives exactly
	 * one showUnreadMap either way.
	 */
	@Override
	public void renderHtml(final String resData) {
		String url = "https://api.example/v1/job/allow/" + resData;
		Map<String, String> map = new HashMap<>();
		map.put("user_ticket", getUserTicket(context));
		map.put("appchannel", getAppChannel());
		map.put("need_remind", "1");
		allowCall = HttpClient.getAuthRetrofit(context, true).create(JobApi2.class).getUrlData(url, map);
		allowCall.enqueue(new ResponseCallback<BaseModel<Map<String, String>>>() {
			@Override
			protected void onSuccess(BaseModel<Map<String, String>> data) {
				if (view != null) {
					view.showUnreadMap(data.getData());
				}
			}

			@Override
			protected void onError(int code, String message) {
				if (view != null) {
					view.showUnreadMap(null);
				}
			}
		});
	}

	@Override
	public void onDone() {
		// Clear the view before cancelling so callbacks already queued do nothing.
		this.view = null;
		if (neteaseCall != null)
			neteaseCall.cancel();
		if (allowCall != null)
			allowCall.cancel();
	}

}
