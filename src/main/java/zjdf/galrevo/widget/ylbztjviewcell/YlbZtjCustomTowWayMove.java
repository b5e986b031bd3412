/*
 * Draws a horizontal track with two draggable arrow nodes that select a range from a fixed list,
 * either 65 ages from 16 to 80 or 21 salary steps. The list is built by showBasicTowWayView or,
 * failing that, on the first draw, which starts both nodes at the two ends. Touch events move a
 * node's pixel position and its list index together, and on release the node snaps to its index.
 * Each draw reports the range text, the node positions and the lower and upper entries to the
 * listener, and pressing or releasing a node turns outer scrolling off or on through the same
 * listener.
 */
package zjdf.galrevo.widget.ylbztjviewcell;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.entity.YlbZtjTowWayEntity;
import job.utils.DisplayUtils;

/**
 * @explain 年龄，薪资两路滚动
 */
public class YlbZtjCustomTowWayMove extends View {
    private Context mContext;                                           //上下文信息

    /**
     * Arrow image drawn under each node; its width and height also set the touch hit box and the
     * rounding threshold in checkSelectorIndex.
     */
    Bitmap mImageBitmap;

    private float mBasicItemWidth = 0;                                  //每个滚动选项的基本宽度，这样便于计算长度
    /**
     * Both center fields are offsets from the left padding, not view coordinates, so
     * mBasicLeftPadding is added wherever they are drawn or hit-tested.
     */
    private float mItemFirstCenterX = 0;                                //第一个滚动节点X轴的中心点
    private float mItemSecondCenterX = 0;                               //第二个滚动节点X轴的中心点
    private int mItemFirstIndex = 0;                                    //第一个节点所在的index位置
    /**
     * Placeholder only; initTowWayBasicList and resetTowWaySelectorCode replace it with the last
     * index of the list.
     */
    private int mItemSecondIndex = 11;                                  //第二个节点所在的index位置
    private int mBasicLeftPadding = 0;                                  //基本的左右padding

    private String mFromType = "1";                                      //mFromType == "1"则是年龄 mFromType == "2"则是薪资范围

    private List<YlbZtjTowWayEntity> mTowWayList;                          //编码信息显示列表

    private IYlbZtjTowWayMoveListener iYlbZtjTowWayMoveListener;            //回调显示信息

    /**
     * Start as dp numbers but the constructor overwrites both with pixel values, which onDraw uses
     * as the top and bottom of the highlighted segment.
     */
    private int DIP44 = 44;
    private int DIP46 = 46;

    public interface IYlbZtjTowWayMoveListener {
        /**
         * Called from every onDraw with the range text, the integer pixel x of the left and right
         * node, and the entries at the smaller and larger index, so the first pair is always the
         * lower end even when the nodes have crossed.
         */
        void ylbZtjTowWayMoveBack(String showTopContent, int firstX, YlbZtjTowWayEntity firstEntity, int secondX,
                                  YlbZtjTowWayEntity secondEntity);

        /**
         * 滚动开启和停止事件
         *
         * @param enable
         */
        void ylbZtjTowWayScrollingEnabled(boolean enable);
    }

    public YlbZtjCustomTowWayMove(Context context) {
        this(context, null);
    }

