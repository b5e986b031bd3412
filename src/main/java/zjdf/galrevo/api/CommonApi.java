/*
 * Declares Retrofit call signatures for shared app endpoints: version check, feedback, FAQs, push
 * settings, salary search, storage credentials and generic form, query, PATCH or DELETE requests
 * sent to caller-supplied URLs. Retrofit builds the implementation at runtime, and each method
 * returns an unstarted Call that the caller executes or enqueues. Responses are decoded into the
 * BaseModel wrapper, with the payload type given by its type argument, or left untyped where
 * BaseModel appears without one.
 */
package zjdf.galrevo.api;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import zjdf.galrevo.domain.BaseListItemModel;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.OssAccessKeyEntity;
import zjdf.galrevo.entity.QuestionDetailEntity;
import zjdf.galrevo.entity.QuestionEntity;
import zjdf.galrevo.entity.RecommPosition;
import zjdf.galrevo.entity.VersionData;

/**
 * 一些大家公用的提交接口
 */
public interface CommonApi {

    /**
     * Both values are sent as form fields. Retrofit omits a field whose value is null, so a null
     * channel sends only device_type.
     */
    @FormUrlEncoded
    @POST("util/check_version")
    Call<BaseModel<VersionData>> checkVersion(@Field("device_type") String device_type,
                                                               @Field("appchannel") String appchannel);

    /**
     * Every map entry becomes a form field. A null map, key or value makes Retrofit throw when the
     * request is built, rather than sending an empty field.
     */
    @FormUrlEncoded
    @POST("util/feedback")
    Call<BaseModel> submitFeedback(
            @FieldMap Map<String, String> params);

    /**
     * Each part in the list is written as is, with its own headers, so callers name the parts and
     * set their content types when they build them.
     */
    @Multipart
    @POST("util/feedback")
    @Deprecated
    Call<BaseModel> uploadFeedback(@Part List<MultipartBody.Part> list);

    @FormUrlEncoded
    @POST
    Call<BaseModel> submitFormByUrl(@Url String url, @FieldMap Map<String, String> map);

    /**
     * A plain DELETE has no body in Retrofit. Setting hasBody lets the single type field travel as
     * a form body, and the explicit header restates the form content type.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @HTTP(method = "DELETE", hasBody = true)
    Call<BaseModel<Map<String,Object>>> deleteTypeByUrl(@Url String url, @Field("type") String type);

    @FormUrlEncoded
    @HTTP(method = "DELETE", hasBody = true)
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<BaseModel<Map<String,Object>>> deleteByUrl(@Url String url, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Call<BaseModel<Map<String,Object>>> submitMapByUrl(@Url String url, @FieldMap Map<String, String> map);

    @GET
    Call<BaseModel<Map<String,Object>>> getMapDataByUrl(@Url String url, @QueryMap Map<String, String> map);

    /**
     * The Java parameter named user_id is sent as the user_ticket field.
     */
    @FormUrlEncoded
    @POST("util/get_faq")
    Call<BaseModel<QuestionDetailEntity>> getFaq(@Field("user_ticket") String user_id,
                                                                  @Field("appchannel") String appchannel, @Field("id") String id);

    /**
     * 搜索关键词对应的工资详单
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("job/salary_search")
    Call<BaseModel<BaseListItemModel<RecommPosition>>> searchSalary(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("util/faqs")
    Call<BaseModel<BaseListItemModel<QuestionEntity>>> getFaqs(@Field("user_ticket") String user_id,
                                                              @Field("appchannel") String appchannel);

    @Deprecated
    @FormUrlEncoded
    @POST("user/rest_password")
    Call<BaseModel> resetPassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("setting/message")
    Call<BaseModel<Map<String, String>>> getSettingMessage(@Field("user_ticket") String user_ticket,
                                                          @Field("appchannel") String appchannel);

    @FormUrlEncoded
    @POST("setting/set_push")
    Call<BaseModel<Map<String, String>>> setPush(@Field("user_ticket") String user_ticket,
                                                @Field("appchannel") String appchannel, @Field("not_type") String not_type, @Field("not_status") String not_status);

    @FormUrlEncoded
    @POST(value = "personal/launch")
    Call<BaseModel> launchPersonal(@FieldMap Map<String, String> map);

    /**
     * Query values are appended to the given url. A null ticket or channel is dropped from the
     * query string.
     */
    @GET
    Call<BaseModel<QuestionDetailEntity>> getQuestionDetailByUrl(@Url String url, @Query("user_ticket") String user_id,
                                                                @Query("appchannel") String appchannel);

    @GET
    Call<BaseModel<BaseListItemModel<QuestionEntity>>> getQuestionsByUrl(@Url String url, @Query("user_ticket") String user_id,
                                                                        @Query("appchannel") String appchannel);

    @GET
    Call<BaseModel<BaseListItemModel<RecommPosition>>> getListDataByUrl(@Url String url, @QueryMap Map<String, String> map);

    /**
     * This method takes no parameters, so anything the endpoint needs has to be in the url
     * already.
     */
    @GET
    Call<BaseModel<OssAccessKeyEntity>> getOssAccessKey(@Url String url);

    /**
     * PATCH with a form body built from the map. The same null rules apply as for the POST map
     * variants.
     */
    @FormUrlEncoded
    @PATCH
    Call<BaseModel<Map<String, Object>>> patchByUrl(@Url String url, @FieldMap Map<String, String> map);
}
