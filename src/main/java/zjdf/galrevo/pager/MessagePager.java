package zjdf.galrevo.pager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.umeng.analytics.MobclickAgent;

import common.log.util.Logger;

import java.util.List;

import org.json.JSONObject;

import zjdf.galrevo.R;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.base.BasePager;
import zjdf.galrevo.login.OneKeyLogin;
import zjdf.galrevo.databases.sharedpreferences.SharedPrefsHelper;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.fragmentNew.CommunicateFragment;
import zjdf.galrevo.fragmentNew.SeeMeFragment;
import zjdf.galrevo.fragmentNew.SystemFragment;
import job.utils.AnalyticsUtils;
import job.utils.LogUtils;
import job.utils.StringUtils;
import job.utils.DisplayUtils;
import zjdf.galrevo.widget.T;

public class MessagePager extends BasePager implements View.OnClickListener{

    private View statusBarView;
    private ViewPager viewPager;
    private RelativeLayout chatTab;
    private TextView chatBadge;
    private RelativeLayout seeMeTab;
    private TextView seeMeBadge;

    private RelativeLayout recommendTab;
    private ImageView chatLine,seeMeLine,recommendLine;
    private TextView communicateText,seeMeText,systemText;
    private ImageView readAllButton;
    private TextView systemBadge;
    private CommunicateFragment communicateFragment;
    private SeeMeFragment seeMeFragment;
    private SystemFragment systemFragment;
    private TabPagerAdapter pagerAdapter;

    private com.google.zxing.client.android.BeepManager captureManager;
    public static final int REQUEST_CODE_CHAT = 2003;

    @Override
    public void onCreatePager(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_message);


        initViews();

