/*
 * Declares Retrofit calls for job search suggestions and hot words, each in two forms: a POST to a
 * fixed relative path and a GET to a URL the caller supplies.
 */
package zjdf.galrevo.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.HotWord;
import zjdf.galrevo.entity.SearchTip;

public interface SearchApi {

    /** 获取搜索推荐 */
    @POST("job/searchtips")
    @FormUrlEncoded
    Call<BaseModel<SearchTip>> getSearchTips(@Field("keyword") String keyword);

    /** 获取搜索推荐 */
    @GET
    Call<BaseModel<SearchTip>> fetchSearchTips(@Url String url, @Query("keyword") String keyword);
    /** 搜索热词 */
    @POST("job/hotword")
    Call<BaseModel<List<HotWord>>> getHotWords();
    /** 搜索热词 */
    @GET
    Call<BaseModel<List<HotWord>>> fetchHotWords(@Url String url);

}
