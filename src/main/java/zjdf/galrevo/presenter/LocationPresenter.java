/*
 * Sends an address with longitude and latitude to the location trans endpoint and hands the
 * returned AddressEntity to the AddressCallback view, or passes it the error code and message.
 * lookUpAddress builds the call with an authenticated Retrofit client and enqueues it. release
 * clears the view and then cancels the last call, so no late result reaches a screen that has
 * gone.
 */
package zjdf.galrevo.presenter;

import android.content.Context;

import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.AddressEntity;
import zjdf.galrevo.view.common.AddressLookupListener;
import zjdf.galrevo.pager.mainpage.recommend.AddressCallback;
import presenters.BasePresenter;
import zjdf.galrevo.api.JobApi2;
import zjdf.galrevo.base.ResponseCallback;
import job.utils.HttpClient;

/**
 * Desc　: 获取地址信息render
 */
public class LocationPresenter extends BasePresenter implements AddressLookupListener{
    /**
     * Only the latest lookup is held here; an earlier call replaced by a new lookUpAddress can no
     * longer be cancelled.
     */
    private retrofit2.Call<BaseModel<AddressEntity>> addressCall;
    private Context context;
    private AddressCallback view;

    public LocationPresenter(AddressCallback view, Context context) {
        this.context = context;
        this.view = view;
    }

    /**
     * Sends the address and coordinates to the location trans endpoint; the result is delivered
     * through showAddress.
     */
    @Override
    public void lookUpAddress(String address, String longitude, String latitude) {
        addressCall = HttpClient.getAuthRetrofit(context,true).create(JobApi2.class).geocodeAddress
                ("https://interface-mobile.jobsite.example/v1/location/trans", address, longitude, latitude);
        addressCall.enqueue(new ResponseCallback<BaseModel<AddressEntity>>() {
            @Override
            protected void onSuccess(BaseModel<AddressEntity> model) {
                if(view != null){
                    // The whole data object is passed on unchanged, so the view decides how to
                    // read the address fields.
                    view.showAddress(model.getData());
                }
            }

            @Override
            protected void onError(int errorCode, String message) {
                if (view != null) {
                    view.onAddressError(errorCode,message);
                }
            }
        });
    }

    @Override
    public void release() {
        // Clearing the view first means a response or cancellation that still arrives is dropped
        // by the null checks.
        view = null;
        if(addressCall != null){
            addressCall.cancel();
        }
    }
}
