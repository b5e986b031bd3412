/*
 * Declares a Retrofit endpoint that posts the avatar string and user ticket as form fields to
 * resume/upload_avatar, returning a BaseModel-wrapped list of DeliveryInfo.
 */
package zjdf.galrevo.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.domain.DeliveryInfo;

/**
 * 描述：上传头像到服务器
 */
public interface AvatarApi {


    @FormUrlEncoded
    @POST("resume/upload_avatar")
    Call<BaseModel<List<DeliveryInfo>>> uploadAvatar(@Field("avatar") String avatar,
                                                    @Field("user_ticket") String userTicket);


}
