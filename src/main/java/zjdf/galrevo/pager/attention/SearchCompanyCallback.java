package zjdf.galrevo.pager.attention;

import java.util.List;

import zjdf.galrevo.entity.SearchCompany;

/**
 * Search results and the shield and unshield outcomes each have their own success and error hooks.
 */
public interface SearchCompanyCallback {

    void showSearchCompanies(List<SearchCompany> companies);

    void onCompanyUnshielded();

    void onSearchError(int code, String message);

    void onUnshieldCompanyError(int code, String message);

    void onCompanyShielded();

    void onShieldCompanyError(int code, String message);

}
