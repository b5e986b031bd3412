/*
 * Lays out a range slider with two thumbs: two draggable images on a horizontal track, each with a
 * border piece and a salary label above it, and an orange line drawn between the two image
 * centers. ViewDragHelper moves the images sideways. Each move maps the image's left edge to a
 * level, sets the label text, stores the edge in leftX or rightX and the line end in segmentStart
 * or segmentEnd, notifies the listener and redraws. onLayout then places every child from those
 * fields, not from the constraints. setSalaryState and animateSalaries write the same fields from
 * outside.
 */
package zjdf.galrevo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.customview.widget.ViewDragHelper;

import app.galrevo.R;

/**
 * 描述: 双滑双向薪资控件
 */
public class BothwayProgressView extends ConstraintLayout {

    /**
     * Number of slots the track is split into; onSizeChanged divides the usable width by it to get
     * unitWidth, so slot indexes run from 0 to 20.
     */
    private int steps = 20;// 份数
    /**
     * Levels are salaries in thousands: formatLevel prints 0 to 9 as thousands and 10 and up as
     * ten-thousands, so 15 reads 1.5万 and 100 reads 10万.
     */
    private int leftLevel = 0, rightLevel = 100;// 默认0-10万
    private int width;// 宽度
    /**
     * Pixel width of one slot; an image whose left edge is at x sits in slot x / unitWidth,
     * truncated.
     */
    private float unitWidth;// 每格宽度
    /**
     * Set by onSizeChanged when no image position is stored, and cleared by onLayout after it
     * copies the positions the constraints gave the images.
     */
    private boolean needsPositionInit = false;// 是否要初始化位置，只在第一次初始化时调用

    // 画笔
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 进度线的路径
    private Path linePath;
    // 要画那段线的路径
    private Path segmentPath;
    private PathMeasure pathMeasure;

    // 进度线画几点到几点
    private int segmentStart, segmentEnd;

    /**
     * Tops and left edges in this view's coordinates; onLayout places the images, borders and
     * labels from these, so once set they win over the constraints.
     */
    private int leftSideTop;// 左侧图片的上侧位置
    private int rightSideTop;// 右侧图片的上侧位置
    /**
     * leftX and rightX both 0 is read by onSizeChanged as nothing stored yet.
     */
    private int leftX;// 左侧图片的left位置
    private int rightX;// 右侧图片的left位置

    /**
     * Drag bounds: leftLimit is the smallest left edge the right image may take, rightLimit the
     * right edge the left image must stay short of; a rightLimit of 0 means the view's own right
     * edge.
     */
    private int leftLimit;// 控件左边界
    private int rightLimit;// 控件右边界

    // 两侧薪资控件
    private TextView leftSalaryView, rightSalaryView;
    // 拖动图片的View
    private ImageView leftSideImage, rightSideImage;
    // 两侧边框
    private View leftBorderView, rightBorderView;

    // 进度条
    private View progressView;

    // 拖拽工具类
    private ViewDragHelper dragHelper;

    // 当前滑动变化时回调
    private SalaryChangeListener listener;


    public BothwayProgressView(Context context) {
        this(context, null);
    }

    public BothwayProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Children are not available here yet; they are looked up in onFinishInflate, after the drag
     * helper already exists.
     */
    public BothwayProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 初始化画笔
        linePaint.setColor(getResources().getColor(R.color.orange_light));
        // The 2dp stroke is converted to pixels so the line keeps the same look at any screen
        // density.
        linePaint.setStrokeWidth(dpToPx(2f));
        linePaint.setStyle(Paint.Style.STROKE);

        // 线条运动轨迹路径
        linePath = new Path();
        segmentPath = new Path();

