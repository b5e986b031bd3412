/*
 * Wraps a YlbZtjCustomTowWayMove two-handle slider with a top text and two floating value labels.
 * The slider reports each drag result through ylbZtjTowWayMoveBack, which stores the pending pair
 * of codes and moves each label under its handle. submitWayBar copies the pending codes and top
 * text into the committed _YLBZYDJ fields; the getters return those fields, and
 * setTowWaySelectorCode() uses them to restore the slider. Calls into the slider are posted so
 * they run after it is laid out. Drag state toggles scrolling on an optionally bound scroll view.
 */
package zjdf.galrevo.widget.ylbztjviewcell;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.log.util.Logger;

import app.galrevo.R;
import zjdf.galrevo.entity.YlbZtjTowWayEntity;
import job.utils.DisplayUtils;
import job.utils.LogUtils;

public class YlbZtjCustomTowWayBar extends RelativeLayout implements YlbZtjCustomTowWayMove.IYlbZtjTowWayMoveListener {

    private Context mContext;
    private View mRootView;

    /**
     * Pending codes: updated by every drag callback and by the set/reset methods, but not exposed
     * until submitWayBar commits them.
     */
    private String mFirstSelectorCode = ""; //滚动条上第一个筛选项的code
    private String mSecondSelectorCode = "";  //滚动条上第二个筛选项的code

    /**
     * Committed values: empty until submitWayBar runs, or until the salary branch of
     * setTowWaySelectorCode() fills the two codes.
     */
    private String mFirstSelectorCode_YLBZYDJ = "";
    private String mSecondSelectorCode_YLBZYDJ = "";
    private String mTopContentStr_YLBZYDJ = "";


    private YlbZtjCustomTowWayMove ylb_ztj_tow_way_move;
    private TextView text_top_content;
    private TextView ylb_ztj_text_left;
    private TextView ylb_ztj_text_right;
    /**
     * Null unless setBindYlbZtjScrollView is called; ylbZtjTowWayScrollingEnabled does nothing
     * while it is null.
     */
    private YlbZtjLockableNestedScrollView bindYlbZtjScrollView; //关联的ScrollView

    public YlbZtjCustomTowWayBar(Context context) {
        this(context, null);
    }


    public YlbZtjCustomTowWayBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YlbZtjCustomTowWayBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // With attachToRoot true, inflate returns this bar, so mRootView is the bar itself holding
        // the inflated children.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.ylbztj_custom_two_way_bar_root_view, this, true);
        // A provisional label width of 34dp is used until the posted runnable below reads the
        // measured width.
        mTextItemWidth = DisplayUtils.dp2px(mContext, 34);

        ylb_ztj_tow_way_move = (YlbZtjCustomTowWayMove) mRootView.findViewById(R.id.ylb_ztj_tow_way_move);
        ylb_ztj_tow_way_move.setYlbZtjTowWayMoveListener(this);
        text_top_content = (TextView) mRootView.findViewById(R.id.text_top_content);
        ylb_ztj_text_left = (TextView) mRootView.findViewById(R.id.ylb_ztj_text_left);
        ylb_ztj_text_right = (TextView) mRootView.findViewById(R.id.ylb_ztj_text_right);

        // INVISIBLE rather than GONE keeps the labels in layout, so they can be measured before
        // the first drag callback shows them.
        ylb_ztj_text_left.setVisibility(INVISIBLE);
        ylb_ztj_text_right.setVisibility(INVISIBLE);

