/*
 * Shows one message in detail. The message id arrives as the "msg_id" intent extra, the presenter
 * loads it, and the result comes back through MessageCallback as showMessage or onMessageError.
 * showMessage fills the header, sender, date and body and shows an optional image scaled to the
 * screen. When the message carries job info as JSON, it also reveals a position card, and a tap on
 * that card opens the position detail screen with the parsed job id. The message id is kept across
 * recreation through the saved-state bundle, and the presenter is released in onDestroy.
 */
package zjdf.galrevo.activity.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.galrevo.R;
import zjdf.galrevo.activity.search.SinglePositionDetailActivity;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.MessageBean;
import zjdf.galrevo.entity.Position;
import zjdf.galrevo.pager.mainpage.message.MessageCallback;
import galrevo.presenter.message.MessageDetailPresenter;
import zjdf.galrevo.ui.JustifyTextView;
import job.utils.AnalyticsUtils;
import job.utils.DisplayUtils;
import job.utils.NetworkUtils;
import job.utils.StringUtils;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

public class MessageDetailsActivity extends BaseActivity
        implements MessageCallback, View.OnClickListener {
    /**
     * Set to the activity itself in onCreate. It is used for toasts, network checks and image
     * loading.
     */
    private Context context;
    private MessageDetailPresenter presenter;
    private JustifyTextView headText;
    private TextView nameText;
    private TextView timeText;
    private JustifyTextView contentText;
    private TitleBar titleBar;
    /**
     * Empty string when the intent has no "msg_id" extra. The request is still sent with that
     * empty id.
     */
    private String msgId;

    private View contentView;
    private TextView positionNameText;
    private TextView salaryText;
    private TextView companyText;
    private TextView dateText;
    private ImageView messageImage;
    /**
     * Job id of the attached position. It stays empty until showMessage parses job info, and
     * onClick ignores taps on the card while it is empty.
     */
    private String jobId="";
    private LinearLayout contentLayout;
    private int mDefaultCount = 4;
    private boolean autoRefresh = true;

    /**
     * Offline, this only shows a network-failure toast and sends nothing. Otherwise it shows the
     * loading indicator, which showMessage or onMessageError hides again.
     */
    private void requestMessage() {
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(context);
        if (!networkAvailable) {
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
        } else if (presenter != null) {
            showLoading();
            presenter.loadMessageDetail(msgId);
        }
    }

    private void initViews() {
        contentView = findViewById(R.id.rela_content);
        positionNameText = (TextView) findViewById(R.id.txt_position_name);
        salaryText = (TextView) findViewById(R.id.txt_position_salary);
        companyText = (TextView) findViewById(R.id.txt_position_company);
        dateText = (TextView) findViewById(R.id.txt_position_date);
        messageImage = (ImageView) findViewById(R.id.ylb_ztj_message_image);
        contentLayout = (LinearLayout) findViewById(R.id.linear_content_main);
        // The body stays INVISIBLE, keeping its space, until a message arrives. The position card
        // and the image stay GONE until showMessage finds data for them.
        contentLayout.setVisibility(View.INVISIBLE);
        contentView.setVisibility(View.GONE);
        messageImage.setVisibility(View.GONE);
        contentView.setOnClickListener(this);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        headText = (JustifyTextView) findViewById(R.id.txt_datails_head);
        nameText = (TextView) findViewById(R.id.txt_datails_name);
        timeText = (TextView) findViewById(R.id.txt_datails_time);
        contentText = (JustifyTextView) findViewById(R.id.txt_datails_content);
    }

    /**
     * Returns early, leaving the image GONE, when the view, either dimension or the URL is
     * missing.
     */
    private void showImage(int width, int height, String url) {
        if (messageImage == null) {
            return;
        }
        if (width == 0 || height == 0) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Scale the image height down when it is wider than the screen minus margins
        if (width > DisplayUtils.getScreenWidth(this) -
                DisplayUtils.dp2px(context, 70F)) {
            // Only the height changes, so the aspect ratio is kept at the reduced width. For
            // example, on a 1080 px screen where 70 dp is 210 px, a 1200 x 600 image gets height
            // 600 * 870 / 1200 = 435 px in integer math. Narrower images keep the layout's height.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) messageImage.getLayoutParams();
            layoutParams.height = height * (DisplayUtils.getScreenWidth(this) -
                    DisplayUtils.dp2px(context, 70F)) / width;
            messageImage.setLayoutParams(layoutParams);
        }

        messageImage.setVisibility(View.VISIBLE);
        Glide.with(context)
                .load(url)
                .into(messageImage);
    }

    @Override
    public void onClick(View v) {
        // Only the position card is given this listener, in initViews.
        if (v.getId() == R.id.rela_content) {
            if (StringUtils.isEmpty((CharSequence) jobId)) {
                return;
            }
            AnalyticsUtils.trackEvent("职位详情页",
                    AnalyticsUtils.buildJson("类型", "系统消息-企业来信"));
            // Passes the job id under the "JOBID" extra and slides the new screen in from the
            // right.
            Intent intent = new Intent(context, SinglePositionDetailActivity.class);
            intent.putExtra("JOBID", jobId);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_msg_details);
        super.onCreate(savedInstanceState);
        context = this;
        presenter = new MessageDetailPresenter(this, context);
        msgId = getIntent().hasExtra("msg_id") ? getIntent().getStringExtra("msg_id") : "";
        // Views are looked up before the request is sent, because showMessage returns early when
        // contentLayout is null.
        initViews();
        requestMessage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so the request sent from onCreate has already used the intent's id.
        // The restored id only replaces msgId afterwards.
        restoreState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saved so that restoreState can recover the id when the activity is recreated.
            outState.putString("msg_id", msgId);
        }
    }

    @Override
    public void onMessageError(int errorId, String Msg) {
        hideLoading();
        T.showCustomToast(context, 0,
                Msg, 0);
    }

    @Override
    public void showMessage(final MessageBean message) {
        // Loading is hidden before the null checks, so a null message still ends the indicator but
        // leaves the body invisible.
        hideLoading();
        if (contentLayout == null) {
            return;
        }

        if (message == null) {
            return;
        }
        contentLayout.setVisibility(View.VISIBLE);
        showImage(message.getImage_width(), message.getImage_height(), message.getImage());

        String job_info = "";
        // Concatenation turns a null job info into the text "null", but the check below skips
        // parsing in that case. Job info whose text contains "[]" is also treated as having no
        // position.
        job_info += message.getJob_info();
        if (null != message.getJob_info() &&
                !message.getJob_info().toString().contains("[]")) {
            Gson gson = new Gson();
            // The job info's string form is parsed as a single Position object.
            Position position = gson.fromJson(job_info,
                    new TypeToken<Position>() {
                    }.getType());

            jobId = position.getJob_id();
            contentView.setVisibility(View.VISIBLE);
            positionNameText.setText(position.getJob_name());
            salaryText.setText(position.getSalary());
            String place = position.getWork_place();
            String exp = position.getExp();
            String edu = position.getEducation();
            // A null part prints as "null" in this line, and the separator colouring below is
            // skipped when place or exp is null.
            String subAll = place + " | " + exp + " | " + edu;

            SpannableString colorText = new SpannableString(subAll);
            // Greys the two " | " separators. For "Shanghai | 3y | BA" that is indexes 8 to 11 and
            // 13 to 16. The positions follow from the lengths of place and exp.
            if (place != null && exp != null) {
                colorText.setSpan(new ForegroundColorSpan(Color.parseColor("#e6e6e6")),
                        place.length(), place.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                colorText.setSpan(new ForegroundColorSpan(Color.parseColor("#e6e6e6")),
                        place.length() + 3 + exp.length(), place.length() + 3
                                + exp.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


            companyText.setText(colorText);
            dateText.setText(position.getUpdate_time());
        }

        // Type 1 gets the first title, and every other value gets the second.
        if (message.getType() == 1) {
            titleBar.setTitle("系统消息");
        } else {
            titleBar.setTitle("企业来信");
        }
        // When the sender text contains "false", the subject is shown in the name field instead.
        if (message.getSender().contains("false")) {
            nameText.setText(message.getSubject());
        } else {
            nameText.setText(message.getSender());
        }

        headText.setText(message.getSubject());
        timeText.setText(message.getDate());
        String text = message.getContent();
        // Turn line breaks into HTML breaks followed by indentation
        String s = "";
        if (text.contains("\r\n")) {
            String[] htmls1 = text.split("\r\n");
            if (htmls1.length > 0) {
                for (int j = 0; j < htmls1.length; j++) {
                    s += htmls1[j] + "<br/> &nbsp&nbsp&nbsp&nbsp&nbsp&nbsp ";
                }
            }
        }

        // Runs only when there is no "\r\n", so a text is split by one separator only. A text
        // holding both keeps its lone "\n", which HTML rendering shows as a space.
        if (text.contains("\n") && !text.contains("\r\n")) {
            String[] htmls2 = text.split("\n");
            if (htmls2.length > 0) {
                for (int i = 0; i < htmls2.length; i++) {
                    s += htmls2[i] + "<br/> &nbsp&nbsp&nbsp&nbsp&nbsp&nbsp ";
                }
            }
        }
        if (!s.equals("")) {
            text = s;
        }
        text.replace("r", "888");

        if (!StringUtils.isEmpty((CharSequence) text)) {
            StringBuffer sb = new StringBuffer(text);
            // Finds the earliest colon, full-width or ASCII, and inserts a break plus indentation
            // right after it. For example, in "Hello: world" the colon is at index 5, so the
            // insert goes at 6 and " world" starts a new indented line. Only that first colon is
            // affected.
            if (text.contains("：") || text.contains(":")) {
                int a = 0;
                if (text.contains("：")) {
                    a = text.indexOf("：");
                } else if (text.contains(":")) {
                    a = text.indexOf(":");
                }
                if (text.contains("：") && text.contains(":")) {
                    if (text.indexOf("：") < text.indexOf(":")) {
                        a = text.indexOf("：");
                    } else if (text.indexOf("：") > text.indexOf(":")) {
                        a = text.indexOf(":");
                    } else {
                        a = text.indexOf("：");
                    }
                }
                sb.insert(a + 1, "<br/> &nbsp&nbsp ");
            }
            Html.fromHtml(text.toString());
            // The body is rendered as HTML, so the inserted breaks and &nbsp entities take effect,
            // and any tags in the message content are interpreted as well.
            contentText.setText(Html.fromHtml(sb.toString()));
        }
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            msgId = savedInstanceState.getString("msg_id", msgId);
        }
    }

    /**
     * Wraps link touch handling so that an exception thrown while a link tap is handled becomes a
     * toast instead of propagating. The touch is then reported as consumed.
     */
    private class SafeLinkMovementMethod extends LinkMovementMethod {

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            try {
                return super.onTouchEvent(widget, buffer, event);
            } catch (Exception e) {
                T.showCustomToast(context, 0,
                        "浏览失败，请检查是否有浏览器！", 0);
            }
            return true;
        }
    }


}
