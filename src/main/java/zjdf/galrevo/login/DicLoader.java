/*
 * Loads one of six JSON dictionaries and hands the parsed result to a callback for its kind. The
 * six are job, area and option data, each with a "_ch" and an "_en" key. loadDictionary reads a
 * cached file under the app's external "basedic" directory when one exists; otherwise
 * fetchFromNetwork downloads the data and caches a body that parses. Both paths end in
 * notifySuccess. The cache name embeds a code read from preferences, and currentCode is shared
 * state that each path computation overwrites. Failures reach only the job callback, and cancel
 * stops the latest request and drops all callbacks.
 */
package zjdf.galrevo.login;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zjdf.galrevo.api.JobApi2;
import zjdf.galrevo.databases.sharedpreferences.SharedPrefsHelper;
import zjdf.galrevo.domain.YlbZtjDicBasicEntity;
import zjdf.galrevo.domain.YlbZtjDicItemEntity;
import job.utils.FileUtils;
import job.utils.HttpClient;

public class DicLoader {
    private Context context ;

    /**
     * Holds only the most recent download, since each fetch replaces it, so cancel() can stop just
     * that one.
     */
    private Call<ResponseBody> request ;
    private JobCallback jobCallback ;
    private AreaCallback areaCallback ;
    private OtherCallback otherCallback ;


    private String baseUrl ="" ;
    /**
     * Keeps the last code looked up; a key outside the six known ones reuses whatever the previous
     * call stored here.
     */
    private String currentCode ="" ;

    public DicLoader(Context context) {
        this.context = context;
        baseUrl ="https://files.jobimg.example/dict/ve/" ;
    }

    public void setJobCallback(JobCallback jobCallback) {
        this.jobCallback = jobCallback;
    }

    public void setAreaCallback(AreaCallback areaCallback) {
        this.areaCallback = areaCallback;
    }

    public void setOtherCallback(OtherCallback otherCallback) {
        this.otherCallback = otherCallback;
    }

    // Uses the cached dictionary file when present, otherwise downloads it
    public void loadDictionary(String url){
        // A cached file is used with no network request; a download happens only when no file
        // exists for the current code, for example after the stored code changes and the name no
        // longer matches.
        String filePath = getCachePath(url);
        if(FileUtils.exists(filePath)){
            String dataStr = FileUtils.read(filePath) ;
            notifySuccess(url, dataStr);
        }else {
            fetchFromNetwork(url);
        }
    }

    // The cache file name carries the dictionary code stored in preferences
    private String getCachePath(String url) {
        // Each key pair maps to one preference entry: job keys to "job_code", area keys to
        // "area_code", other keys to "category_code".
        if(url.equals("job_ch") || url.equals("job_en")){
            currentCode = SharedPrefsHelper.getBaseDataCodes(context).get("job_code");
        }
        if(url.equals("area_ch") || url.equals("area_en")){
            currentCode = SharedPrefsHelper.getBaseDataCodes(context).get("area_code");
        }
        if(url.equals("other_ch") || url.equals("other_en")){
            currentCode = SharedPrefsHelper.getBaseDataCodes(context).get("category_code");
        }
        // Example: key "job_en" with a stored job_code of "7" gives <external files
        // dir>/basedic/job_en_7.json.
        return context.getExternalFilesDir("basedic")
                + "/" + url+"_"+currentCode + ".json";
    }

