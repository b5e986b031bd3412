/*
 * Shows one chat conversation of NIM IMMessage objects in a RecyclerView. Adapter position 0 is
 * reserved for a loading row, and position p shows messages.get(p - 1). getItemViewType sorts each
 * message into a view type by session type, custom_type extension and direction.
 * onCreateViewHolder inflates the matching layout into one of five holders, and onBindViewHolder
 * fills it, handing job cards to bindSystemItem and time labels to bindTime. Callers change the
 * shared messages list through prependMessages, addMessage, addIncomingMessage, updateMessage and
 * addWarningMessage, and set extra state with setLoading, setHeadUrls and setHighlightJob. Row
 * notifications for message index k use position k + 1. Clicks leave the adapter by starting
 * activities on context or through OnApplyClickListener.
 */
package zjdf.galrevo.adapterNew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import common.log.util.Logger;
import joer.boge.nim_chat.NimChatController;
import app.galrevo.R;
import zjdf.galrevo.activity.editresume.ResumeScanActivity;
import zjdf.galrevo.activity.message.YlbZtjMessageGreetSetListActivity;
import zjdf.galrevo.activity.search.SinglePositionDetailActivity;
import zjdf.galrevo.base.ApplicationConfig;
import job.utils.AnalyticsUtils;
import job.utils.ChatTextFormatter;
import job.utils.DateUtils;
import job.utils.DisplayUtils;
import job.utils.LogUtils;

/**
 * The context passed in must be an Activity, because the resume-card, job-name and job-card click
 * handlers cast it to Activity to start screens or set transitions.
 */
