package zjdf.galrevo.view.data;

import java.util.Map;

import zjdf.galrevo.base.ActionListener;

public interface RequestSendListener extends ActionListener {

    /**
     * All four send methods here have the same parameter types, so a call routed to the wrong one
     * still compiles.
     */
    void sendRequest(String text, String id, Map<String, String> params);

    void sendUpload(String text, String id, Map<String, String> params);

    void sendDownload(String text, String id, Map<String, String> params);

    void sendSync(String url, String info, Map<String, String> params);
}
