/*
 * Hosts a job-detail view, built in code inside the inflated layout, next to a network-error view,
 * and shows one or the other depending on connectivity. initView reads the arguments packed by
 * newInstance and wires the callbacks. It then calls bindJobView only when a connection exists;
 * otherwise the error view's refresh callback calls bindJobView once a connection returns. The
 * Position delivered by the job view's callback is kept and pushed to the hosting
 * NewPositionDetailActivity when the favorite status changes or the fragment becomes visible, so
 * the host must be that activity. onDestroyView drops the child views, and most accessors check
 * jobView for null afterwards.
 */
package zjdf.galrevo.fragmentNew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.galrevo.R;
import zjdf.galrevo.activity.search.NewPositionDetailActivity;
import zjdf.galrevo.base.BaseFragment;
import zjdf.galrevo.entity.Position;
import job.utils.NetworkUtils;
import job.utils.StringUtils;
import zjdf.galrevo.view.MyScrollView;
import zjdf.galrevo.widget.NetNotWorkView;

/**
 * Shows a job's details, with a retry view when the network is unavailable.
 */

public class PositionDetailFragment extends BaseFragment {

    /**
     * Taken from the "job_id" argument; bindJobView and refreshJobId pass it to the view only when
     * it is non-empty.
     */
    private String jobId;

    private String noticeType = "";

    private RelativeLayout rootView2;
    private Position position;
    private boolean favorited = false;
    private JobInfoJobView jobView;
    private NetNotWorkView netErrorView;
    private Context activity2;
    /**
     * Keeps the last visibility hint, because setUserVisibleHint can arrive before initView has
     * created jobView; initView replays it onto the new view.
     */
    private boolean userVisible;
    private boolean showOtherPosition;

    public PositionDetailFragment() {
    }

