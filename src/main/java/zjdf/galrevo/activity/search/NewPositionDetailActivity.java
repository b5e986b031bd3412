/*
 * Pages through a list of job IDs passed in the intent and shows one PositionDetailFragment per ID
 * through a FragmentStatePagerAdapter that reads the shared jobIds list. When the selected page
 * comes within six entries of the end, it asks the recommend presenter or the search presenter
 * (chosen by mFromPager) for the next page. Result callbacks append IDs, notify the adapter,
 * advance pageIndex and set loadingMore again, so only one page request runs at a time. The
 * header, share dialog and result forwarding all act on the fragment the adapter last received in
 * setPrimaryItem. EventBus registration in onCreate is paired with unregistration in onDestroy.
 */
package zjdf.galrevo.activity.search;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.log.util.Logger;
import joer.boge.nim_chat.common.YlbZtjEventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.galrevo.R;
import zjdf.galrevo.activity.more.SharePositionInfoImageActivity;
import zjdf.galrevo.base.BaseSwipeBackActivity;
import zjdf.galrevo.databases.sharedpreferences.SharedPrefsHelper;
import zjdf.galrevo.domain.VeryListDataModel;
import zjdf.galrevo.domain.VeryListItemModel;
import zjdf.galrevo.entity.RecommPosition;
import zjdf.galrevo.entity.SimpleCompanyEntity;
import zjdf.galrevo.entity.YlbZtjCompanyLiveInfo;
import zjdf.galrevo.fragmentNew.PositionDetailFragment;
import zjdf.galrevo.login.NoticePresenter;
import zjdf.galrevo.login.ScreenshotWatcher;
import zjdf.galrevo.login.StatReporter;
import zjdf.galrevo.pager.mainpage.recommend.CombinedRecommendCallback;
import zjdf.galrevo.pager.mainpage.recommend.VeryListCallback;
import zjdf.galrevo.view.common.RecommendLoadListener;
import zjdf.galrevo.presenter.JobSearchPresenter;
import zjdf.galrevo.presenter.RecommendPresenter;
import zjdf.galrevo.ui.dialog.OperateGuideDialog;
import job.utils.AnalyticsUtils;
import job.utils.DisplayUtils;
import job.utils.FileUtils;
import job.utils.ImageUtils;
import job.utils.LogUtils;
import job.utils.NetworkUtils;
import job.utils.PermissionRequester;
import job.utils.StringUtils;
import zjdf.galrevo.view.ylbztjcustomview.YlbZtjCustomCompanyLiveView;
import zjdf.galrevo.widget.JazzyViewPager;
import zjdf.galrevo.widget.NewShareDialog;
import zjdf.galrevo.widget.SerMap;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.swipeback.SwipeBackLayout;

public class NewPositionDetailActivity extends BaseSwipeBackActivity implements VeryListCallback, CombinedRecommendCallback,SwipeBackLayout.OnFinishListener, ViewPager.OnPageChangeListener {

    /**
     * Passed unchanged to every fragment the adapter creates; an empty string when the intent has
     * no "type" extra.
     */
    private String positionType;

