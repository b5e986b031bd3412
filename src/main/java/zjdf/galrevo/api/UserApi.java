/*
 * Declares Retrofit endpoints for a user's job subscriptions, followed and searched companies,
 * blacklist, device logging, registration and favorited jobs. Each method only builds a Call;
 * nothing is sent until the caller executes or enqueues it. Paths in @POST are relative and
 * resolve against the Retrofit instance's base URL. Methods taking @Url send to whatever address
 * the caller passes. Typed replies arrive wrapped in BaseModel.
 */
package zjdf.galrevo.api;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import zjdf.galrevo.domain.BaseListItemModel;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.AttentionCompanyEntity;
import zjdf.galrevo.entity.LoginUserInfo;
import zjdf.galrevo.entity.Position;
import zjdf.galrevo.entity.RecommPosition;
import zjdf.galrevo.entity.SearchCompany;
import zjdf.galrevo.entity.ShieldBase;
import zjdf.galrevo.entity.SubscribeEntity;
import zjdf.galrevo.entity.SubscribeJobEntity;

public interface UserApi {

    @GET
    Call<ResponseBody> getUrl(@Url String url);

    /**
     * Retrofit turns primitive fields into text with their string form, so a latitude of 31.2 is
     * sent as "31.2" and is_subscribe as "0" or "1".
     */
    @FormUrlEncoded
    @POST("job/search")
    Call<BaseModel<SubscribeJobEntity>> searchJobs(@Field("user_ticket") String userTicket, @Field("is_subscribe") int isSubscribe, @Field("latitude") double latitude, @Field("longitude") double longitude);

    @FormUrlEncoded
    @POST("user/followed_com_jobs")
    Call<BaseModel<BaseListItemModel<RecommPosition>>> getFollowedCompanyJobs(@Field("user_ticket") String userTicket, @Field("appchannel") String appchannel);


    /**
     * Sends the same parameters as searchJobs, but as query parameters on a GET to a caller-chosen
     * URL.
     */
    @GET
    Call<BaseModel<SubscribeJobEntity>> searchJobsByUrl(@Url String url, @Query("user_ticket") String userTicket, @Query("is_subscribe") int isSubscribe,
                                                       @Query("latitude") double latitude, @Query("longitude") double longitude);

    @FormUrlEncoded
    @POST("user/get_subscribe")
    Call<BaseModel<SubscribeEntity>> getSubscribe(@Field("user_ticket") String userTicket, @Field("appchannel") String appchannel, @Field("version") String version);

    /**
     * 收藏公司搜索新接口
     *
     * @param url        请求地址
     * @param userTicket 用户票据值
     * @param name       公司名称
     * @param appchannel 渠道名称
     * @return
     */
    @GET
    Call<BaseModel<List<SearchCompany>>> searchCompanyList(@Url String url, @Query("user_ticket") String userTicket, @Query("name") String name, @Query("appchannel") String appchannel);

    /**
     * Retrofit rejects a map with a null key or value when building the request, so every log
     * entry must be non-null.
     */
    @FormUrlEncoded
    @POST("user/save_device_log")
    Call<BaseModel<Object>> saveDeviceLog(@FieldMap Map<String, String> map);

    /**
     * 获取屏蔽名单列表
     *
     * @param userTicket string
     * @param appchannel string
     */
    @FormUrlEncoded
    @POST("user/Black_list")
    Call<BaseModel<ShieldBase>> getBlacklist(@Field("user_ticket") String userTicket, @Field("appchannel") String appchannel);

    /**
     * 删除订阅信息
     * @param userTicket
     * @param appchannel
     * @return
     */
    @FormUrlEncoded
    @POST("user/del_subscribe")
    Call<BaseModel> deleteSubscribe(@Field("user_ticket") String userTicket, @Field("appchannel") String appchannel, @Field("version") String version);

	/**
	 * The raw BaseModel carries no typed payload, so callers can read only its status fields.
	 */
	@FormUrlEncoded
    @POST("user/set_subscribe")
    Call<BaseModel> setSubscribe(@FieldMap Map<String, String> params);

	@FormUrlEncoded
    @POST("user/followed_companies")
    Call<BaseModel<BaseListItemModel<AttentionCompanyEntity>>> getFollowedCompanies(@Field("user_ticket") String userTicket, @Field("appchannel") String appchannel);

    /**
     * 查询收藏公司
     */
    @Deprecated
    @FormUrlEncoded
    @POST("user/CompanyListByKeyWord")
    Call<BaseModel<List<SearchCompany>>> searchCompaniesByKeyword(@Field("user_ticket") String userTicket, @Field("name") String keyword, @Field("appchannel") String appStoreChannel);

    /**
     * Registration fields come entirely from the caller's map; any missing field is simply absent
     * from the form.
     */
    @FormUrlEncoded
    @POST("user/register")
    Call<BaseModel<LoginUserInfo>> register(@FieldMap Map<String, String> params);

    /**
     * Returns the favorited jobs as a BaseListItemModel of Position entries.
     */
    @FormUrlEncoded
    @POST("user/favorited_jobs")
    Call<BaseModel<BaseListItemModel<Position>>> getFavoritedJobs(@Field("user_ticket") String userTicket, @Field("appchannel") String appchannel);


}
