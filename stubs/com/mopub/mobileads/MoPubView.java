// Stand-in for the MoPub banner (not served here): a plain view that shows it is an ad.
package com.mopub.mobileads;

import android.content.Context;
import android.widget.TextView;

/**
 * Unlike MoPub's network banner, loadAd() reports success at once, on the caller's thread, without
 * any request.
 */
public class MoPubView extends TextView {

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    private BannerAdListener listener;

    public MoPubView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        setText("Ad " + adUnitId);
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onBannerLoaded(this);
    }

    public void destroy() {
        listener = null;
        setText(null);
    }
}
