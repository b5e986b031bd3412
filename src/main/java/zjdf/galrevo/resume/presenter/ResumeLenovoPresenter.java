/*
 * Fetches keyword suggestions for resume fields. Each search sends the user ticket and keyword to
 * one of four tip endpoints chosen by tabIndex. Entity results go to showLenovoEntities, string
 * results go to showLenovoTags, and failures from either path go to onLenovoError. A new search
 * does not cancel the previous one, so earlier responses may still reach the view. release cancels
 * the latest call of each kind and clears the view.
 */
package zjdf.galrevo.resume.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import zjdf.galrevo.api.ResumeApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.ResumeLenovoEntity;
import zjdf.galrevo.mvp.contract.ResumeLenovoContract;
import presenters.BasePresenter;
import zjdf.galrevo.pager.mainpage.resume.ResumeLenovoCallback;
import job.utils.HttpClient;

public class ResumeLenovoPresenter extends BasePresenter implements ResumeLenovoContract {
    private Context context;
    private ResumeLenovoCallback view;
    private Call<BaseModel<List<String>>> suggestCall;
    private Call<BaseModel<List<ResumeLenovoEntity>>> lenovoCall;

    public ResumeLenovoPresenter(Context context, ResumeLenovoCallback view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void searchLenovo(String keyword, int type, int tabIndex) {
        //tabIndex 为 0 时返回联想实体，其他返回字符串列表
        Map<String,String> params= new HashMap<>();
        params.put("user_ticket",getUserTicket(context));
        params.put("keyword",keyword);
        // The same params map is sent to whichever endpoint is chosen below.
        if(tabIndex==0){
            lenovoCall = HttpClient.getRetrofit(context).create(ResumeApi.class)
                    .getJobCategoryTips(params);
            lenovoCall.enqueue(new ResponseCallback<BaseModel<List<ResumeLenovoEntity>>>() {
                @Override
                protected void onSuccess(BaseModel<List<ResumeLenovoEntity>> listBaseModel) {
                    if(view!=null){
                        view.showLenovoEntities(listBaseModel.getData());
                    }
                }

                @Override
                protected void onError(int errCode, String message) {
                    if(view!=null){
                        view.onLenovoError(errCode,message);
                    }
                }
            });
        } else {
            // Tab 1 asks for company tips and tab 2 for school tips. Any other non-zero index,
            // negatives included, asks for major tips, and all three share one callback that
            // delivers string lists.
            if(tabIndex==1){
                suggestCall = HttpClient.getRetrofit(context).create(ResumeApi.class)
                        .getCompanyTips(params);
            } else if(tabIndex==2){
                suggestCall = HttpClient.getRetrofit(context).create(ResumeApi.class)
                        .getSchoolTips(params);
            } else {
                suggestCall = HttpClient.getRetrofit(context).create(ResumeApi.class)
                        .getMajorTips(params);
            }
            suggestCall.enqueue(new ResponseCallback<BaseModel<List<String>>>() {
                @Override
                protected void onSuccess(BaseModel<List<String>> model) {
                    if(view!=null){
                        view.showLenovoTags(model.getData());
                    }
                }

                @Override
                protected void onError(int errCode, String message) {
                    if(view!=null){
                        view.onLenovoError(errCode,message);
                    }
                }
            });
        }
    }

    /**
     * Calls are cancelled before the view is cleared, and the fields are set to null, so a second
     * release finds nothing to cancel.
     */
    @Override
    public void release() {
        if(suggestCall!=null){
            suggestCall.cancel();
            suggestCall = null;
        }
        if(lenovoCall!=null){
            lenovoCall.cancel();
            lenovoCall = null;
        }
        if(view!=null){
            view = null;
        }
    }
}
