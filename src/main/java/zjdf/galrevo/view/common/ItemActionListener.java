package zjdf.galrevo.view.common;

import java.util.Map;

import zjdf.galrevo.base.ActionListener;

public interface ItemActionListener extends ActionListener {

    void openUrl(String url);

    void removeItem(String id);

    void handleStatus(int status, Map<String, String> params);

    void updateItem(String token, String keys, String values);

    void fetchItem(String id);
}
