// Stand-in for the feed-ad SDK (ads.feed.manager.FeedAdManager), not served: loads no ads and reports nothing
// outside; each request ends with an empty ad list and the loaded callback.
package ads.feed.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import joer.boge.advert.controller.IAdItemClickToNextListener;
import joer.boge.advert.tools.BaseAdEntity;

public class FeedAdManager {

    public interface OnAdLoadedListener {
        void onAdLoaded();
    }

    private final List<Object> adList = new ArrayList<>();
    private OnAdLoadedListener onAdLoadedListener;

    public FeedAdManager(Context context) {
    }

    public void setOnAdLoadedListener(OnAdLoadedListener listener) {
        onAdLoadedListener = listener;
    }

    public void requestAds(String placeId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (onAdLoadedListener != null) {
                    onAdLoadedListener.onAdLoaded();
                }
            }
        });
    }

    public void refreshAds(String placeId) {
        requestAds(placeId);
    }

    public List<Object> getAdList() {
        return adList;
    }

    /** The list stays empty, so no ad can be clicked. */
    public void performAdClick(IAdItemClickToNextListener listener, BaseAdEntity ad) {
    }
}
