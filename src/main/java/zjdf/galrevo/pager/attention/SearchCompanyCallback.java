package zjdf.galrevo.pager.attention;

import java.util.List;

import zjdf.galrevo.entity.SearchCompany;

/**
 * Empty, end and three distinct error hooks are reported apart from the result list.
 */
public interface SearchCompanyCallback {

    void showSearchCompanies(List<SearchCompany> _searchCompanyList);

    void onSearchEmpty();

    void onSearchError(int _code, String _message);

    void onSearchFailure(int _code, String _message);

    void onSearchEnd();

    void onSearchLoadError(int _code, String _msg);

}
