package zjdf.galrevo.view.common;

import java.util.Map;

import zjdf.galrevo.base.ActionListener;

public interface ParamSenderListener extends ActionListener {

    void sendParams(String action, Map<String, String> params);

    void sendMessage(String message);
}
