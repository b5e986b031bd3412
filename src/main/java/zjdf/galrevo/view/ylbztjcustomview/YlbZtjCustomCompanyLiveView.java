/*
 * A floating live-stream badge that shows the bound live time and, when tapped, opens a share
 * dialog whose choice sends the stream link, title and content to WeChat through ShareHelper.
 * Opening the dialog also starts a background Glide load of a 90x90 cover bitmap for the share.
 * bindLiveInfo and the loader thread share liveInfo and liveImage under this view's monitor, so a
 * cover that finishes late for an older stream is dropped. expand and collapse slide the badge
 * horizontally by 66dp. setActivity must be called before a share choice, or sharing silently does
 * nothing.
 */
package zjdf.galrevo.view.ylbztjcustomview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.concurrent.ExecutionException;

import app.galrevo.R;
import zjdf.galrevo.entity.YlbZtjCompanyLiveInfo;
import zjdf.galrevo.login.ShareHelper;
import job.utils.DisplayUtils;
import zjdf.galrevo.view.picker.LiveShareDialog;

/**
 * 直播悬浮图标
 */
public class YlbZtjCustomCompanyLiveView extends FrameLayout {

    private View rootView;

    private Context context;

    private RelativeLayout liveRoot;

    private TextView liveText;

    private View deleteButton;
    //当前直播信息
    private YlbZtjCompanyLiveInfo liveInfo;

    // 是否处于展开状态
    private boolean expanded = true;

    // 分享选择弹框
    private LiveShareDialog selectDialog;
    //分享助手类
    private ShareHelper shareHelper;

    /**
     * Needed by ShareHelper; while it is null, shareLiveInfo returns without sharing.
     */
    private Activity activity;

    // 分享用的直播图片
    private volatile Bitmap liveImage = null;

    public YlbZtjCustomCompanyLiveView(Context context) {
        this(context, null);
    }

    /**
     * The ShareHelper is built lazily with the activity held at the first share, so calling this
     * again afterwards does not change the helper already created.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public YlbZtjCustomCompanyLiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Starts a fresh cover download on every open, then shows the single reused dialog; the share
     * itself happens later, in the dialog's choice callback.
     */
    private void openSharePanel() {
        // 直播图片
        final YlbZtjCompanyLiveInfo info = liveInfo;
        if (info != null && !TextUtils.isEmpty(info.getImage())) {
            // Glide's submit().get() blocks until the bitmap is ready, so it must run off the UI
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap image = Glide.with(context)
                                .asBitmap()
                                .load(info.getImage())
                                .submit(90, 90)
                                .get();
                        // Same lock as bindLiveInfo, so the check and the store happen atomically
                        // relative to a rebinding; if the info changed meanwhile, the image is
                        // discarded.
                        synchronized (YlbZtjCustomCompanyLiveView.this) {
                            if (info == liveInfo) {
                                liveImage = image;
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        // Created once and then reused, so the choice listener is registered only one time.
        if (selectDialog == null) {
            selectDialog = new LiveShareDialog(context);
            selectDialog.setChoiceListener(new LiveShareDialog.ChoiceListener() {
                @Override
                public void onChoice(String choice) {
                    // "1" shares with isTimeline true and "2" with false; any other choice string
                    // shares nothing.
                    if ("1".equals(choice)) {
                        shareLiveInfo(true);
                    } else if ("2".equals(choice)) {
                        shareLiveInfo(false);
                    }
                }
            });
        }

        selectDialog.show();
    }

    public YlbZtjCustomCompanyLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void ensureShareHelper() {
        if (shareHelper == null) {
            shareHelper = new ShareHelper(this.activity);
        }
    }

    private void initViews() {
        // With attachToRoot true, inflate returns this view, so rootView refers to the badge
        // itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.ylbztj_custom_company_live_view, this, true);

        liveRoot = (RelativeLayout) rootView.findViewById(R.id.ylb_ztj_live_root);
        liveText = (TextView) rootView.findViewById(R.id.ylb_ztj_live_text);
        deleteButton = rootView.findViewById(R.id.ylb_ztj_live_del);

        liveRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openSharePanel();
            }
        });

        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rootView == null) {
                    return;
                }
                // Hides the whole badge; a later bindLiveInfo with a non-empty live time sets it
                // visible again.
                rootView.setVisibility(GONE);
            }
        });

    }

    /**
     * 展开显示
     */
    public void expand() {
        // The flag is set before the animation starts, so repeated calls while it is running
        // return early.
        if (expanded) {
            return;
        }
        if (liveRoot == null) {
            return;
        }
        expanded = true;

        // Slides from 66dp to the right back to 0; setFillAfter keeps the end position once the
        // animation finishes.
        TranslateAnimation animation = new TranslateAnimation(DisplayUtils.dpToPx(context, 66f), 0f, 0f, 0f);
        animation.setDuration(330);
        animation.setFillAfter(true);
        animation.setRepeatCount(0);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                expanded = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        liveRoot.startAnimation(animation);
    }

    /**
     * 折叠隐藏
     */
    public void collapse() {

        if (!expanded) {
            return;
        }

        if (liveRoot == null) {
            return;
        }

        expanded = false;

        // Moves the badge 66dp to the right and, with fillAfter, leaves it there until expand
        // runs.
        TranslateAnimation animation = new TranslateAnimation(0f, DisplayUtils.dpToPx(context, 66f), 0f, 0f);
        animation.setDuration(330);
        animation.setFillAfter(true);
        animation.setRepeatCount(0);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                expanded = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        liveRoot.startAnimation(animation);
    }

    /**
     * 绑定直播信息
     *
     * @param info
     */
    public void bindLiveInfo(YlbZtjCompanyLiveInfo info) {
        // Returns before any state change if the layout was not inflated.
        if (liveRoot == null) {
            return;
        }
        // Clears the cached cover only when a different info object is bound, so rebinding the
        // same object keeps an already-loaded image.
        synchronized (this) {
            if (info != liveInfo) {
                liveImage = null;
            }
            liveInfo = info;
        }

        // A null info or an empty live time hides the badge; liveInfo is still replaced above.
        if (info == null || TextUtils.isEmpty(info.getLive_time())) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Two lines: the live time, then the fixed label.
        liveText.setText(info.getLive_time() + "\n" + "招聘直播");
    }

    /**
     * Reads liveInfo and whatever cover has loaded so far, which may still be null if the download
     * has not finished.
     */
    private void shareLiveInfo(boolean isTimeline) {
        if (this.activity == null) {
            return;
        }

        if (liveInfo == null) {
            return;
        }
        ensureShareHelper();

        String link = liveInfo.getLink();
        String title = liveInfo.getTitle();
        String content = liveInfo.getContent();

        shareHelper.shareWebpageToWx(isTimeline, liveImage, link, title, content);
    }
}