    /**
     * Packs the arguments under the same keys that initView reads back.
     */
    public static PositionDetailFragment newInstance(String Id,String noticeType,boolean showOtherPosition) {
        Bundle args = new Bundle();
        PositionDetailFragment fragment = new PositionDetailFragment();
        args.putString("job_id", Id);
        args.putString("noticeType", noticeType);
        args.putBoolean("showOtherPosition", showOtherPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        jobId = getArguments().getString("job_id");
        noticeType = getArguments().getString("noticeType");
        // Defaults to true when the key is absent; bindJobView hides other positions only when
        // this is false.
        showOtherPosition = getArguments().getBoolean("showOtherPosition", true);
        rootView2 = (RelativeLayout) rootView.findViewById(R.id.root_view);
        activity2 = getActivity();
        jobView = new JobInfoJobView(getActivity());
        netErrorView = new NetNotWorkView(getActivity());
        jobView.setNoticeType(noticeType);
        rootView2.addView(jobView);
        rootView2.addView(netErrorView);
        // These params come from adding the view to a RelativeLayout, so the cast holds, and the
        // added rule centres the error view horizontally.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) netErrorView.getLayoutParams();
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        netErrorView.setLayoutParams(lp);
        jobView.setUserVisibleHint(userVisible);
        netErrorView.setVisibility(View.GONE);
        netErrorView.setRefreshListener(new NetNotWorkView.RefreshListener() {
            @Override
            public void networkRefresh() {
                // When still offline, nothing changes and the error view stays shown.
                if (NetworkUtils.isConnected(getActivity())) {
                    bindJobView();
                    netErrorView.setVisibility(View.GONE);
                    jobView.setVisibility(View.VISIBLE);
                }
            }
        });
        jobView.setIUpdateCollectStatusCallback(new JobInfoJobView.CollectStatusCallback() {
            @Override
            public void onCollectStatusChanged(boolean isCollect) {
                // position stays null until onPositionLoaded fires, so a status change before the
                // job has loaded does not update the header.
                if (position != null && activity2 != null) {
                    favorited = isCollect;
                    ((NewPositionDetailActivity) activity2).updateHeader(favorited,position.getJob_name(),position.getCompany_id(),position.getJob_id());
                    ((NewPositionDetailActivity) activity2).showLiveInfo(position.getJob_name(),position.getLive_data());
                }
            }
        });
        // jobView was just created, so only the scroll view can be missing here.
        if (jobView != null && jobView.getScrollView() != null) {
            jobView.getScrollView().setOnScrollChanged(new MyScrollView.OnScrollChangedListener() {
                @Override
                public void onScrollChanged2(int l, int t, int oldl, int oldt) {
                    ((NewPositionDetailActivity) activity2).wrapWithSwipeBack();
                    // Forwards the scroll offsets to the listener registered through
                    // setScrollListener, if any.
                    if (scrollListener != null) scrollListener.onScrolled(l,t);
                }
            });
        }
        // When offline, the method returns before bindJobView, so the view gets no job id until a
        // refresh succeeds.
        if (!NetworkUtils.isConnected(getActivity())) {
            netErrorView.setVisibility(View.VISIBLE);
            jobView.setVisibility(View.GONE);
            return;
        } else {
            netErrorView.setVisibility(View.GONE);
            jobView.setVisibility(View.VISIBLE);
        }
        bindJobView();
    }

    @Override
    public View createContentView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_new_position_detail, null, false);
    }

    /**
     * Gives the view the job id and records each Position it reports, which the header and share
     * calls then read through position.
     */
    private void bindJobView() {
        if (!StringUtils.isEmpty((CharSequence) jobId)) {
            jobView.setJobId(jobId);
        }
        jobView.setIJobCallBack(new JobInfoJobView.JobInfoCallback() {
            @Override
            public void onPositionLoaded(Position pos) {
                // 更新职位数据
                position = pos;
            }
        });
        // Only false is pushed to the view; true leaves the view's own default in place.
        if (!showOtherPosition) {
            jobView.setOtherPositionsVisible(showOtherPosition);
        }
    }

    public void reloadJob() {
        jobView.toggleFavorite();
    }

    /**
     * Returns 0 once the view has been released or before it exists.
     */
    public int getJobValidState() {
        if (jobView != null) {
            return jobView.getIs_valid();
        } else {
            return 0;
        }
    }

    public void loadJobData() {
        if (jobView == null) return;
        jobView.getJobData();
    }

    public Position getPosition() {
        return position;
    }

    public Bitmap getWxCircleBitmap() {
        if (jobView != null) {
            return jobView.getShowJobToWxCircleBitmap();
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 6011 and 6015 refetch the job data whatever the result code; 6017 refreshes the
        // adapter only on RESULT_OK.
        switch (requestCode) {
            case 6011:
            case 6015:
                if (jobView != null) jobView.getJobData();
                break;
            case 6017:
                if (resultCode == Activity.RESULT_OK) {
                    if (jobView != null) {
                        jobView.notifyAdapterChanged();
                    }
                }
                break;
        }
    }
    /**
     * Detaches the view's presenter and clears the view and listener references so they are not
     * held after the view hierarchy is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (jobView != null) {
            jobView.detachPresenter();
            jobView = null;
        }
        if (netErrorView != null) {
            netErrorView.onDestory();
            netErrorView = null;
        }
        rootView2 = null;
        scrollListener = null;
    }

    public Bitmap getXcxThumbBitmap() {
        return jobView != null ? jobView.getShowJobToXcxThumbBitmap() : null;
    }

    public MyScrollView getShareView() {
        if (jobView != null) return jobView.getShareView();
        return null;
    }

    public void refreshJobId() {
        // Re-sends the stored id to the view, skipping null or empty ids as bindJobView does.
        if (!StringUtils.isEmpty((CharSequence) jobId)) jobView.setJobId(jobId);
    }

    public void scrollToTop() {
        if (jobView != null && jobView.getScrollView() != null) jobView.getScrollView().smoothScrollTo(0,0);
    }

    /**
     * On becoming visible, scrolls to the top and marks the job as read. If a Position has loaded,
     * it also pushes the live info and header to the host. A favorited status of 0 maps to not
     * favorited, and any other value maps to favorited.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (jobView != null) {
            jobView.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser) {
                scrollToTop();
                jobView.setReadedID(jobId);
                if (position == null) return;
                ((NewPositionDetailActivity) activity2).showLiveInfo(position.getJob_name(),position.getLive_data());
                if (jobView.getFavoritedStatus() == 0) {
                    ((NewPositionDetailActivity) getActivity()).updateHeader(false, position.getJob_name(), position.getCompany_id(), position.getJob_id());
                } else {
                    ((NewPositionDetailActivity) getActivity()).updateHeader(true,position.getJob_name(),position.getCompany_id(),position.getJob_id());
                }
            }

        }
    }

    public void setScrollListener(PositionScrollListener listener) {
        scrollListener = listener;
    }
    /**
     * Public and set through setScrollListener; onDestroyView clears it.
     */
    public PositionScrollListener scrollListener;
    public interface PositionScrollListener {
        void onScrolled(int scrollX, int scrollY);
    }

}
