/*
 * Receives a list of HealthCareEntity items to show, or an error with resId and message.
 */
package zjdf.galrevo.pager.mainpage.recommend;

import java.util.List;

import zjdf.galrevo.entity.HealthCareEntity;

public interface HealthCareCallback {
    void onHealthCareError(int resId, String errorMsg);

    void showHealthCare(List<HealthCareEntity> healthCareEntityList);
}
