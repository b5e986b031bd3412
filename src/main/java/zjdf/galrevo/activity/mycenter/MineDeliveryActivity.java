/*
 * Shows the user's job delivery records as four pages: all, viewed, interview invitation and not
 * suitable. Each page is a DeliveryRecyclerPage in a ViewPager, with a radio tab, an underline and
 * a count badge above it. Page indexes 0 to 3 follow the order the pages are passed to
 * DeliveryPagerAdapter, and the swipe listener, the radio handler and onActivityResult all depend
 * on that order. Checking a radio unchecks the others, moves the pager and loads that page;
 * swiping checks the matching radio, which runs the same path. Badge counts start from intent
 * extras, can be replaced through updateCounts, and drop by one when request 1011 returns.
 */
package zjdf.galrevo.activity.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.galrevo.R;
import zjdf.galrevo.adapter.DeliveryPagerAdapter;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.fragmentNew.DeliveryRecyclerPage;
import job.utils.AnalyticsUtils;
import zjdf.galrevo.widget.TitleBar;

//投递记录页面
public class MineDeliveryActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private TitleBar titleBar;
    private RadioButton successRadio, viewedRadio, inviteRadio, improperRadio;
    private TextView successLine, viewedLine, inviteLine, improperLine;
    private TextView successCountView, viewedCountView, inviteCountView, improperCountView;
    /**
     * viewedNum, interviewNum and improperNum start from intent extras and change in
     * onActivityResult and updateCounts. successNum is assigned only in updateCounts.
     */
    private int successNum, viewedNum, interviewNum, improperNum;
    private DeliveryRecyclerPage successPage, viewedPage, invitePage, improperPage;
    private ViewPager viewPager;
    private DeliveryPagerAdapter pagerAdapter;

    //初始化View
    private void initViews() {
        titleBar = findViewById(R.id.titlebar);
        titleBar.setBottomLineVisibe(View.GONE);
        successRadio = findViewById(R.id.deliver_success1);
        viewedRadio = findViewById(R.id.deliver_saw1);
        inviteRadio = findViewById(R.id.deliver_invite1);
        improperRadio = findViewById(R.id.deliver_improper1);
        successRadio.setOnCheckedChangeListener(this);
        viewedRadio.setOnCheckedChangeListener(this);
        inviteRadio.setOnCheckedChangeListener(this);
        improperRadio.setOnCheckedChangeListener(this);
        successLine = findViewById(R.id.line_success);
        viewedLine = findViewById(R.id.line_viewd);
        inviteLine = findViewById(R.id.line_interview);
        improperLine = findViewById(R.id.line_not_appropriate);
        successCountView = findViewById(R.id.menu_dot_deliver_success);
        viewedCountView = findViewById(R.id.menu_dot_enterprise_view);
        inviteCountView = findViewById(R.id.menu_dot_interview_num);
        improperCountView = findViewById(R.id.menu_dot_not_appropriate);
        viewPager = findViewById(R.id.vPager);

        if (successPage == null) {
            successPage = new DeliveryRecyclerPage(context, this, DeliveryRecyclerPage.DELIVER_TYPE.DELIVER_SUCCESS);
        }
        if (viewedPage == null) {
            viewedPage = new DeliveryRecyclerPage(context, this, DeliveryRecyclerPage.DELIVER_TYPE.DELIVER_SAW);
        }
        if (invitePage == null) {
            invitePage = new DeliveryRecyclerPage(context, this, DeliveryRecyclerPage.DELIVER_TYPE.DELIVER_INVITE);
        }
        if (improperPage == null) {
            improperPage = new DeliveryRecyclerPage(context, this, DeliveryRecyclerPage.DELIVER_TYPE.DELIVER_IMPROPER);
        }

        // The constructor order fixes the page indexes: 0 success, 1 viewed, 2 invite, 3 improper.
        pagerAdapter = new DeliveryPagerAdapter(successPage, viewedPage, invitePage, improperPage);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Checking the radio runs onCheckedChanged, whose setCurrentItem targets the page
                // already shown; ViewPager does not report a page it is already on, and a radio
                // that is already checked does not fire again, so the two listeners do not loop.
                if (position == 0) {
                    successRadio.setChecked(true);
                }
                if (position == 1) {
                    viewedRadio.setChecked(true);
                }
                if (position == 2) {
                    inviteRadio.setChecked(true);
                }
                if (position == 3) {
                    improperRadio.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }

    //清空投递列表数据
    public void clearDeliverLists() {
        // Does nothing unless all four pages exist, which holds once initViews has run; each page
        // is then given a null list.
        if (successPage != null && viewedPage != null && invitePage != null && improperPage != null) {
            successPage.setDeliverList(null);
            viewedPage.setDeliverList(null);
            invitePage.setDeliverList(null);
            improperPage.setDeliverList(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1011 is handled and the result code is not read, so any return from
        // that request adjusts the badge of the page on screen.
        if (requestCode == 1011) {
            // The visible page decides which badge changes, not anything in the returned intent.
            int result = viewPager.getCurrentItem();
            switch (result) {
                // Page 0's count is not adjusted and the page is not reloaded.
                case 0:
                    break;
                case 1:
                    // A count above 1 drops by one and stays visible, while at 1 or below the
                    // badge is hidden but the field keeps its value. Example: viewedNum 3 becomes
                    // 2 and shows 2; viewedNum 1 hides the badge and stays 1. The text here has no
                    // 99+ cap, so 150 shows 149.
                    if (viewedNum > 1) {
                        viewedNum--;
                        viewedCountView.setText(viewedNum + "");
                        viewedCountView.setVisibility(View.VISIBLE);
                    } else {
                        viewedCountView.setText("");
                        viewedCountView.setVisibility(View.GONE);
                    }
                    // In cases 1 to 3 the page is reloaded after its badge changes.
                    viewedPage.loadData(DeliveryRecyclerPage.DELIVER_TYPE.DELIVER_SAW);
                    break;
                case 2:
                    if (interviewNum > 1) {
                        interviewNum--;
                        inviteCountView.setText(interviewNum + "");
                        inviteCountView.setVisibility(View.VISIBLE);
                    } else {
                        inviteCountView.setText("");
                        inviteCountView.setVisibility(View.GONE);
                    }
                    invitePage.loadData(DeliveryRecyclerPage.DELIVER_TYPE.DELIVER_INVITE);
                    break;
                case 3:
                    if (improperNum > 1) {
                        improperNum--;
                        improperCountView.setText(improperNum + "");
                        improperCountView.setVisibility(View.VISIBLE);
                    } else {
                        improperCountView.setText("");
                        improperCountView.setVisibility(View.GONE);
                    }
                    improperPage.loadData(DeliveryRecyclerPage.DELIVER_TYPE.DELIVER_IMPROPER);
                    break;
                default:
                    break;
            }
        }
    }

    //选中改变事件
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the other radios fires this listener again with isChecked false, which every
        // case ignores, so only the newly checked radio does work.
        switch (buttonView.getId()) {
            case R.id.deliver_success1:
                if (isChecked) {
                    AnalyticsUtils.trackEvent("投递记录", AnalyticsUtils.buildJson("类型", "全部投递记录"));
                    viewedRadio.setChecked(false);
                    inviteRadio.setChecked(false);
                    improperRadio.setChecked(false);
                    // The chosen tab's underline turns orange and the other three turn white.
                    successLine.setBackgroundResource(R.color.orange);
                    viewedLine.setBackgroundResource(R.color.white);
                    inviteLine.setBackgroundResource(R.color.white);
                    improperLine.setBackgroundResource(R.color.white);
                    viewPager.setCurrentItem(0);
                    // Every selection reloads the page, so going back to a tab fetches its list
                    // again.
                    if (successPage != null) {
                        successPage.loadData(DeliveryRecyclerPage.DELIVER_TYPE.DELIVER_SUCCESS);
                    }
                }
                break;
            case R.id.deliver_saw1:
                if (isChecked) {
                    AnalyticsUtils.trackEvent("投递记录", AnalyticsUtils.buildJson("类型", "已查看"));
                    successRadio.setChecked(false);
                    inviteRadio.setChecked(false);
                    improperRadio.setChecked(false);
                    successLine.setBackgroundResource(R.color.white);
                    viewedLine.setBackgroundResource(R.color.orange);
                    inviteLine.setBackgroundResource(R.color.white);
                    improperLine.setBackgroundResource(R.color.white);
                    viewPager.setCurrentItem(1);
                    if (viewedPage != null) {
                        viewedPage.loadData(DeliveryRecyclerPage.DELIVER_TYPE.DELIVER_SAW);
                    }
                }
                break;
            case R.id.deliver_invite1:
                if (isChecked) {
                    AnalyticsUtils.trackEvent("投递记录", AnalyticsUtils.buildJson("类型", "面试邀约"));
                    successRadio.setChecked(false);
                    viewedRadio.setChecked(false);
                    improperRadio.setChecked(false);
                    successLine.setBackgroundResource(R.color.white);
                    viewedLine.setBackgroundResource(R.color.white);
                    inviteLine.setBackgroundResource(R.color.orange);
                    improperLine.setBackgroundResource(R.color.white);
                    viewPager.setCurrentItem(2);
                    if (invitePage != null) {
                        invitePage.loadData(DeliveryRecyclerPage.DELIVER_TYPE.DELIVER_INVITE);
                    }
                }
                break;
            case R.id.deliver_improper1:
                if (isChecked) {
                    AnalyticsUtils.trackEvent("投递记录", AnalyticsUtils.buildJson("类型", "不合适"));
                    successRadio.setChecked(false);
                    viewedRadio.setChecked(false);
                    inviteRadio.setChecked(false);
                    successLine.setBackgroundResource(R.color.white);
                    viewedLine.setBackgroundResource(R.color.white);
                    inviteLine.setBackgroundResource(R.color.white);
                    improperLine.setBackgroundResource(R.color.orange);
                    viewPager.setCurrentItem(3);
                    if (improperPage != null) {
                        improperPage.loadData(DeliveryRecyclerPage.DELIVER_TYPE.DELIVER_IMPROPER);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.layout_fragment_deliver);
        // The layout is set before super.onCreate, so BaseActivity's onCreate runs with the view
        // tree already inflated.
        super.onCreate(savedInstanceState);
        // Missing extras default to 0, which leaves that badge as the layout defined it, because
        // only positive counts are applied below.
        viewedNum = getIntent().getIntExtra("enterprise_view_num", 0);
        interviewNum = getIntent().getIntExtra("interview_num", 0);
        improperNum = getIntent().getIntExtra("not_appropriate_num", 0);
        // initViews must run before the badges and the first tab are set, since both need the
        // views and listeners it wires up.
        initViews();
        // Example: 42 shows 42 and 100 shows 99+, but the field keeps 100, so a later decrement in
        // onActivityResult shows 99.
        if (viewedNum > 0 && viewedNum <= 99) {
            viewedCountView.setText(String.valueOf(viewedNum));
            viewedCountView.setVisibility(View.VISIBLE);
        } else if (viewedNum > 99) {
            viewedCountView.setText("99+");
            viewedCountView.setVisibility(View.VISIBLE);
        }

        if (interviewNum > 0 && interviewNum <= 99) {
            inviteCountView.setText(String.valueOf(interviewNum));
            inviteCountView.setVisibility(View.VISIBLE);
        } else if (interviewNum > 99) {
            inviteCountView.setText("99+");
            inviteCountView.setVisibility(View.VISIBLE);
        }

        if (improperNum > 0 && improperNum <= 99) {
            improperCountView.setText(String.valueOf(improperNum));
            improperCountView.setVisibility(View.VISIBLE);
        } else if (improperNum > 99) {
            improperCountView.setText("99+");
            improperCountView.setVisibility(View.VISIBLE);
        }

        // Tab numbers here start at 1: 2 is viewed, 3 is invite, 4 is improper, and 1, 0 or any
        // other value falls back to the all tab. Checking the radio triggers the page change and
        // first load through onCheckedChanged.
        int subTabNum = this.getIntent().getIntExtra("subTabNum", 0);
        if (subTabNum == 2) {
            viewedRadio.setChecked(true);
        } else if (subTabNum == 3) {
            inviteRadio.setChecked(true);
        } else if (subTabNum == 4) {
            improperRadio.setChecked(true);
        } else {
            successRadio.setChecked(true);
        }
    }

    //更新各个标签的数量角标
    public void updateCounts(int successNum, int viewedNum, int inviteNum, int improperNum) {
        // Does nothing until initViews has found all four badge views.
        if (successCountView != null && viewedCountView != null && inviteCountView != null && improperCountView != null) {
            // The count fields take these values, so later decrements in onActivityResult start
            // from them. Unlike onCreate there is no
            // "99+" cap: 150 shows "150".
            this.successNum = successNum;
            this.viewedNum = viewedNum;
            this.interviewNum = inviteNum;
            this.improperNum = improperNum;
            // Zero or a negative count hides the badge and clears its text.
            if (successNum > 0) {
                successCountView.setVisibility(View.VISIBLE);
                successCountView.setText("" + successNum);
            } else {
                successCountView.setVisibility(View.GONE);
                successCountView.setText("");
            }
            if (viewedNum > 0) {
                viewedCountView.setVisibility(View.VISIBLE);
                viewedCountView.setText("" + viewedNum);
            } else {
                viewedCountView.setVisibility(View.GONE);
                viewedCountView.setText("");
            }
            if (inviteNum > 0) {
                inviteCountView.setVisibility(View.VISIBLE);
                inviteCountView.setText("" + inviteNum);
            } else {
                inviteCountView.setVisibility(View.GONE);
                inviteCountView.setText("");
            }
            if (improperNum > 0) {
                improperCountView.setVisibility(View.VISIBLE);
                improperCountView.setText("" + improperNum);
            } else {
                improperCountView.setVisibility(View.GONE);
                improperCountView.setText("");
            }
        }

    }
}