    public YlbZtjCustomTowWayMove(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Converted once here and reused by drawing and hit-testing.
        DIP44 = DisplayUtils.dpToPx(mContext, 44);
        DIP46 = DisplayUtils.dpToPx(mContext, 46);
        mBasicLeftPadding = DisplayUtils.dpToPx(mContext, 35);
        mImageBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_salary_arrow);//节点箭头的image
    }

    /**
     * Which node the current gesture holds: 0 for the first, 1 for the second, -1 for none; set
     * only on ACTION_DOWN.
     */
    int mPressIndex = -1;

    /**
     * @explain 核实按下的图标是否在范围内
     *
     * @param x
     * @param y
     * @return
     */
    private int checkPressIndex(int x, int y) {
        if (mImageBitmap == null) return -1;
        // Accepts only touches from 45dp down to 45dp plus the image height.
        if (y < DisplayUtils.dpToPx(mContext, (41 + 4)) || y > DisplayUtils.dpToPx(mContext, (41 + 4)) + mImageBitmap.getHeight()) {
            return -1;
        }
        // The hit box is the image width centered on the node with strict bounds; the first node
        // is tested first, so where two nodes overlap the first one is picked.
        if (x > mItemFirstCenterX + mBasicLeftPadding - mImageBitmap.getWidth() / 2 && x < mItemFirstCenterX + mBasicLeftPadding + mImageBitmap.getWidth() / 2) {
            return 0;
        } else if (x > mItemSecondCenterX + mBasicLeftPadding - mImageBitmap.getWidth() / 2 && x < mItemSecondCenterX + mBasicLeftPadding + mImageBitmap.getWidth() / 2) {
            return 1;
        }
        return -1;
    }

    /**
     * @explain 核实滚动的index
     * @param toFirst
     * @param x
     */
    private void checkSelectorIndex(boolean toFirst, int x) {
        // Truncates the offset into a slot number; with 20px slots, an offset of 47 gives slot 2.
        int sizeIndex = (int) ((x - mBasicLeftPadding) / mBasicItemWidth);
        if (sizeIndex >= 0 && sizeIndex < mTowWayList.size() - 1) {
            // Moves to the next slot when the remainder exceeds half the image width, not half the
            // slot width; with 20px slots and a 30px image, the remainder of 47 is 7, which is not
            // above 15, so index 2 stays. The last slot is skipped so this cannot step past the
            // end.
            if ((x - mBasicLeftPadding) % mBasicItemWidth > mImageBitmap.getWidth() / 2) {
                sizeIndex++;
            }
        }
        // Clamp to the list bounds so a finger past either end of the track still picks the first
        // or last entry.
        if (sizeIndex < 0) {
            sizeIndex = 0;
        }
        if (sizeIndex >= mTowWayList.size()) {
            sizeIndex = mTowWayList.size() - 1;
        }

        if (toFirst) {
            mItemFirstIndex = sizeIndex;
        } else {
            mItemSecondIndex = sizeIndex;
        }
    }

    /**
     * 获取当前显示的文字
     *
     * @param toFirst
     * @return
     */
    private String getItemText(boolean toFirst) {
        if (mTowWayList == null) return "";

        if (toFirst) {
            //获取第一个文本显示信息
            if (mItemFirstIndex >= 0 && mItemFirstIndex < mTowWayList.size()) {
                // Salary labels get a currency suffix; age labels are returned as stored.
                return mTowWayList.get(mItemFirstIndex).getTowContent() + ("2".equals(mFromType) ? "元" : "");
            } else {
                return "";
            }
        } else {
            //获取第二个文本显示信息
            if (mItemSecondIndex >= 0 && mItemSecondIndex < mTowWayList.size()) {
                return mTowWayList.get(mItemSecondIndex).getTowContent() + ("2".equals(mFromType) ? "元" : "");
            } else {
                return "";
            }
        }
    }

    /**
     * 获得上方显示文本
     *
     * @return
     */
    private String getShowTopContent() {
        if (mTowWayList == null) return "";
        // Checks run in order and each relies on the earlier ones. For salary, both nodes at 0 or
        // both at the last entry means no limit; for either type, nodes spanning the whole list in
        // any order also mean no limit.
        if ("2".equals(mFromType) && (mItemFirstIndex == 0 && mItemSecondIndex == 0 || mItemFirstIndex == mTowWayList.size() - 1 && mItemSecondIndex == mTowWayList.size() - 1)) {
            return "不限";
        } else if (mItemFirstIndex == 0 && mItemSecondIndex == mTowWayList.size() - 1
                || mItemSecondIndex == 0 && mItemFirstIndex == mTowWayList.size() - 1) {
            return "不限";
        } else if (mItemFirstIndex == mItemSecondIndex) {
            // Both nodes on one entry show that single label, for example 16岁 when both ages sit
            // at index 0.
            return mItemFirstIndex < mTowWayList.size() ? mTowWayList.get(mItemFirstIndex).getTowContent() : "";
        } else if (mItemFirstIndex == 0 && mItemSecondIndex != 0) {
            // One node at the start gives "up to" the other node's label; for ages with indices 0
            // and 10 the result is 26岁以下.
            return mTowWayList.get(mItemFirstIndex > mItemSecondIndex ? mItemFirstIndex : mItemSecondIndex).getTowContent() + "以下";
        } else if (mItemFirstIndex != 0 && mItemSecondIndex == 0) {
            return mTowWayList.get(mItemFirstIndex > mItemSecondIndex ? mItemFirstIndex : mItemSecondIndex).getTowContent() + "以下";
        } else if (mItemFirstIndex == mTowWayList.size() - 1 && mItemSecondIndex != mTowWayList.size() - 1) {
            // One node at the end gives "from" the other node's label onward.
            return mTowWayList.get(mItemFirstIndex > mItemSecondIndex ? mItemSecondIndex : mItemFirstIndex).getTowContent() + "以上";
        } else if (mItemFirstIndex != mTowWayList.size() - 1 && mItemSecondIndex == mTowWayList.size() - 1) {
            return mTowWayList.get(mItemFirstIndex > mItemSecondIndex ? mItemSecondIndex : mItemFirstIndex).getTowContent() + "以上";
        } else {
            // Otherwise the lower and higher labels are joined, for example salary indices 3 and
            // 11 give 3千 - 1.5万.
            return mTowWayList.get(mItemFirstIndex < mItemSecondIndex ? mItemFirstIndex : mItemSecondIndex).getTowContent() + " - "
                    + mTowWayList.get(mItemFirstIndex > mItemSecondIndex ? mItemFirstIndex : mItemSecondIndex).getTowContent();
        }
    }

    /**
     * 获取文字的长度
     *
     * @param paint
     * @param str
     * @return
     */
    private int getTextWidth(Paint paint, String str) {
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                // Each character width is rounded up before adding, so the total can be a few
                // pixels more than the unrounded text width.
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    /**
     * 初始化基本列表信息
     */
    private void initTowWayBasicList() {
        // Rebuilds the list from scratch on every call, so both nodes and any earlier selection
        // are reset.
        mTowWayList = new ArrayList<YlbZtjTowWayEntity>();                                               //保存显示的编码索引

        if ("1".equals(mFromType)) {
            // 65 entries, one per age from 16 to 80, with list index equal to age minus 16.
            for (int i = 16; i <= 80; i++) {
                mTowWayList.add(new YlbZtjTowWayEntity((i - 16), i + "", i + "岁"));
            }
        } else {
            // 21 salary steps; steps are 1000 apart up to index 10, then uneven up to index 20.
            mTowWayList.add(new YlbZtjTowWayEntity(0,  "0","0"));
            mTowWayList.add(new YlbZtjTowWayEntity(1,  "1000","1千"));
            mTowWayList.add(new YlbZtjTowWayEntity(2,  "2000","2千"));
            mTowWayList.add(new YlbZtjTowWayEntity(3,  "3000","3千"));
            mTowWayList.add(new YlbZtjTowWayEntity(4,  "4000","4千"));
            mTowWayList.add(new YlbZtjTowWayEntity(5,  "5000","5千"));
            mTowWayList.add(new YlbZtjTowWayEntity(6,  "6000","6千"));
            mTowWayList.add(new YlbZtjTowWayEntity(7,  "7000","7千"));
            mTowWayList.add(new YlbZtjTowWayEntity(8,  "8000","8千"));
            mTowWayList.add(new YlbZtjTowWayEntity(9,  "9000","9千"));
            mTowWayList.add(new YlbZtjTowWayEntity(10, "10000","1万"));
            mTowWayList.add(new YlbZtjTowWayEntity(11, "15000","1.5万"));
            mTowWayList.add(new YlbZtjTowWayEntity(12, "20000","2万"));
            mTowWayList.add(new YlbZtjTowWayEntity(13, "30000","3万"));
            mTowWayList.add(new YlbZtjTowWayEntity(14, "40000","4万"));
            mTowWayList.add(new YlbZtjTowWayEntity(15, "50000","5万"));
            mTowWayList.add(new YlbZtjTowWayEntity(16, "60000","6万"));
            mTowWayList.add(new YlbZtjTowWayEntity(17, "70000","7万"));
            mTowWayList.add(new YlbZtjTowWayEntity(18, "80000","8万"));
            mTowWayList.add(new YlbZtjTowWayEntity(19, "90000","9万"));
            mTowWayList.add(new YlbZtjTowWayEntity(20, "100000","10万"));
        }

        mItemFirstIndex = 0;                                        //第一个节点所在的index位置
        mItemSecondIndex = mTowWayList.size() - 1;                  //第二个节点所在的index位置

        // Spreads size minus 1 gaps over the width inside both paddings; a 1000px view with 105px
        // padding and the 65 age entries gives 790 / 64, about 12.3px per step. Before layout
        // getWidth() is 0, so this comes out negative and onDraw repeats setup.
        mBasicItemWidth = (float) (getWidth() - mBasicLeftPadding * 2) / (mTowWayList.size() - 1);
        mItemFirstCenterX = mBasicItemWidth * mItemFirstIndex;
        mItemSecondCenterX = mBasicItemWidth * mItemSecondIndex;

        invalidate();
    }

    public String getLeftText() {
        if (mTowWayList == null || mTowWayList.size() == 0) {
            return "";
        }
        // Returns the code of the first list entry, not of the current selection.
        return mTowWayList.get(0).getTowCode();
    }

    public String getRightText() {
        if (mTowWayList == null || mTowWayList.size() == 0) {
            return "";
        }
        return mTowWayList.get(mTowWayList.size() - 1).getTowCode();
    }

    public boolean isSalary() {
        return "2".equals(mFromType);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Runs setup instead of drawing while the list is missing or the item width is not
        // positive, as before layout when getWidth() is 0 or when the view is narrower than both
        // paddings. Setup calls invalidate(), so this repeats on each draw until the width is
        // usable, and every run moves both nodes back to the full range.
        // With the list built but no width yet, the width is worked out again here and the
        // nodes keep their indices, so a range set before layout is not lost.
        if (mTowWayList != null && mBasicItemWidth <= 0) {
            mBasicItemWidth = (float) (getWidth() - mBasicLeftPadding * 2) / (mTowWayList.size() - 1);
            mItemFirstCenterX = mBasicItemWidth * mItemFirstIndex;
            mItemSecondCenterX = mBasicItemWidth * mItemSecondIndex;
        }
        if (mTowWayList == null || mBasicItemWidth <= 0) {          //若未初始化或宽度无效，则进行基本信息赋值
            initTowWayBasicList();
            return;
        }

        Paint paint = new Paint();
        // Background track across the full padded width, 1dp tall around the 44dp line.
        paint.setColor(getResources().getColor(R.color.progress_select));

        // Vertical band 1dp tall centered in the image height; the two values are not used by the
        // drawing below.
        int beginHeight = (mImageBitmap.getHeight() - DisplayUtils.dpToPx(mContext, 1)) / 2;
        int endHeight = (mImageBitmap.getHeight() + DisplayUtils.dpToPx(mContext, 1)) / 2;

        canvas.drawRect(mBasicLeftPadding, DisplayUtils.dpToPx(mContext, 41 + 3.5f), (getWidth() - mBasicLeftPadding),
                DisplayUtils.dpToPx(mContext, 41 + 4.5f), paint);

        // Ordering the nodes by position lets the highlighted segment and its ticks draw correctly
        // after the nodes cross.
        float firstNodeX = (mItemFirstCenterX < mItemSecondCenterX ? mItemFirstCenterX : mItemSecondCenterX) + mBasicLeftPadding;
        float secondNodeX = (mItemFirstCenterX > mItemSecondCenterX ? mItemFirstCenterX : mItemSecondCenterX) + mBasicLeftPadding;
        float firstNodeLineX = firstNodeX;
        float secondNodeLineX = secondNodeX;

        paint.setColor(getResources().getColor(R.color.orange_light));
        canvas.drawRect(firstNodeX, DIP44, secondNodeX, DIP46, paint);

        // Each node gets a 2dp wide tick rising 14dp above the bottom of the highlighted segment.
        int current = DIP46 - DisplayUtils.dpToPx(mContext, 14);
        canvas.drawRect(firstNodeLineX - DisplayUtils.dpToPx(mContext, 1), current, firstNodeLineX + DisplayUtils.dpToPx(mContext, 1), DIP46, paint);
        canvas.drawRect(secondNodeLineX - DisplayUtils.dpToPx(mContext, 1), current, secondNodeLineX + DisplayUtils.dpToPx(mContext, 1), DIP46, paint);
        // Arrows are drawn from the raw center fields, so during a drag an arrow follows the
        // finger even beyond the track ends.
        canvas.drawBitmap(mImageBitmap, mBasicLeftPadding + mItemFirstCenterX - mImageBitmap.getWidth() / 2, DisplayUtils.dpToPx(mContext, 47), paint);     //画出第一个节点位置
        canvas.drawBitmap(mImageBitmap, mBasicLeftPadding + mItemSecondCenterX - mImageBitmap.getWidth() / 2, DisplayUtils.dpToPx(mContext, 47), paint);    //画出第二个节点位置

        if (iYlbZtjTowWayMoveListener != null) {
            // Reports on every redraw, including each ACTION_MOVE frame, so listener work runs at
            // drag rate.
            iYlbZtjTowWayMoveListener.ylbZtjTowWayMoveBack(getShowTopContent(), (int) firstNodeX, mTowWayList.get(mItemFirstIndex >= mItemSecondIndex ? mItemSecondIndex : mItemFirstIndex),
                    (int) secondNodeX, mTowWayList.get(mItemFirstIndex <= mItemSecondIndex ? mItemSecondIndex : mItemFirstIndex));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A press that misses both arrows stores -1, so the following moves and the release
            // change nothing.
            mPressIndex = checkPressIndex((int) event.getX(), (int) event.getY());  //监测按压点是否活动
            if (mPressIndex == 0 || mPressIndex == 1) {
                if (iYlbZtjTowWayMoveListener != null) {
                    // Tells the listener to stop outer scrolling while a node is held.
                    iYlbZtjTowWayMoveListener.ylbZtjTowWayScrollingEnabled(false);
                }
            }
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (mPressIndex == 0) {                                 //判断是否移动了第一个设置节点
                checkSelectorIndex(true, (int) event.getX());
                // Index and pixel position are updated separately: the index is clamped and
                // rounded, while the drawn center stays exactly under the finger.
                mItemFirstCenterX = (int) event.getX() - mBasicLeftPadding;
                invalidate();
            }
            if (mPressIndex == 1) {                                 //判断是否移动了第二个设置节点
                checkSelectorIndex(false, (int) event.getX());
                mItemSecondCenterX = (int) event.getX() - mBasicLeftPadding;
                invalidate();
            }
        }

        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (mPressIndex == 0) {                                 //判断是否移动了第一个设置节点
                checkSelectorIndex(true, (int) event.getX());
                // On release the node snaps from the finger position to the center of its chosen
                // index.
                mItemFirstCenterX = mBasicItemWidth * mItemFirstIndex;
                invalidate();
            }
            if (mPressIndex == 1) {                                 //判断是否移动了第二个设置节点
                checkSelectorIndex(false, (int) event.getX());
                mItemSecondCenterX = mBasicItemWidth * mItemSecondIndex;
                invalidate();
            }

            if (iYlbZtjTowWayMoveListener != null) {
                // Sent on every release or cancel, even when no node was held.
                iYlbZtjTowWayMoveListener.ylbZtjTowWayScrollingEnabled(true);
            }
        }
        // Consuming every event keeps this view receiving the MOVE and UP events that follow a
        // DOWN.
        return true;
    }

    /**
     * 重置滚动显示的数据
     */
    public void resetTowWaySelectorCode() {
        if (mTowWayList == null) return;
        mItemFirstIndex = 0;                                        //第一个节点所在的index位置
        mItemSecondIndex = mTowWayList.size() - 1;                   //第二个节点所在的index位置

        // If the step width is still 0 or negative, onDraw recomputes both centers from these
        // indices once the width is known.
        mItemFirstCenterX = mBasicItemWidth * mItemFirstIndex;
        mItemSecondCenterX = mBasicItemWidth * mItemSecondIndex;
        invalidate();
    }

    /**
     * @explain 通过编码来控制选择范围
     *
     * @param firstCode
     * @param secondCode
     */
    public void setTowWaySelectorCode(String firstCode, String secondCode) {
        if (mTowWayList == null) return;
        for (int i = 0; i < mTowWayList.size(); i++) {
            // Scans the whole list, so with duplicate codes the last match wins; a code with no
            // match leaves that index unchanged, and a null code throws NullPointerException.
            if (firstCode.equals(mTowWayList.get(i).getTowCode())) {
                mItemFirstIndex = i;
            }
            if (secondCode.equals(mTowWayList.get(i).getTowCode())) {
                mItemSecondIndex = i;
            }
        }

        // The two codes may come in either order, since drawing, range text and listener entries
        // all use the smaller and larger index.
        mItemFirstCenterX = mBasicItemWidth * mItemFirstIndex;
        mItemSecondCenterX = mBasicItemWidth * mItemSecondIndex;
        invalidate();
    }

    public void setYlbZtjTowWayMoveListener(IYlbZtjTowWayMoveListener iYlbZtjTowWayMoveListener) {
        this.iYlbZtjTowWayMoveListener = iYlbZtjTowWayMoveListener;
    }

    public void showBasicTowWayView(String someInfo) {
        // Only "1" builds the age list; any other value builds the salary list, but the currency
        // suffix and salary-only no-limit rule apply only for "2".
        this.mFromType = someInfo;
        initTowWayBasicList();
    }

}
