/*
 * Declares Retrofit calls for the user's messages and chats: listing and reading system messages,
 * marking them read, deleting messages or contacts, and fetching or sending chat lines. Fixed-path
 * methods post the ticket and channel as form fields. The @Url methods reach the same features
 * through caller-supplied paths, using GET, PUT, or DELETE with a form body. Each call returns a
 * BaseModel wrapper, and most write operations leave its payload typed as Object.
 */
package zjdf.galrevo.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

import zjdf.galrevo.domain.BaseListItemModel;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.ChatList;
import zjdf.galrevo.entity.MessageBean;
import zjdf.galrevo.entity.Viewed;

public interface MessageApi {

    @FormUrlEncoded
    @POST("user/messages")
    Call<BaseModel<BaseListItemModel<MessageBean>>> getMessages(@Field("user_ticket") String user_ticket,
                                                               @Field("appchannel") String appchannel);

    /**
     * GET twin of getMessages: the same two values move to the query string of the given url.
     */
    @GET
    Call<BaseModel<BaseListItemModel<MessageBean>>> getMessagesByUrl(@Url String url, @Query("user_ticket") String user_ticket,
                                                                     @Query("appchannel") String appchannel);

    /**
     * PUT with a form body. The Java parameter user_id is sent as user_ticket.
     */
    @FormUrlEncoded
    @PUT
    Call<BaseModel<Object>> putMessageByUrl(@Url String url, @Field("user_ticket") String user_id, @Field("appchannel") String appchannel);

    /**
     * 删除一条系统消息
     * @param user_ticket
     * @param appchannel
     * @param id
     */
    @FormUrlEncoded
    @POST("user/set_sys_del")
    Call<BaseModel<Object>> deleteSysMessage(@Field("user_ticket") String user_ticket,
                                            @Field("appchannel") String appchannel, @Field("id") String id);

    /**
     * Same request shape as putMessageByUrl: a PUT to the given url with the ticket and channel as
     * form fields.
     */
    @FormUrlEncoded
    @PUT
    Call<BaseModel<Object>> updateMessageStatus(@Url String url, @Field("user_ticket") String user_ticket,
                                               @Field("appchannel") String appchannel);

    /**
     * 删除一条系统或者单条聊天消息
     * @param user_ticket
     * @param appchannel
     * @param id
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", hasBody = true)
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<BaseModel<Object>> deleteMessageByUrl(@Url String url, @Field("user_ticket") String user_ticket,
                                              @Field("appchannel") String appchannel, @Field("id") String id);

    /**
     * 设置为已查看最新的系统消息
     * @param user_ticket
     * @param appchannel
     */
    @FormUrlEncoded
    @POST("user/set_sys_read")
    Call<BaseModel<Object>> markSysRead(@Field("user_ticket") String user_ticket, @Field("appchannel") String appchannel);

    /**
     * 删除聊天联系人
     * @param user_ticket
     * @param appchannel
     */
    @FormUrlEncoded
    @POST("user/set_company_del")
    Call<BaseModel<Object>> deleteCompany(@Field("user_ticket") String user_ticket,
                                     @Field("appchannel") String appchannel, @Field("c_userid") String userId);

    /**
     * 设置为已查看最新的聊天消息
     * @param user_ticket
     * @param appchannel
     */
    @FormUrlEncoded
    @POST("user/set_company_read")
    Call<BaseModel<Object>> setCompanyRead(@Field("user_ticket") String user_ticket, @Field("appchannel") String appchannel);

    /**
     * The DELETE carries c_userid in a form body, which hasBody allows, and the added header
     * restates the form content type.
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", hasBody = true)
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<BaseModel<Object>> deleteChatUser(@Url String url, @Field("user_ticket") String user_ticket,
                                      @Field("appchannel") String appchannel, @Field("c_userid") String cUserId);

    /**
     * index and limit are strings, so the caller formats any numbers. A null one is left out of
     * the form, as are other null fields.
     */
    @FormUrlEncoded
    @POST("user/chatlist")
    Call<BaseModel<ChatList>> getChatList(@Field("user_ticket") String user_ticket,
                                     @Field("appchannel") String appchannel, @Field("to_userid") String to_userid,
                                     @Field("index") String index,  @Field("limit") String limit);

    /**
     * content is sent as one form field and is form-encoded by Retrofit. The payload comes back as
     * the raw BaseModel type.
     */
    @FormUrlEncoded
    @POST("user/chatsend")
    Call<BaseModel> sendChatMessage(@Field("user_ticket") String user_ticket,
                                         @Field("appchannel") String appchannel, @Field("to_userid") String to_userid,
                                         @Field("content") String content);

    /**
     * message_id picks the message here. The GET variant below has no such parameter, which leaves
     * the id to the url.
     */
    @FormUrlEncoded
    @POST("user/message_detail")
    Call<BaseModel<MessageBean>> getMessageDetail(@Field("user_ticket") String user_ticket,
                                                 @Field("appchannel") String appchannel, @Field("message_id") String message_id);

    @GET
    Call<BaseModel<MessageBean>> getMessageByUrl(@Url String url, @Query("user_ticket") String user_ticket,
                                                @Query("appchannel") String appchannel);

    /**
     * This method is marked deprecated. The url-based getViewedList returns the same Viewed list.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("user/resume_viewed_list")
    Call<BaseModel<BaseListItemModel<Viewed>>> getResumeViewedList(@Field("user_ticket") String user_ticket,
                                                           @Field("appchannel") String appchannel);

    /**
     * Sends only user_ticket as a query. Unlike the deprecated POST, no channel is passed.
     */
    @GET
    Call<BaseModel<BaseListItemModel<Viewed>>> getViewedList(@Url String url, @Query("user_ticket") String user_ticket);

}
