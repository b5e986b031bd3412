/*
 * Renders one chat conversation in a RecyclerView from an in-memory list of NIM IMMessage objects.
 * getItemViewType picks a row kind for each message: outgoing or incoming text and video records,
 * job-info cards, resume cards, or an error row for anything it does not recognise. The hosting
 * screen changes the list through addHistoryMessages, addMessage, addOrUpdateMessage,
 * updateMessage and addTipMessage, supplies avatar URLs through setHeadUrls and sets the
 * apply-button state through setApplyInfo. onBindViewHolder reads this shared state on every bind,
 * so each list-changing method except addTipMessage ends with a notify call. Timestamps appear
 * only on rows chosen by comparing neighbouring message times. The apply strip appears only on the
 * last job card whose job matches setApplyInfo, and a tap on it is reported through
 * OnApplyClickListener.
 */
package zjdf.galrevo.adapter_ylbzydj;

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

import joer.boge.nim_chat.NimChatController;
import common.log.util.Logger;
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

public class YlbZtjChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for Glide loads, resources and starting activities. The click handlers cast it to
     * Activity, so the adapter must be created with an Activity context.
     */
    Context context;
    //错误的消息类型
    private static final int TYPE_ERROR = -1;

    /**
     * Row kind for messages whose custom_type is jobinfo, shown as a job card by SystemItemHolder.
     */
    private static final int TYPE_SYSTEM = 1;

    //我的，普通消息
    private static final int TYPE_MY_NORMAL = 2;

    //我的，发送简历
    private static final int TYPE_MY_RESUME = 3;

    /**
     * Row kind for incoming non-custom messages and incoming chat_video records. It shares
     * NormalItemHolder with TYPE_MY_NORMAL but inflates the company-side layout.
     */
    private static final int TYPE_COMPANY_NORMAL = 4;

    /**
     * Receives apply-label taps from job cards. It may stay null, in which case taps are only
     * logged.
     */
    private OnApplyClickListener listener;

    public static final int SYSTEM_TYPE_PUBLIC = 1;

    /**
     * 30 × 60 × 1000 = 1,800,000 ms, which is 30 minutes. hasTimeGap reports true only when
     * neighbouring messages are strictly more than this apart.
     */
    public static final int TIME_GAP_MILLIS = 30 * 60 * 1000;

    /**
     * Both start empty and setHeadUrls replaces them. Normal rows use myHeadUrl for outgoing
     * messages and otherHeadUrl for incoming ones.
     */
    private String otherHeadUrl = "";
    private String myHeadUrl = "";

    /**
     * setApplyInfo sets both together. bindSystemItem compares applyJobId with each card's job_id,
     * and an applyStatus of "1", "2" or "3" picks the apply label's text, colour and clickability.
     */
    private String applyJobId = "";
    private String applyStatus = "";

    public YlbZtjChatListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }


    /**
     * Maps a message to a row kind. ChatRoom-session messages, which is how addTipMessage builds
     * its tip, always become TYPE_ERROR. Custom messages are classified only by custom_type in the
     * remote extension: chat_video splits by direction, jobinfo gives TYPE_SYSTEM and resumeinfo
     * gives TYPE_MY_RESUME, while a missing extension or any other value stays TYPE_ERROR.
     * Non-custom messages split by direction, and a direction that is neither In nor Out falls
     * back to TYPE_ERROR.
     */
    @Override
    public int getItemViewType(int position) {
        IMMessage message = messages.get(position);
        if (message.getSessionType() == SessionTypeEnum.ChatRoom) {
            return YlbZtjChatListAdapter.TYPE_ERROR;
        }
        int type = YlbZtjChatListAdapter.TYPE_ERROR;
        if (message.getMsgType() == MsgTypeEnum.custom) {
            if (message.getRemoteExtension() != null) {
                // All three checks test the same key against different values, so at most one of
                // them can match.
                if ("chat_video".equals(message.getRemoteExtension().get("custom_type"))) {
                    if (message.getDirect() == MsgDirectionEnum.In) {
                        type = YlbZtjChatListAdapter.TYPE_COMPANY_NORMAL;
                    } else if (message.getDirect() == MsgDirectionEnum.Out) {
                        type = YlbZtjChatListAdapter.TYPE_MY_NORMAL;
                    }
                }
                if ("jobinfo".equals(message.getRemoteExtension().get("custom_type"))) {
                    type = YlbZtjChatListAdapter.TYPE_SYSTEM;
                }
                if ("resumeinfo".equals(message.getRemoteExtension().get("custom_type"))) {
                    type = YlbZtjChatListAdapter.TYPE_MY_RESUME;
                }
            }
        } else {
            if (message.getDirect() == MsgDirectionEnum.In) {
                type = YlbZtjChatListAdapter.TYPE_COMPANY_NORMAL;
            } else if (message.getDirect() == MsgDirectionEnum.Out) {
                type = YlbZtjChatListAdapter.TYPE_MY_NORMAL;
            }
        }
        return type;
    }

    /**
     * Both normal row kinds use NormalItemHolder but inflate the outgoing or the company layout,
     * which lets onBindViewHolder handle them in one branch. Inflating with the parent but
     * attachToRoot false keeps the row XML's layout params and leaves attaching to RecyclerView.
     * Unknown types get the error row, the same as TYPE_ERROR.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case TYPE_ERROR:
                return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_list_error, viewGroup, false));
            case TYPE_SYSTEM:
                return new SystemItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_list_system_message, viewGroup, false));
            case TYPE_MY_RESUME:
                return new ResumeItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_list_myself_resume, viewGroup, false));

            case TYPE_MY_NORMAL:
                return new NormalItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_list_myself_normal, viewGroup, false));
            case TYPE_COMPANY_NORMAL:
                return new NormalItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_list_company_normal, viewGroup, false));
            default:
                return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_list_error, viewGroup, false));
        }
    }

    /**
     * Dispatches on the holder class created by onCreateViewHolder rather than on the view type.
     * Holders are recycled, so many steps below set both states of a view (shown or gone, icon or
     * none, collapsed or wrapped height) to keep one message's look from carrying over to the
     * next.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        IMMessage message = messages.get(position);
        if (viewHolder instanceof ItemHolder) {
            // The tip built by addTipMessage carries this phrase, so it shows the notice text. Any
            // other message routed here, such as an unknown custom type, shows the invalid-message
            // text.
            if (message.getContent().contains("沟通请文明用语")) {
                ((ItemHolder)viewHolder).tvItemErrorText.setText("在线沟通请文明用语");
            } else {
                ((ItemHolder)viewHolder).tvItemErrorText.setText("此消息无效");
            }
        } else if (viewHolder instanceof NormalItemHolder) {
            NormalItemHolder holder = (NormalItemHolder) viewHolder;
            setTimeVisibility(holder.tvTime, position, message);
            String content = message.getContent();
            // Only outgoing messages with a SAYHELLO_TEXT extension show the greeting group, and
            // its button opens the greeting settings list.
            bindGreetGroup(message, holder.itemLinearGreetGroup);
            holder.itemTextGreetBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, YlbZtjMessageGreetSetListActivity.class));
                }
            });
            // Video records swap the text for NimChatController's description and put a video icon on
            // the sender's side. Other rows must clear any icon a recycled view still carries.
            if (message.getRemoteExtension() != null && message.getRemoteExtension().containsKey("video_type")) {
                content = NimChatController.getVideoTypeText(message.getRemoteExtension(), content);
                setVideoDrawable(message.getDirect() == MsgDirectionEnum.Out, holder.tvContent, true);
            } else {
                setVideoDrawable(true, holder.tvContent, false);
            };
            // Formatting runs after the video substitution, so the video description is what gets
            // formatted rather than the raw content.
            holder.tvContent.setText(ChatTextFormatter.format(1, context, holder.tvContent, content));
            // Outgoing rows use the user default avatar and incoming rows the company default,
            // both as the placeholder while loading and as the fallback on error. dontAnimate
            // turns off Glide's transition.
            RequestOptions normalUserOptions = new RequestOptions()
                    .placeholder(message.getDirect() == MsgDirectionEnum.Out ? R.drawable.icon_user_chat_default : R.drawable.icon_company_head_default)
                    .error(message.getDirect() == MsgDirectionEnum.Out ? R.drawable.icon_user_chat_default : R.drawable.icon_company_head_default)
                    .dontAnimate();
            Glide.with(context)
                    .load(message.getDirect() == MsgDirectionEnum.Out ? myHeadUrl : otherHeadUrl)
                    .apply(normalUserOptions)
                    .into(holder.ivHead);
            // Only outgoing messages show send state. The failure bitmap and the sending GIF load
            // on every bind and are then shown or hidden by status. Success shows read or unread
            // from isRemoteRead, sending shows the animated icon, fail shows the tappable failure
            // icon, and read or unread show the matching text. markAllRead turns success into
            // read.
            if (message.getDirect() == MsgDirectionEnum.Out) {
                Glide.with(context).asBitmap().load(R.drawable.icon_send_failed).into(holder.ivSendStatusFail);
                Glide.with(context).asGif().load(R.drawable.ic_sending).into(holder.ivSendStatusSending);
                if (message.getStatus() == MsgStatusEnum.success) {
                    holder.ivSendStatusFail.setVisibility(View.GONE);
                    holder.ivSendStatusSending.setVisibility(View.GONE);
                    holder.tvMsgState.setVisibility(View.VISIBLE);
                    if (message.isRemoteRead()){
                        holder.tvMsgState.setText("已读");
                    } else {
                        holder.tvMsgState.setText("未读");
                    }

                } else if (message.getStatus() == MsgStatusEnum.sending) {
                    holder.ivSendStatusFail.setVisibility(View.GONE);
                    holder.ivSendStatusSending.setVisibility(View.VISIBLE);
                    holder.tvMsgState.setVisibility(View.GONE);
                } else if (message.getStatus() == MsgStatusEnum.fail) {
                    holder.ivSendStatusFail.setVisibility(View.VISIBLE);
                    holder.ivSendStatusSending.setVisibility(View.GONE);
                    holder.tvMsgState.setVisibility(View.GONE);
                } else if (message.getStatus() == MsgStatusEnum.read) {
                    holder.ivSendStatusFail.setVisibility(View.GONE);
                    holder.ivSendStatusSending.setVisibility(View.GONE);
                    holder.tvMsgState.setVisibility(View.VISIBLE);
                    holder.tvMsgState.setText("已读");
                } else if (message.getStatus() == MsgStatusEnum.unread) {
                    holder.ivSendStatusFail.setVisibility(View.GONE);
                    holder.ivSendStatusSending.setVisibility(View.GONE);
                    holder.tvMsgState.setVisibility(View.VISIBLE);
                    holder.tvMsgState.setText("未读");
                }
            } else {
                // Incoming rows never show send state, so all three views are hidden to clear
                // whatever a recycled outgoing row showed.
                holder.ivSendStatusFail.setVisibility(View.GONE);
                holder.ivSendStatusSending.setVisibility(View.GONE);
                holder.tvMsgState.setVisibility(View.GONE);
            }

            // The status is checked when the icon is tapped, not when the row is bound. A message
            // whose status has since left fail is therefore not sent again.
            holder.ivSendStatusFail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (message.getStatus() == MsgStatusEnum.fail) {
                        ApplicationConfig.appManager.getNimChat().sendMessage2(message);
                    }
                }
            });

            // A video_type of "1" shrinks the row to a height of 7 pixels. Every other row gets
            // -2, which is ViewGroup.LayoutParams.WRAP_CONTENT, and this undoes the shrink on
            // recycled views. The cast requires the row root's layout params to be FrameLayout
            // ones.
            if (message.getRemoteExtension() != null && message.getRemoteExtension().containsKey("video_type") && "1".equals(message.getRemoteExtension().get("video_type").toString())) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.relativeItemRootView.getLayoutParams();
                params.height = 7;
                holder.relativeItemRootView.setLayoutParams(params);
            } else {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.relativeItemRootView.getLayoutParams();
                params.height = -2;
                holder.relativeItemRootView.setLayoutParams(params);
            }
        } else if (viewHolder instanceof SystemItemHolder){
            bindSystemItem((SystemItemHolder)viewHolder, message, position);
        } else if (viewHolder instanceof ResumeItemHolder){
            ResumeItemHolder holder = (ResumeItemHolder)viewHolder;
            setTimeVisibility(holder.tvTime, position, message);
            // Everything on the resume card comes from the remote extension, so without one
            // nothing below is bound.
            if (message.getRemoteExtension() != null) {
                Glide.with(context).asBitmap().load(R.drawable.icon_send_failed).into(holder.ivSendStatusFail);
                Glide.with(context).asGif().load(R.drawable.ic_sending).into(holder.ivSendStatusSending);
                // Captured for the job-name tap, which opens SinglePositionDetailActivity for this
                // job id.
                final String jobId = (String) message.getRemoteExtension().get("MESSAGE_JOB_ID");
                // Missing name fields become empty strings. Both pass through Html.fromHtml, and
                // the sender's name is shown followed by the resume suffix.
                String jobName = message.getRemoteExtension().get("resume_deliver_jobname") != null ?
                        message.getRemoteExtension().get("resume_deliver_jobname").toString() : "";
                holder.tvJobName.setText(Html.fromHtml(jobName));
                String upUserName = message.getRemoteExtension().get("resume_name") != null ?
                        message.getRemoteExtension().get("resume_name").toString() : "";
                holder.tvUserResume.setText(Html.fromHtml(upUserName + "的简历"));
                if (message.getDirect() == MsgDirectionEnum.Out) { //发送的简历显示消息状态。收到的不显示
                    if (message.getStatus() == MsgStatusEnum.success) {
                        holder.ivSendStatusFail.setVisibility(View.GONE);
                        holder.ivSendStatusSending.setVisibility(View.GONE);
                        holder.tvMsgState.setVisibility(View.VISIBLE);
                        if (message.isRemoteRead()){
                            holder.tvMsgState.setText("已读");
                        } else {
                            holder.tvMsgState.setText("未读");
                        }

                    } else if (message.getStatus() == MsgStatusEnum.sending) {
                        holder.ivSendStatusFail.setVisibility(View.GONE);
                        holder.ivSendStatusSending.setVisibility(View.VISIBLE);
                        holder.tvMsgState.setVisibility(View.GONE);
                    } else if (message.getStatus() == MsgStatusEnum.fail) {
                        holder.ivSendStatusFail.setVisibility(View.VISIBLE);
                        holder.ivSendStatusSending.setVisibility(View.GONE);
                        holder.tvMsgState.setVisibility(View.GONE);
                    } else if (message.getStatus() == MsgStatusEnum.read) {
                        holder.ivSendStatusFail.setVisibility(View.GONE);
                        holder.ivSendStatusSending.setVisibility(View.GONE);
                        holder.tvMsgState.setVisibility(View.VISIBLE);
                        holder.tvMsgState.setText("已读");
                    } else if (message.getStatus() == MsgStatusEnum.unread) {
                        holder.ivSendStatusFail.setVisibility(View.GONE);
                        holder.ivSendStatusSending.setVisibility(View.GONE);
                        holder.tvMsgState.setVisibility(View.VISIBLE);
                        holder.tvMsgState.setText("未读");
                    }
                    // Attached only for outgoing resumes. As on the normal row, it resends only if
                    // the message is still fail when tapped.
                    holder.ivSendStatusFail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (message.getStatus() == MsgStatusEnum.fail) {
                                ApplicationConfig.appManager.getNimChat().sendMessage2(message);
                            }
                        }
                    });
                }
                RequestOptions myselfUser = new RequestOptions()
                        .dontAnimate()
                        .error(R.drawable.icon_user_chat_default);
                Glide.with(context)
                        .load(myHeadUrl)
                        .apply(myselfUser)
                        .into(holder.ivHead);
                // Opens ResumeScanActivity without extras and replaces the default transition with
                // a right-to-left slide.
                holder.rlResume.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(context, ResumeScanActivity.class);
                        context.startActivity(intent);
                        ((Activity)context).overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                    }
                });
                holder.tvJobName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SinglePositionDetailActivity.start(
                                ((Activity) context), jobId, "", "", false);
                    }
                });
            }
        }
    }

    /**
     * The list behind every row. History and the tip are inserted at the front and live messages
     * appended at the end, so getLastMessage returns the most recently appended one.
     */
    List<IMMessage> messages = new ArrayList<>();
    /**
     * Returns null for an empty list, otherwise the last element.
     */
    public IMMessage getLastMessage() {
        if (messages == null || messages.size() == 0) {
            return null;
        }
        return messages.get(messages.size() - 1);
    }
    /**
     * Returns null for an empty list, as the chat screen's pull-to-refresh check expects.
     */
    public IMMessage getFirstMessage() {
        return messages.isEmpty() ? null : messages.get(0);
    }

    /**
     * Shows the formatted time on the row at index 1 and on any row whose predecessor is more than
     * TIME_GAP_MILLIS older, and hides it everywhere else. Example: messages at 10:00 and 10:40 at
     * indexes 4 and 5 are 40 minutes apart, so row 5 shows its time; with 10:20 it stays hidden. A
     * null view is ignored.
     */
    private void setTimeVisibility(TextView timeView, int position, IMMessage message) {
        if (timeView == null) {
            return;
        }
        if (position == 1 || hasTimeGap(position - 1)) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(DateUtils.formatTime(message.getTime()));
        } else {
            timeView.setVisibility(View.GONE);
        }
    }
    /**
     * Reports whether message position+1 is more than 30 minutes newer than message position.
     * Indexes outside 0..size-2 and a one-element list give false, so with size 5, position 4
     * returns false without reading past the end.
     */
    private boolean hasTimeGap(int position) {
        boolean result = false;
        if (messages == null || messages.size() == 1) {
            return false;
        }
        if (position < 0 || position >= messages.size() - 1) {
            return false;
        }
        IMMessage message = messages.get(position);
        IMMessage nextMessage = messages.get(position + 1);
        if (nextMessage.getTime() - message.getTime() > YlbZtjChatListAdapter.TIME_GAP_MILLIS){
            result = true;
        }
        return result;
    }

    /**
     * Changes every success status to read, so outgoing rows bind through the read branch.
     * Messages in any other state keep it, and the whole list is redrawn afterwards.
     */
    public void markAllRead() {
        for (IMMessage message : messages) {
            if (message.getStatus() == MsgStatusEnum.success) {
                message.setStatus(MsgStatusEnum.read);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Stores the avatars without a refresh, so rows already on screen keep their old image until
     * they are bound again.
     */
    public void setHeadUrls(String myHeadUrl, String otherHeadUrl) {
        this.otherHeadUrl = otherHeadUrl;
        this.myHeadUrl = myHeadUrl;
    }
    /**
     * Empties the list but leaves tipAdded set, so addTipMessage will not insert the tip again
     * afterwards.
     */
    public void clearMessages() {
        messages.clear();
        notifyDataSetChanged();
    }
    /**
     * Replaces the first entry for which isTheSame holds with the given object at the same index,
     * keeping the order, and returns true. If nothing matches, it changes nothing and returns
     * false.
     */
    public boolean updateMessage(IMMessage message) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).isTheSame(message)) {
                messages.remove(i);
                messages.add(i, message);
                notifyDataSetChanged();
                return true;
            }
        }
        return false;
    }

    /**
     * Ensures addTipMessage inserts the tip at most once per adapter.
     */
    private boolean tipAdded = false;

    /**
     * Puts a locally built text message at the head of the list. Its ChatRoom session type sends
     * it to the error row, where its content selects the notice text. No notify call is made here,
     * so the row appears on the next refresh, such as the one addHistoryMessages triggers. History
     * added later lands in front of it.
     */
    public void addTipMessage() {
        if (tipAdded) {
            return;
        }
        IMMessage dummyMessageForHintTips = MessageBuilder.createTextMessage("", SessionTypeEnum.ChatRoom, "在线沟通请文明用语");
        messages.add(0, dummyMessageForHintTips);
        tipAdded = true;
    }
    /**
     * Puts the batch, in its given order, ahead of everything already listed. The parameter hides
     * the field of the same name, hence this.messages.
     */
    public void addHistoryMessages(List<IMMessage> messages) {
        this.messages.addAll(0, messages);
        notifyDataSetChanged();
    }
    /**
     * Appends with no duplicate or conversation check, unlike addOrUpdateMessage.
     */
    public void addMessage(IMMessage message) {
        messages.add(message);
        notifyDataSetChanged();
    }
    /**
     * If a listed message isTheSame as the incoming one, only its status is copied and only that
     * row is redrawn. Otherwise the message is appended only if it belongs to this conversation
     * (outgoing to account, or incoming from account), the list is not empty and its content
     * differs from the last row's. The list then scrolls to the new last row. Example: the last
     * row reads "ok" and a new incoming "ok" from account arrives, so it is dropped.
     */
    public void addOrUpdateMessage(String account, IMMessage message, RecyclerView recyclerView) {
        if (messages == null || message == null) {
            return;
        }
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).isTheSame(message)) {
                messages.get(i).setStatus(message.getStatus());
                notifyItemChanged(i);
                return;
            }
        }

        if ((message.getDirect() == MsgDirectionEnum.Out && message.getSessionId().equals(account)) || (message.getDirect() == MsgDirectionEnum.In && message.getFromAccount().equals(account))) {
            if (messages.size() > 0 && !message.getContent().equals(messages.get(messages.size() - 1).getContent())) { //如果新发送的消息和前一个内容相同，则不添加到列表。
                messages.add(message);
                notifyDataSetChanged();
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(messages.size() - 1);
                }
            }
        }
    }

    /**
     * Puts the video icon on the right of the user's own messages and on the left of the other
     * side's, with 7dp padding; showIcon false removes all compound drawables.
     * setCompoundDrawables draws using the drawable's own bounds, so setBounds to its minimum size
     * must come first.
     */
    private void setVideoDrawable(boolean isMyself, TextView textView, boolean showIcon) {
        if (textView == null) {
            return;
        }
        textView.setCompoundDrawablePadding(DisplayUtils.dp2px(context, 7.0F));
        if (!showIcon) {
            textView.setCompoundDrawables(null, null, null, null);
            return;
        }
        Drawable drawable = context.getResources().getDrawable(isMyself ? R.drawable.icon_chat_list_item_video_right : R.drawable.icon_chat_list_item_video_left);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(isMyself ? null : drawable, null, isMyself ? drawable : null, null);
    }

    /**
     * Binds a job card. The text views are blanked first, so a recycled card never shows the
     * previous job's details when a field is missing. job_id and job_name must be in the remote
     * extension, because toString is called on both, and the other keys are optional. Position 1
     * picks the started-chat wording and any other position the changed-job wording.
     */
    private void bindSystemItem(SystemItemHolder systemItemHolder, IMMessage message, final int position) {
        if (systemItemHolder == null || message == null) {
            return;
        }
        setTimeVisibility(systemItemHolder.tvTime, position, message);
        systemItemHolder.position_text_name.setText("");
        systemItemHolder.position_text_company.setText("");
        systemItemHolder.position_text_salary.setText("");
        systemItemHolder.position_text_address.setText("");
        systemItemHolder.position_text_year.setText("");
        systemItemHolder.position_text_education.setText("");
        systemItemHolder.position_text_room_board.setText("");
        systemItemHolder.position_text_descriptions.setText("");
        systemItemHolder.apply_position_text.setText("");
        if (message.getRemoteExtension() == null) {
            return;
        }
        final String jobId = message.getRemoteExtension().get("job_id").toString();
        String jobName = message.getRemoteExtension().get("job_name").toString();
        // Keeps only the text after a full-width colon when there is one, so "Position：Driver"
        // becomes "Driver". With two colons, only the part between them is kept.
        if (jobName.split("：").length > 1) {
            jobName = jobName.split("：")[1];
        }
        systemItemHolder.position_text_name.setText(Html.fromHtml(jobName));
        String typeString = "";
        if (message.getDirect() == MsgDirectionEnum.Out) {
            typeString = position == 1 ? "你发起了沟通" : "你更换了沟通职位";
        } else {
            typeString = position == 1 ? "对方发起了沟通" : "对方更换了沟通职位";
        }
        systemItemHolder.position_text_type.setText(typeString);
        if (message.getRemoteExtension().get("job_remark") != null) {
            // job_remark is split on "/" and fills the address, year, education and room_board
            // views in that order. Missing trailing parts leave their view INVISIBLE, so it keeps
            // its space. For example, "Hangzhou/3-5 years" shows the first two and hides the other
            // two. An empty or "null" first part makes the address view GONE instead.
            String[] jobRemarkDetails = message.getRemoteExtension().get("job_remark").toString().split("/");
            systemItemHolder.position_text_address.setVisibility(View.INVISIBLE);
            systemItemHolder.position_text_year.setVisibility(View.INVISIBLE);
            systemItemHolder.position_text_education.setVisibility(View.INVISIBLE);
            systemItemHolder.position_text_room_board.setVisibility(View.INVISIBLE);
            systemItemHolder.position_text_address.setText("");
            systemItemHolder.position_text_year.setText("");
            systemItemHolder.position_text_education.setText("");
            systemItemHolder.position_text_room_board.setText("");
            if (jobRemarkDetails != null && jobRemarkDetails.length >= 1) {
                if (!TextUtils.isEmpty(jobRemarkDetails[0]) && !"null".equals(jobRemarkDetails[0])) {
                    systemItemHolder.position_text_address.setText(jobRemarkDetails[0]);
                    systemItemHolder.position_text_address.setVisibility(View.VISIBLE);
                } else {
                    systemItemHolder.position_text_address.setText(jobRemarkDetails[0]);
                    systemItemHolder.position_text_address.setVisibility(View.GONE);
                }
            }
            if (jobRemarkDetails != null && jobRemarkDetails.length >= 2) {
                systemItemHolder.position_text_year.setText(jobRemarkDetails[1]);
                systemItemHolder.position_text_year.setVisibility(View.VISIBLE);
            }
            if (jobRemarkDetails != null && jobRemarkDetails.length >= 3) {
                systemItemHolder.position_text_education.setText(jobRemarkDetails[2]);
                systemItemHolder.position_text_education.setVisibility(View.VISIBLE);
            }
            if (jobRemarkDetails != null && jobRemarkDetails.length >= 4) {
                systemItemHolder.position_text_room_board.setText(jobRemarkDetails[3]);
                systemItemHolder.position_text_room_board.setVisibility(View.VISIBLE);
            }
        }

        // Company and salary are set only when present, and otherwise keep the blank text set
        // above.
        if (message.getRemoteExtension().get("job_company_name") != null) {
            systemItemHolder.position_text_company.setText(Html.fromHtml(message.getRemoteExtension().get("job_company_name").toString()));
        }
        if (message.getRemoteExtension().get("job_salary") != null) {
            systemItemHolder.position_text_salary.setText(Html.fromHtml(message.getRemoteExtension().get("job_salary").toString()));
        }
        if (message.getRemoteExtension().containsKey("descriptions")) {
            systemItemHolder.position_text_descriptions.setVisibility(View.VISIBLE);
            systemItemHolder.position_text_descriptions.setText(message.getRemoteExtension().get("descriptions").toString());
        } else {
            systemItemHolder.position_text_descriptions.setVisibility(View.GONE);
        }

        // Records an analytics event, then opens the job detail screen with the captured job id
        // under the JOBID extra.
        systemItemHolder.position_linear_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.trackEvent("职位详情页", AnalyticsUtils.buildJson("类型", "沟通对话框"));
                Intent intent = new Intent(context, SinglePositionDetailActivity.class);
                intent.putExtra("JOBID", jobId);
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            }
        });

        // The apply strip appears only when no job card follows this one in the list and this
        // card's job_id equals applyJobId. Status "1" makes an orange, clickable label; "2" and
        // "3" make a grey label that cannot be clicked; an empty status blanks it.
        if (!TextUtils.isEmpty(applyJobId) && jobId.equals(applyJobId) && noLaterJobInfo(position, message)) {
            systemItemHolder.apply_position_linear.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(applyStatus)) {
                systemItemHolder.apply_position_text.setText("");
                systemItemHolder.apply_position_text.setClickable(false);
            }
            if ("1".equals(applyStatus)) {
                systemItemHolder.apply_position_text.setTextColor(context.getResources().getColor(R.color.orange));
                systemItemHolder.apply_position_text.setText("投递简历");
                systemItemHolder.apply_position_text.setClickable(true);
            }
            if ("2".equals(applyStatus) || "3".equals(applyStatus)) {
                systemItemHolder.apply_position_text.setTextColor(context.getResources().getColor(R.color.common_color_gray_969ba5));
                systemItemHolder.apply_position_text.setText("2".equals(applyStatus) ? "已投递" : "停止招聘");
                systemItemHolder.apply_position_text.setClickable(false);
            }
        } else {
            systemItemHolder.apply_position_linear.setVisibility(View.GONE);
            systemItemHolder.apply_position_text.setText("");
            systemItemHolder.apply_position_text.setClickable(false);
        }

        // applyStatus is read when the label is tapped, so only a status of "1" at that moment
        // reaches the listener. The listener receives "1" and the position this card was bound at.
        systemItemHolder.apply_position_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"1".equals(applyStatus)) {
                    Logger.debug(LogUtils.TAG, "不能投递");
                    return;
                }
                Logger.debug(LogUtils.TAG, "投递简历");
                if (listener != null) {
                    listener.onApplyClick("1", position);
                }
            }
        });
    }

    /**
     * Stores which job and status the apply strip refers to, then rebinds every row, since any job
     * card's strip may appear or disappear.
     */
    public void setApplyInfo(String jobId, String status) {
        applyJobId = jobId;
        applyStatus = status;
        notifyDataSetChanged();
    }
    /**
     * Example: with job cards at indexes 2 and 7, position 2 gives false and position 7 gives
     * true. An empty list or a position at or beyond the list size gives false.
     */
    private boolean noLaterJobInfo(int position, IMMessage message) {
        //position之后没有jobinfo类型的消息时为真
        if (messages == null || messages.size() == 0) {
            return false;
        }
        if (position >= messages.size()) {
            return false;
        }
        for (int i = position + 1; i < messages.size(); i++) {
            if (messages.get(i).getRemoteExtension() != null) {
                if ("jobinfo".equals(messages.get(i).getRemoteExtension().get("custom_type"))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Callback for the apply label on job cards. This adapter always passes status "1" and the
     * card's bound position.
     */
    public interface OnApplyClickListener {
        void onApplyClick(String status, int position);
    }

    public void setListener(OnApplyClickListener listener) {
        this.listener = listener;
    }

    class YLBZTJHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_time)
        TextView tvTime;

        public YLBZTJHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    //消息不能识别或者不可用
    class ItemHolder extends RecyclerView.ViewHolder { //错误消息

        @BindView(R.id.tv_item_error_text)
        TextView tvItemErrorText;

        public ItemHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind finds the class named after this holder's binary name plus
            // _ViewBinding and fills tvItemErrorText through it. A missing id throws here.
            ButterKnife.bind(this, itemView);
        }
    }


    class NormalItemHolder extends RecyclerView.ViewHolder {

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
        public NormalItemHolder(View itemView) {
            super(itemView);
            // Binds all nine annotated views. Both normal layouts must provide every id, or
            // construction throws.
            ButterKnife.bind(this, itemView);
        }
    }

    //系统信息
    class SystemItemHolder extends RecyclerView.ViewHolder {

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

        public SystemItemHolder(View itemView) {
            super(itemView);
            // Fills the thirteen job-card fields that bindSystemItem writes to.
            ButterKnife.bind(this, itemView);
        }
    }

    //发送简历
    class ResumeItemHolder extends RecyclerView.ViewHolder {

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


        public ResumeItemHolder(View itemView) {
            super(itemView);
            // Fills the eight resume-card fields that the resume branch of onBindViewHolder reads.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shows the greeting group only for outgoing messages whose remote extension has a
     * SAYHELLO_TEXT key. Incoming, null and all other messages hide it, which also resets recycled
     * rows. A null layout is ignored.
     */
    private void bindGreetGroup(IMMessage message, LinearLayout itemLinearGreetGroup) {
        if (itemLinearGreetGroup == null) {
            return;
        }
        if (message == null) {
            itemLinearGreetGroup.setVisibility(View.GONE);
            return;
        }
        if (message.getDirect() == MsgDirectionEnum.In) {
            itemLinearGreetGroup.setVisibility(View.GONE);
            return;
        }
        boolean showGreetGroup = message.getRemoteExtension() != null && message.getRemoteExtension().containsKey("SAYHELLO_TEXT");
        itemLinearGreetGroup.setVisibility(showGreetGroup ? View.VISIBLE : View.GONE);
    }
}
