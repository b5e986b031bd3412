/*
 * Declares Retrofit calls for the job side of the app: data and option versions, company and
 * position details, searches and recommendation lists, applying and favourites, location lookup,
 * login and scan actions. Fixed-path methods post form fields to endpoints under the base URL,
 * while the many @Url methods take a path chosen by the caller and reuse the same response types.
 * Results arrive either wrapped in BaseModel with a list, map or entity payload, or as a raw
 * ResponseBody that the caller reads and closes itself. Nothing runs until the returned Call is
 * executed or enqueued.
 */
package zjdf.galrevo.api;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import zjdf.galrevo.domain.BaseListItemModel;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.domain.VeryListDataModel;
import zjdf.galrevo.domain.VeryListItemModel;
import zjdf.galrevo.entity.AddressEntity;
import zjdf.galrevo.entity.Areas;
import zjdf.galrevo.entity.Company;
import zjdf.galrevo.entity.CompanySelectorEntity;
import zjdf.galrevo.entity.HealthCareEntity;
import zjdf.galrevo.entity.LivePlay;
import zjdf.galrevo.entity.LoginUserInfo;
import zjdf.galrevo.entity.MainPageState;
import zjdf.galrevo.entity.Position;
import zjdf.galrevo.entity.RecommPosition;
import zjdf.galrevo.entity.ScanEntity;
import zjdf.galrevo.entity.SimpleCompanyEntity;

public interface JobApi2 {

    /**
     * The body is returned unparsed. The caller must read and close the ResponseBody, or the
     * connection stays held.
     */
    @GET
    Call<ResponseBody> getRawFromUrl(@Url String url);

    /**
     * The Java parameter deviceType is sent as the device_type field. The payload decodes as
     * string-to-string pairs.
     */
    @FormUrlEncoded
    @POST("data/version")
    Call<BaseModel<Map<String, String>>> getDataVersion(@Field("appchannel") String appchannel,
                                                   @Field("platform") String platform, @Field("device_type") String deviceType);

    /**
     * This method is marked deprecated. It returns the raw options body for the caller to parse.
     */
    @FormUrlEncoded
    @POST("data/options")
    @Deprecated
    Call<ResponseBody> getOptions(@Field("appchannel") String appchannel);

    @FormUrlEncoded
    @POST("data/options_en")
    @Deprecated
    Call<ResponseBody> getOptionsEn(@Field("appchannel") String appchannel);

    /**
     * page is a primitive int, so it can never be null and is always sent, written as its decimal
     * text.
     */
    @FormUrlEncoded
    @POST("index/health_care")
    @Deprecated
    Call<BaseModel<BaseListItemModel<HealthCareEntity>>> getHealthCare(@Field("page") int page);

    /**
     * Takes the same page value as the deprecated POST above, but sends it as a query on a url the
     * caller chooses.
     */
    @GET
    Call<BaseModel<BaseListItemModel<HealthCareEntity>>> getHealthCareByUrl(@Url String url,
                                                                           @Query("page") int page);

    @FormUrlEncoded
    @POST("user/status")
    Call<BaseModel<MainPageState>> getUserStatus(
            @FieldMap Map<String, String> params);

    /**
     * from_followed and from_view are strings, so passing null drops that field from the body
     * instead of sending an empty one.
     */
    @FormUrlEncoded
    @POST("job/company_detail")
    Call<BaseModel<Company>> getCompanyDetail(@Field("user_ticket") String user_ticket,
                                         @Field("company_id") String company_id, @Field("from_followed") String from_followed, @Field("from_view") String from_view);

    /**
     * Unlike getCompanyDetail, no company_id is sent, so only the url can carry it.
     */
    @GET
    Call<BaseModel<Company>> getCompanyByUrl(@Url String url, @Query("user_ticket") String user_ticket,
                                                  @Query("from_followed") String from_followed, @Query("from_view") String from_view);

