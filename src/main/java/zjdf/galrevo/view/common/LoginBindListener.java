/*
 * Declares two login requests: one with a path and parameter map, one with a URL.
 */
package zjdf.galrevo.view.common;

import java.util.Map;

import zjdf.galrevo.base.ActionListener;

public interface LoginBindListener extends ActionListener {

    void loginWithParams(String path, Map<String, String> params);

    void loginWithQuery(String url);
}
