/*
 * Fetches one message by id and passes either the message or an error to the MessageCallback view.
 * The Retrofit call is kept in a field so that release can clear the view and then cancel it. Each
 * callback checks the view for null, so a reply that arrives after release reaches no one.
 */
package galrevo.presenter.message;

import android.content.Context;

import retrofit2.Call;
import zjdf.galrevo.api.MessageApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.MessageBean;
import zjdf.galrevo.pager.mainpage.message.MessageCallback;
import presenters.BasePresenter;
import zjdf.galrevo.view.status.MessageDetailListener;
import job.utils.HttpClient;

/**
 * 消息详情
 */
public class MessageDetailPresenter extends BasePresenter implements MessageDetailListener {

	private Call<BaseModel<MessageBean>> detailCall;
	private Context context;
	private MessageCallback view;

	public MessageDetailPresenter(MessageCallback view, Context context) {
		this.context = context;
		this.view = view;
	}

	/**
	 * messageId is appended to the detail path. This request uses getRetrofit, not
	 * getAuthRetrofit, and the ticket travels as a parameter.
	 */
	@Override
	public void loadMessageDetail(String messageId) {
		String url = "https://api.example/v1/message/detail/" + messageId;
		// Each call overwrites detailCall, so release cancels only the most recent request.
		detailCall = HttpClient.getRetrofit(context).create(
				MessageApi.class).getMessageByUrl(url, getUserTicket(context), getAppChannel());
		detailCall.enqueue(new ResponseCallback<BaseModel<MessageBean>>() {
			@Override
			protected void onSuccess(BaseModel<MessageBean> data) {
				if (view != null) {
					view.showMessage(data.getData());
				}
			}

			@Override
			protected void onError(int i, String s) {
				if (view != null) {
					// The error code is forwarded unchanged, while the text passes through
					// parseMessage from BasePresenter first.
					view.onMessageError(i, parseMessage(s));
				}
			}
		});
	}

	@Override
	public void release() {
		this.view = null;
		if (detailCall != null)
			detailCall.cancel();
	}

}
