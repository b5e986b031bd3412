package zjdf.galrevo.api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Fetches a file by its full address (the maintenance notice, dictionaries).
 */
public interface DownloadApi {

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
