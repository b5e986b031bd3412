package zjdf.galrevo.pager.mainpage.recommend;

import java.util.List;

import zjdf.galrevo.entity.Company;
import zjdf.galrevo.entity.CompanySelectorEntity;
import zjdf.galrevo.entity.RecommPosition;

/**
 * Company page callback: the company, a page of its positions, selector data, follow and
 * unfollow.
 */
public interface CompanyDetailCallback {
    void onActionError(int actionType, int resId, String extraMsg);
    void onCompanyFollowed();
    void showCompany(Company company);
    void showPositions(int page, List<RecommPosition> positions);
    void showCompanySelector(CompanySelectorEntity entity);
    void onCompanyUnfollowed();
}
