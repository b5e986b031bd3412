/*
 * Wraps the vertical seek bar and a focus icon in an overlay that show() makes visible and that
 * hides itself after 2700 ms if show() is not called again. Each show() cancels any pending hide
 * message and posts a new one, so repeated calls keep it on screen; when it hides, the optional
 * listener is told. moveTo centers the overlay on a point and mirrors it horizontally on the right
 * half of the parent, which depends on setParentSize. release() hides it and drops the handler.
 */
package boge.ylbztj.ylbztj_video.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

import boge.ylbztj.ylbztj_video.AppResources;

public class SeekWrapperLayout extends RelativeLayout {

    private static final int MSG_HIDE = 1000;


    private static final int HIDE_DELAY_MS = 2700;
    private int width;
    private int height;
    private int parentWidth;
    private int parentHeight;
    private HideHandler hideHandler;

    /**
     * Holds the layout through a WeakReference, so a queued hide message holds no strong reference
     * to the view.
     */
    static class HideHandler extends Handler {
        WeakReference<SeekWrapperLayout> layoutRef;

        HideHandler(SeekWrapperLayout layout) {
            layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SeekWrapperLayout layout = layoutRef.get();
            // layout is null once the view is collected or release() has cleared the reference.
            if (msg.what == MSG_HIDE && layout != null) {
                layout.hide();
            }
        }
    }

    private void hide() {
        setVisibility(View.GONE);
        if (hideListener != null) {
            hideListener.onHide();
        }
    }

    public void show() {
        // Created lazily; after release() a new handler is made on the next show().
        if (hideHandler == null) {
            hideHandler = new HideHandler(this);
        }
        // If the overlay is already showing, the old countdown is cancelled so the delay restarts
        // from now.
        if (getVisibility() == View.VISIBLE) {
            hideHandler.removeMessages(MSG_HIDE);
        } else {
            setVisibility(View.VISIBLE);
        }
        hideHandler.sendMessageDelayed(hideHandler.obtainMessage(MSG_HIDE), HIDE_DELAY_MS);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
    }

    private ImageView focusView;

    private AlivcVerticalSeekBar seekBar;


    /**
     * Delegates to the two-argument constructor, which inflates the children.
     */
    public SeekWrapperLayout(Context context) {
        this(context, null);
    }

    public void setOnViewHideListener(OnViewHideListener hideListener) {
        this.hideListener = hideListener;
    }

    private OnViewHideListener hideListener;

    public interface OnViewHideListener {
        void onHide();
    }

    private void initView(Context context) {
        // Inflates into this layout; the seek bar and focus icon must exist in that layout, or
        // later calls on seekBar fail.
        LayoutInflater.from(context).inflate(AppResources.LayoutRes.layout_wrapper, this, true);
        seekBar = (AlivcVerticalSeekBar) findViewById(AppResources.IdRes.vertical_seekbar);
        focusView = findViewById(AppResources.IdRes.iv_focus);
    }

    public SeekWrapperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public void setProgress(float progress) {
        setSeekProgress(progress, false);
    }

    /**
     * 设置SeekBar进度
     *
     * @param progress 当前进度
     */
    public void setSeekProgress(float progress, boolean fromUser) {
        seekBar.setProgress(progress, fromUser);
    }

    /**
     * 移动焦点到指定位置
     *
     * @param x 位置x
     * @param y 位置y
     */
    public void moveTo(float x, float y) {
        // Uses the measured size to center the overlay on the point. For example, a 200x200 view
        // and a point at (500, 300) give left 400 and top 200.
        float left = x - (getMeasuredWidth() >> 1);
        float top = y - (getMeasuredHeight() >> 1);
        setX(left);
        setY(top);
        // Mirrors when the left edge passes half the parent width (540 for a 1080px parent).
        // Without setParentSize, parentWidth is 0, so any positive left mirrors.
        if (left > parentWidth >> 1) {
            setRotationY(180);
        } else {
            setRotationY(0);
        }
    }


    /**
     * Clears the weak reference and removes queued hides, so no hide() or listener call follows.
     */
    public void release() {
        setVisibility(View.GONE);
        if (hideHandler != null) {
            if (hideHandler.layoutRef != null) {
                hideHandler.layoutRef.clear();
            }
            hideHandler.removeMessages(MSG_HIDE);
            hideHandler = null;
        }
    }


    public void setParentSize(int width, int height) {
        parentWidth = width;
        parentHeight = height;
    }


}
