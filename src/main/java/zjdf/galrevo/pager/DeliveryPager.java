package zjdf.galrevo.pager;

import android.content.Context;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.adapter.DeliveryPagerAdapter;
import zjdf.galrevo.base.BasePager;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.domain.DeliveryInfo;
import zjdf.galrevo.fragmentNew.DeliveryRecyclerPage;
import zjdf.galrevo.fragmentNew.DeliveryRecyclerPage.DELIVER_TYPE;
import zjdf.galrevo.presenter.deliver.DeliverPresenter;
import zjdf.galrevo.presenter.impl.deliver.DeliverPresenterImpl;
import zjdf.galrevo.pager.viewInterface.deliverModule.DeliverView;
import job.utils.LogUtils;
import job.utils.StringUtils;
import zjdf.galrevo.widget.ConfirmDialog;
import zjdf.galrevo.widget.T;

/**
 * Four-tab delivery page. Radio buttons, pager pages and badges match by index: 0 success, 1 saw,
 * 2 invite, 3 improper. Badges show unread counts taken from the static
 * MainActivity.deliverCounts.
 */
public class DeliveryPager extends BasePager implements
		CompoundButton.OnCheckedChangeListener , DeliverView{

	private MainActivity activity;

	private ViewPager viewPager;
	private RadioButton successRadio, sawRadio, inviteRadio, improperRadio;
	private ConfirmDialog confirmDialog;
	private DeliveryPagerAdapter adapter;
	private TextView successBadge, sawBadge, inviteBadge, improperBadge;
	private DeliverPresenter presenter;

	// 投递信息列表
	private List<DeliveryInfo> successList = null, sawList = null,
			inviteList = null, improperList = null;

	private SwipeRefreshLayout refreshLayout;
	private DELIVER_TYPE pendingType;
	private String pendingId;
	
	private DeliveryRecyclerPage successPage,sawPage,invitePage,improperPage;

	@Override
	public void init(Bundle arguments) {
		LogUtils.info("初始化投递页面");
		presenter = new DeliverPresenterImpl(this, context);
		initViews();

		// Relies on onAttach having already set activity. Checking a radio runs onCheckedChanged,
		// which moves the pager and clears that tab's unread count. Any other pageType keeps the
		// layout's default selection.
		if (activity.pageType == 2) {
			sawRadio.setChecked(true);
		} else if (activity.pageType == 1) {
			successRadio.setChecked(true);
		}


	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = (MainActivity) getActivity();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			LogUtils.info("D onHiddenChanged" + hidden);
			if (refreshLayout != null) {
				refreshLayout.setRefreshing(false);
			}
		} else {
			// When the page is shown again, badge counts are re-read through onResume, then the
			// unread count of the tab now in view is cleared.
			onResume();
			LogUtils.info("D onHiddenChanged" + hidden);
			if (viewPager != null) {
				int currentItem = viewPager.getCurrentItem();
				if (currentItem == 0) {
					clearUnreadCount(DELIVER_TYPE.DELIVER_SUCCESS);
				} else if (currentItem == 1) {
					clearUnreadCount(DELIVER_TYPE.DELIVER_SAW);
				} else if (currentItem == 2) {
					clearUnreadCount(DELIVER_TYPE.DELIVER_INVITE);
				} else if (currentItem == 3) {
					clearUnreadCount(DELIVER_TYPE.DELIVER_IMPROPER);
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// While the shared counts are null, the badges keep their current state.
		if(MainActivity.deliverCounts != null){
			updateBadges(MainActivity.deliverCounts.getDeliver_success_num(), MainActivity.deliverCounts.getEnterprise_view_num()
					, MainActivity.deliverCounts.getInterview_num(), MainActivity.deliverCounts.getNot_appropriate_num());
		}

	}

	private void initViews() {
		inflateView(R.layout.layout_fragment_deliver);
		successRadio = (RadioButton) rootView
				.findViewById(R.id.deliver_success1);
		sawRadio = (RadioButton) rootView.findViewById(R.id.deliver_saw1);
		inviteRadio = (RadioButton) rootView.findViewById(R.id.deliver_invite1);
		improperRadio = (RadioButton) rootView
				.findViewById(R.id.deliver_improper1);
		successRadio.setOnCheckedChangeListener(this);
		sawRadio.setOnCheckedChangeListener(this);
		inviteRadio.setOnCheckedChangeListener(this);
		improperRadio.setOnCheckedChangeListener(this);

		successBadge = (TextView) rootView
				.findViewById(R.id.menu_dot_deliver_success);
		sawBadge = (TextView) rootView
				.findViewById(R.id.menu_dot_enterprise_view);
		inviteBadge = (TextView) rootView
				.findViewById(R.id.menu_dot_interview_num);
		improperBadge = (TextView) rootView
				.findViewById(R.id.menu_dot_not_appropriate);
		refreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.layout_refresh);
		refreshLayout.setColorSchemeResources(R.color.orange);
		refreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// Pulling to refresh only clears the current tab's unread count. No list
						// is requested from here.
						int currentItem = viewPager.getCurrentItem();
						if (currentItem == 0) {
							clearUnreadCount(DELIVER_TYPE.DELIVER_SUCCESS);
						} else if (currentItem == 1) {
							clearUnreadCount(DELIVER_TYPE.DELIVER_SAW);
						} else if (currentItem == 2) {
							clearUnreadCount(DELIVER_TYPE.DELIVER_INVITE);
						} else if (currentItem == 3) {
							clearUnreadCount(DELIVER_TYPE.DELIVER_IMPROPER);
						}

					}
				});
		viewPager = (ViewPager) rootView.findViewById(R.id.vPager);
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				// Switching pages stops any running refresh. Checking the matching radio keeps the
				// tab strip in step with swipes, and its listener then asks for the page already
				// shown.
				if (refreshLayout != null) {
					refreshLayout.setRefreshing(false);
				}

				if (index == 0) {
					successRadio.setChecked(true);
				}
				if (index == 1) {
					sawRadio.setChecked(true);
				}
				if (index == 2) {
					inviteRadio.setChecked(true);
				}
				if (index == 3) {
					improperRadio.setChecked(true);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {

				// Pull-to-refresh is enabled only while the pager is idle, so a horizontal swipe
				// is not taken as a refresh gesture.
				setRefreshEnabled(state == ViewPager.SCROLL_STATE_IDLE);

			}
		});
	}

	public void requestDeliverList(String isCurrentPage) {

		if (presenter != null) {
			presenter.requestDeliverList(isCurrentPage);
		}
	}

	/**
	 * Each call overwrites the pending type and id. The dialog is created once, and its listener
	 * reads these fields at click time, so confirming deletes the record from the latest call.
	 */
	public void showDeleteDialog(DELIVER_TYPE type, String lookUpId) {
		pendingId = lookUpId;
		pendingType = type;
		if (confirmDialog == null) {
			confirmDialog = new ConfirmDialog(context);
			confirmDialog.setContent("是否删除这条记录？", "否", "是").setTitleVisibility(8);
			confirmDialog.setOnConfirmListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					confirmDialog.dismiss();
					// 删除该记录
					if (presenter != null) {

						presenter.deleteDeliver(pendingType, pendingId);
					}
				}
			});
		}
		confirmDialog.show();
	}

	/**
	 * 当未读切换至已读
	 */
	private void clearUnreadCount(DELIVER_TYPE type) {

		// 检测用户是否登录
		String userTicket = UserInfoNewKeeper.getUserInfo(context,
				UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET);
		// Without a user ticket nothing is cleared: a toast is shown and the refresh indicator is
		// stopped.
		if (StringUtils.isEmpty(userTicket)) {
			T.showCustomToast(context, 0, "用户未登录，请先登录！", 0);
			if (refreshLayout != null) {
				refreshLayout.setRefreshing(false);
			}
		} else {
			if (presenter != null) {
				switch (type) {
				case DELIVER_SUCCESS:
					// Acts only while the badge is visible, so a repeat call for the same tab does
					// nothing. It zeroes this tab's shared count and sets the total badge to the
					// sum of all four. Example: counts 3, 0, 2, 1, clearing success, gives a total
					// of 3.
					if (successBadge.getVisibility() == View.VISIBLE) {
						successBadge.setVisibility(View.GONE);
						if (activity != null && MainActivity.deliverCounts != null) {
                            MainActivity.deliverCounts.setDeliver_success_num(0);
							activity.updateTotalBadge(MainActivity.deliverCounts.getDeliver_success_num() +
									MainActivity.deliverCounts.getEnterprise_view_num() +
									MainActivity.deliverCounts.getInterview_num() +
									MainActivity.deliverCounts.getNot_appropriate_num());
						}
					}
					break;
				case DELIVER_SAW:
					if (sawBadge.getVisibility() == View.VISIBLE) {
						sawBadge.setVisibility(View.GONE);
						if (activity != null && MainActivity.deliverCounts != null) {
							MainActivity.deliverCounts.setEnterprise_view_num(0);
							activity.updateTotalBadge(MainActivity.deliverCounts.getDeliver_success_num() +
									MainActivity.deliverCounts.getEnterprise_view_num() +
									MainActivity.deliverCounts.getInterview_num() +
									MainActivity.deliverCounts.getNot_appropriate_num());
						}
					}
					break;
				case DELIVER_INVITE:
					if (inviteBadge.getVisibility() == View.VISIBLE) {
						inviteBadge.setVisibility(View.GONE);
						if (activity != null && MainActivity.deliverCounts != null) {
							MainActivity.deliverCounts.setInterview_num(0);
							activity.updateTotalBadge(MainActivity.deliverCounts.getDeliver_success_num() +
									MainActivity.deliverCounts.getEnterprise_view_num() +
									MainActivity.deliverCounts.getInterview_num() +
									MainActivity.deliverCounts.getNot_appropriate_num());
						}
					}
					break;
				case DELIVER_IMPROPER:
					if (improperBadge.getVisibility() == View.VISIBLE) {
						improperBadge.setVisibility(View.GONE);
						if (activity != null && MainActivity.deliverCounts != null) {
							MainActivity.deliverCounts.setNot_appropriate_num(0);
							activity.updateTotalBadge(MainActivity.deliverCounts.getDeliver_success_num() +
									MainActivity.deliverCounts.getEnterprise_view_num() +
									MainActivity.deliverCounts.getInterview_num() +
									MainActivity.deliverCounts.getNot_appropriate_num());
						}
					}
					break;
				default:
					break;

				}
			}
		}
	}

	/**
	 * May be called before initViews has created the layout.
	 */
	protected void setRefreshEnabled(boolean enabled) {
		if (refreshLayout != null)
			refreshLayout.setEnabled(enabled);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Radios are unchecked by hand. The unchecks re-enter this method with isChecked false,
		// and those calls do nothing. The checked radio moves the pager to its index and clears
		// that tab's unread count.
		switch (buttonView.getId()) {
		case R.id.deliver_success1:
			if (isChecked) {
				sawRadio.setChecked(false);
				inviteRadio.setChecked(false);
				improperRadio.setChecked(false);
				viewPager.setCurrentItem(0);
				clearUnreadCount(DELIVER_TYPE.DELIVER_SUCCESS);
			}

			break;
		case R.id.deliver_saw1:
			if (isChecked) {
				successRadio.setChecked(false);
				inviteRadio.setChecked((false));
				improperRadio.setChecked((false));
				viewPager.setCurrentItem(1);
				clearUnreadCount(DELIVER_TYPE.DELIVER_SAW);
			}
			break;
		case R.id.deliver_invite1:
			if (isChecked) {
				successRadio.setChecked(false);
				sawRadio.setChecked((false));
				improperRadio.setChecked(false);
				viewPager.setCurrentItem(2);
				clearUnreadCount(DELIVER_TYPE.DELIVER_INVITE);
			}
			break;
		case R.id.deliver_improper1:
			if (isChecked) {
				successRadio.setChecked(false);
				sawRadio.setChecked((false));
				inviteRadio.setChecked((false));
				viewPager.setCurrentItem(3);
				clearUnreadCount(DELIVER_TYPE.DELIVER_IMPROPER);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onListLoaded(List<DeliveryInfo> deliverList, DELIVER_TYPE type) {

		// Stores the loaded list for its tab after stopping the refresh indicator. An unknown type
		// stores nothing.
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
		}
		switch (type) {
		case DELIVER_SUCCESS:
			successList = deliverList;
			break;
		case DELIVER_SAW:
			sawList = deliverList;
			break;
		case DELIVER_INVITE:
			inviteList = deliverList;
			break;
		case DELIVER_IMPROPER:
			improperList = deliverList;
			break;
		default:
			break;
		}

	}

	@Override
	public void onLoadFailed(int errorCode, String errorMsg, DELIVER_TYPE type) {

		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
		}

		// On failure, only the page of the failed type is emptied, and only if that page exists.
		// The server message is then shown.
		switch (type){
		case DELIVER_SUCCESS:
			if (successPage != null) {
				successPage.setDeliverList(null);
			}
			break;
		case DELIVER_SAW:
			if (sawPage != null) {
				sawPage.setDeliverList(null);
			}
			break;
		case DELIVER_INVITE:
			if (invitePage != null) {
				invitePage.setDeliverList(null);
			}
			break;
		case DELIVER_IMPROPER:
			if (improperPage != null) {
				improperPage.setDeliverList(null);
			}
			break;
		default:
			break;
		}
		T.showCustomToast(context, 0, errorMsg, 0);
	}

	@Override
	public void onDeleteSucceeded(DELIVER_TYPE type) {
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
		}

		// After a delete, the tab's badge is hidden and its shared count is zeroed, provided the
		// user is still logged in.
		clearUnreadCount(type);

		T.showCustomToast(context, 0, "删除成功！", 0);

	}

	@Override
	public void onRemindSucceeded() {
		if (refreshLayout != null){
			refreshLayout.setRefreshing(false);
		}
		// A successful reminder is treated as reading the success tab.
		clearUnreadCount(DELIVER_TYPE.DELIVER_SUCCESS);
		T.showCustomToast(context, 0, "提醒HR成功！", 0);
	}

	@Override
	public void onDeleteFailed(int errorCode, String errorMsg, DELIVER_TYPE type) {
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
		}
		T.showCustomToast(context, 0, errorMsg, 0);
	}

	public void updateBadges(int successNum, int sawNum, int interviewNum,
			int improperNum) {
		// Does nothing until all four badges exist. A count of zero or below hides the badge and
		// blanks its text. A count of 5 shows "5".
		if (successBadge != null && sawBadge != null && inviteBadge != null
				&& improperBadge != null) {

			if (successNum > 0) {
				successBadge.setVisibility(View.VISIBLE);
				successBadge.setText("" + successNum);
			} else {
				successBadge.setVisibility(View.GONE);
				successBadge.setText("");
			}
			if (sawNum > 0) {
				sawBadge.setVisibility(View.VISIBLE);
				sawBadge.setText("" + sawNum);
			} else {
				sawBadge.setVisibility(View.GONE);
				sawBadge.setText("");
			}
			if (interviewNum > 0) {
				inviteBadge.setVisibility(View.VISIBLE);
				inviteBadge.setText("" + interviewNum);
			} else {
				inviteBadge.setVisibility(View.GONE);
				inviteBadge.setText("");
			}
			if (improperNum > 0) {
				improperBadge.setVisibility(View.VISIBLE);
				improperBadge.setText("" + improperNum);
			} else {
				improperBadge.setVisibility(View.GONE);
				improperBadge.setText("");
			}
		}
	}

	public void clearLists() {

		// Lists are cleared only when all four pages exist. If any page is missing, none is
		// cleared.
		if (successPage != null && sawPage != null && invitePage != null && improperPage != null) {
			successPage.setDeliverList(null);
			sawPage.setDeliverList(null);
			invitePage.setDeliverList(null);
			improperPage.setDeliverList(null);
		}
	}
}
