/*
 * Holds recent IM contacts for a RecentContactCallback view and reports them through a Handler
 * bound to the constructing thread's Looper. Message 0 reports a load failure, and message 1 shows
 * the contacts field, or reports the same failure if that field is still null. The SessionDao
 * singleton is fetched at construction, and release only clears the view, so later handler
 * messages reach nothing.
 */
package galrevo.presenter.message;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

import zjdf.galrevo.pager.mainpage.message.RecentContactCallback;
import presenters.BasePresenter;
import zjdf.galrevo.view.status.VolumeRangeListener;
import zjdf.galrevo.databases.SessionDao;

/**
 * 最近联系人
 */
public class RecentContactPresenter extends BasePresenter implements VolumeRangeListener {

	private List<RecentContact> contacts;
	private int requestType;
	private int requestIndex;
	private String keyword = "";

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {	//当有消息发送出来的时候就执行Handler的这个方法
				case 0:
					if (view != null) {
						view.onRecentContactsError("获取数据失败");
					}
					break;
				case 1:
					// A message 1 that arrives while contacts is unassigned is treated as a
					// failure, so the view gets the error string rather than an empty list.
					if (contacts == null) {
						if (view != null) {
							view.onRecentContactsError("获取数据失败");
						}
					} else {
						if (view != null) {
							view.showRecentContacts(contacts);
						}
					}
					break;
			}
		}

	};

	Runnable syncTask;

	Runnable refreshTask;

	Runnable loadTask;

	private SessionDao imManager;
	private RecentContactCallback view;
	private Context context;

	public RecentContactPresenter(RecentContactCallback view, Context context) {
		this.imManager = SessionDao.getInstance();
		this.context = context;
		this.view = view;
	}

	@Override
	public void closeSession(String sessionId) {

	}

	@Override
	public void release() {
		this.view = null;
	}

	@Override
	public void setVolume(int length) {

	}

	@Override
	public void setRange(int range, int time) {

	}
}
