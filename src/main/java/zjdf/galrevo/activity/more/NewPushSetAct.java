/*
 * Shows whether this app may post notifications and sends the user to system settings to change
 * that. onCreate only prepares the notification helper and the coloured tip text. onResume reads
 * the current state each time the screen comes forward, so returning from settings refreshes the
 * page.
 */
package zjdf.galrevo.activity.more;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.OnClick;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import job.utils.PermissionRequester;

public class NewPushSetAct extends BaseActivity {

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_open_push)
    TextView tvOpenPush;
    @BindView(R.id.tv_open_push_set)
    TextView tvOpenPushSet;
    @BindView(R.id.ll_no_open)
    LinearLayout llNoOpen;
    @BindView(R.id.tv_close_push_tip)
    TextView tvClosePushTip;
    private NotificationManagerCompat notificationHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_push_set_new);
        // The layout is set before super.onCreate, and tvClosePushTip is used just below, so its
        // binding must be in place once super.onCreate returns.
        super.onCreate(savedInstanceState);
        notificationHelper = NotificationManagerCompat.from(this);
        SpannableString s = new SpannableString("你已开启消息提醒，如想关闭提醒，需要在\n设置-通知-星河招聘中手动设置");
        // Characters 20 up to 30 are coloured orange; index 19 is the newline, so the span covers
        // the settings path on the second line.
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 20, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvClosePushTip.setText(s);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When enabled, the prompt block is hidden and the tip on turning notifications off is
        // shown; when disabled, the opposite.
        if (notificationHelper.areNotificationsEnabled()) {
            llNoOpen.setVisibility(View.GONE);
            tvClosePushTip.setVisibility(View.VISIBLE);
            tvOpenPush.setText("已开启新消息通知");
            ivBg.setImageDrawable(getResources().getDrawable(R.drawable.icon_empty_image_mine_set_message_push_true));
        } else {
            llNoOpen.setVisibility(View.VISIBLE);
            tvClosePushTip.setVisibility(View.GONE);
            tvOpenPush.setText("开启新消息通知");
            ivBg.setImageDrawable(getResources().getDrawable(R.drawable.icon_empty_image_mine_set_message_push_false));
        }
    }

    @OnClick(R.id.tv_open_push_set)
    public void onViewClicked() {
        // Only opens settings; any change the user makes there is picked up by onResume on return.
        PermissionRequester.with(this).openSettings();
    }
}