    private void fetchFromNetwork(final String url) {
        String urlInfo = "";
        // Each key selects a language folder (cn or en) and a file; a key matching none of these
        // leaves urlInfo empty and the request is still built with it.
        if(url.equals("job_ch")){
            urlInfo = baseUrl +"cn/common/job.json" ;
        }
        if(url.equals("job_en")){
            urlInfo = baseUrl +"en/common/job.json" ;
        }
        if(url.equals("area_ch")){
            urlInfo = baseUrl +"cn/common/region.json" ;
        }
        if(url.equals("area_en")){
            urlInfo = baseUrl +"en/common/region.json" ;
        }
        if(url.equals("other_ch")){
            urlInfo = baseUrl +"cn/app/options.json" ;
        }
        if(url.equals("other_en")){
            urlInfo = baseUrl +"en/app/options.json" ;
        }
        request = HttpClient.getRetrofit(context)
                .create(JobApi2.class)
                .getRawFromUrl(urlInfo) ;

        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A missing response or body is reported as a failure before anything is read or
                // cached.
                if(response==null || response.body()==null){
                    notifyFailure(url);
                    return ;
                }
                String result = "";
                try {
                    result = response.body().string() ;
                } catch (IOException e) {
                    e.printStackTrace();
                    notifyFailure(url);
                    return ;
                }
                // The path is recomputed when the response arrives, so it uses the code stored at
                // that moment. The body is written only if it parses.
                YlbZtjDicBasicEntity parsed = null;
                try {
                    parsed = new Gson().fromJson(result, new TypeToken<YlbZtjDicBasicEntity>(){}.getType()) ;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (parsed != null) {
                    FileUtils.write(getCachePath(url),result);
                }
                // The raw body is passed on whether or not it parsed; notifySuccess parses it
                // again and turns a bad body into a failure.
                notifySuccess(url, result);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                notifyFailure(url);
            }
        });
    }

    private void notifySuccess(String url, String dataStr) {
        YlbZtjDicBasicEntity jobBasicEntity = null;
        try {
            // The cached and the downloaded path both land here, so parsing happens once more even
            // for text already checked before caching.
            jobBasicEntity= new Gson().fromJson(dataStr, new TypeToken<YlbZtjDicBasicEntity>(){}.getType()) ;
        }catch (Exception e){
            e.printStackTrace();
            notifyFailure(url);
            return;
        }
        // A null result, as Gson gives for an empty string, is treated as a failure just like a
        // parse exception.
        if(jobBasicEntity==null){
            notifyFailure(url);
            return ;
        }
        // Each kind reads its own keys from the parsed data map: job gets the "job" list, area
        // gets "hot-city" and "area", other gets the whole map. isSuccess is always true on this
        // path.
        if(url.equals("job_ch") || url.equals("job_en")){
            if(jobCallback!=null){
                jobCallback.onLoaded(url, true, jobBasicEntity.getData().get("job"));
            }
        }
        if(url.equals("area_ch") || url.equals("area_en")){
            if(areaCallback!=null){
                areaCallback.onLoaded(url, true, jobBasicEntity.getData().get("hot-city"), jobBasicEntity.getData().get("area"));
            }
        }
        if(url.equals("other_ch") || url.equals("other_en")){
            if(otherCallback!=null){
                otherCallback.onLoaded(url, true, jobBasicEntity.getData());
            }
        }
    }

    private void notifyFailure(String url){
        // Only jobCallback hears failures, whichever key failed; area and other callbacks are not
        // told.
        if (jobCallback!=null){
            jobCallback.onLoaded(url, false, null);
        }
    }

    // Prepends an "unlimited" entry; its code is "-1" when "0" is already taken
    public List<YlbZtjDicItemEntity> addUnlimitedOption(List<YlbZtjDicItemEntity> lists){
        if(lists==null){
            return null ;
        }
        // Example: codes ["0","5"] give a new first item with code "-1", while codes ["3","5"]
        // give one with code "0". The list passed in is changed in place and also returned.
        String realValue = "0";
        if(lists.size()>0){
            for (int j = 0; j < lists.size(); j++) {
                if("0".equals(lists.get(j).getCode())){
                    realValue = "-1";
                    break;
                }
            }
        }
        lists.add(0, new YlbZtjDicItemEntity(realValue,"不限","0"));
        return lists ;
    }

    public List<YlbZtjDicItemEntity> stripCodeDashes(List<YlbZtjDicItemEntity> lists) {
        if(lists==null){
            return null ;
        }
        // Every '-' is removed from each code in place, e.g. "010-100" becomes "010100"; the same
        // list object is returned.
        for (int j = lists.size()-1; j>=0; j--) {
            lists.get(j).setCode(lists.get(j).getCode().replace("-",""));
        }
        return lists ;
    }

    public List<YlbZtjDicItemEntity> removeHiddenItems(List<YlbZtjDicItemEntity> lists) {
        if(lists==null){
            return null ;
        }
        // Walking from the end means remove(j) only shifts items already checked. Items whose icon
        // is "2" are dropped from the list passed in.
        for (int j = lists.size()-1; j>=0; j--) {
            if("2".equals(lists.get(j).getIcon())){
                lists.remove(j) ;
            }
        }
        return lists ;
    }

    /**
     * Callbacks receive the requested key as mark, so one listener can tell language variants
     * apart; on failure the list is null.
     */
    public interface JobCallback{
        void onLoaded(String mark, boolean isSuccess, List<YlbZtjDicItemEntity> job) ;
    }
    public interface AreaCallback{
        void onLoaded(String mark, boolean isSuccess, List<YlbZtjDicItemEntity> hotCityList, List<YlbZtjDicItemEntity> areaEntityList) ;
    }
    public interface OtherCallback{
        void onLoaded(String mark, boolean isSuccess, Map<String, List<YlbZtjDicItemEntity>> dataMap) ;
    }

    /**
     * After this, a response already delivered still runs notifySuccess but finds no callbacks and
     * notifies no one.
     */
    public void cancel(){
        if(request!=null){
            request.cancel();
        }
        jobCallback =null ;
        areaCallback =null ;
        otherCallback =null ;
    }
}
