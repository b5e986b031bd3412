// Stand-in for the splash-ad SDK view (ad.splash.view.AdManager), not served: shows no ad and reports
// nothing outside; loading ends at once as "no ad" (onCompleted(false)), so the splash moves on.
package ad.splash.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import joer.boge.advert.controller.AdCompletionCallback;
import joer.boge.advert.controller.IAdItemClickToNextListener;

public class AdManager {
    private final View view;
    private final AdLoader adLoader = new AdLoader();
    private AdCompletionCallback completionCallback;
    private IAdItemClickToNextListener itemClickListener;

    public AdManager(Context context) {
        view = new View(context);
    }

    /** No ad is shown; the listener is kept so that a click can be entered as the SDK would enter it. */
    public void setItemClickListener(IAdItemClickToNextListener listener) {
        itemClickListener = listener;
    }

    public IAdItemClickToNextListener getItemClickListener() {
        return itemClickListener;
    }

    public void setCompletionCallback(AdCompletionCallback callback) {
        completionCallback = callback;
    }

    public View getView() {
        return view;
    }

    public AdLoader getAdLoader() {
        return adLoader;
    }

    public class AdLoader {
        public void load(String placeId) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (completionCallback != null) {
                        completionCallback.onCompleted(false);
                    }
                }
            });
        }
    }
}
