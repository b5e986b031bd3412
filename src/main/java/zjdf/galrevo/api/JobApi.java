/*
 * Declares Retrofit form-POST endpoints for job data: recommendations near a latitude and
 * longitude, delivery records filtered by a type string, and the tracking detail of one delivered
 * resume. Each method returns an unexecuted Call whose body is wrapped in BaseModel. Every request
 * carries the app channel and the user ticket as form fields.
 */
package zjdf.galrevo.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import zjdf.galrevo.domain.BaseListItemModel;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.domain.DeliveryInfo;
import zjdf.galrevo.entity.DeliveryDetailEntity;
import zjdf.galrevo.entity.RecommPosition;

/**
 * 描述：职位相关
 */
public interface JobApi {

    /**
     * 猜你喜欢
     */
    @FormUrlEncoded
    @POST("job/job_recommend")
    Call<BaseModel<BaseListItemModel<RecommPosition>>> getRecommendJobs(@Field("appchannel") String appchannel,
                                                                           @Field("user_ticket") String userTicket,
                                                                           @Field("job_id") String jobId,
                                                                           @Field("latitude") double latitude,
                                                                           @Field("longitude") double longitude);

    /**
     * Posts the channel, ticket and type to user/Delivery. The response data is a list of
     * DeliveryInfo, the same body type the avatar upload returns.
     */
    @FormUrlEncoded
    @POST("user/Delivery")
    Call<BaseModel<List<DeliveryInfo>>> getDeliveryInfo(@Field("appchannel") String appchannel,
                                                        @Field("user_ticket") String userTicket, @Field("type") String type);


    /**
     * 追踪投递详情
     */
    @FormUrlEncoded
    @POST("user/get_resume_tracks")
    Call<BaseModel<DeliveryDetailEntity>> getResumeTracks(@Field("appchannel") String appchannel,
                                                                      @Field("user_ticket") String userTicket,
                                                                      @Field("job_id") String jobId,
                                                                      @Field("c_userid") String userId);
}