        // 让子孩子拖拽起来
        setupDragHelper();

    }

    /**
     * The line is drawn after super.dispatchDraw, so it lies on top of the children. getSegment
     * cuts it by distance from the progress view's left edge, clamped to the line's length; when
     * segmentStart is not below segmentEnd it yields nothing and only the children show.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        linePath.reset();
        segmentPath.reset();

        // The line runs through the progress view's vertical middle, from its left edge to its
        // right edge, and is rebuilt each draw so it follows the current bounds.
        linePath.moveTo(progressView.getLeft(),
                progressView.getBottom() - progressView.getMeasuredHeight() / 2);
        linePath.lineTo(progressView.getRight(),
                progressView.getBottom() - progressView.getMeasuredHeight() / 2);

        pathMeasure = new PathMeasure(linePath, false);
        // 测量截取一段segment，保存在segmentPath中
        pathMeasure.getSegment(segmentStart, segmentEnd, segmentPath, true);
        // 绘制segmentPath路线
        canvas.drawPath(segmentPath, linePaint);

    }

    /**
     * Every later method uses these children, so the inflated layout must hold all seven ids or
     * those calls throw NullPointerException.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        leftSideImage = findViewById(R.id.iv_side_left);
        rightSideImage = findViewById(R.id.iv_side_right);

        leftSalaryView = findViewById(R.id.tv_salary_left);
        rightSalaryView = findViewById(R.id.tv_salary_right);

        leftBorderView = findViewById(R.id.border_left);
        rightBorderView = findViewById(R.id.border_right);

        progressView = findViewById(R.id.view_progress);

    }

    /**
     * Lets the drag helper decide whether a gesture that starts on a child becomes a drag of one
     * of the images.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    /**
     * Runs super first so children get their constraint sizes and positions, then moves them again
     * from the stored fields. Without this, any re-layout would snap the images back to their
     * constraint positions. bringChildToFront requests one such re-layout when a drag starts.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // 首次布局时记录两侧图片的初始位置
        if (needsPositionInit) {
            leftX = leftSideImage.getLeft();
            leftSideTop = leftSideImage.getTop();
            rightX = rightSideImage.getLeft();
            rightSideTop = rightSideImage.getTop();
            needsPositionInit = false;
        }

        // 让进度条自己总保持中间：上边在中线上方半个进度条高度处，下边在中线下方半个进度条高度处
        progressView.layout(
                (leftSideImage.getMeasuredWidth() / 2),
                getMeasuredHeight() / 2 - progressView.getMeasuredHeight() / 2,
                getMeasuredWidth() - (leftSideImage.getMeasuredWidth() / 2),
                getMeasuredHeight() / 2 + progressView.getMeasuredHeight() / 2);

        // Only the left label's bottom margin is read, and both labels use it as their gap above
        // the border. Example: an image 40 wide at leftX 100 and a label 60 wide put the label at
        // x 90 to 150, centered on the image center at 120. The label sits above the border, which
        // sits a progress-view height above the image top.
        LayoutParams params = (LayoutParams) leftSalaryView.getLayoutParams();

        // 调整文字布局
        leftSalaryView.layout(
                leftX + leftSideImage.getMeasuredWidth() / 2 - leftSalaryView.getMeasuredWidth() / 2,
                leftSideTop - progressView.getMeasuredHeight() - leftBorderView.getMeasuredHeight()
                        - leftSalaryView.getMeasuredHeight() - params.bottomMargin,
                leftX + leftSideImage.getMeasuredWidth() / 2 + leftSalaryView.getMeasuredWidth() / 2,
                leftSideTop - progressView.getMeasuredHeight() - leftBorderView.getMeasuredHeight()
                        - params.bottomMargin
        );

        // The right label is centered on the right image the same way.
        rightSalaryView.layout(
                rightX + rightSideImage.getMeasuredWidth() / 2 - rightSalaryView.getMeasuredWidth() / 2,
                rightSideTop - progressView.getMeasuredHeight() - rightBorderView.getMeasuredHeight()
                        - rightSalaryView.getMeasuredHeight() - params.bottomMargin,
                rightX + rightSideImage.getMeasuredWidth() / 2 + rightSalaryView.getMeasuredWidth() / 2,
                rightSideTop - progressView.getMeasuredHeight() - rightBorderView.getMeasuredHeight() -
                        params.bottomMargin
        );


        // 计算左边边界避免:调整边界位置++++++++++++++++++++++++++++++++++++++++++++++++++++++++
        if (leftX + leftSideImage.getMeasuredWidth() / 2 - leftBorderView.getMeasuredWidth() / 2 <
                progressView.getLeft()) {

            // The left border is normally laid out from the image center rightward. Here half its
            // width left of the center would cross the progress view's left edge, so it is pinned
            // to start at that edge.
            leftBorderView.layout(
                    progressView.getLeft(),
                    leftSideTop - progressView.getMeasuredHeight() - leftBorderView.getMeasuredHeight(),
                    progressView.getLeft() + leftBorderView.getMeasuredWidth(),
                    leftSideTop - progressView.getMeasuredHeight()
            );
        } else if (leftX + leftSideImage.getMeasuredWidth() / 2 + leftBorderView.getMeasuredWidth() / 2 >
                progressView.getRight()) {

            // Near the right end the left border is pinned to end at the progress view's right
            // edge.
            leftBorderView.layout(
                    progressView.getRight() - leftBorderView.getMeasuredWidth(),
                    leftSideTop - progressView.getMeasuredHeight() - leftBorderView.getMeasuredHeight(),
                    progressView.getRight(),
                    leftSideTop - progressView.getMeasuredHeight()
            );

        } else {

            // Otherwise the border starts at the image center: an image 40 wide at leftX 100 and a
            // border 30 wide give x 120 to 150.
            leftBorderView.layout(
                    leftX + leftSideImage.getMeasuredWidth() / 2,
                    leftSideTop - progressView.getMeasuredHeight() - leftBorderView.getMeasuredHeight(),
                    leftX + leftSideImage.getMeasuredWidth() / 2 + leftBorderView.getMeasuredWidth(),
                    leftSideTop - progressView.getMeasuredHeight()
            );

        }

        // 计算右边边界避免:调整边界位置++++++++++++++++++++++++++++++++++++++++++++++++++++++++
        if (rightX + rightSideImage.getMeasuredWidth() / 2 + rightBorderView.getMeasuredWidth() / 2 >
                progressView.getRight()) {

            // The right border mirrors the left one. It normally ends at the image center and
            // reaches left. It is pinned to the progress view's right edge first, then to its left
            // edge.
            rightBorderView.layout(
                    progressView.getRight() - rightBorderView.getMeasuredWidth(),
                    rightSideTop -
                            rightBorderView.getMeasuredHeight() - progressView.getMeasuredHeight(),
                    progressView.getRight(),
                    rightSideTop - progressView.getMeasuredHeight()
            );

        } else if (rightX + rightSideImage.getMeasuredWidth() / 2 - rightBorderView.getMeasuredWidth() / 2 <
                progressView.getLeft()) {
            rightBorderView.layout(
                    progressView.getLeft(),
                    rightSideTop -
                            rightBorderView.getMeasuredHeight() - progressView.getMeasuredHeight(),
                    progressView.getLeft() + rightBorderView.getMeasuredWidth(),
                    rightSideTop - progressView.getMeasuredHeight()
            );
        } else {

            // Example: an image 40 wide at rightX 600 and a border 30 wide give x 590 to 620.
            rightBorderView.layout(
                    rightX + rightSideImage.getMeasuredWidth() / 2 - rightBorderView.getMeasuredWidth(),
                    rightSideTop -
                            rightBorderView.getMeasuredHeight() - progressView.getMeasuredHeight(),
                    rightX + rightSideImage.getMeasuredWidth() / 2,
                    rightSideTop - progressView.getMeasuredHeight()
            );

        }
        // 调整图片的位置++++++++++++++++++++++++++++++++++++++++++++++++++++++++
        // 左侧控件定位
        leftSideImage.layout(
                leftX, leftSideTop,
                leftX + leftSideImage.getMeasuredWidth(),
                leftSideTop + leftSideImage.getMeasuredHeight()
        );

        // 右侧控件定位
        rightSideImage.layout(
                rightX, rightSideTop,
                rightX + rightSideImage.getMeasuredWidth(),
                rightSideTop + rightSideImage.getMeasuredHeight()
        );


    }

    /**
     * The framework calls this inside layout() before onLayout, so the slot width and the flag set
     * here are ready for that same pass. The slot width leaves 40dp out and is an integer quotient
     * before it becomes a float: width 1070 with 40dp as 120 pixels gives 950 / 20 = 47, not 47.5.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        // 每一份的宽度
        unitWidth = (width - dpToPx(40f)) / steps;

        // Both ends at zero means nothing was restored or dragged yet, so the line first covers
        // the whole progress view; its measured width is known because measuring comes before
        // layout.
        if (segmentEnd == 0 && segmentStart == 0) {

            // 内容View的宽度，初始化线条
            segmentStart = 0;
            segmentEnd = progressView.getMeasuredWidth();
        }

        // With no stored image positions, onLayout is told to take the constraint positions on
        // this pass.
        if (leftX == 0 && rightX == 0) {
            needsPositionInit = true;
        }

        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Feeds every event to the drag helper and returns true so this view keeps getting the rest of
     * the gesture after the down event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        dragHelper.processTouchEvent(event);

        return true;
    }

    /**
     * 设置监听
     *
     * @param listener 监听者
     */
    public void setSalaryProgressListener(SalaryChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 让拖动小View左右拖动
     */
    private void setupDragHelper() {
        // 灵敏度为1.0
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {

            // 限制横向拖动范围
            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {

                // 横轴边界控制
                if (child == leftSideImage) {
                    // Dragging the left image: it may not pass the right image, so the bound is
                    // the right image's right edge, turned into a maximum left edge below. Its
                    // minimum is the leftLimit reset to 0 on capture.
                    rightLimit = rightSideImage.getRight();
                } else {
                    // Dragging the right image: it may not go left of the left image's left edge.
                    leftLimit = leftSideImage.getLeft();
                }
                int minLeft = leftLimit;
                // A rightLimit of 0 falls back to the view's right edge; both cases subtract the
                // right image's width.
                int maxLeft = rightLimit == 0 ? getWidth() - rightSideImage.getWidth() :
                        rightLimit - rightSideImage.getWidth();
                // Example: with the right image at 600 to 640 and width 40, a left image asked to
                // move to 700 stops at 640 - 40 = 600, and one asked for -10 stops at 0.
                return Math.min(Math.max(left, minLeft), maxLeft);
            }

            // 竖直方向不移动
            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Returning the current top keeps each image on its row, so only horizontal motion
                // happens.
                return child.getTop();
            }


            // 报告view的动态状态改变（如空闲，拖拽或自动结算）
            @Override
            public void onViewDragStateChanged(int state) {
                super.onViewDragStateChanged(state);

                // During a drag only the captured side's label gets the tip background; at rest
                // both labels get it.
                switch (state) {
                    case ViewDragHelper.STATE_DRAGGING:

                        if (dragHelper.getCapturedView() == leftSideImage) {
                            leftSalaryView.setBackgroundResource(R.drawable.bg_salary_tip);
                        } else {
                            rightSalaryView.setBackgroundResource(R.drawable.bg_salary_tip);
                        }
                        break;

                    case ViewDragHelper.STATE_IDLE:

                        leftSalaryView.setBackgroundResource(R.drawable.bg_salary_tip);
                        rightSalaryView.setBackgroundResource(R.drawable.bg_salary_tip);
                        break;

                }
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                super.onViewCaptured(capturedChild, activePointerId);

                // Resetting the captured image's own limit to 0 lets the clamp fall back to the
                // view edge on that side. bringChildToFront then draws the dragged image above the
                // other where they overlap.
                if (capturedChild == leftSideImage) {
                    leftLimit = 0;

                    // 让当前子View位于最上层
                    bringChildToFront(leftSideImage);
                }

                if (capturedChild == rightSideImage) {

                    rightLimit = 0;

                    // 让当前子View位于最上层
                    bringChildToFront(rightSideImage);
                }
            }

            // 拖动位置改变时回调
            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {

                // 让文字和边框跟着动
                if (changedView == leftSideImage) {

                    // 控制文字
                    int level = (int) (left / unitWidth);
                    // Slots 0 to 9 are used as the level directly. Slots 10 to 20 map to 10, 15,
                    // 20 and then steps of 10 up to 100. A slot above 20 matches no case and keeps
                    // the previous level. Example: unitWidth 44 and left 500 give slot 11, level
                    // 15, text 1.5万.
                    if (level < 10) {
                        leftLevel = level;
                    } else {
                        switch (level) {
                            case 10:

                                leftLevel = (10);
                                break;
                            case 11:

                                leftLevel = (15);
                                break;
                            case 12:

                                leftLevel = (20);
                                break;
                            case 13:

                                leftLevel = (30);
                                break;
                            case 14:

                                leftLevel = (40);
                                break;
                            case 15:

                                leftLevel = (50);
                                break;
                            case 16:

                                leftLevel = (60);
                                break;
                            case 17:

                                leftLevel = (70);
                                break;
                            case 18:

                                leftLevel = (80);
                                break;
                            case 19:

                                leftLevel = (90);
                                break;
                            case 20:
                                leftLevel = (100);
                                break;
                        }
                    }

                    // The progress view starts half an image width from the left, so an image's
                    // left edge equals the distance of its center along the line: the line starts
                    // exactly at the left image's center.
                    segmentStart = left;
                    // Stored so any later layout keeps the image, its border and its label where
                    // the drag left them.
                    leftX = leftSideImage.getLeft();
                    leftSalaryView.setText(formatLevel(leftLevel));
                }

                if (changedView == rightSideImage) {

                    // The right image uses the same slot table as the left one.
                    int level = (int) (left / unitWidth);
                    if (level < 10) {
                        rightLevel = level;
                    } else {
                        switch (level) {
                            case 10:
                                rightLevel = (10);
                                break;
                            case 11:
                                rightLevel = (15);
                                break;
                            case 12:
                                rightLevel = (20);
                                break;
                            case 13:
                                rightLevel = (30);
                                break;
                            case 14:
                                rightLevel = (40);
                                break;
                            case 15:
                                rightLevel = (50);
                                break;
                            case 16:
                                rightLevel = (60);
                                break;
                            case 17:
                                rightLevel = (70);
                                break;
                            case 18:
                                rightLevel = (80);
                                break;
                            case 19:
                                rightLevel = (90);
                                break;
                            case 20:
                                rightLevel = (100);
                                break;
                        }
                    }

                    // Like segmentStart, this left edge ends the line at the right image's center
                    // when both images have the same width.
                    segmentEnd = left;
                    rightX = rightSideImage.getLeft();
                    rightSalaryView.setText(formatLevel(rightLevel));

                }

                // The listener gets both texts and all six geometry values in the order
                // setSalaryState takes them, so a caller can save this state and restore it later.
                if (listener != null) {

                    listener.onSalaryChanged(
                            leftSalaryView.getText().toString(),
                            rightSalaryView.getText().toString(),
                            segmentStart,
                            segmentEnd,
                            leftX,
                            leftSideTop,
                            rightX,
                            rightSideTop);
                }

                // Redraws so dispatchDraw cuts the line with the new ends.
                postInvalidate();
            }

            // 控制是否可以拖拽
            @Override
            public boolean tryCaptureView(View child, int pointerId) {

                // Only the two images can be captured; labels and borders move only through
                // onLayout.
                return child == leftSideImage || child == rightSideImage;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A positive range lets the helper treat horizontal moves past the touch slop as
                // drags when it decides whether to intercept.
                return (getMeasuredWidth() - child.getMeasuredWidth());
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);

                // On release the resting edge is written back to that side's limit; the clamp
                // recomputes the other side's bound at the next move.
                if (releasedChild == leftSideImage) {

                    leftLimit = leftSideImage.getLeft();
                }

                if (releasedChild == rightSideImage) {

                    rightLimit = rightSideImage.getRight();
                }

            }

        });
    }

    /**
     * dp转px转换
     *
     * @param dp dp值
     * @return px值
     */
    public int dpToPx(float dp) {
        // Adds 0.5 before the int cast to round to nearest: 40dp at density 2.625 is 105 pixels,
        // and 2dp is 5.25 + 0.5, cast to 5.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics()) + 0.5);
    }


    // 扔过来的数字绘制成文字形式
    // salary 例如 “60000”
    private String formatSalary(String salary) {

        // Works in whole thousands. 1000 to 9999 give 1千 to 9千, 0 to 999 give 0, and 15000 to
        // 15999 give 1.5万. Anything else gives truncated ten-thousands, so 60000 gives 6万 and
        // 12000 gives 1万. Integer.valueOf throws NumberFormatException on text that is not a
        // number.
        if (Integer.valueOf(salary) / 1000 > 0 && Integer.valueOf(salary) / 1000 < 10) {

            return Integer.valueOf(salary) / 1000 + "千";
        } else if (Integer.valueOf(salary) / 1000 == 0) {

            return "0";
        } else if (Integer.valueOf(salary) / 1000 == 15) {

            return "1.5万";
        } else {

            return Integer.valueOf(salary) / 1000 / 10 + "万";
        }
    }

    // 把等级转换为薪资文字
    private String formatLevel(int level) {
        // Same wording as formatSalary, but from a level in thousands: 6 gives 6千, 15 gives 1.5万,
        // 30 gives 3万, and 12 gives 1万 by truncation.
        if (level == 0) {
            return "0";
        }
        if (level < 10 && level > 0) {
            return level + "千";
        }
        if (level == 15) {
            return "1.5万";
        }
        return level / 10 + "万";
    }

    /**
     * 恢复两侧薪资和位置状态
     *
     * @param salaryLeft   左侧薪资 例如 “6000”
     * @param salaryRight  右侧薪资 例如 “60000”
     * @param segmentStart 线条从哪里开始画
     * @param segmentEnd   线条从哪里结束画
     * @param leftX        左侧图片的left位置
     * @param leftSideTop  左侧图片的上侧位置
     * @param rightX       右侧图片的left位置
     * @param rightSideTop 右侧图片的上侧位置
     */
    public void setSalaryState(String salaryLeft, String salaryRight, int segmentStart, int segmentEnd,
                               int leftX, int leftSideTop, int rightX, int rightSideTop) {
        // Only stores values and sets label text; nothing is laid out or redrawn here, so they
        // show at the next layout and draw. Non-zero positions and line ends also keep
        // onSizeChanged from resetting them on the first layout.
        leftSalaryView.setText(formatSalary(salaryLeft));
        rightSalaryView.setText(formatSalary(salaryRight));
        this.segmentStart = segmentStart;
        this.segmentEnd = segmentEnd;
        this.leftX = leftX;
        this.leftSideTop = leftSideTop;
        this.rightX = rightX;
        this.rightSideTop = rightSideTop;
    }

    /**
     * 动画改变薪资的位置，要在整个框架全部绘制好之后才开始动画
     *
     * @param salary 薪资 例如 10000
     */
    public void animateSalaries(final String salary) {
        // Empty text is ignored; any other text must parse as an integer or computePosition
        // throws.
        if (TextUtils.isEmpty(salary)) {
            return;
        }

        // Posting runs the work after the pending layout, so segmentEnd and the tops are set
        // before they are used.
        this.post(new Runnable() {
            @Override
            public void run() {
                // 计算当前leftX的位置
                computePosition(leftX, salary);

                // Only the left image moves here; its new left edge becomes leftLimit and the
                // start of the line.
                leftLimit = leftX;

                // 让进度线和小球同步移动起来
                segmentStart = leftX;
                // The image is placed directly, without a layout pass; because leftX was updated,
                // later layouts keep it there too.
                leftSideImage.layout(leftX, leftSideTop,
                        leftX + leftSideImage.getMeasuredWidth(),
                        leftSideTop + leftSideImage.getMeasuredHeight());
                leftSalaryView.setText(formatLevel(leftLevel));

                postInvalidate();

                // The listener gets the same eight values as after a drag.
                if (listener != null) {

                    listener.onSalaryChanged(
                            leftSalaryView.getText().toString(),
                            rightSalaryView.getText().toString(),
                            segmentStart,
                            segmentEnd,
                            leftX,
                            leftSideTop,
                            rightX,
                            rightSideTop);
                }
            }
        });

    }

    // 位置发生改变的监听器
    public interface SalaryChangeListener {

        /**
         * 薪资或位置改变时回调当前状态
         *
         * @param salaryLeft   左侧Salary
         * @param salaryRight  右侧Salary
         * @param segmentStart 线条从哪里开始画
         * @param segmentEnd   线条从哪里结束画
         * @param leftX        控件位置信息
         * @param rightX       控件位置信息
         * @param leftSideTop  控件位置信息
         * @param rightSideTop 控件位置信息
         */
        void onSalaryChanged(String salaryLeft, String salaryRight, int segmentStart, int segmentEnd,
                             int leftX, int leftSideTop, int rightX, int rightSideTop);

    }

    /**
     * Sets leftLevel from the salary. Only when dragIndex is 0 or less does it also set leftX, as
     * a slot out of 20 of segmentEnd. Example with segmentEnd 800: 6000 gives level 6 and leftX
     * 240; 30000 gives level 30 and leftX (3 + 9) * 800 / 20 = 480.
     */
    private void computePosition(int dragIndex, String salary) {
        if (Integer.valueOf(salary) == 0) {
            // 0 千
            leftLevel = 0;
            // A positive dragIndex keeps the current position and only updates the level.
            if (dragIndex > 0) {
                return;
            }
            leftX = 0;
        } else if (Integer.valueOf(salary) < 10000) {
            // 1,2,3-9 千
            leftLevel = (Integer.valueOf(salary) / 1000);
            if (dragIndex > 0) {
                return;
            }
            leftX = leftLevel * segmentEnd / 20;
        } else if (Integer.valueOf(salary) >= 10000 && Integer.valueOf(salary) < 15000) {
            // 10 千
            leftLevel = (10);
            if (dragIndex > 0) {
                return;
            }
            // 10000 to 14999 use slot 9, and 15000 to 19999 use slot 10 below.
            leftX = 9 * segmentEnd / 20;
        } else if (Integer.valueOf(salary) >= 15000 && Integer.valueOf(salary) < 20000) {
            // 15 千
            leftLevel = (15);
            if (dragIndex > 0) {
                return;
            }
            leftX = 10 * segmentEnd / 20;
        } else if (Integer.valueOf(salary) >= 20000) {
            // 20-100千
            leftLevel = (Integer.valueOf(salary) / 10000 * 10);
            if (dragIndex > 0) {
                return;
            }
            // From 20000 up the level is truncated to whole ten-thousands, so 25000 gives 20. The
            // slot is that digit plus 9, so 20000 sits in slot 11 and 100000 in slot 19.
            // Multiplying before dividing keeps integer division from dropping the result to 0.
            leftX = (Integer.valueOf(salary) / 10000 + 10 - 1) * segmentEnd / 20;
        }
    }

}