        activity.updateTabs();
    }

    private void refreshCurrentPage(){
        if(viewPager.getCurrentItem()==0){
            communicateFragment.getNimListData();
        } else if(viewPager.getCurrentItem()==1){
            seeMeFragment.loadData(true);
        } else if(viewPager.getCurrentItem()==2){
            systemFragment.loadData(true);
        }
    }
    private void initViews() {
        statusBarView = rootView.findViewById(R.id.statusbar_view);
        viewPager = (ViewPager) rootView.findViewById(R.id.vPager);
        chatTab = (RelativeLayout) rootView.findViewById(R.id.rl_chat);
        seeMeTab = (RelativeLayout) rootView.findViewById(R.id.rl_lookme);
        recommendTab = (RelativeLayout) rootView.findViewById(R.id.rl_recommed);
        chatLine= (ImageView) rootView.findViewById(R.id.iv_line_chat);
        seeMeLine= (ImageView) rootView.findViewById(R.id.iv_line_lookme);
        recommendLine= (ImageView) rootView.findViewById(R.id.iv_line_recommed);
        chatBadge = (TextView) rootView.findViewById(R.id.iv_chat_top);
        seeMeBadge = (TextView) rootView.findViewById(R.id.iv_see_top);
        systemBadge= (TextView) rootView.findViewById(R.id.iv_sys_top);
        readAllButton = (ImageView) rootView.findViewById(R.id.image_mes_yjyd);
        communicateText = (TextView) rootView.findViewById(R.id.radio_message_communicate);
        seeMeText = (TextView) rootView.findViewById(R.id.radio_message_seeme);
        systemText = (TextView) rootView.findViewById(R.id.radio_message_system);

        chatTab.setOnClickListener(this);
        seeMeTab.setOnClickListener(this);
        recommendTab.setOnClickListener(this);
        readAllButton.setOnClickListener(this);

        // 状态栏占位高度
        RelativeLayout.LayoutParams layoutParams01 = (RelativeLayout.LayoutParams)statusBarView.getLayoutParams();
        layoutParams01.height= DisplayUtils.getStatusBarHeight(activity);
        statusBarView.setLayoutParams(layoutParams01);

        if(communicateFragment==null){
            communicateFragment=new CommunicateFragment(MessagePager.this,activity);
        }
        if(seeMeFragment ==null){
            seeMeFragment =new SeeMeFragment(MessagePager.this,activity);
        }
        if(systemFragment == null){
            systemFragment =new SystemFragment(MessagePager.this,activity);
        }

        pagerAdapter = new TabPagerAdapter( communicateFragment,seeMeFragment,systemFragment);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if(position==0){
                    selectTab(0);
                    ApplicationConfig.appManager.get().start();
                }
                if(position==1){
                    selectTab(1);
                    ApplicationConfig.appManager.get().stop();
                }
                if(position==2){
                    selectTab(2);
                    ApplicationConfig.appManager.get().stop();
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
    public void setSeeMeBadgeVisible(boolean visible) {
        if (seeMeBadge == null) {
            return;
        }
        if (visible) {
            seeMeBadge.setVisibility(View.VISIBLE);
        } else {
            seeMeBadge.setVisibility(View.INVISIBLE);
        }
    }
    public void selectTab(int tab) {

        activity.updateTabs();

        if(tab == 0) {
            MobclickAgent.onEvent(getActivity(), "onMessageCommunicateEvent");
            AnalyticsUtils.track("沟通", (JSONObject) null);

            viewPager.setCurrentItem(tab);
            communicateText.setTextColor(getResources().getColor(R.color.black_dark));
            seeMeText.setTextColor(getResources().getColor(R.color.grey_sex));
            systemText.setTextColor(getResources().getColor(R.color.grey_sex));
            chatLine.setVisibility(View.VISIBLE);
            seeMeLine.setVisibility(View.GONE);
            recommendLine.setVisibility(View.GONE);
            refreshCurrentPage();

            Logger.d(LogUtils.TAG,"selectorTabView 0");
            if (seeMeFragment != null)
                seeMeFragment.onDeselected();

            if (systemFragment != null)
                systemFragment.onDeselected();

        }

        if(1 == tab) {
            MobclickAgent.onEvent(getActivity(), "onMessageSeemeEvent");
            AnalyticsUtils.track("谁看过我", (JSONObject) null);

            viewPager.setCurrentItem(tab);
            communicateText.setTextColor(getResources().getColor(R.color.grey_sex));
            seeMeText.setTextColor(getResources().getColor(R.color.black_dark));
            systemText.setTextColor(getResources().getColor(R.color.grey_sex));
            chatLine.setVisibility(View.GONE);
            seeMeLine.setVisibility(View.VISIBLE);
            recommendLine.setVisibility(View.GONE);
            refreshCurrentPage();

            if (communicateFragment != null)
                communicateFragment.onDeselected();

            if (systemFragment != null)
                systemFragment.onDeselected();
        }

        if(2 == tab) {
            AnalyticsUtils.track("系统消息", (JSONObject) null);
            viewPager.setCurrentItem(tab);
            communicateText.setTextColor(getResources().getColor(R.color.grey_sex));
            seeMeText.setTextColor(getResources().getColor(R.color.grey_sex));
            systemText.setTextColor(getResources().getColor(R.color.black_dark));
            chatLine.setVisibility(View.GONE);
            seeMeLine.setVisibility(View.GONE);
            recommendLine.setVisibility(View.VISIBLE);
            refreshCurrentPage();

            if (communicateFragment != null)
                communicateFragment.onDeselected();

            if (seeMeFragment != null)
                seeMeFragment.onDeselected();
        }
    }

    public void clearBadge(int index) {
        if(null != activity){
            activity.updateTabs();
        }
        if(1 == index) {
            setSeeMeBadgeVisible(false);
        }

        if(2 == index) {
            setSystemBadgeVisible(false);
        }
    }

    public void refreshCommunicate() {
        if (communicateFragment == null)
            return;

        communicateFragment.refresh();
    }

    public void startCapture(){
        if(SharedPrefsHelper.isShapeTriangleArrowTopGray(activity)){
            return ;
        }
        if(captureManager==null){
            captureManager=new com.google.zxing.client.android.BeepManager(activity,true);
        }
        captureManager.updatePrefs();
        if(captureManager!=null){
            captureManager.playBeepSoundAndVibrate(true,false);
        }
    }


    /**
     *  接收回传的聊天对象，打开单聊会话
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode){
            case REQUEST_CODE_CHAT:{
                if (resultCode == Activity.RESULT_OK && data != null){
                    String value = data.getStringExtra("to_user_nim_id");
                    ApplicationConfig.appManager.startSession(value, SessionTypeEnum.P2P);
                }
                break;
            }
            default:
                break;
        }
    }
    @Override
    public void onClick(View v) {
        String token = (String) UserInfoNewKeeper.getUserInfo(activity, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET);
        if (StringUtils.isEmpty(token)) {
            new OneKeyLogin(activity, "消息", 1983);
            T.showCustomToast(activity, 0, "请先登录", 0);
            return;
        } else {
            if (viewPager == null)
                return ;

            if (v.getId() == R.id.rl_chat) {    //沟通
                if (null != viewPager) {
                    viewPager.setCurrentItem(0);
                }
            } else if (v.getId() == R.id.rl_lookme) { //谁看过我
                if (null != viewPager) {
                    viewPager.setCurrentItem(1);
                }
            } else if (v.getId() == R.id.rl_recommed) { //系统消息
                if (null != viewPager) {
                    viewPager.setCurrentItem(2);
                }
            } else if (v.getId() == R.id.image_mes_yjyd) { //一键已读
                if(viewPager.getCurrentItem()==0){
                    //一键已读-点击原始
                    AnalyticsUtils.track("一键已读",AnalyticsUtils.properties("来源","在线沟通"));
                    if (communicateFragment != null)
                        communicateFragment.getAllRead();


                }else if(viewPager.getCurrentItem()==1){
                    //一键已读-点击原始
                    AnalyticsUtils.track("一键已读",AnalyticsUtils.properties("来源","谁看过我"));

                    if (seeMeFragment != null)
                        seeMeFragment.getAllRead();

                }else if(viewPager.getCurrentItem()==2){
                    //一键已读-点击原始
                    AnalyticsUtils.track("一键已读",AnalyticsUtils.properties("来源","系统消息"));

                    if (systemFragment != null)
                        systemFragment.getAllRead();
                }
            }
        }
    }
    class TabPagerAdapter extends PagerAdapter {

        private View firstView;
        private View secondView;
        private View thirdView;

        public TabPagerAdapter(View firstView, View secondView, View thirdView) {
            super();
            this.firstView = firstView;
            this.secondView = secondView;
            this.thirdView = thirdView;
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return 3;
        }
        @Override
        public void destroyItem(View container, int position, Object object) {
            if (position == 0) {
                ((ViewPager) container).removeView(firstView);
            }

            if (position == 1) {
                ((ViewPager) container).removeView(secondView);
            }

            if (position == 2) {
                ((ViewPager) container).removeView(thirdView);
            }

        }

        @Override
        public Object instantiateItem(View container, int position) {
            if (position == 0) {
                ((ViewPager) container).addView(firstView);
                return firstView;
            }
            if (position == 1) {
                ((ViewPager) container).addView(secondView);
                return secondView;
            }
            if (position == 2) {
                ((ViewPager) container).addView(thirdView);
                return thirdView;
            }
            return firstView;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (communicateFragment != null)
            communicateFragment.release();

        if (seeMeFragment != null)
            seeMeFragment.release();

        if (systemFragment != null)
            systemFragment.release();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.d(LogUtils.TAG,"onHiddenChanged:"+hidden);

        if(hidden){
            ApplicationConfig.appManager.get().stop();
        }else{
            activity.updateTabs();
            refreshCurrentPage();

            if(viewPager.getCurrentItem()==0){
                ApplicationConfig.appManager.get().start();
            }else{
                ApplicationConfig.appManager.get().stop();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(captureManager!=null){
            captureManager.close();
        }

        ApplicationConfig.appManager.get().stop();

    }

    public void updateRecentContacts(List<RecentContact> recentContactList) {
        if (communicateFragment == null)
            return;

        communicateFragment.setRecentContacts(recentContactList);
    }

    @Override
    public void onResume() {
        super.onResume();

        if(captureManager!=null){
            captureManager.updatePrefs();
        }
        if(viewPager.getCurrentItem()==0){
            if(!isHidden()){
                if(communicateFragment!=null){
                    Logger.d(LogUtils.TAG,"selectorTabView 189");
                    communicateFragment.getNimListData();
                    ApplicationConfig.appManager.get().start();
                }
            }
        }else{
            ApplicationConfig.appManager.get().stop();
        }

    }

    public void setChatBadgeVisible(boolean visible) {
        if (chatBadge == null) {
            return;
        }
        if (visible) {
            chatBadge.setVisibility(View.VISIBLE);
        } else {
            chatBadge.setVisibility(View.INVISIBLE);
        }
    }

    public void updateMessageStatus(String account, MsgStatusEnum msgStatusEnum) {
        if (communicateFragment == null)
            return;

        communicateFragment.updateMessageStatus(account,msgStatusEnum);
    }

    public void setSystemBadgeVisible(boolean visible) {
        if (systemBadge == null) {
            return;
        }
        if (visible) {
            systemBadge.setVisibility(View.VISIBLE);
        } else {
            systemBadge.setVisibility(View.INVISIBLE);
        }
    }

}
