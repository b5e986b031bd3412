/*
 * Shows three message pages (online chat list, who viewed me, system messages) in a ViewPager
 * under a clickable tab header, and keeps tab styling, badges and the chat client's chatting state
 * in step with the visible page. The three page objects are built with this fragment and the
 * activity, then handed to an inner adapter that adds and removes those same instances. Tab clicks
 * only move the pager, and the page-change listener routes into selectTab, which restyles the
 * header, reloads the chosen page and stops refreshing on the other two. Lifecycle callbacks and
 * public forwarding methods pass state and data from outside into the pages.
 */
package zjdf.galrevo.pager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.client.android.BeepManager;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONObject;

import common.log.util.Logger;
import app.galrevo.R;
import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.base.BaseFragment2;
import zjdf.galrevo.databases.sharedpreferences.SharedPrefsHelper;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.fragmentNew.MessageCommunicateFragment;
import zjdf.galrevo.fragmentNew.MessageCompanySeeFragment;
import zjdf.galrevo.fragmentNew.MessageSystemView;
import zjdf.galrevo.login.OneKeyLogin;
import job.utils.AnalyticsUtils;
import job.utils.LogUtils;
import job.utils.StringUtils;
import job.utils.DisplayUtils;
import zjdf.galrevo.widget.T;

/**
 * 消息页面
 */
public class MessageFragment extends BaseFragment2 implements View.OnClickListener {

    /**
     * Request code checked in onActivityResult; a successful result with this code clears the P2P
     * session of the account the result returns.
     */
    public static final int REQUEST_CODE_SELECT_CONTACT = 2003;
    private RelativeLayout chatTab;
    private RelativeLayout seeMeTab;
    private RelativeLayout systemTab;
    private ImageView chatTabLine;
    private ImageView seeMeTabLine;
    private ImageView systemTabLine;
    private ViewPager viewPager;
    private TextView chatTabText;
    private TextView seeMeTabText;
    private TextView systemTabText;
    private TextView chatBadge;
    private TextView seeMeBadge;
    private TextView systemBadge;
    private ImageView readAllButton;
    private TabPagerAdapter pagerAdapter;
    private MessageCommunicateFragment chatListFragment;
    private MessageCompanySeeFragment seeMeFragment;
    private MessageSystemView systemFragment;
    /**
     * Null until startQrScan first runs; onPause closes it and onResume refreshes its preferences
     * only if it exists.
     */
    private BeepManager qrScanner;

    @Override
    public void initView(Bundle savedInstanceState) {
        // The layout must be inflated before initViews, because every view lookup there goes
        // through rootView.
        setContentView(R.layout.fragment_message);
        initViews();
        activity.refreshHomeData();
    }

    private View statusBarView;

