/*
 * Drives the viewed screen through three requests: loading the viewed list, deleting one entry and
 * marking all entries read. Each request has its own Retrofit call stored in a field. Callbacks
 * check the view for null, and release clears the view before cancelling all three calls, so late
 * responses are dropped. Error texts pass through parseMessage before reaching the view.
 */
package galrevo.presenter.message;

import android.content.Context;

import java.util.Map;

import retrofit2.Call;
import zjdf.galrevo.api.MessageApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseListItemModel;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.Viewed;
import zjdf.galrevo.pager.mainpage.message.ViewedCallback;
import presenters.BasePresenter;
import zjdf.galrevo.view.status.ViewedListener;
import job.utils.HttpClient;

/**
 * 查看过
 */
public class ViewedPresenter extends BasePresenter implements ViewedListener {

	private Call<BaseModel<BaseListItemModel<Viewed>>> viewedCall;
	private Call<BaseModel<Object>> readListCall;
	private Call<BaseModel<Object>> markCall;
	private Context context;
	private ViewedCallback view;

	public ViewedPresenter(ViewedCallback view, Context context) {
		this.context = context;
		this.view = view;
	}

	/**
	 * Reloads the viewed list with the user ticket. A failure is reported through
	 * onViewedLoadError.
	 */
	@Override
	public void loadViewed() {
		viewedCall = HttpClient.getAuthRetrofit(context, true).create(
				MessageApi.class).getViewedList("https://api.example/v1/company/look", getUserTicket(context));
		viewedCall.enqueue(new ResponseCallback<BaseModel<BaseListItemModel<Viewed>>>() {
			@Override
			protected void onSuccess(BaseModel<BaseListItemModel<Viewed>> data) {
				if (view != null) {
					// The count is read from the same data object as the list and handed to the
					// view with it.
					view.showViewed(data.getData().getList(), data.getData().getCount());
				}
			}

			@Override
			protected void onError(int i, String s) {
				if (view != null) {
					view.onViewedLoadError(i, parseMessage(s));
				}
			}
		});
	}

	/**
	 * position is final so the success callback can tell the view which row to update. companyId goes
	 * both into the URL path and into the request.
	 */
	@Override
	public void deleteViewed(final int position, String companyId) {
		String url = "https://api.example/v1/message/look/" + companyId;
		// The delete request is stored in markCall, while markAllViewedRead uses readListCall, so
		// running one does not replace the other's reference.
		markCall = HttpClient.getAuthRetrofit(context, true).create(
				MessageApi.class).deleteChatUser(url, getUserTicket(context),
				getAppChannel(), companyId);
		markCall.enqueue(new ResponseCallback<BaseModel<Object>>() {
			@Override
			protected void onSuccess(BaseModel<Object> data) {
				if (view != null) {
					view.onViewedDeleted(position);
				}
			}

			@Override
			protected void onError(int i, String s) {
				if (view != null) {
					// The error code i is passed through unchanged, and only the text is run
					// through parseMessage.
					view.onViewedDeleteError(i, parseMessage(s));
				}
			}
		});
	}

	@Override
	public void markAllViewedRead() {
		// The path ends in 2, the counterpart of the message list's mark-all-read path, which ends
		// in 1.
		readListCall = HttpClient.getAuthRetrofit(context, true).create(
				MessageApi.class).updateMessageStatus("https://api.example/v1/message/read/2", getUserTicket(context),
				getAppChannel());
		readListCall.enqueue(new ResponseCallback<BaseModel<Object>>() {
			@Override
			protected void onSuccess(BaseModel<Object> data) {
				if (view == null) return;
				Map map = (Map) data.getData();
				// The status is matched as text, so "2" and "12" both report onViewedMarkError(0,
				// ""). A status of "1", a missing status or null data reports onAllViewedRead.
				if (map != null && map.containsKey("status") && map.get("status").toString().contains("2")) {
					view.onViewedMarkError(0, "");
				} else {
					view.onAllViewedRead();
				}
			}

			@Override
			protected void onError(int i, String s) {
				if (view != null) {
					view.onViewedMarkError(i, parseMessage(s));
				}
			}
		});
	}

	@Override
	public void release() {
		this.view = null;
		if (viewedCall != null)
			viewedCall.cancel();
		if (readListCall != null)
			readListCall.cancel();
		if (markCall != null)
			markCall.cancel();
	}

}
