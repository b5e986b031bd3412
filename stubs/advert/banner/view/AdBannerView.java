// Stand-in for the banner-ad SDK view (advert.banner.view.AdBannerView), not served: shows no ad (an empty,
// hidden view) and reports nothing outside.
package advert.banner.view;

import android.content.Context;
import android.view.View;

import joer.boge.advert.controller.IAdItemClickToNextListener;

public class AdBannerView {

    /** Told when the banner wants pull-to-refresh off (while it is swiped) or on again. */
    public interface RefreshEnableListener {
        void setRefreshEnabled(boolean enable);
    }

    private final View view;

    public AdBannerView(Context context) {
        view = new View(context);
        view.setVisibility(View.GONE);
    }

    public View getView() {
        return view;
    }

    /** With no banner shown, the refresh is never turned off. */
    public void setRefreshEnableListener(RefreshEnableListener listener) {
    }

    /** No ad is shown, so there is nothing to click. */
    public void setAdItemClickListener(IAdItemClickToNextListener listener) {
    }

    public AdBannerView setSize(int topOffset, int bannerHeight, int screenWidth) {
        return this;
    }

    public void load(String placeId) {
    }

    public void refresh(String placeId) {
    }
}
