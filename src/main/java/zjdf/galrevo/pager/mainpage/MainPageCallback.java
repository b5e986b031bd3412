/*
 * Receives a MainPageState to show, or a failure with an integer type and message.
 */
package zjdf.galrevo.pager.mainpage;

import zjdf.galrevo.entity.MainPageState;

public interface MainPageCallback {
    void showState(MainPageState resultEntity);

    void onFailure(int type, String errorMsg);
}
