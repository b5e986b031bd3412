/*
 * A LinearLayout that inflates the network-error layout into itself and passes clicks on its
 * refresh text to an optional RefreshListener. Each of the three constructors ends in init, so the
 * child views are looked up once, when the view is built. The listener can be set or cleared with
 * onDestory at any time, and a click while no listener is set does nothing.
 */
package zjdf.galrevo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.galrevo.R;

/**
 * <p>
 * 网络异常View
 * </p>
 *
 */
public class NetNotWorkView extends LinearLayout {
    private TextView mTvNetworkRefresh;
    private ImageView mIvIcon;
    private RefreshListener refreshListener;

    public NetNotWorkView(Context context) {
        super(context);
        init(context);
    }

    public NetNotWorkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NetNotWorkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Passing attachToRoot as true makes this view the parent of the inflated children, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.layout_net_notwork, this, true);
        mTvNetworkRefresh = findViewById(R.id.tv_refresh_network);
        mIvIcon = findViewById(R.id.iv_icon);
        mTvNetworkRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshListener != null) refreshListener.networkRefresh();
            }
        });
    }

    public ImageView getIvIcon() {
        return mIvIcon;
    }

    public void onDestory() {
        this.refreshListener = null;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public interface RefreshListener {
        void networkRefresh();
    }

}
