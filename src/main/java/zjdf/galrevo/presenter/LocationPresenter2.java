/*
 * Obtains the device position with the location SDK's LocationClient, stores it in
 * ApplicationConfig and sends it to the server. The server's area reply is cached in AreaCache
 * and, on first address load, saved to preferences. Control runs from attachView to startLocating,
 * which creates, configures and starts the client. Each fix reaches LocationListener, which calls
 * uploadLocation, and the reply or error handler stops the client. Fixes that arrive before a
 * reply each start another upload, and release only clears view.
 */
package zjdf.galrevo.presenter;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import common.log.util.Logger;
import retrofit2.Call;
import zjdf.galrevo.api.JobApi2;
import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.login.AreaCache;
import zjdf.galrevo.databases.sharedpreferences.AreaPrefsKeeper;
import zjdf.galrevo.databases.sharedpreferences.SharedPrefsHelper;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.Areas;
import zjdf.galrevo.view.common.LocateListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.mainpage.recommend.LocateCallback;
import job.utils.HttpClient;
import job.utils.LogUtils;

/**
 * Gets a device location, reports it to the server and stops the client after the reply. located
 * makes onLocationFound fire at most once per attachView.
 */
public class LocationPresenter2 extends BasePresenter implements LocateListener {



    /**
     * Replaced on every startLocating, which stops the previous client first; it is null until the
     * first start.
     */
    public LocationClient locationClient = null;
    /**
     * The same listener instance is registered on each new client, so it is shared across
     * restarts.
     */
    public BDLocationListener locationListener = new LocationListener();

    private LocateCallback view;

    /**
     * Reset by attachView. It is set only after onLocationFound has reached a non-null view.
     */
    private boolean located = false;

    /**
     * startLocating builds the client from this context's application context.
     */
    private Context context;

    public LocationPresenter2(Context context) {
        this.context = context;
    }


    /**
     * Must run after startLocating has created locationClient, which is used at the end. The 3000 ms
     * scan span keeps fixes coming every 3 s until stopLocating runs.
     */
    private void configureClient() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving); //设置 低功耗
        option.setPriority(2);
        option.setCoorType("bd09ll"); // 设置 百度经纬度坐标系格式
        option.setScanSpan(3000); // 设置 发起定位请求的间隔时间为3000ms
        option.setIsNeedAddress(true); // 设置 返回的位置信息包含地址信息
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);// 设置返回的定位结果包含手机位置语义化描述
        option.setIsNeedLocationPoiList(true); // 设置返回的定位结果包含周边POI信息
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option); // 设置类LocationClientOption

    }

    private void stopLocating() {
        // Does nothing when no client exists yet or it is not running, so the reply and error
        // paths can call it repeatedly.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
    }




    @Override
    public void startLocating() {

        Logger.d(LogUtils.TAG, "请求定位");
        // Stops an earlier client before the field is replaced, because once replaced it could no
        // longer be stopped through this presenter.
        stopLocating();
        locationClient = new LocationClient(context.getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        // start comes after configureClient so the very first request already uses these options.
        configureClient();
        locationClient.start();
    }

    public void attachView(LocateCallback view) {
        this.view = view;
        // Resetting located lets each attach deliver one onLocationFound, even if an earlier view
        // already received one.
        this.located = false;
        startLocating();
    }


    @Override
    public void release() {
        view = null;
    }

    public class LocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {


            // A null fix is ignored, and the client keeps running until a later fix leads to a
            // reply.
            if (bdLocation == null) return;

            try {
                Logger.d(LogUtils.TAG, bdLocation.getLatitude() + "   定位    " + bdLocation.getLongitude());
                // The shared ApplicationConfig coordinates read by JobSearchPresenter are written
                // here on every fix, together with currentCity taken from the address string,
                // before the upload.
                ApplicationConfig.longitude = bdLocation.getLatitude();
                ApplicationConfig.latitude = bdLocation.getLongitude();
                ApplicationConfig.currentCity = bdLocation.getAddrStr();
                // The stored doubles are turned into text by appending "", so 30.5 becomes "30.5".
                uploadLocation(ApplicationConfig.longitude + "", ApplicationConfig.latitude + "");

            } catch (NullPointerException e) {
                // A NullPointerException anywhere in the block stops the client instead of
                // propagating out of the SDK callback.
                e.printStackTrace();
                stopLocating();
            }

        }
    }




    private void uploadLocation(String longitude,String latitude) {
        // No reference to this Call is kept, so nothing can cancel an upload in flight.
        Call<BaseModel<Areas>> locationCall = HttpClient.getAuthRetrofit(context,true).create(JobApi2.class).getAreas("https://interface-mobile.veryeast.cn/v1/location",
                getAppChannel(),longitude,latitude,"");
        locationCall.enqueue(new ResponseCallback<BaseModel<Areas>>() {
            @Override
            protected void onSuccess(BaseModel<Areas> data) {
                // primaryAreas is overwritten on every successful upload, whether or not a view is
                // attached.
                AreaCache.primaryAreas = data.getData();

                //修改地址数据
                if (SharedPrefsHelper.checkFirstLoadAddress(context)) {
                    // The old area keys are removed before the reply's code and value are saved,
                    // with the other search params left blank. This happens only when
                    // checkFirstLoadAddress returns true.
                    AreaPrefsKeeper.removeKeys(context,"mareacode","mareavalue");
                    AreaPrefsKeeper.saveSearchParams(context,"","",data.getData().getCode(),
                            data.getData().getValue(),"","");

                }


                // located flips only while a view is attached. A reply that arrives with view null
                // leaves it false, so a later reply after attachView can still notify.
                if (!located) {
                    if (view != null) {
                        located = true;
                        view.onLocationFound();
                    }
                }
                // The client is stopped after every reply, successful or not, which ends the 3 s
                // fix cycle.
                stopLocating();
            }

            @Override
            protected void onError(int code, String msg) {
                stopLocating();
            }
        });
    }


    @Deprecated
    private void uploadLocationLegacy(String longitude,String latitude) {
        Call<BaseModel<Areas>> lCall;
        lCall = HttpClient.getRetrofit(context).create(JobApi2.class).getAreas("https://interface-mobile.veryeast.cn/v1/location", getAppChannel(),
                longitude, latitude, "1");
        lCall.enqueue(new ResponseCallback<BaseModel<Areas>>() {
            @Override
            protected void onSuccess(BaseModel<Areas> data) {
                AreaCache.secondaryAreas = data.getData();
                stopLocating();
            }

            @Override
            protected void onError(int code, String msg) {
                stopLocating();
            }
        });
    }


}
