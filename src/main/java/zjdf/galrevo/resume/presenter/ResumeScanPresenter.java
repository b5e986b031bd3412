/*
 * Requests a preview of the user's resume with the user ticket and app channel. It hands the
 * returned data to the view, or the error code and message on failure. The call is kept so release
 * can clear the view and cancel it; because each callback checks the view first, nothing reaches a
 * released view.
 */
package zjdf.galrevo.resume.presenter;

import android.content.Context;

import retrofit2.Call;
import zjdf.galrevo.api.ResumeApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.ResumeScanEntity;
import zjdf.galrevo.mvp.contract.ResumeScanContract;
import presenters.BasePresenter;
import zjdf.galrevo.pager.mainpage.resume.ResumeScanCallback;
import job.utils.HttpClient;

public class ResumeScanPresenter extends BasePresenter implements ResumeScanContract {

    private Context context;
    private ResumeScanCallback view;
    private Call<BaseModel<ResumeScanEntity>> scanCall;

    public ResumeScanPresenter(ResumeScanCallback view, Context context) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadScan() {
        // Calling loadScan again replaces the stored call without cancelling the earlier one, so
        // release can stop only the latest request.
        scanCall = HttpClient.getRetrofit(context).create(ResumeApi.class)
                .getResumePreview(getUserTicket(context),getAppChannel());
        scanCall.enqueue(new ResponseCallback<BaseModel<ResumeScanEntity>>() {
            @Override
            protected void onSuccess(BaseModel<ResumeScanEntity> model) {
                if(view!=null){
                    view.showScanResult(model.getData());
                }
            }

            @Override
            protected void onError(int errCode, String message) {
                if(view!=null){
                    view.onScanError(errCode,message);
                }
            }
        });
    }

    @Override
    public void release() {
        view = null;
        if(scanCall!=null){
            scanCall.cancel();
        }
    }
}