@Deprecated
public class NewChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * These view types are returned by getItemViewType and switched on in onCreateViewHolder.
     * TYPE_ERROR covers chat-room messages, such as the entry addWarningMessage inserts, and any
     * message that no rule matches.
     */
    private static final int TYPE_ERROR = -1;
    /**
     * TYPE_LOAD is only ever returned for adapter position 0.
     */
    private static final int TYPE_LOAD = 0;
    private static final int TYPE_SYSTEM = 1;
    private static final int TYPE_MY_NORMAL = 2;
    private static final int TYPE_MY_RESUME = 3;
    /**
     * TYPE_COMPANY_NORMAL and TYPE_MY_NORMAL both map to NormalItemHolder but inflate different
     * layouts, one for each message direction.
     */
    private static final int TYPE_COMPANY_NORMAL = 4;
    // region 常量
    public static final int FLAG_DEFAULT = 1;
    /**
     * bindTime shows a time label when the gap between consecutive messages is above this value:
     * 1000 * 60 * 30 = 1,800,000 ms.
     */
    public static final int HALF_HOUR_MILLIS = 1000 * 60 * 30;
    /**
     * Used for Glide loads, resource lookups and starting activities; row inflation uses the
     * parent's context instead.
     */
    Context context;
    /**
     * Avatar URLs are set through setHeadUrls. otherHeadUrl serves incoming normal messages, and
     * myHeadUrl serves outgoing ones and every resume card.
     */
    private String otherHeadUrl = "";
    private String myHeadUrl = "";
    /**
     * Holds the messages in display order. addMessage appends, and history is prepended, so newer
     * entries sit later in the list. Message index k is drawn at adapter position k + 1.
     */
    List<IMMessage> messages = new ArrayList<>();
    /**
     * Controls whether the row at position 0 shows its progress bar; it is changed only through
     * setLoading.
     */
    boolean loading = false;
    /**
     * Guards addWarningMessage so the warning entry is inserted at most once per adapter instance;
     * clearMessages leaves it set.
     */
    private boolean warningAdded = false;
    // 当前聊天界面高亮标记的岗位信息ID
    private String highlightJobId = "";
    
    // 投递状态
    private String applyStatus = "";


    // endregion

    public NewChatListAdapter(Context context)
    {
        // The list starts empty, so getItemCount returns 0 and not even the loading row is shown
        // until messages arrive.
        this.context = context;
    }

    /**
     * Returns null for a null or empty list rather than throwing, so callers can use it before any
     * history arrives.
     */
    public IMMessage getLastMessage()
    {
        if (messages == null || messages.size() == 0)
        {
            return null;
        }
        return messages.get(messages.size() - 1);
    }

    /**
     * Unlike getLastMessage there is no empty check. On an empty list ArrayList.get(0) throws
     * IndexOutOfBoundsException, so callers must know that at least one message is loaded.
     */
    public IMMessage getFirstMessage()
    {
        return messages.get(0);
    }

    /**
     * Only messages in the success state move to read; sending, failed and other states are left
     * as they are. A full refresh then redraws the status labels.
     */
    public void markAllRead()
    {
        for (IMMessage message : messages)
        {
            if (message.getStatus() == MsgStatusEnum.success)
            {
                message.setStatus(MsgStatusEnum.read);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Adds one slot for the loading row, but only when there is at least one message. For example,
     * 3 messages give 4 items, while an empty list gives 0, which hides the loading row too.
     */
    @Override
    public int getItemCount()
    {
        if (messages == null)
        {
            return 0;
        }
        else
            return messages.size() != 0 ? messages.size() + 1 : 0;

    }

    /**
     * The checks run in a fixed order: position 0 first, then chat-room session type, then custom
     * messages by their custom_type extension, then all other messages by direction.
     */
    @Override
    public int getItemViewType(int position)
    {
        if (position == 0)
        {
            return TYPE_LOAD;
        }
        // Position p maps to message index p - 1 because of the loading row.
        IMMessage message = messages.get(position - 1);
        // The chat-room session type marks the local warning entry built in addWarningMessage,
        // which ItemHolder draws.
        if (message.getSessionType() == SessionTypeEnum.ChatRoom)
        {
            return TYPE_ERROR;
        }
        if (message.getMsgType() == MsgTypeEnum.custom)
        {
            if (message.getRemoteExtension() != null)
            {
                // A video custom message uses the normal bubble for its side. If its direction is
                // neither In nor Out, the checks below run and it ends as TYPE_ERROR.
                if ("chat_video".equals(message.getRemoteExtension().get("custom_type")))
                {
                    if (message.getDirect() == MsgDirectionEnum.In)
                    {
                        return TYPE_COMPANY_NORMAL;
                    }
                    else if (message.getDirect() == MsgDirectionEnum.Out)
                    {
                        return TYPE_MY_NORMAL;
                    }
                }

                // Job-information messages become system cards whatever their direction.
                if ("jobinfo".equals(message.getRemoteExtension().get("custom_type")))
                {
                    return TYPE_SYSTEM;
                }
                // Resume messages always use the own-side resume layout whatever their direction.
                if ("resumeinfo".equals(message.getRemoteExtension().get("custom_type")))
                {
                    return TYPE_MY_RESUME;
                }
            }
        }
        else
        {
            // Every non-custom message type is drawn as a normal bubble chosen by direction.
            if (message.getDirect() == MsgDirectionEnum.In)
            {
                return TYPE_COMPANY_NORMAL;
            }
            else if (message.getDirect() == MsgDirectionEnum.Out)
            {
                return TYPE_MY_NORMAL;
            }
        }
        //如果没有匹配成功就返回一个空的--也就是默认啥也没有
        return TYPE_ERROR;
    }

    /**
     * The holder's class, not the view type, decides how a message row is bound. Position 0 is
     * always cast to LoadHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i)
    {
        if (i == 0)
        {
            // The progress bar follows the loading flag; setLoading refreshes only this row.
            if (loading)
            {
                ((LoadHolder) holder).progressbar.setVisibility(View.VISIBLE);
            }
            else
            {
                ((LoadHolder) holder).progressbar.setVisibility(View.GONE);
            }
        }
        else
        {
            // The message for this row is captured as final so that the retry and click listeners
            // below can act on it later.
            final IMMessage message = messages.get(i - 1);
            if (holder instanceof ItemHolder)
            {
                // The warning entry is recognised by its content. Every other error row takes the
                // else branch, so a recycled row does not keep the warning text.
                if (message.getContent().contains("沟通请文明用语"))
                {
                    ((ItemHolder) holder).tvItemErrorText.setText("在线沟通请文明用语");
                }
                else
                {
                    ((ItemHolder) holder).tvItemErrorText.setText("");
                }
            }
            else if (holder instanceof NormalItemHolder)
            {
                NormalItemHolder normalItemHolder = (NormalItemHolder) holder;
                // bindTime receives the adapter position, not the message index.
                bindTime(normalItemHolder.tvTime, i, message);

                // 文本消息
                String content = message.getContent();
                // The greeting strip appears only on own messages that carry a SAYHELLO_TEXT
                // extension.
                bindGreetGroup(message, normalItemHolder.itemLinearGreetGroup);
                // This button opens YlbZtjMessageGreetSetListActivity no matter which message it
                // sits on.
                normalItemHolder.itemTextGreetBtn.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        context.startActivity(new Intent(context, YlbZtjMessageGreetSetListActivity.class));
                    }
                });
                // Messages carrying video_type get their text from
                // NimChatController.getVideoTypeText. They also get a video icon, on the right for
                // outgoing messages and on the left for incoming ones.
                if (message.getRemoteExtension() != null && message.getRemoteExtension().containsKey("video_type"))
                {
                    // 视频面试邀请
                    content = NimChatController.getVideoTypeText(message.getRemoteExtension(), content);
                    // 加上图标
                    setVideoIcon(message.getDirect() == MsgDirectionEnum.Out, normalItemHolder.tvContent, true);
                }
                else
                {
                    // Clearing the drawables is needed because holders are recycled and may still
                    // carry a video icon from an earlier message.
                    setVideoIcon(true, normalItemHolder.tvContent, false);
                }
                // Formatting runs after the video substitution, so the formatter sees the replaced
                // text.
                normalItemHolder.tvContent.setText(ChatTextFormatter.format(FLAG_DEFAULT, context, normalItemHolder.tvContent, content));

                // Placeholder and error images match the side: the user default for outgoing
                // messages and the company default for incoming ones.
                RequestOptions options = new RequestOptions().placeholder(message.getDirect() == MsgDirectionEnum.Out ? R.drawable.icon_user_chat_default : R.drawable.icon_company_head_default).error(
                        message.getDirect() == MsgDirectionEnum.Out ? R.drawable.icon_user_chat_default : R.drawable.icon_company_head_default
                ).dontAnimate();
                
                Glide.with(context).load(message.getDirect() == MsgDirectionEnum.Out ? myHeadUrl : otherHeadUrl).apply(options).into(normalItemHolder.ivHead);
                // Status indicators are used only for outgoing messages; for incoming ones all
                // three are hidden below.
                if (message.getDirect() == MsgDirectionEnum.Out)
                {
                    // Both indicator images are loaded on every bind, before their visibility is
                    // decided.
                    Glide.with(context).asBitmap().load(R.drawable.icon_send_failed).into(normalItemHolder.ivSendStatusFail);
                    Glide.with(context).asGif().load(R.drawable.ic_sending).into(normalItemHolder.ivSendStatusSending);
                    // Each of the five handled statuses shows one indicator. Success, read and
                    // unread show the text label, sending shows the animated image, and fail shows
                    // the failure icon.
                    if (message.getStatus() == MsgStatusEnum.success)
                    {
                        normalItemHolder.ivSendStatusFail.setVisibility(View.GONE);
                        normalItemHolder.ivSendStatusSending.setVisibility(View.GONE);
                        normalItemHolder.tvMsgState.setVisibility(View.VISIBLE);
                        if (message.isRemoteRead())
                        {
                            normalItemHolder.tvMsgState.setText("");
                        }
                        else
                        {
                            normalItemHolder.tvMsgState.setText("");
                        }
                    }
                    else if (message.getStatus() == MsgStatusEnum.sending)
                    {
                        normalItemHolder.ivSendStatusFail.setVisibility(View.GONE);
                        normalItemHolder.ivSendStatusSending.setVisibility(View.VISIBLE);
                        normalItemHolder.tvMsgState.setVisibility(View.GONE);
                    }
                    else if (message.getStatus() == MsgStatusEnum.fail)
                    {
                        normalItemHolder.ivSendStatusFail.setVisibility(View.VISIBLE);
                        normalItemHolder.ivSendStatusSending.setVisibility(View.GONE);
                        normalItemHolder.tvMsgState.setVisibility(View.GONE);
                    }
                    else if (message.getStatus() == MsgStatusEnum.read)
                    {
                        normalItemHolder.ivSendStatusFail.setVisibility(View.GONE);
                        normalItemHolder.ivSendStatusSending.setVisibility(View.GONE);
                        normalItemHolder.tvMsgState.setVisibility(View.VISIBLE);
                        normalItemHolder.tvMsgState.setText("");
                    }
                    else if (message.getStatus() == MsgStatusEnum.unread)
                    {
                        normalItemHolder.ivSendStatusFail.setVisibility(View.GONE);
                        normalItemHolder.ivSendStatusSending.setVisibility(View.GONE);
                        normalItemHolder.tvMsgState.setVisibility(View.VISIBLE);
                        normalItemHolder.tvMsgState.setText("");
                    }
                }
                else
                {
                    normalItemHolder.ivSendStatusFail.setVisibility(View.GONE);
                    normalItemHolder.ivSendStatusSending.setVisibility(View.GONE);
                    normalItemHolder.tvMsgState.setVisibility(View.GONE);
                }

                // Tapping the failure icon resends only if the message is still in the fail state
                // at tap time.
                normalItemHolder.ivSendStatusFail.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (message.getStatus() == MsgStatusEnum.fail)
                        {
                            // The resend goes through the application's chat object via
                            // sendMessage2. Nothing here changes the row; its status changes on
                            // screen only when the list entry is updated and notified.
                            ApplicationConfig.appManager.getNimChat().sendMessage2(message);
                        }
                    }
                });

                // For video_type "1" the root's height is set to the fixed value 7 instead of
                // wrapping its content. Every other message resets the height to WRAP_CONTENT,
                // which recycled holders need.
                if (message.getRemoteExtension() != null && message.getRemoteExtension().containsKey("video_type") && "1".equals(message.getRemoteExtension().get("video_type").toString()))
                {
                    // The cast requires the root's parent in both normal layouts to be a
                    // FrameLayout; otherwise it throws ClassCastException.
                    FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) normalItemHolder.relativeItemRootView.getLayoutParams();
                    param.height = 7;
                    normalItemHolder.relativeItemRootView.setLayoutParams(param);
                }
                else
                {
                    FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) normalItemHolder.relativeItemRootView.getLayoutParams();
                    param.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                    normalItemHolder.relativeItemRootView.setLayoutParams(param);
                }
            }
            else if (holder instanceof SystemItemHolder)
            {
                // Job cards also need the position, both for the prefix text and for the check for
                // later job cards.
                bindSystemItem((SystemItemHolder) holder, message, i);
            }
            else if (holder instanceof ResumeItemHolder)
            {
                ResumeItemHolder resumeItemHolder = (ResumeItemHolder) holder;
                bindTime(resumeItemHolder.tvTime, i, message);
                // A resume message without extensions is left unbound.
                if (message.getRemoteExtension() != null)
                {
                    Glide.with(context).asBitmap().load(R.drawable.icon_send_failed).into(resumeItemHolder.ivSendStatusFail);
                    Glide.with(context).asGif().load(R.drawable.ic_sending).into(resumeItemHolder.ivSendStatusSending);

                    // MESSAGE_JOB_ID is cast straight to String, so it must be a string or absent.
                    // A null value is kept and passed on when the job name is tapped.
                    final String jobId = (String) message.getRemoteExtension().get("MESSAGE_JOB_ID");
                    // Absent job and resume names are tolerated; names that are present are
                    // rendered as HTML.
                    String jobName = message.getRemoteExtension().get("resume_deliver_jobname") != null ? message.getRemoteExtension().get("resume_deliver_jobname").toString() : "";
                    resumeItemHolder.tvJobName.setText(Html.fromHtml(jobName));
                    String resumeName = message.getRemoteExtension().get("resume_name") != null ? message.getRemoteExtension().get("resume_name").toString() : "";
                    resumeItemHolder.tvUserResume.setText(Html.fromHtml(resumeName + ""));
                    // Status indicators and the retry listener are set only for outgoing resume
                    // messages, with the same five-state mapping as normal bubbles.
                    if (message.getDirect() == MsgDirectionEnum.Out)
                    {
                        if (message.getStatus() == MsgStatusEnum.success)
                        {
                            resumeItemHolder.ivSendStatusFail.setVisibility(View.GONE);
                            resumeItemHolder.ivSendStatusSending.setVisibility(View.GONE);
                            resumeItemHolder.tvMsgState.setVisibility(View.VISIBLE);
                            if (message.isRemoteRead())
                            {
                                resumeItemHolder.tvMsgState.setText("");
                            }
                            else
                            {
                                resumeItemHolder.tvMsgState.setText("");
                            }
                        }
                        else if (message.getStatus() == MsgStatusEnum.sending)
                        {
                            resumeItemHolder.ivSendStatusFail.setVisibility(View.GONE);
                            resumeItemHolder.ivSendStatusSending.setVisibility(View.VISIBLE);
                            resumeItemHolder.tvMsgState.setVisibility(View.GONE);
                        }
                        else if (message.getStatus() == MsgStatusEnum.fail)
                        {
                            resumeItemHolder.ivSendStatusFail.setVisibility(View.VISIBLE);
                            resumeItemHolder.ivSendStatusSending.setVisibility(View.GONE);
                            resumeItemHolder.tvMsgState.setVisibility(View.GONE);
                        }
                        else if (message.getStatus() == MsgStatusEnum.read)
                        {
                            resumeItemHolder.ivSendStatusFail.setVisibility(View.GONE);
                            resumeItemHolder.ivSendStatusSending.setVisibility(View.GONE);
                            resumeItemHolder.tvMsgState.setVisibility(View.VISIBLE);
                            resumeItemHolder.tvMsgState.setText("");
                        }
                        else if (message.getStatus() == MsgStatusEnum.unread)
                        {
                            resumeItemHolder.ivSendStatusFail.setVisibility(View.GONE);
                            resumeItemHolder.ivSendStatusSending.setVisibility(View.GONE);
                            resumeItemHolder.tvMsgState.setVisibility(View.VISIBLE);
                            resumeItemHolder.tvMsgState.setText("");
                        }

                        resumeItemHolder.ivSendStatusFail.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                if (message.getStatus() == MsgStatusEnum.fail)
                                {
                                    ApplicationConfig.appManager.getNimChat().sendMessage2(message);
                                }
                            }
                        });
                    }
                    // Resume cards always show the user's own avatar, with the default user icon
                    // on error and no placeholder.
                    RequestOptions options = new RequestOptions().dontAnimate().error(R.drawable.icon_user_chat_default);
                    //将用户的头像设置给发出的消息
                    Glide.with(context).load(myHeadUrl).apply(options).into(resumeItemHolder.ivHead);
                    // Tapping the card opens ResumeScanActivity with a slide transition; the cast
                    // requires context to be an Activity.
                    resumeItemHolder.rlResume.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Intent intent = new Intent(context, ResumeScanActivity.class);
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    });
                    // jobId comes from MESSAGE_JOB_ID above and may be null.
                    resumeItemHolder.tvJobName.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // 查看职位详情
                            SinglePositionDetailActivity.start((Activity) context, jobId, "", "", false);
                        }
                    });
                }
            }

        }
    }

    /**
     * Inflates each row with the parent's context and attachToRoot false. Every view type that
     * getItemViewType returns has a case here, so the null return is reached only for other
     * values.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        switch (i)
        {
            case TYPE_LOAD:
                View loadView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_list_load, viewGroup, false);
                return new LoadHolder(loadView);
            case TYPE_COMPANY_NORMAL:
                View companyItemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_list_company_normal, viewGroup, false);
                return new NormalItemHolder(companyItemView);
            case TYPE_MY_NORMAL:
                View myItemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_list_myself_normal, viewGroup, false);
                return new NormalItemHolder(myItemView);
            case TYPE_MY_RESUME:
                View resumeView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_list_myself_resume, viewGroup, false);
                return new ResumeItemHolder(resumeView);
            case TYPE_SYSTEM:
                View systemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_list_system_message, viewGroup, false);
                return new SystemItemHolder(systemView);
            case TYPE_ERROR:
                View errorView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_list_error, viewGroup, false);
                return new ItemHolder(errorView);

            default:
                break;
        }


        return null;
    }


    /**
     * Holder for TYPE_ERROR rows, including the warning entry.
     */
    class ItemHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.tv_item_error_text)
        TextView tvItemErrorText;

        public ItemHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the row at position 0.
     */
    class LoadHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.progressbar)
        ProgressBar progressbar;

        public LoadHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds a single time label bound from tv_time.
     */
    class YLBZTJHolder extends RecyclerView.ViewHolder
    {

        @BindView(R.id.tv_time)
        TextView tvTime;

        public YLBZTJHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 是否显示时间
     */
    private boolean shouldShowTime(int position)
    {
        // Compares messages[position] with messages[position + 1], so position must leave room for
        // a next entry. For example, position 3 in a five-message list compares indexes 3 and 4,
        // while position -1, position 4 or any position in a one-message list returns false.
        if (messages == null || messages.size() == 1 || position < 0 || position >= messages.size() - 1)
        {
            return false;
        }
        IMMessage current = messages.get(position);
        IMMessage next = messages.get(position + 1);
        // The gap must be strictly greater than 1,800,000 ms, so a gap of exactly that value does
        // not count. A negative gap also returns false.
        return next.getTime() - current.getTime() > HALF_HOUR_MILLIS;
    }

    /**
     * The parameter order is own URL first, then the other party's. Nothing is refreshed here, so
     * rows bound earlier keep their old avatars until they are rebound.
     */
    public void setHeadUrls(String myheadUrl, String otherHeadUrl)
    {
        this.otherHeadUrl = otherHeadUrl;
        this.myHeadUrl = myheadUrl;
    }

    /**
     * Emptying the list also hides the loading row, since getItemCount returns 0 for an empty
     * list.
     */
    public void clearMessages()
    {
        messages.clear();
        notifyDataSetChanged();
    }

    // 用新的消息替换相同的消息
    public boolean updateMessage(IMMessage updateMsg)
    {
        // A linear search with isTheSame; only the first match is replaced.
        for (int i = 0; i < messages.size(); i++)
        {
            if (messages.get(i).isTheSame(updateMsg))
            {
                messages.remove(i);
                // Unlike addIncomingMessage, which copies only the status, this puts the new
                // object in place of the old one.
                messages.add(i, updateMsg);
                // The adapter position is the index plus one, for the loading row.
                notifyItemChanged(i + 1);//刷新适配器
                return true;//不用再往下走了
            }
        }
        return false;
    }

    public void addWarningMessage()
    {
        if (warningAdded)
        {
            return;
        }
        // The warning is built as a chat-room text message so that getItemViewType routes it to
        // TYPE_ERROR and ItemHolder recognises its content. It goes to index 0 at the time of the
        // call, and messages prepended later go in front of it. No notify call is made here.
        IMMessage msg2 = MessageBuilder.createTextMessage("", SessionTypeEnum.ChatRoom, "在线沟通请文明用语");
        messages.add(0, msg2);
        warningAdded = true;
    }

    public void prependMessages(List<IMMessage> messages)
    {
        // The whole batch goes in front, keeping its own order, so it should be older than the
        // messages already shown. A full refresh follows because every position shifts.
        this.messages.addAll(0, messages);
        notifyDataSetChanged();
    }


    public void setLoading(boolean loading)
    {
        // Only the loading row is redrawn.
        this.loading = loading;
        notifyItemChanged(0);
    }

    public void addMessage(IMMessage imMessage)
    {
        messages.add(imMessage);
        // After the add, the new message's index is size - 1, so its adapter position is size.
        notifyItemInserted(messages.size());
    }


    public void addIncomingMessage(String account, IMMessage imMessage, RecyclerView recyclerView)
    {
        // A null list or a null message is ignored.
        if (messages == null || imMessage == null)
        {
            return;
        }
        for (int i = 0; i < messages.size(); i++)
        {
            // A message already in the list only takes on the new status. Its row is refreshed at
            // index plus one, and nothing is appended.
            if (messages.get(i).isTheSame(imMessage))
            {
                messages.get(i).setStatus(imMessage.getStatus());
                notifyItemChanged(i + 1);
                return;
            }
        }
        // 先判断account 是否与当前消息的发送人或者接收人相符合
        if ((imMessage.getDirect() == MsgDirectionEnum.Out && imMessage.getSessionId().equals(account)) || (imMessage.getDirect() == MsgDirectionEnum.In && imMessage.getFromAccount().equals(account)))
        {
            messages.add(imMessage);
            notifyDataSetChanged();
            if (recyclerView != null)
            {
                // Position messages.size() is the last adapter position, which holds the newly
                // added message.
                recyclerView.scrollToPosition(messages.size());
            }

        }

    }

    /**
     * right chooses both the icon variant and the side it goes on. The padding is set on every
     * call, so it is already in place when an icon appears.
     */
    private void setVideoIcon(boolean right, TextView textView, boolean showIcon)
    {
        if (textView == null)
        {
            return;
        }
        // Converts 7 dp to pixels for the current display.
        textView.setCompoundDrawablePadding(DisplayUtils.dipToPx(context, 7.0F));
        if (!showIcon)
        {
            textView.setCompoundDrawables(null, null, null, null);
            return;
        }
        Drawable right_drawable = context.getResources().getDrawable(right ? R.drawable.icon_chat_list_item_video_right : R.drawable.icon_chat_list_item_video_left);
        // The bounds come from the drawable's minimum size; setCompoundDrawables requires
        // drawables whose bounds have already been set.
        right_drawable.setBounds(0, 0, right_drawable.getMinimumWidth(), right_drawable.getMinimumHeight());
        // An outgoing message gets the icon in the right slot only, and an incoming one in the
        // left slot only.
        textView.setCompoundDrawables(right ? null : right_drawable, null, !right ? null : right_drawable, null);
    }

    /**
     * 绑定系统消息
     */
    private void bindSystemItem(final SystemItemHolder systemItemHolder, IMMessage message, final int i)
    {
        // A null holder or message leaves the card as it was.
        if (systemItemHolder == null || message == null)
        {
            return;
        }
        bindTime(systemItemHolder.tvTime, i, message);
        // The text slots are reset first, because holders are recycled and the extension may lack
        // some keys.
        systemItemHolder.position_text_name.setText("");
        systemItemHolder.position_text_company.setText("");
        systemItemHolder.position_text_address.setText("");
        systemItemHolder.position_text_year.setText("");
        systemItemHolder.position_text_education.setText("");
        systemItemHolder.position_text_room_board.setText("");
        systemItemHolder.position_text_descriptions.setText("");
        systemItemHolder.apply_position_text.setText("");

        // Without extensions the card keeps only the time and the reset texts.
        if (message.getRemoteExtension() == null)
        {
            return;
        }
        // job_id and job_name must be present, because calling toString on a missing key throws
        // NullPointerException.
        final String jobId = message.getRemoteExtension().get("job_id").toString();

        String jobName = message.getRemoteExtension().get("job_name").toString();
        systemItemHolder.position_text_name.setText(Html.fromHtml(jobName.split("")
                .length > 1 ? jobName.split("")[1] : jobName));
        //岗位信息使用不同的前缀  - 判断依据：消息位置及发送人
        String typeText;
        // Position 2 reads as starting the conversation, and any other position reads as changing
        // the position being discussed. Outgoing cards speak of the user, and incoming cards speak
        // of the other party.
        if (message.getDirect() == MsgDirectionEnum.Out)
        {
            typeText = i == 2 ? "你发起了沟通" : "你更换了沟通职位";
        }
        else
        {
            typeText = i == 2 ? "对方发起了沟通" : "对方更换了沟通职位";
        }
        systemItemHolder.position_text_type.setText(typeText);
        // 岗位地址,经验年限,学历要求,包吃包住
        if (message.getRemoteExtension().get("job_remark") != null)
        {
            // For example, a remark of "A/B/C" fills the address, year and education slots and
            // leaves room_board invisible, still taking its space in the layout.
            String[] splitTxtArr = message.getRemoteExtension().get("job_remark").toString().split("/");
            // 当没有值的时候不显示
            systemItemHolder.position_text_address.setVisibility(View.INVISIBLE);
            systemItemHolder.position_text_year.setVisibility(View.INVISIBLE);
            systemItemHolder.position_text_education.setVisibility(View.INVISIBLE);
            systemItemHolder.position_text_room_board.setVisibility(View.INVISIBLE);

            systemItemHolder.position_text_address.setText("");
            systemItemHolder.position_text_year.setText("");
            systemItemHolder.position_text_education.setText("");
            systemItemHolder.position_text_room_board.setText("");

            if (splitTxtArr != null && splitTxtArr.length >= 1)
            {
                systemItemHolder.position_text_address.setText(splitTxtArr[0]);
                systemItemHolder.position_text_address.setVisibility(View.VISIBLE);
            }
            if (splitTxtArr != null && splitTxtArr.length >= 2)
            {
                systemItemHolder.position_text_year.setText(splitTxtArr[1]);
                systemItemHolder.position_text_year.setVisibility(View.VISIBLE);
            }
            if (splitTxtArr != null && splitTxtArr.length >= 3)
            {
                systemItemHolder.position_text_education.setText(splitTxtArr[2]);
                systemItemHolder.position_text_education.setVisibility(View.VISIBLE);
            }
            if (splitTxtArr != null && splitTxtArr.length >= 4)
            {
                systemItemHolder.position_text_room_board.setText(splitTxtArr[3]);
                systemItemHolder.position_text_room_board.setVisibility(View.VISIBLE);
            }
        }

        // 公司名
        if (message.getRemoteExtension().get("job_company_name") != null)
        {
            // Company and salary are written only when present; the company slot was reset above.
            systemItemHolder.position_text_company.setText(Html.fromHtml(message.getRemoteExtension().get("job_company_name").toString()));
        }

        // 薪资
        if (message.getRemoteExtension().get("job_salary") != null)
        {
            systemItemHolder.position_text_salary.setText(Html.fromHtml(message.getRemoteExtension().get("job_salary").toString()));
        }

        // 描述
        if (message.getRemoteExtension().containsKey("descriptions"))
        {
            // When absent, descriptions are set to GONE and take no space at all, unlike the
            // remark parts.
            systemItemHolder.position_text_descriptions.setVisibility(View.VISIBLE);
            systemItemHolder.position_text_descriptions.setText(message.getRemoteExtension().get("descriptions").toString());
        }
        else
        {
            systemItemHolder.position_text_descriptions.setVisibility(View.GONE);
        }
        // Tapping the whole card opens the job detail with the id in the JOBID extra. The listener
        // is replaced on every bind, so it always carries this card's jobId.
        systemItemHolder.position_linear_group.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //点击后的操作
                AnalyticsUtils.trackEvent("", AnalyticsUtils.buildJson("", ""));
                Intent intent = new Intent(context, SinglePositionDetailActivity.class);
                intent.putExtra("JOBID", jobId);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        //高亮标记的岗位且之后没有其他岗位信息时显示一键申请,色值: 1橙色, 2、3灰色
        if (!TextUtils.isEmpty(highlightJobId) && jobId.equals(highlightJobId) && hasNoJobInfoAfter(i, message))
        {
            //显示一键申请
            systemItemHolder.apply_position_linear.setVisibility(View.VISIBLE);
            // This branch is reached only when highlightJobId is set, equals this card's job_id,
            // and hasNoJobInfoAfter finds no later job card. So with two cards for the same job,
            // only the newer one offers the apply text. A status of "1" makes it orange and
            // clickable, "2" and "3" make it gray and unclickable, and an empty status leaves it
            // unclickable.
            if (TextUtils.isEmpty(applyStatus))
            {
                systemItemHolder.apply_position_text.setText("");
                systemItemHolder.apply_position_text.setClickable(false);
            }
            if ("1".equals(applyStatus))
            {
                systemItemHolder.apply_position_text.setTextColor(context.getResources()
                        .getColor(R.color.orange));
                systemItemHolder.apply_position_text.setText("");
                systemItemHolder.apply_position_text.setClickable(true);
            }
            if ("2".equals(applyStatus) || "3".equals(applyStatus))
            {
                systemItemHolder.apply_position_text.setTextColor(context.getResources()
                        .getColor(R.color.common_color_gray_969ba5));
                systemItemHolder.apply_position_text.setText("2".equals(applyStatus) ? "" : "");
                systemItemHolder.apply_position_text.setClickable(false);
            }

        }
        else
        {
            // Every other card hides the apply area and disables the text, so a recycled card does
            // not keep it.
            systemItemHolder.apply_position_linear.setVisibility(View.GONE);
            systemItemHolder.apply_position_text.setText("");
            systemItemHolder.apply_position_text.setClickable(false);
        }

        //一键申请点击事件
        systemItemHolder.apply_position_text.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // applyStatus is read at tap time, not at bind time.
                if ("1".equals(applyStatus))
                {
                    Logger.d(LogUtils.TAG, "");
                    if (applyListener != null)
                    {
                        // Passes the adapter position i to the listener, if one was set through
                        // setApplyListener.
                        applyListener.onApplyClick("", i);
                    }
                }
                else
                {
                    Logger.d(LogUtils.TAG, "");
                }
            }
        });
    }

    /**
     * 沟通列表高亮显示标记岗位申请状态
     */
    public void setHighlightJob(String jobId, String applyStatus)
    {
        // Stores the job and the status, then redraws all rows, since which card shows the apply
        // text depends on the whole list.
        this.highlightJobId = jobId;
        this.applyStatus = applyStatus;
        // 强制刷新岗位信息
        notifyDataSetChanged();
    }

    /**
     * 判断传入岗位之后是否还有岗位信息
     */
    private boolean hasNoJobInfoAfter(int index, IMMessage message)
    {
        // index is an adapter position, so the card itself is messages[index - 1] and scanning
        // from messages[index] covers only the messages after it. For example, with five messages
        // and a card at index 2 (position 3), the loop checks indexes 3 and 4.
        if (messages == null || messages.size() == 0)
        {
            return false;
        }
        // A position past the end returns false, so no apply text is shown.
        if (index - 1 >= messages.size())
        {
            return false;
        }
        //判断离开当前的岗位信息是否还有岗位信息
        for (int i = index; i < messages.size(); i++)
        {
            if (messages.get(i).getRemoteExtension() != null)
            {
                if ("jobinfo".equals(messages.get(i).getRemoteExtension().get("custom_type")))
                {
                    return false;
                }
            }

        }
        // Also returns true when the card is the last message, because the loop then checks
        // nothing.
        return true;
    }


    /**
     * Used by the layouts for both directions; each field is filled by the matching ViewBinding
     * when the constructor calls ButterKnife.bind.
     */
    class NormalItemHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.iv_send_status_sending)
        ImageView ivSendStatusSending;
        @BindView(R.id.iv_send_status_fail)
        ImageView ivSendStatusFail;
        @BindView(R.id.tv_msg_state)
        TextView tvMsgState;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.relative_item_root_view)
        RelativeLayout relativeItemRootView;
        @BindView(R.id.item_linear_greet_group)
        LinearLayout itemLinearGreetGroup;
        @BindView(R.id.item_text_greet_btn)
        TextView itemTextGreetBtn;

        public NormalItemHolder(View itemView)
        {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Resume-card holder; rlResume is the clickable card body.
     */
    class ResumeItemHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.tv_msg_state)
        TextView tvMsgState;
        @BindView(R.id.iv_send_status_sending)
        ImageView ivSendStatusSending;
        @BindView(R.id.iv_send_status_fail)
        ImageView ivSendStatusFail;
        @BindView(R.id.tv_user_resume)
        TextView tvUserResume;
        @BindView(R.id.tv_job_name)
        TextView tvJobName;
        @BindView(R.id.rl_resume)
        View rlResume;

        public ResumeItemHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Job-card holder, filled in bindSystemItem.
     */
    class SystemItemHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.position_text_type)
        TextView position_text_type;
        @BindView(R.id.position_text_name)
        TextView position_text_name;
        @BindView(R.id.position_text_company)
        TextView position_text_company;
        @BindView(R.id.position_text_salary)
        TextView position_text_salary;
        @BindView(R.id.position_text_address)
        TextView position_text_address;
        @BindView(R.id.position_text_year)
        TextView position_text_year;
        @BindView(R.id.position_text_education)
        TextView position_text_education;
        @BindView(R.id.position_text_room_board)
        TextView position_text_room_board;
        @BindView(R.id.position_text_descriptions)
        TextView position_text_descriptions;
        @BindView(R.id.apply_position_linear)
        View apply_position_linear;
        @BindView(R.id.apply_position_text)
        TextView apply_position_text;
        @BindView(R.id.position_linear_group)
        View position_linear_group;

        public SystemItemHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * i is the adapter position, so shouldShowTime(i - 2) compares the previous message (index i -
     * 2) with this one (index i - 1). For example, at position 5 the label shows when messages[4]
     * came more than 1,800,000 ms after messages[3]. Position 2 always shows the label, and
     * position 1 never does.
     */
    private void bindTime(TextView view, int i, IMMessage message)
    {
        if (view == null)
        {
            return;
        }
        if ((i - 2) == 0 || shouldShowTime(i - 2))
        {
            view.setVisibility(View.VISIBLE);
            // The label shows this row's own timestamp.
            view.setText(DateUtils.formatTime(message.getTime()));
        }
        else
        {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 设置打招呼布局的显示
     */
    private void bindGreetGroup(IMMessage message, LinearLayout greetGroup)
    {
        if (greetGroup == null)
        {
            return;
        }
        // A null message hides the strip rather than keeping its recycled state.
        if (message == null)
        {
            greetGroup.setVisibility(View.GONE);
            return;
        }
        // 只有自己发送的才会显示
        if (message.getDirect() == MsgDirectionEnum.In)
        {
            greetGroup.setVisibility(View.GONE);
            return;
        }
        // Only the presence of SAYHELLO_TEXT matters, not its value.
        boolean result = message.getRemoteExtension() != null && message.getRemoteExtension().containsKey("SAYHELLO_TEXT");
        greetGroup.setVisibility(result ? View.VISIBLE : View.GONE);
    }

    /**
     * 一键申请回调
     */
    private OnApplyClickListener applyListener;

    /**
     * Only one listener is held at a time. With none set, a tap on the apply text only logs.
     */
    public void setApplyListener(OnApplyClickListener applyListener)
    {
        this.applyListener = applyListener;
    }

    /**
     * position receives the adapter position of the tapped job card.
     */
    public interface OnApplyClickListener
    {
        void onApplyClick(String jobId, int position);
    }
}
