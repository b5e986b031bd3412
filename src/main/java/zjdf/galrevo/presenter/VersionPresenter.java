/*
 * Asks the server for base-data codes and app version info, saves the codes, passes upgrade
 * details to AppUpdateCallback and then reports the device registration id. reportDevice runs only
 * on the success path, after the view update, so a failed version request reports no device. The
 * device request's Call is not stored anywhere.
 */
package zjdf.galrevo.presenter;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import zjdf.galrevo.api.CommonApi;
import zjdf.galrevo.api.JobApi2;
import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.databases.sharedpreferences.SharedPrefsHelper;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.view.common.DataVersionListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.mainpage.recommend.AppUpdateCallback;
import job.utils.HttpClient;
import job.utils.StringUtils;

/**
 * Checks data and app versions and then reports the device. release cancels the version request
 * only.
 */
public class VersionPresenter extends BasePresenter implements DataVersionListener {


    private AppUpdateCallback view;
    private Call<BaseModel<Map<String, String>>> versionCall;
    private Context context;

    public VersionPresenter(AppUpdateCallback view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * checkDataVersion sends the version request.
     */
    @Override
    public void checkDataVersion() {
        // Only the app channel varies; the two "1" arguments are fixed.
        versionCall = HttpClient.getRetrofit(context).create(JobApi2.class).getDataVersion(getAppChannel(), "1", "1");
        versionCall.enqueue(new ResponseCallback<BaseModel<Map<String, String>>>() {
            @Override
            protected void onSuccess(BaseModel<Map<String, String>> data) {
                // Codes are saved only when data contains job_code. area_code and category_code
                // are read at that point even if absent, in which case null is passed.
                if (data.getData() != null && data.getData().containsKey("job_code")) {
                    SharedPrefsHelper.saveBaseDataCodes(context, data.getData().get("job_code"),
                            data.getData().get("area_code"), data.getData().get("category_code"));
                }

                int code = 0;
                // Missing data becomes an empty map, so the steps below run without null checks
                // and end with code 0 and no view call.
                Map<String, String> map = data.getData() != null ? data.getData() : new HashMap<String, String>();
                try {
                    // A missing ver_code keeps 0, an empty one becomes "0" and gives 0, "15" gives
                    // 15, and text such as "1.2" throws and is reset to 0.
                    code = map.containsKey("ver_code") ? Integer.valueOf(
                            TextUtils.isEmpty(map.get("ver_code")) ? "0" : map.get("ver_code")) : code;
                } catch (Exception e) {
                    e.printStackTrace();
                    code = 0;
                }

                // The view is told only when update_log is present. upgrade_app goes through
                // Boolean.valueOf, so only "true" in any letter case gives true, while null or "1"
                // gives false.
                if (view != null && map.containsKey("update_log"))
                    view.onUpdateInfo(Boolean.valueOf(map.get("upgrade_app")),
                            code, map.get("upgrade_url"), data.getData().get("update_log"), data.getData().get("app_url"));

                //上传设备
                reportDevice();
            }

            @Override
            protected void onError(int code, String msg) {

            }
        });
    }


    private void reportDevice() {
        // The request is skipped when registrationId is empty. Otherwise the device id is sent
        // with type 1 and the user ticket, and the reply is ignored.
        if (!StringUtils.isEmpty((CharSequence) ApplicationConfig.registrationId)) {
            Map<String, String> data = new HashMap<>();
            data.put("device", ApplicationConfig.registrationId);
            data.put("type", "1");
            data.put("user_ticket", getUserTicket(context));
            HttpClient.getRetrofit(context).create(CommonApi.class).launchPersonal(data).enqueue(new ResponseCallback<BaseModel>() {
                @Override
                protected void onSuccess(BaseModel data) {

                }

                @Override
                protected void onError(int code, String msg) {

                }
            });
        }
    }


    @Override
    public void release() {
        // view is nulled before the cancel, so a late version reply makes no view call. That reply
        // still saves codes and reports the device.
        view = null;
        if (versionCall != null) versionCall.cancel();
    }
}