        // Runs after layout, so getWidth returns the real label width that is used to centre
        // labels under the handles.
        ylb_ztj_text_left.post(new Runnable() {
            @Override
            public void run() {
                mTextItemWidth = ylb_ztj_text_left.getWidth();
            }
        });

    }

    /**
     * 获取已提交的第一个code
     *
     * @return
     */
    public String getFirstCode() {
        return mFirstSelectorCode_YLBZYDJ;
    }

    /**
     * 获取已提交的第二个code
     *
     * @return
     */
    public String getSecondCode() {
        return mSecondSelectorCode_YLBZYDJ;
    }

    /**
     * 获取已提交的顶部文字
     *
     * @return
     */
    public String getTopContent() {
        return mTopContentStr_YLBZYDJ;
    }

    /**
     * 1 重置movehandler回位
     * <p>
     * 2 设置两个codeValue
     */
    public void resetTowWaySelectorCode() {
        if (ylb_ztj_tow_way_move == null) return;
        // Takes the slider's current left and right texts as the pending pair; the handle reset
        // itself is posted.
        mFirstSelectorCode = ylb_ztj_tow_way_move.getLeftText();
        mSecondSelectorCode = ylb_ztj_tow_way_move.getRightText();
        ylb_ztj_tow_way_move.post(new Runnable() {
            @Override
            public void run() {
                if (ylb_ztj_tow_way_move != null) {
                    ylb_ztj_tow_way_move.resetTowWaySelectorCode();
                }
            }
        });

    }

    /**
     * 和scrollView关联
     *
     * @param ylbZtjScrollView
     */
    public void setBindYlbZtjScrollView(YlbZtjLockableNestedScrollView ylbZtjScrollView) {
        this.bindYlbZtjScrollView = ylbZtjScrollView;
    }

    /**
     * 设置moveHander的位置
     *
     * @param firstCode
     * @param secondCode
     */
    public void setTowWaySelectorCode(final String firstCode, final String secondCode) {
        this.mFirstSelectorCode = firstCode;
        this.mSecondSelectorCode = secondCode;

        // Deferred to the slider's message queue so handle positions are computed after the slider
        // has a size.
        ylb_ztj_tow_way_move.post(new Runnable() {
            @Override
            public void run() {
                if (ylb_ztj_tow_way_move != null)
                    ylb_ztj_tow_way_move.setTowWaySelectorCode(firstCode, secondCode);
            }
        });

    }

    public void setTowWaySelectorCode() {
        // Falls back to the slider's current end texts when nothing has been committed yet.
        String first = TextUtils.isEmpty(mFirstSelectorCode_YLBZYDJ) ? ylb_ztj_tow_way_move.getLeftText() : mFirstSelectorCode_YLBZYDJ;
        String second = TextUtils.isEmpty(mSecondSelectorCode_YLBZYDJ) ? ylb_ztj_tow_way_move.getRightText() : mSecondSelectorCode_YLBZYDJ;
        mFirstSelectorCode = first;
        mSecondSelectorCode = second;

        // In salary mode, a pair that collapsed onto one end widens to the full range and is
        // committed. For example, if getLeftText returns "A" and getRightText returns "B", pending
        // codes "A","A" become "A","B".
        if(ylb_ztj_tow_way_move != null && ylb_ztj_tow_way_move.isSalary()){
            String leftText = ylb_ztj_tow_way_move.getLeftText();
            String rightText = ylb_ztj_tow_way_move.getRightText();
            if((leftText.equals(mFirstSelectorCode)&& leftText.equals(mSecondSelectorCode)) || (rightText.equals(mFirstSelectorCode)&& rightText.equals(mSecondSelectorCode))){
                mFirstSelectorCode_YLBZYDJ = leftText;
                mSecondSelectorCode_YLBZYDJ = rightText;
                mFirstSelectorCode = leftText;
                mSecondSelectorCode = rightText;
            }
        }
        // Final copies capture the values as of this call for the posted runnable.
        final String First = mFirstSelectorCode;
        final String Second = mSecondSelectorCode;

        ylb_ztj_tow_way_move.post(new Runnable() {
            @Override
            public void run() {
                if (ylb_ztj_tow_way_move != null) {
                    ylb_ztj_tow_way_move.setTowWaySelectorCode(First, Second);
                }
            }
        });

    }

    /**
     * This initializer runs before the constructor body, so initView replaces 102 with 34dp, then
     * with the measured width.
     */
    private int mTextItemWidth = 102;    //默认宽度

    /**
     * 拖动结束的手指拖动的view
     *
     * @param leftX          当前左边view的位置
     * @param leftEntity
     * @param rightX         当前右边view的位置
     * @param rightEntity
     */
    @Override
    public void ylbZtjTowWayMoveBack(String vupContent, int leftX, YlbZtjTowWayEntity leftEntity, int rightX, YlbZtjTowWayEntity rightEntity) {
        if (text_top_content == null) return;
        // The range text is appended in orange markup, and submitWayBar later saves it as plain
        // text.
        text_top_content.setText(Html.fromHtml("月薪范围       <font color='#ff7214'>(" + vupContent + ")</font>"));
        mFirstSelectorCode = leftEntity.getTowCode();
        mSecondSelectorCode = rightEntity.getTowCode();

        LayoutParams leftLayoutParams = (LayoutParams) ylb_ztj_text_left.getLayoutParams();
        // Centres the label on the handle: with leftX=200 and a width of 102, the left margin is
        // 200-51=149.
        leftLayoutParams.leftMargin = leftX - mTextItemWidth / 2;
        ylb_ztj_text_left.setText(leftEntity.getTowContent());

        Logger.d(LogUtils.TAG, "leftX:" + leftX + "     rightX:" + rightX);
        LayoutParams rightLayoutParams = (LayoutParams) ylb_ztj_text_right.getLayoutParams();
        rightLayoutParams.leftMargin = rightX - mTextItemWidth / 2;
        ylb_ztj_text_right.setText(rightEntity.getTowContent());

        // The labels first become visible here, after their positions are set.
        ylb_ztj_text_left.setVisibility(VISIBLE);
        ylb_ztj_text_right.setVisibility(VISIBLE);

    }

    /**
     * 拖动handler时触发此方法
     *  @param isScrollEnable 是否允许关联的ScrollView滚动
     *
     */
    @Override
    public void ylbZtjTowWayScrollingEnabled(boolean isScrollEnable) {
        // The slider reports false while a handle is dragged and true afterwards, so the scroll
        // view does not steal the gesture.
        if (bindYlbZtjScrollView == null) return;
        bindYlbZtjScrollView.setScrollingEnabled(isScrollEnable);
    }

    /**
     * 显示基本上的控件
     *
     * @param vupCodeValue
     */
    public void showBasicTowWayView(final String vupCodeValue) {
        if (ylb_ztj_tow_way_move == null) return;
        ylb_ztj_tow_way_move.post(new Runnable() {
            @Override
            public void run() {
                ylb_ztj_tow_way_move.showBasicTowWayView(vupCodeValue);
            }
        });
    }

    /**
     * Commits the pending pair; the getters return only the values saved here.
     */
    public void submitWayBar(){
        mFirstSelectorCode_YLBZYDJ = mFirstSelectorCode;
        mSecondSelectorCode_YLBZYDJ = mSecondSelectorCode;
        // toString drops the HTML colour span, so getTopContent returns unstyled text.
        mTopContentStr_YLBZYDJ = text_top_content.getText().toString();
    }

}
