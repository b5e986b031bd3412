/*
 * Drives the message list screen through three requests: loading the list, deleting one system
 * message and marking all messages read. Each request has its own Retrofit call held in a field.
 * Every callback checks the view before using it, and release clears the view first and then
 * cancels all three calls, so later responses are dropped. Error texts go through parseMessage
 * before the view sees them.
 */
package galrevo.presenter.message;

import android.content.Context;

import java.util.Map;

import retrofit2.Call;
import zjdf.galrevo.api.MessageApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseListItemModel;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.MessageBean;
import zjdf.galrevo.pager.mainpage.message.MessagesCallback;
import presenters.BasePresenter;
import zjdf.galrevo.view.status.MessageListListener;
import job.utils.HttpClient;

/**
 * 消息列表
 */
public class MessageListPresenter extends BasePresenter implements MessageListListener {

	/**
	 * There is one field per request kind, and starting the same request again replaces the stored
	 * call, so release cancels only the latest of each kind.
	 */
	private Call<BaseModel<BaseListItemModel<MessageBean>>> listCall;
	private Call<BaseModel<Object>> readCall;
	private Call<BaseModel<Object>> systemCall;
	private Context context;
	private MessagesCallback view;

	public MessageListPresenter(MessagesCallback view, Context context) {
		this.context = context;
		this.view = view;
	}

	@Override
	public void loadMessages() {
		listCall = HttpClient.getAuthRetrofit(context, true).create(
				MessageApi.class).getMessagesByUrl("https://api.example/v1/message/lists", getUserTicket(context), getAppChannel());
		listCall.enqueue(new ResponseCallback<BaseModel<BaseListItemModel<MessageBean>>>() {
			@Override
			protected void onSuccess(BaseModel<BaseListItemModel<MessageBean>> data) {
				if (view != null) {
					// The list and the need_rec value are both read from the response's data
					// object and delivered together in one showMessages call.
					view.showMessages(data.getData().getList(), data.getData().getNeed_rec());
				}
			}

			@Override
			protected void onError(int i, String s) {
				if (view != null) {
					view.onMessagesLoadError(i, parseMessage(s));
				}
			}
		});
	}

	/**
	 * Deletes the system message by its id. On success the view receives the row position, which is kept
	 * final for the callback.
	 */
	@Override
	public void deleteMessage(final int position, String messageId) {
		String url = "https://api.example/v1/message/system/" + messageId;
		// messageId is sent twice: it is appended to the path and also passed to
		// deleteMessageByUrl as a separate argument.
		systemCall = HttpClient.getAuthRetrofit(context, true).create(
				MessageApi.class).deleteMessageByUrl(url, getUserTicket(context),
				getAppChannel(), messageId);
		systemCall.enqueue(new ResponseCallback<BaseModel<Object>>() {
			@Override
			protected void onSuccess(BaseModel<Object> data) {
				if (view != null) {
					view.onMessageDeleted(position);
				}
			}

			@Override
			protected void onError(int i, String s) {
				if (view != null) {
					view.onMessagesDeleteError(i, parseMessage(s));
				}
			}
		});
	}

	@Override
	public void markAllMessagesRead() {
		// The read path ends in a fixed 1, and ViewedPresenter calls the same path ending in 2 for
		// its own mark-all-read.
		readCall = HttpClient.getAuthRetrofit(context, true).create(
				MessageApi.class).putMessageByUrl("https://api.example/v1/message/read/1", getUserTicket(context),
				getAppChannel());
		readCall.enqueue(new ResponseCallback<BaseModel<Object>>() {
			@Override
			protected void onSuccess(BaseModel<Object> data) {
				if (view == null) return;
				// The payload is typed as Object, so it is cast to a raw Map in order to look up a
				// status key.
				Map map = (Map) data.getData();
				// The match is on text: a status of "2" or "12" reports onMessagesMarkError(0,
				// ""), and "1" or a missing status reports empty.
				if (map != null && map.containsKey("status") && map.get("status").toString().contains("2")) {
					view.onMessagesMarkError(0, "");
				} else {
					view.onAllMessagesRead();
				}
			}

			@Override
			protected void onError(int i, String s) {
				if (view != null) {
					view.onMessagesMarkError(i, parseMessage(s));
				}
			}
		});
	}

	@Override
	public void release() {
		this.view = null;
		if (listCall != null)
			listCall.cancel();
		if (readCall != null)
			readCall.cancel();
		if (systemCall != null)
			systemCall.cancel();
	}

}
