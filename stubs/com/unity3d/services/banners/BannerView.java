// Stand-in for Unity Ads' banner view (com.unity3d.services.banners.BannerView): loads without any network.
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.unity3d.ads.UnityAdsLoadOptions;

public class BannerView extends RelativeLayout {
    public interface IListener {
        void onBannerLoaded(BannerView bannerAdView);

        void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerAdView);
    }

    /** Set by a test: the next banner load fails with this error. */
    public static BannerErrorInfo nextLoadError;

    public final String placementId;
    public final UnityBannerSize size;
    private IListener listener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        this.size = size;
    }

    public IListener getListener() {
        return listener;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    /**
     * The options argument is ignored in this stub, whereas Unity Ads sends it with the banner ad
     * request.
     */
    public void load(UnityAdsLoadOptions options) {
        BannerErrorInfo error = nextLoadError;
        nextLoadError = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (error == null) listener.onBannerLoaded(this);
            else listener.onBannerFailedToLoad(this, error);
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