    private void initViews() {
        statusBarView = rootView.findViewById(R.id.statusbar_view);
        viewPager = rootView.findViewById(R.id.vPager);
        chatTab = rootView.findViewById(R.id.rl_chat);
        seeMeTab = rootView.findViewById(R.id.rl_lookme);
        systemTab = rootView.findViewById(R.id.rl_recommed);
        chatTabLine = rootView.findViewById(R.id.iv_line_chat);
        seeMeTabLine = rootView.findViewById(R.id.iv_line_lookme);
        systemTabLine = rootView.findViewById(R.id.iv_line_recommed);
        chatBadge = rootView.findViewById(R.id.iv_chat_top);
        seeMeBadge = rootView.findViewById(R.id.iv_see_top);
        systemBadge = rootView                                  .findViewById(R.id.iv_sys_top);
        readAllButton = rootView.findViewById(R.id.image_mes_yjyd);
        chatTabText = rootView.findViewById(R.id.radio_message_communicate);
        seeMeTabText = rootView.findViewById(R.id.radio_message_seeme);
        systemTabText = rootView.findViewById(R.id.radio_message_system);
        chatTab.setOnClickListener(this);
        seeMeTab.setOnClickListener(this);
        systemTab.setOnClickListener(this);
        readAllButton.setOnClickListener(this);
        // The cast assumes the status bar placeholder sits in a RelativeLayout; giving it the
        // system status bar height pushes the tab header below the status bar.
        RelativeLayout.LayoutParams statusLayoutParams = (RelativeLayout.LayoutParams) statusBarView.getLayoutParams();
        statusLayoutParams.height = DisplayUtils.getStatusBarHeight(activity);
        statusBarView.setLayoutParams(statusLayoutParams);
        // The null checks keep existing page instances if initViews runs again on the same
        // fragment object, so pages are not rebuilt and lose no state.
        if (chatListFragment == null) {
            chatListFragment = new MessageCommunicateFragment(this, activity);
        }
        if (seeMeFragment == null) {
            seeMeFragment = new MessageCompanySeeFragment(this, activity);
        }
        if (systemFragment == null) {
            systemFragment = new MessageSystemView(this, activity);
        }
        // The argument order fixes the page positions 0, 1, 2 that onClick, selectTab,
        // refreshCurrentTab and the lifecycle methods all rely on.
        pagerAdapter = new TabPagerAdapter(chatListFragment, seeMeFragment, systemFragment);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The chat page clears all chatting state on the chat client, while the other two
                // pages reset the chatting account; onHiddenChanged and onResume repeat this same
                // split.
                if (position == 0) {
                    selectTab(0);
                    ApplicationConfig.appManager.getNimChat().clearAllChatting();
                }
                if (position == 1) {
                    selectTab(1);
                    ApplicationConfig.appManager.getNimChat().resetChattingAccount();
                }
                if (position == 2) {
                    selectTab(2);
                    ApplicationConfig.appManager.getNimChat().resetChattingAccount();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * All clicks, including tab switches and read-all, are blocked when the stored user ticket is
     * empty: a login flow starts, a toast asks the user to log in, and nothing else happens.
     * Swiping between pages is not gated by this check.
     */
    @Override
    public void onClick(View v) {
        //登录检查
        if (StringUtils.isEmpty((CharSequence) UserInfoNewKeeper.getUserInfo(activity, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET))) {
            new OneKeyLogin(activity, "消息", 1983);
            T.showCustomToast(activity, 0, "请先登录", 0);
            return;
        }
        // The view fields are only set after initViews, so a click arriving before that is
        // ignored.
        if (viewPager == null) return;
        // Tab clicks only change the pager item; colours, underlines and data loading follow from
        // the page-change listener calling selectTab.
        if (v.getId() == R.id.rl_chat) {
            viewPager.setCurrentItem(0);
        } else if (v.getId() == R.id.rl_lookme) {
            viewPager.setCurrentItem(1);
        } else if (v.getId() == R.id.rl_recommed) {
            viewPager.setCurrentItem(2);
        } else if (v.getId() == R.id.image_mes_yjyd) {
            // Read-all acts only on the page currently shown, logging an analytics event whose
            // source label names that page before asking the page to mark everything read.
            if (viewPager.getCurrentItem() == 0) {
                AnalyticsUtils.trackEvent("一键已读", AnalyticsUtils.buildJson("来源", "在线沟通"));
                if (chatListFragment != null) {
                    chatListFragment.getAllRead();
                }
            } else if (viewPager.getCurrentItem() == 1) {
                AnalyticsUtils.trackEvent("一键已读", AnalyticsUtils.buildJson("来源", "谁看过我"));
                if (seeMeFragment != null) {
                    seeMeFragment.getAllRead();
                }
            } else if (viewPager.getCurrentItem() == 2) {
                AnalyticsUtils.trackEvent("一键已读", AnalyticsUtils.buildJson("来源", "系统消息"));
                if (systemFragment != null) {
                    systemFragment.getAllRead();
                }
            }
        }
    }

    /**
     * 选择显示
     *
     * @param position int 0 ,1,2
     */
    public void selectTab(int position) {
        // Does nothing until the views exist.
        if (viewPager == null) return;
        // Home data is refreshed on every call, even for a position outside 0 to 2, which
        // otherwise changes nothing.
        activity.refreshHomeData();
        // Each branch follows the same pattern: the selected tab's text turns dark and the others
        // grey, only its underline is shown, its data reloads, and pull-to-refresh is ended on the
        // other two pages. Only positions 0 and 1 also send a MobclickAgent event.
        if (position == 0) {
            MobclickAgent.onEvent(getActivity(), "onMessageCommunicateEvent");     //消息页-沟通Tab
            AnalyticsUtils.trackEvent("沟通", (JSONObject) null);
            // The pager item is set before refreshCurrentTab because that method decides which
            // page to load by reading getCurrentItem.
            viewPager.setCurrentItem(0);
            chatTabText.setTextColor(getResources().getColor(R.color.black_dark));
            seeMeTabText.setTextColor(getResources().getColor(R.color.grey_sex));
            systemTabText.setTextColor(getResources().getColor(R.color.grey_sex));
            chatTabLine.setVisibility(View.VISIBLE);
            seeMeTabLine.setVisibility(View.GONE);
            systemTabLine.setVisibility(View.GONE);
            refreshCurrentTab();
            Logger.d(LogUtils.TAG, "selectorTabView 0");
            if (seeMeFragment != null) {
                seeMeFragment.finishRefresh();
            }
            if (systemFragment != null) {
                systemFragment.endRefreshing();
            }
        } else if (position == 1) {
            MobclickAgent.onEvent(getActivity(), "onMessageSeemeEvent");      //消息页-谁看过我Tab
            AnalyticsUtils.trackEvent("谁看过我", (JSONObject) null);
            viewPager.setCurrentItem(1);
            chatTabText.setTextColor(getResources().getColor(R.color.grey_sex));
            seeMeTabText.setTextColor(getResources().getColor(R.color.black_dark));
            systemTabText.setTextColor(getResources().getColor(R.color.grey_sex));
            chatTabLine.setVisibility(View.GONE);
            seeMeTabLine.setVisibility(View.VISIBLE);
            systemTabLine.setVisibility(View.GONE);
            refreshCurrentTab();
            if (chatListFragment != null) {
                chatListFragment.finishRefresh();
            }
            if (systemFragment != null) {
                systemFragment.endRefreshing();
            }
        } else if (position == 2) {
            AnalyticsUtils.trackEvent("系统消息", (JSONObject) null);
            viewPager.setCurrentItem(2);
            chatTabText.setTextColor(getResources().getColor(R.color.grey_sex));
            seeMeTabText.setTextColor(getResources().getColor(R.color.grey_sex));
            systemTabText.setTextColor(getResources().getColor(R.color.black_dark));
            chatTabLine.setVisibility(View.GONE);
            seeMeTabLine.setVisibility(View.GONE);
            systemTabLine.setVisibility(View.VISIBLE);
            refreshCurrentTab();
            if (chatListFragment != null) {
                chatListFragment.finishRefresh();
            }
            if (seeMeFragment != null) {
                seeMeFragment.finishRefresh();
            }
        }
    }


    /**
     * 刷新首页数据并隐藏对应Tab的角标
     *
     * @param selectedTab 0，1，2分别表示在线沟通、谁看过我、系统消息
     */
    public void onTabSwitched(int selectedTab) {
        // Unlike selectTab, this guards against a null activity. Only the who-viewed-me (1) and
        // system (2) badges are hidden here; selecting 0 leaves the chat badge as it is.
        if (activity != null) {
            activity.refreshHomeData();
        }
        if (selectedTab == 1) {
            setSeeMeBadgeVisible(false);
        }
        if (selectedTab == 2) {
            setSystemBadgeVisible(false);
        }
    }

    /**
     * Each badge setter ignores calls made before initViews. Hiding uses INVISIBLE, so the badge
     * keeps its space in the tab layout.
     */
    public void setChatBadgeVisible(boolean visible) {
        if (chatBadge == null) return;
        chatBadge.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setSeeMeBadgeVisible(boolean visible) {
        if (seeMeBadge == null) return;
        seeMeBadge.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setSystemBadgeVisible(boolean visible) {
        if (systemBadge == null) return;
        systemBadge.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /*
     * 刷新当前Tab
     */
    private void refreshCurrentTab() {
        // Loads only the visible page: the chat page reloads its list, and the other two call
        // loadData(true). The page objects are not null-checked, so this assumes initViews has
        // already run.
        if (viewPager.getCurrentItem() == 0) {
            chatListFragment.getNimListData();
        } else if (viewPager.getCurrentItem() == 1) {
            seeMeFragment.loadData(true);
        } else if (viewPager.getCurrentItem() == 2) {
            systemFragment.loadData(true);
        }
    }

    /*
     * Tab页适配器
     */
    class TabPagerAdapter extends PagerAdapter {

        /**
         * The adapter holds three fixed view instances and never creates new ones; the same object
         * is added and removed as the pager pages in and out.
         */
        private View chatView;
        private View seeMeView;
        private View systemView;

        public TabPagerAdapter(View chat, View seeme, View system) {
            this.chatView = chat;
            this.seeMeView = seeme;
            this.systemView = system;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            // Identity comparison is enough because instantiateItem returns the page view itself
            // as the key.
            return v == o;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Removes only the view that belongs to the given position, so each page instance can
            // be added back later by instantiateItem.
            if (position == 0) {
                ((ViewPager) container).removeView(chatView);
            }
            if (position == 1) {
                ((ViewPager) container).removeView(seeMeView);
            }
            if (position == 2) {
                ((ViewPager) container).removeView(systemView);
            }
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Positions outside 0 to 2 cannot occur with a count of 3; the final branch returns
            // the chat view without adding it.
            if (position == 0) {
                ((ViewPager) container).addView(chatView);
                return chatView;
            } else if (position == 1) {
                ((ViewPager) container).addView(seeMeView);
                return seeMeView;
            } else if (position == 2) {
                ((ViewPager) container).addView(systemView);
                return systemView;
            } else {
                return chatView;
            }
        }
    }


    /**
     * 请求刷新列表的数据
     */
    public void reloadChatList() {
        // Ignored until the chat page has been created.
        if (chatListFragment == null) return;
        chatListFragment.getNimListData();
    }

    public void startQrScan() {
        // Returns at once when this SharedPrefsHelper check is true, so no beeper is created or
        // played.
        if (SharedPrefsHelper.isShapeTriangleArrowTopGray(activity)) return;
        if (qrScanner == null) {
            // Created lazily on the first call and reused afterwards.
            qrScanner = new BeepManager(activity, true);
        }
        // Preferences are reloaded on each call, before playing, so the current settings apply.
        qrScanner.updatePrefs();
        if (qrScanner != null) {
            qrScanner.playBeepSoundAndVibrate(true, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on the contact-selection request code with RESULT_OK and non-null data; the
        // account id is read from the "to_user_nim_id" extra.
        if (requestCode == REQUEST_CODE_SELECT_CONTACT && resultCode == Activity.RESULT_OK && data != null) {
            String companyChatId = data.getStringExtra("to_user_nim_id");
            ApplicationConfig.appManager.clearSession(companyChatId, SessionTypeEnum.P2P);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each page releases its own resources: the chat page runs its view teardown, the
        // who-viewed-me page cancels its requests, and the system page releases its presenter.
        if (chatListFragment != null) {
            chatListFragment.onDestroyView();
        }
        if (seeMeFragment != null) {
            seeMeFragment.cancelRequests();
        }
        if (systemFragment != null) {
            systemFragment.releasePresenter();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.d(LogUtils.TAG, "onHiddenChanged:" + hidden);
        // When hidden, the chatting account is reset. When shown again, home data and the visible
        // page reload, and the chatting state is set by the current page the same way
        // onPageSelected sets it.
        if (hidden) {
            ApplicationConfig.appManager.getNimChat().resetChattingAccount();
        } else {
            activity.refreshHomeData();
            refreshCurrentTab();
            if (viewPager.getCurrentItem() == 0) {
                ApplicationConfig.appManager.getNimChat().clearAllChatting();
            } else {
                ApplicationConfig.appManager.getNimChat().resetChattingAccount();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The beeper is closed on every pause, and the chatting account is reset whichever tab is
        // shown.
        if (qrScanner != null) {
            qrScanner.close();
        }
        ApplicationConfig.appManager.getNimChat().resetChattingAccount();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (qrScanner != null) {
            qrScanner.updatePrefs();
        }
        // On the chat tab, the list reloads and chatting state is cleared only if the fragment is
        // visible and the chat page exists; while hidden, nothing happens here. On any other tab,
        // the chatting account is reset.
        if (viewPager.getCurrentItem() == 0) {
            if (!isHidden() && chatListFragment != null) {
                Logger.d(LogUtils.TAG, "selectorTabView 189");
                chatListFragment.getNimListData();
                ApplicationConfig.appManager.getNimChat().clearAllChatting();
            }
        } else {
            ApplicationConfig.appManager.getNimChat().resetChattingAccount();
        }
    }

    /**
     * Passes the recent-contact list to the chat page; the call is ignored until that page exists.
     */
    public void updateRecentContacts(List<RecentContact> recents) {
        if (chatListFragment == null) return;
        chatListFragment.setRecentContacts(recents);
    }

    /**
     * Passes one message's status change, by id, to the chat page; the call is ignored when the
     * chat page is null.
     */
    public void updateMessageStatus(String id, MsgStatusEnum status) {
        if (chatListFragment != null) {
            chatListFragment.updateMessageStatus(id, status);
        }
    }
}