    @BindView(R.id.view_pager)
    JazzyViewPager viewPager;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_collect_normal)
    ImageView ivCollectNormal;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.ylb_ztj_live_view)
    YlbZtjCustomCompanyLiveView ylbZtjLiveView;
    @BindView(R.id.ib_share)
    ImageButton ibShare;

    private List<String> jobIds = new ArrayList<>();
    private PositionPagerAdapter pagerAdapter;
    private RecommendLoadListener positionPresenter;
    private JobSearchPresenter searchPresenter;
    private NewShareDialog shareDialog;
    private Map<String, String> homeSearchMap;
    /**
     * Last page already merged into jobIds; requests ask for pageIndex + 1, and only a non-empty
     * result increments it.
     */
    private int pageIndex = 1;
    /**
     * Index of the page on screen, first taken from the intent and then updated by onPageSelected.
     */
    private int selectedPos = 0;
    /**
     * Any value other than 1 or 2 builds no presenter, so no further pages are ever requested.
     */
    private int fromPager = 1; // 1:推荐   2:搜索
    /**
     * True when another page may be requested. It is cleared just before a request and set again
     * by every result or error callback and by the offline early return.
     */
    private boolean loadingMore = true;
    private SerMap searchMap;
    /**
     * Replaced by the SerMap contents when present; passed to every search page request.
     */
    private Map<String, Object> searchParams = new HashMap<>();
    /**
     * isFirst and isLast, together with dragging, decide when onPageScrolled shows the end-of-list
     * toast.
     */
    private boolean isFirst = false;
    private boolean isLast = false;
    private boolean dragging = false;
    private boolean showOtherPositions = true;

    /**
     * Created lazily in loadJobDetail and then reused for every page.
     */
    StatReporter detailLoader;

    /**
     * Timestamp of the latest wrapWithSwipeBack call, which a delayed task compares with the
     * current time.
     */
    private long liveShownTime = 0;
    private ScreenshotWatcher trackingHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_position_detail_new);
        super.onCreate(savedInstanceState);
        // onEventMessage starts receiving events from here on, so onDestroy must unregister to
        // release this activity.
        EventBus.getDefault().register(this);

        Bundle bundle = getIntent().getExtras();
        searchMap = (SerMap) bundle.get("searchMap");
        if (searchMap != null)
            searchParams = searchMap.getMap();

        selectedPos = getIntent().getIntExtra("mSelectorPos", 0);
        fromPager = getIntent().getIntExtra("mFromPager", 1);
        positionType = getIntent().hasExtra("type") ? getIntent().getStringExtra("type") : "";
        // Unchecked cast of the serialized map; it is only passed to the recommend presenter as
        // the query.
        homeSearchMap = getIntent().hasExtra("mHomeSearchMap") ? (Map) getIntent().getSerializableExtra("mHomeSearchMap") : new HashMap<String, String>();
        showOtherPositions = getIntent().hasExtra("showOtherPosition") ? getIntent().getBooleanExtra("showOtherPosition", true) : true;

        // Replaces the empty default list. The adapter's count and getItem read this same list, so
        // IDs appended by callbacks grow the pager.
        jobIds = (List<String>) bundle.getSerializable("mJobList");
        // With a single ID, index 0 equals size - 1, so only isLast is set and isFirst stays
        // false.
        if (selectedPos == jobIds.size() - 1) {
            isLast = true;
        } else if (selectedPos == 0) {
            isFirst = true;
        }

        // Presenters are built before initViewPager so that paging triggered by the pager can find
        // them.
        if (fromPager == 1) {
            positionPresenter = new RecommendPresenter(this, this);
        } else if (fromPager == 2) {
            searchPresenter = new JobSearchPresenter(this, this);
        }

        // Must run after jobIds is assigned, because the adapter's count comes from that list.
        initViewPager();
        setDragEdge(SwipeBackLayout.DragEdge.LEFT);
        setOnFinishListener(this);

        // While the guide has not been shown, the dialog opens after 520 ms and onCreate goes on
        // with the setup below.
        if (!SharedPrefsHelper.isUserOperateGuideShown(this, 1)) {
            new android.os.Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            new OperateGuideDialog(NewPositionDetailActivity.this, 1).show();
                        }
                    },
                    520);
        }

        // Built after initViewPager, which is why updateHeader, onPause and onResume check it for
        // null.
        trackingHelper = new ScreenshotWatcher(this, 0);
        // initViewPager adds its page listener only after setCurrentItem, so the first page never
        // reaches onPageSelected and is reported here directly.
        if (jobIds != null && jobIds.size() > 0 && jobIds.size() > selectedPos)
            loadJobDetail(jobIds.get(selectedPos));
    }



    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // trackingHelper can be null if onCreate did not reach its creation.
        if (trackingHelper != null) trackingHelper.stop();
        super.onDestroy();
        // Presenters are released, then dropped so that late callbacks find nothing to call.
        shareDialog = null;
        if (null != positionPresenter) positionPresenter.release();
        if (null != searchPresenter) searchPresenter.release();
        searchPresenter = null;
        positionPresenter = null;
    }

    @Override
    public void onFinishState() {
        // The swipe-back gesture closes the screen with no exit transition.
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onPause() {
        // Paused here and enabled again in onResume, so screenshot tracking only runs while the
        // screen is in front.
        if(trackingHelper!=null)trackingHelper.setEnabled(false);
        super.onPause();
        AnalyticsUtils.trackEvent("职位详情页");
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.identify("职位详情页");
        // Lets the visible fragment refresh its job when the user comes back from another screen.
        if(pagerAdapter!=null && pagerAdapter.getCurrentFragment()!=null){
            pagerAdapter.getCurrentFragment().refreshJobId();
        }
        if(trackingHelper!=null)trackingHelper.setEnabled(true);
    }

    @OnClick({R.id.title_goback,R.id.ib_share, R.id.iv_collect_normal})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.title_goback) {
            finish();

        } else if (view.getId() == R.id.ib_share) {
            share();

        } else if (view.getId() == R.id.iv_collect_normal) {
            // The collect icon asks the current fragment to reload its job rather than changing
            // state here; updateHeader then redraws the icon.
            if (pagerAdapter != null)
                pagerAdapter.getCurrentFragment().reloadJob();
        }
    }

    private void initViewPager() {
        // Hidden at start; wrapWithSwipeBack does nothing while the view is GONE.
        ylbZtjLiveView.setVisibility(View.GONE);
        ylbZtjLiveView.setActivity(this);

        // Title starts transparent and is faded in by each fragment's scroll listener.
        titleText.setAlpha(0f);
        pagerAdapter = new PositionPagerAdapter(getSupportFragmentManager());
        viewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.CubeOut);
        viewPager.setAdapter(pagerAdapter);
        // Keeps one fragment on each side alive next to the visible page.
        viewPager.setOffscreenPageLimit(1);
        // Set before the listener is added, so this jump fires no onPageSelected.
        viewPager.setCurrentItem(selectedPos);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Collapses the live view and re-expands it only after a quiet second. Calls at t=0 and t=500
     * ms: the first task runs at 1000 ms, sees 500 ms elapsed (below 911) and skips; the second
     * runs at 1500 ms, sees 1000 ms and expands.
     */
    public void wrapWithSwipeBack() {
        if (null == ylbZtjLiveView) return;
        if (ylbZtjLiveView.getVisibility() == View.GONE) return;

        liveShownTime = System.currentTimeMillis();
        ylbZtjLiveView.collapse();
        // 一秒内没有再次调用时重新展开
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (System.currentTimeMillis() - liveShownTime >= 911) {
                    if (null == ylbZtjLiveView) return;
                    ylbZtjLiveView.expand();
                }
            }
        }, 1000);
    }

    /**
     * Reads name and IDs from the current fragment's position, silently returns when either ID is
     * empty, and shows a toast when offline. It opens the dialog only when getJobValidState()
     * returns 1, and shows a stopped-hiring toast otherwise.
     */
    public void share() {
        if (null == pagerAdapter
                || pagerAdapter.getCurrentFragment() == null
                || pagerAdapter.getCurrentFragment().getPosition()==null)
            return;

        AnalyticsUtils.trackEvent("分享", (JSONObject) null);
        String string = pagerAdapter.getCurrentFragment().getPosition().getJob_name();
        String jobID = pagerAdapter.getCurrentFragment().getPosition().getJob_id();
        String companyName = pagerAdapter.getCurrentFragment().getPosition().getCompany_name();
        String companyID = pagerAdapter.getCurrentFragment().getPosition().getCompany_id();
        
        if (StringUtils.isEmpty(jobID) || StringUtils.isEmpty(companyID)) return;
        
        if (!NetworkUtils.isNetworkAvailable(this)) {
            T.showCustomToast(this, T.TType.T_NETWORK_FAIL);
            return;
        }

        String shareContent = "“" + companyName + "”正在招聘人才，机会特别好，推荐你去试试~";
        String shareTitle = companyName + "正在招" + string;
        String shareDes = "职位推荐：" + companyName + "正在招聘" + string + "，推荐你去试试~";
        String shareWeb = "http://m.jobportal.example/" + companyID + "/" + jobID;

        if (pagerAdapter.getCurrentFragment().getJobValidState() == 1) {
            // The dialog and its listener are created once and reused. The listener reads the
            // current fragment at click time, so later pages share their own data.
            if (shareDialog == null) {
                shareDialog = new NewShareDialog(this);
                shareDialog.setShareImageListener(new NewShareDialog.ShareImageClickListener() {
                    @Override
                    public void shareImage(final String... options) {
                        // Storage permission is requested on each image share; the first option
                        // picks the branch: none builds an image file, "0" uses getXcxThumbBitmap,
                        // "1" uses getWxCircleBitmap.
                        PermissionRequester.with(NewPositionDetailActivity.this).setCallback(new PermissionRequester.PermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions) {
                                Logger.d(LogUtils.TAG, "permissions:" + permissions.size());

                                if (null == options || options.length <= 0) {
                                    // The fragment's share view is rendered to a bitmap, written
                                    // as JPEG at quality 90, and then
                                    // SharePositionInfoImageActivity is opened.
                                    Bitmap bitmap = ImageUtils.captureView(pagerAdapter.getCurrentFragment().getShareView());

                                    FileOutputStream out = null;
                                    try {
                                        // Fixed file name in the save directory, overwritten by
                                        // each capture.
                                        out = new FileOutputStream(FileUtils.getSaveDir() + "/webview_capture.jpg");
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                                        out.close();

                                        Intent i = new Intent(context, SharePositionInfoImageActivity.class);
                                        startActivity(i);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        T.showCustomToast(context, 0, "图片生成失败", 0);
                                    } finally {
                                        // The bitmap is recycled whether or not writing succeeded;
                                        // the finally block also closes the stream when the try
                                        // failed before its own close.
                                        if (null != bitmap) bitmap.recycle();
                                        if (null != out) try { out.close(); } catch (Exception ignored) { }
                                    }

                                } else if (options[0].equals("0")) {
                                    if (shareDialog != null) {
                                        Bitmap bitmap = pagerAdapter.getCurrentFragment().getXcxThumbBitmap();
                                        shareDialog.showXCXToWx(bitmap);
                                    }

                                    shareDialog.dismiss();

                                } else if (options[0].equals("1")) {
                                    if (shareDialog != null) {
                                        Bitmap bitmap = pagerAdapter.getCurrentFragment().getWxCircleBitmap();
                                        shareDialog.showImageToWxShare(bitmap);
                                    }

                                    shareDialog.dismiss();
                                }
                            }

                            @Override
                            public void onDenied(final List<String> permissions) {
                                Logger.d(LogUtils.TAG, "permissions:" + permissions.size());
                                T.showCustomToast(NewPositionDetailActivity.this, 0, "请开启存储权限", 0);
                                // On denial the dialog is closed as well, so the user is not left
                                // with a share choice that cannot finish.
                                if (shareDialog != null) shareDialog.dismiss();
                            }
                        }).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                });
            }

            // Text and job data are set again before every show, so a reused dialog always carries
            // the current job.
            shareDialog.setShareTextData(shareWeb, shareTitle, shareDes, shareContent);
            shareDialog.setCompanyJobInfo(pagerAdapter.getCurrentFragment().getPosition());
            shareDialog.setFlag(true);
            if (null != shareDialog) shareDialog.show();
        } else {
            T.showCustomToast(this, 0, "该职位已停止招聘", 0);
        }
    }

    @Override
    public void finish() {
        // Every way out, including the back button and the swipe gesture, reports RESULT_OK to the
        // caller.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the current fragment only for three request codes: 6017 only when
        // RESULT_OK, and 6015 and 6011 with any result code. Other codes, or no current fragment,
        // are dropped.
        if (pagerAdapter != null && pagerAdapter.getCurrentFragment() != null)
        {
            if (requestCode == 6017 && resultCode == RESULT_OK) {
                pagerAdapter.getCurrentFragment().onActivityResult(requestCode, resultCode, data);

                return;
            }
            if (requestCode == 6015 && pagerAdapter != null) {
                pagerAdapter.getCurrentFragment().onActivityResult(requestCode, resultCode, data);

                return;
            }
            if (requestCode == 6011 && pagerAdapter != null) {
                pagerAdapter.getCurrentFragment().onActivityResult(requestCode, resultCode, data);

                return;
            }
        }
    }

    /**
     * When offline this returns with no callback, so loadingMore is set back to true and a later
     * page change tries again.
     */
    private void loadPositions(int page) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            T.showCustomToast(this, T.TType.T_NETWORK_FAIL);
            loadingMore = true;
            return;
        }
        if (null != positionPresenter)
            positionPresenter.loadRecommendPositions(homeSearchMap, page);
    }

    /**
     * Sets the title, passes the IDs to the screenshot tracker and redraws the collect icon. The
     * 200 ms scale from 0 to 1 runs only when the icon's selected flag differs from isCollect, and
     * that flag then stores the new state.
     */
    public void updateHeader(boolean isCollect, String titleName, String jobId, String companyId) {
        if (null == ivCollectNormal || null == titleText) return;
        if (null != titleText) titleText.setText(titleName);
        if (null != trackingHelper)
            trackingHelper.setJobInfo(jobId, companyId);

        AnimatorSet animSet = new AnimatorSet();

        if (isCollect) {
            if (!ivCollectNormal.isSelected()) {
                ivCollectNormal.setVisibility(View.VISIBLE);
                ObjectAnimator animScaleX = ObjectAnimator.ofFloat(ivCollectNormal, View.SCALE_X, 0.0f, 1f);
                ObjectAnimator animScaleY = ObjectAnimator.ofFloat(ivCollectNormal, View.SCALE_Y, 0.0f, 1f);
                animSet.playTogether(animScaleX, animScaleY);
                animSet.setDuration(200);
                animSet.start();
            }

            ivCollectNormal.setSelected(true);
            ivCollectNormal.setImageDrawable(getResources().getDrawable(R.drawable.icon_position_collected));
        } else {
            if (ivCollectNormal.isSelected()) { // 收藏状态改变才有动画
                ivCollectNormal.setVisibility(View.VISIBLE);
                ObjectAnimator animScaleX = ObjectAnimator.ofFloat(ivCollectNormal, View.SCALE_X, 0.0f, 1f);
                ObjectAnimator animScaleY = ObjectAnimator.ofFloat(ivCollectNormal, View.SCALE_Y, 0.0f, 1f);
                animSet.playTogether(animScaleX, animScaleY);
                animSet.setDuration(200);
                animSet.start();
            }

            ivCollectNormal.setSelected(false);
            ivCollectNormal.setImageDrawable(getResources().getDrawable(R.drawable.icon_position_no_collect));
        }
    }

    @Override
    public void onPositionActionError(int action, int errorCode, String msg) {
        // do nothing
    }

    @Override
    public void onPageSelected(int position) {
        // Title and divider are reset, and the new fragment's scroll listener restores them.
        selectedPos = position;
        titleText.setText("");
        titleText.setAlpha(0f);
        line.setVisibility(View.GONE);

        // 加载更多
        if (loadingMore && position >= jobIds.size() - 6) {
            loadingMore = false;
            if (fromPager == 1)
                loadPositions(pageIndex + 1);
            else if (fromPager == 2)
                loadSearchPage(pageIndex + 1, searchParams);
        }

        // Recomputed from the current list size, so appended pages clear isLast on the former last
        // index.
        isLast = position == jobIds.size() - 1;
        isFirst = position == 0;

        // Each page shown is reported once more through the shared reporter.
        loadJobDetail(jobIds.get(position));
    }

    @Override
    public void showRecommendList(List<RecommPosition> list) {
        // No IDs are appended here; this callback only allows the next request.
        loadingMore = true;
    }

    @Override
    public void onRecommendListError(int type, String msg) {
        loadingMore = true;
    }

    private void loadJobDetail(String jobId) {
        // Uses the base class context; the first reported event creates the reporter.
        if (null == detailLoader) detailLoader = new StatReporter(context);
        detailLoader.reportEvent(1, "", jobId);
    }

    public void loadSearchPage(int currPage, Map<String, Object> search_map) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            T.showCustomToast(this, T.TType.T_NETWORK_FAIL);
            loadingMore = true;
            return;
        }
        if (null != searchPresenter && null != search_map)
            searchPresenter.searchJobs(search_map, currPage);
    }

    @Override
    public void showVeryList(final int currPage, VeryListDataModel veryListData) {
        // Casts the list to VeryListItemModel and each entry to RecommPosition, appending the job
        // IDs in order. pageIndex advances only when entries arrived, but loadingMore is reset
        // whenever the list object is present.
        if (veryListData != null && veryListData.getList() != null) {

            if (((VeryListItemModel) veryListData.getList()).getDataList() != null && ((VeryListItemModel) veryListData.getList()).getDataList().size() > 0) {
                for (int i = 0; i < ((VeryListItemModel) veryListData.getList()).getDataList().size(); i++) {
                    jobIds.add(((RecommPosition) ((VeryListItemModel) veryListData.getList()).getDataList().get(i)).getJob_id());
                }
                pagerAdapter.notifyDataSetChanged();
                pageIndex++;
            }
            loadingMore = true;
        }
    }

    @Override
    public void showCombinedResult(final int page, List<RecommPosition> veryListData,
                                   int showNum, boolean isLast, int recommendRecordsNum,
                                   SimpleCompanyEntity simpleCompanyEntity) {
        // Appends the page's job IDs and advances pageIndex only when it has entries.
        if (null == jobIds || null == pagerAdapter) return;
        if (veryListData != null && veryListData.size() > 0) {
            for (int i = 0; i < veryListData.size(); i++) {
                jobIds.add(veryListData.get(i).getJob_id());
            }
            pagerAdapter.notifyDataSetChanged();
            pageIndex++;
        }
        // Set even for an empty page, so the next qualifying page change asks for the same page
        // number again.
        loadingMore = true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While the user drags at the first or last page and the pager cannot move (offset 0 px),
        // a no-more toast is shown on each such scroll callback.
        if ((isFirst || isLast)
                && dragging && positionOffsetPixels == 0) {
            T.showCustomToast(context, 0, "没有更多了", 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // True only in the dragging state; settling and idle both clear it.
        dragging = state == ViewPager.SCROLL_STATE_DRAGGING;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(YlbZtjEventMessage msg) {
        // Events without a type are ignored; others are handled on the main thread.
        if (msg.getType() == null)
            return;

        try {
            Logger.d(LogUtils.TAG, "EventBus，NewPositionDetailActivity:" + msg.getType());
            // After login the notice status is requested and the current fragment reloads its job;
            // any exception is printed and not rethrown.
            if (msg.getType() == YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZYDJ_LOGIN_SUCCESS) {
                NoticePresenter presenter = new NoticePresenter(context, "position");
                presenter.requestNoticeStatus();

                if (null != pagerAdapter)
                    pagerAdapter.getCurrentFragment().loadJobData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates one fragment per entry of the shared jobIds list; its count follows that list, so
     * notifyDataSetChanged after appends adds pages.
     */
    class PositionPagerAdapter extends FragmentStatePagerAdapter {

        private PositionDetailFragment currentFragment;

        public PositionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager calls this for the page it treats as primary, which keeps currentFragment
            // in step with swipes; it is null until the first call.
            currentFragment = (PositionDetailFragment) object;
            super.setPrimaryItem(container, position, object);
        }

        public PositionDetailFragment getCurrentFragment() {
            return currentFragment;
        }

        @Override
        public int getCount() {
            return jobIds.size();
        }

        @Override
        public PositionDetailFragment getItem(int position) {
            // Each fragment gets its job ID, the shared type and the other-positions flag, plus a
            // listener that fades the activity title.
            PositionDetailFragment fragment = PositionDetailFragment.newInstance(jobIds.get(position), positionType, showOtherPositions);
            fragment.setScrollListener(new PositionDetailFragment.PositionScrollListener() {
                @Override
                public void onScrolled(int dx, int dy) {
                    // Below 50 dp the alpha is dy over that length: if 50 dp is 150 px, dy 75
                    // gives alpha 0.5 with the divider hidden; from 50 dp the title is opaque and
                    // the divider shows.
                    if (dy >= DisplayUtils.dpToPx(context, 50f)) {
                        titleText.setAlpha(1f);
                        line.setVisibility(View.VISIBLE);
                    } else {
                        titleText.setAlpha(((float) dy) / DisplayUtils.dpToPx(context, 50f));
                        line.setVisibility(View.GONE);
                    }
                }
            });

            // Registers the fragment with the JazzyViewPager at this index before it is returned.
            viewPager.setObjectForPosition(fragment, position);
            return fragment;
        }
    }

    /**
     * Logs the info content and hands the info to the live view; only a missing view is checked.
     */
    public void showLiveInfo(String type, YlbZtjCompanyLiveInfo liveInfo) {
        if (null == ylbZtjLiveView) return;
        Logger.d(LogUtils.TAG, type + "    YlbZtjCompanyLiveInfo:" + liveInfo.getContent());
        ylbZtjLiveView.bindLiveInfo(liveInfo);
    }
}
