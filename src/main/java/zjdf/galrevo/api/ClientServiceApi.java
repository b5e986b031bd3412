package zjdf.galrevo.api;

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
import zjdf.galrevo.entity.AttestationStatus;
import zjdf.galrevo.entity.Attestation_Create;
import zjdf.galrevo.entity.Attestation_Status;
import zjdf.galrevo.entity.BindingEmailData;
import zjdf.galrevo.entity.Competitive;
import zjdf.galrevo.entity.MatchingData;
import zjdf.galrevo.entity.ResumeCount;
import zjdf.galrevo.entity.ResumeRefresh;
import zjdf.galrevo.entity.TranslateData;
import zjdf.galrevo.entity.ValueAddService;

public interface ClientServiceApi {

    String BASE_URL = "https://mobile-interface.jobsite.example/client-service/";


    /**
     * A null user_ticket is left out of the query rather than sent as an empty value.
     */
    @GET
    Call<BaseModel<Attestation_Create>> getAttestationCreate(@Url String url, @Query("user_ticket") String user_ticket);

    /**
     * 获取简历刷新次数
     *
     * @param url        请求地址
     * @param userTicket 登录状态
     * @param appChannel 市场渠道
     * @return
     */
    @FormUrlEncoded
    @POST
    Call<BaseModel<ResumeCount>> getResumeCount(@Url String url, @Field("user_ticket") String userTicket, @Field("appchannel") String appChannel);

    /**
     * 获取竞争力分析
     *
     * @param url        请求地址
     * @param userTicket 登录状态
     * @param appChannel 市场渠道
     * @param jobId      职位ID
     * @return
     */
    @FormUrlEncoded
    @POST
    Call<BaseModel<Competitive>> getCompetitive(@Url String url,
                                                        @Field("user_ticket") String userTicket, @Field("appchannel") String appChannel, @Field("job_id") String jobId);

    /**
     * 订单支付
     */
    @FormUrlEncoded
    @POST
    Call<BaseModel<ResumeCount>> payOrder(@Url String url, @Field("user_ticket") String user_ticket, @Field("appchannel") String appchannel, @Field("order_id") String order_id, @Field("pay_bank") String pay_bank);



    /**
     * Returns the unconverted body, which the caller must read and close. postFormData and
     * submitForm send the same request and differ only in how the reply is parsed.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postForm(@Url String url, @FieldMap Map<String, String> paramsMap);


    /**
     * 获取简历自动刷新状态信息
     * @param url
     * @param user_ticket
     * @return
     */
    @GET
    Call<BaseModel<ResumeRefresh>> getResumeRefresh(@Url String url, @Query("user_ticket") String user_ticket);

    /**
     * 获取请求翻译次数与翻译状态信息
     * @param url       请求地址
     * @param userTicket 用户登录状态
     * @param appChannel 渠道编号
     * @return
     */
    @FormUrlEncoded
    @POST
    Call<BaseModel<TranslateData>> getTranslateData(@Url String url, @Field("user_ticket") String userTicket, @Field("appchannel") String appChannel);

    /**
     * 请求竞争力状态
     * @param url           请求地址
     * @param userTicket    登录状态
     * @param appChannel    渠道值
     * @param jobId         职位ID
     * @return
     */
    @FormUrlEncoded
    @POST
    Call<BaseModel<Competitive>> getCompetitiveStatus(@Url String url, @Field("user_ticket") String userTicket, @Field("appchannel") String appChannel, @Field("job_id") String jobId);

    /**
     * 获取支付定单信息
     * @param url           请求地址
     * @param user_ticket   登录状态
     * @param appchannel    渠道信息
     * @param order_id      定单ID
     * @param pay_bank      支付银行
     * @return
     */
    @FormUrlEncoded
    @POST
    Call<BaseModel<Map<String, String>>> getPayOrderInfo(@Url String url, @Field("user_ticket") String user_ticket, @Field("appchannel") String appchannel, @Field("order_id") String order_id, @Field("pay_bank") String pay_bank);

    /**
     * The reply data is read into a string-keyed map rather than a typed entity, so callers look
     * up fields by name.
     */
    @FormUrlEncoded
    @POST
    Call<BaseModel<Map<String, Object>>> postFormData(@Url String url, @FieldMap Map<String, String> paramsMap);

    /**
     * 获取校验认证数据
     * @param url
     * @param user_ticket
     * @return
     */
    @GET
    Call<BaseModel<Attestation_Status>> getAttestationStatus(@Url String url, @Query("user_ticket") String user_ticket);

    /**
     * 获取user预约的服务信息数据
     * @param url
     * @param user_ticket
     * @return
     */
    @FormUrlEncoded
    @POST
    Call<BaseModel<BaseListItemModel<ValueAddService>>> getValueAddServices(@Url String url, @Field("user_ticket") String user_ticket, @Field("appchannel") String appChannel);

    /**
     * 获取用户匹配度数据信息
     * @param url
     * @param userTicket
     * @param appChannel
     * @param jobId
     * @return
     */
    @FormUrlEncoded
    @POST
    Call<BaseModel<MatchingData>> getMatchingData(@Url String url, @Field("user_ticket") String userTicket, @Field("appchannel") String appChannel, @Field("job_id") String jobId);

    /**
     * 提交已验证的认证信息
     * @param url           请求地址
     * @param userTicket    登录状态
     * @param appChannel    应用渠道名
     * @param mobile        手机号码
     * @param email         电子邮箱
     * @return
     */
    @FormUrlEncoded
    @POST
    Call<BaseModel<AttestationStatus>> submitAttestation(@Url String url, @Field("user_ticket") String userTicket, @Field("appchannel") String appChannel, @Field("mobile") String mobile, @Field("email") String email);

    /**
     * Uses the raw BaseModel, so no payload type is bound for the reply data.
     */
    @FormUrlEncoded
    @POST
    Call<BaseModel> submitForm(@Url String url, @FieldMap Map<String, String> paramsMap);

    /**
     * 获取翻译功能的状态数据
     * @param url
     * @param user_ticket
     * @return
     */
    @GET
    Call<BaseModel<TranslateData>> getTranslateStatus(@Url String url, @Query("user_ticket") String user_ticket);

    /**
     * Retrofit throws IllegalArgumentException if paramsMap, or any key or value in it, is null.
     */
    @FormUrlEncoded
    @POST
    Call<BaseModel<ResumeCount>> postResumeCount(@Url String url, @FieldMap Map<String, String> paramsMap);

    /**
     * Null keys and values in paramsMap fail the same way as in postResumeCount.
     */
    @FormUrlEncoded
    @POST
    Call<BaseModel<BindingEmailData>> bindEmail(@Url String url, @FieldMap Map<String, String> paramsMap);

    /**
     * Null keys and values in paramsMap fail the same way as in postResumeCount.
     */
    @FormUrlEncoded
    @POST
    Call<BaseModel<ResumeRefresh>> refreshResume(@Url String url, @FieldMap Map<String, String> paramsMap);
}
