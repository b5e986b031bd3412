// Stand-in for Zhuge analytics' in-app data listener (stat.inapp.data.callback), not served: answered by
// the ZhugeSDK stand-in, which has no in-app data.
package stat.inapp.data.callback;

import org.json.JSONObject;

public interface ZhugeInAppCallback {
    void onInAppDataReturned(JSONObject inAppData);

    void onInAppDataFailed(String err);
}
