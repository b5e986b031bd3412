package zjdf.galrevo.pager.mainpage.recommend;

import java.util.List;

import zjdf.galrevo.entity.Company;
import zjdf.galrevo.entity.CompanySelectorEntity;
import zjdf.galrevo.entity.RecommPosition;

/**
 * Company page callback: the company, its positions with a total, selector data, refresh and
 * empty.
 */
public interface CompanyDetailCallback {
    void onActionError(int actionType, int resId, String extraMsg);
    void onCompanyRefresh();
    void showCompany(Company company);
    void showPositions(int total, List<RecommPosition> positions);
    void showCompanySelector(CompanySelectorEntity entity);
    void onCompanyEmpty();
}