    @FormUrlEncoded
    @POST("job/report")
    Call<BaseModel> reportJob(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("job/company_contact")
    Call<BaseModel<Map<String, String>>> getCompanyContact(@Field("user_ticket") String user_ticket, @Field("company_id") String company_id);

    @FormUrlEncoded
    @POST("job/company_recruit_jobs")
    Call<BaseModel<BaseListItemModel<RecommPosition>>> getCompanyRecruitJobs(@Field("user_ticket") String user_ticket,
                                                        @Field("company_id") String company_id, @Field("appchannel") String appchannel);

    @FormUrlEncoded
    @POST("job/company_running_select")
    Call<BaseModel<CompanySelectorEntity>> getCompanyRunningSelect(@Field("user_ticket") String user_ticket,
                                                                        @Field("company_id") String company_id, @Field("appchannel") String appchannel);

    /**
     * Query-string counterpart of getCompanyRunningSelect. It decodes into the same
     * CompanySelectorEntity payload.
     */
    @GET
    Call<BaseModel<CompanySelectorEntity>> getCompanySelector(@Url String url, @Query("user_ticket") String user_ticket,
                                                               @Query("company_id") String company_id, @Query("appchannel") String appchannel);

    @FormUrlEncoded
    @POST("job/company_running_job")
    Call<BaseModel<BaseListItemModel<RecommPosition>>> getCompanyRunningJobs(
            @FieldMap Map<String, String> paramsMap);

    /**
     * page is a string here, so callers convert the number themselves. A null keyword or city is
     * left out of the form.
     */
    @FormUrlEncoded
    @POST("job/rec_hotel")
    Call<BaseModel<SimpleCompanyEntity>> getRecommendedHotels(@Field("keyword") String keyword,
                                                                           @Field("current_city") String current_city, @Field("page") String page);

    @GET
    Call<BaseModel<SimpleCompanyEntity>> searchCompaniesByUrl(@Url String url, @Query("keyword") String keyword,
                                                                         @Query("current_city") String current_city, @Query("page") String page);

    /**
     * All four values are strings. Retrofit drops any null one, so the server sees fewer fields
     * rather than empty ones.
     */
    @FormUrlEncoded
    @POST("job/detail")
    Call<BaseModel<Position>> getJobDetail(@Field("user_ticket") String user_ticket, @Field("appchannel") String appchannel,
                                      @Field("job_id") String job_id, @Field("source") String source);

    @GET
    Call<BaseModel<Position>> getPositionByUrl(@Url String url, @QueryMap Map<String, String> params);

    /**
     * Form fields are sent with job_id before user_ticket. The raw BaseModel type leaves any
     * payload untyped.
     */
    @FormUrlEncoded
    @POST("job/read")
    Call<BaseModel> markJobRead(@Field("job_id") String job_id, @Field("user_ticket") String user_ticket);

    /**
     * Map values are Objects. Retrofit writes each one as its string form, so numbers and booleans
     * arrive as text.
     */
    @FormUrlEncoded
    @POST("job/search")
    Call<BaseModel<BaseListItemModel<RecommPosition>>> searchJobs(
            @FieldMap Map<String, Object> paramsMap);

    /**
     * These three GET list calls differ only in map value type. This one takes String values; the
     * next two take Object values, which are sent as their toString text.
     */
    @GET
    Call<BaseModel<BaseListItemModel<RecommPosition>>> getListByUrl(@Url String url, @QueryMap Map<String, String> map);

    @GET
    Call<BaseModel<BaseListItemModel<RecommPosition>>> getListByUrlObj(@Url String url, @QueryMap Map<String, Object> map);

    /**
     * Its signature and annotations match getListByUrlObj, so either one can serve an
     * Object-valued query.
     */
    @GET
    Call<BaseModel<BaseListItemModel<RecommPosition>>> getListByUrlParams(@Url String url, @QueryMap Map<String,Object> map);

    /**
     * Decodes the nested VeryListDataModel of VeryListItemModel wrappers rather than
     * BaseListItemModel.
     */
    @GET
    Call<BaseModel<VeryListDataModel<VeryListItemModel<RecommPosition>>>> getVeryListData(@Url String url, @QueryMap Map<String, String> map);

    /**
     * This call has no query parameters, so paging or filters have to be encoded in the url.
     */
    @GET
    Call<BaseModel<VeryListDataModel<VeryListItemModel<RecommPosition>>>> getVeryListByUrl(@Url String url);

    @FormUrlEncoded
    @POST
    Call<BaseModel> submitForm(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<BaseModel> submitFormAction(@Url String url,
                                                      @FieldMap Map<String, String> paramsMap);

    /**
     * Sends the same form body as submitForm, but returns the unparsed body, which the caller must
     * close.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postFormForRaw(@Url String url,
                                                     @FieldMap Map<String, String> params);

    /**
     * json travels as one form field holding text, next to the channel and coordinates. The body
     * stays form-encoded, not application/json.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postJsonRaw(@Url String url, @Field("appchannel") String appchannel,
                                                  @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("json") String json);

    @FormUrlEncoded
    @POST("job/rec_job")
    Call<BaseModel<BaseListItemModel<RecommPosition>>> getRecommendedJobs(
            @FieldMap Map<String, Object> paramsMap);

    /**
     * Sends the prebuilt RequestBody as is under the fixed path v1/home_recommend. Its content
     * type comes from the body itself, so the caller picks the encoding when building it.
     */
    @HTTP(method = "get", path = "v1/home_recommend", hasBody = true)
    Call<BaseModel<VeryListDataModel<VeryListItemModel<RecommPosition>>>> getHomeRecommend(@Body RequestBody params);

    /**
     * Sends the same kind of body-carrying request as getHomeRecommend, but with the path supplied
     * on each call.
     */
    @HTTP(method = "get", hasBody = true)
    Call<BaseModel<VeryListDataModel<VeryListItemModel<RecommPosition>>>> getRecommendedPositionsWithBody(@Url String url, @Body RequestBody params);

    /**
     * Query-string variant of the same recommendation list, for endpoints that take their
     * parameters in the url instead of a body.
     */
    @GET
    Call<BaseModel<VeryListDataModel<VeryListItemModel<RecommPosition>>>> getRecommendedPositions(@Url String url, @QueryMap Map<String, String> params);

    // 数据提交申请人信息  申请职位
    @FormUrlEncoded
    @POST
    Call<BaseModel> applyJob(@Url String url, @Field("user_ticket") String user_ticket,
                                               @Field("appchannel") String appchannel, @Field("job_id") String job_id);

    /**
     * Adds or removes a favourite position: the url says which (user/add_favorite_job or
     * user/delete_favorite_job), job_id is the position.
     */
    @FormUrlEncoded
    @POST
    Call<BaseModel> updateFavorite(@Url String url, @Field("user_ticket") String user_ticket,
                                   @Field("appchannel") String appchannel, @Field("job_id") String job_id);

    /**
     * PATCH with job_id and then user_ticket as form fields, to a url supplied by the caller.
     */
    @FormUrlEncoded
    @PATCH
    Call<BaseModel> patchJobByUrl(@Url String url, @Field("job_id") String job_id,
                                  @Field("user_ticket") String user_ticket);

    /**
     * This method is marked deprecated. It sends both user_ticket and user_id, and returns the
     * token data as string pairs.
     */
    @FormUrlEncoded
    @POST("netease/get_token")
    @Deprecated
    Call<BaseModel<Map<String, String>>> getNeteaseToken(@Field("user_ticket") String user_ticket, @Field("user_id") String user_id,
                                               @Field("appchannel") String appchannel);

    /**
     * The parameter named userticket is sent as the user_ticket field.
     */
    @FormUrlEncoded
    @POST
    Call<BaseModel<LivePlay>> getLivePlay(@Url String url,
                                                           @Field("user_ticket") String userticket, @Field("appchannel") String appchannel);


    /**
     * The payload is typed as Object, so callers inspect its runtime type instead of reading fixed
     * fields.
     */
    @FormUrlEncoded
    @POST
    Call<BaseModel<Object>> submitData(@Url String url, @FieldMap Map<String, String> params);

    @GET
    Call<ResponseBody> getRawPage(@Url String url);

    @GET
    Call<BaseModel<Map<String, String>>> getTicketData(@Url String url, @Query("user_ticket") String user_ticket,
                                                      @Query("appchannel") String appchannel);

    @GET
    Call<BaseModel<Map<String, String>>> getUrlData(@Url String url, @QueryMap Map<String, String> params);

    /**
     * The Java parameter user_id is sent as the user_ticket query.
     */
    @GET
    Call<BaseModel<Map<String, String>>> getTicketUserData(@Url String url, @Query("user_ticket") String user_id);

    /**
     * The naming is reversed here: the Java parameter user_ticket is sent as the user_id form
     * field.
     */
    @FormUrlEncoded
    @POST
    Call<BaseModel<Map<String, String>>> getUserMap(@Url String url, @Field("user_id") String user_ticket,
                                                   @Field("appchannel") String appchannel);

    /**
     * isEnglish is a string flag passed through unchanged. The coordinates are strings too, so
     * callers format them.
     */
    @GET
    Call<BaseModel<Areas>> getAreas(@Url String url, @Query("appchannel") String appchannel,
                                       @Query("latitude") String latitude, @Query("longitude") String longitude, @Query("isEnglish") String isEnglish);

    /**
     * POST form twin of getAreas on the fixed util/get_location path. It decodes into the same
     * Areas payload.
     */
    @FormUrlEncoded
    @POST("util/get_location")
    Call<BaseModel<Areas>> getLocation(
            @Field("appchannel") String appchannel, @Field("latitude") String latitude,
            @Field("longitude") String longitude, @Field("isEnglish") String isEnglish);

    /**
     * 根据经纬度获取详细地址
     *
     * @param address   详细地址
     * @param longitude 经度
     * @param latitude  纬度
     */
    @FormUrlEncoded
    @POST("util/trans_location")
    Call<BaseModel<AddressEntity>> transLocation(
            @Field("address") String address, @Field("longitude") String longitude, @Field("latitude") String latitude);

    /**
     * 根据经纬度获取详细地址
     *
     * @param longitude 经度
     * @param latitude  纬度
     */
    @GET
    Call<BaseModel<AddressEntity>> geocodeAddress(
            @Url String url, @Query("address") String address, @Query("longitude") String longitude, @Query("latitude") String latitude);

    /**
     * 判断是否已经申请过该职位
     *
     * @param user_ticket
     * @param job_id
     * @param appchannel
     * @return
     */
    @FormUrlEncoded
    @POST("user/is_applied")
    Call<BaseModel<Map<String, String>>> isApplied(@Field("user_ticket") String user_ticket,
                                                  @Field("job_id") String job_id, @Field("appchannel") String appchannel);

    /**
     * location and page are strings, and the Java user_id parameter is sent as user_ticket.
     */
    @FormUrlEncoded
    @POST("user/recommended_jobs")
    Call<BaseModel<VeryListDataModel<VeryListItemModel<RecommPosition>>>> getRecommendedJobsForUser(@Field("user_ticket") String user_id,
                                                                                                   @Field("appchannel") String appchannel,
                                                                                                   @Field("location") String location,
                                                                                                   @Field("page") String page);

    /**
     * The same map rules apply as for the form POSTs: a null key or value in params makes Retrofit
     * throw instead of sending.
     */
    @FormUrlEncoded
    @PATCH
    Call<BaseModel<Object>> patchFormData(@Url String url,
                                         @FieldMap Map<String, String> params);

    /**
     * 扫码操作
     *
     * @param url 接口地址
     * @param ticket user_ticket
     * @param data action
     * @return
     */
    @FormUrlEncoded
    @POST
    Call<BaseModel<ScanEntity>> scanCode(@Url String url, @Field("user_ticket") String ticket,
                                        @Field("action") String data);

    /**
     * Posts the map as form fields and decodes a LoginUserInfo payload. Nothing in this call
     * stores the result.
     */
    @FormUrlEncoded
    @POST
    Call<BaseModel<LoginUserInfo>> loginUser(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Declared the same way as getRawByUrl and getRawPage: a GET of the url that returns an
     * unparsed body, which the caller must close.
     */
    @GET
    Call<ResponseBody> getRawResource(@Url String url);

    @GET
    Call<ResponseBody> getRawByUrl(@Url String url);

    /**
     * Form POST that returns the raw body, with the same contract as postFormForRaw and
     * postFormRaw.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> submitRaw(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postFormRaw(
            @Url String url, @FieldMap Map<String, String> params);

    /**
     * The job id travels as the camel-case field jobId, unlike the job_id used elsewhere in this
     * interface.
     */
    @FormUrlEncoded
    @POST
    Call<BaseModel<Map<String, String>>> getJobStatus(@Url String url, @Field("user_id") String user_id, @Field("jobId") String job_id);

}
