/*
 * Declares one callback for each of GET, POST, PATCH and DELETE, all with the same tag, URL and
 * string-map parameter signature.
 */
package zjdf.galrevo.view.data;

import java.util.Map;

import zjdf.galrevo.base.ActionListener;

public interface RequestSendListener extends ActionListener {

    void sendGet(String tag, String url, Map<String, String> params);

    void sendPost(String tag, String url, Map<String, String> params);

    void sendPatch(String tag, String url, Map<String, String> params);

    void sendDelete(String tag, String url, Map<String, String> params);
}
