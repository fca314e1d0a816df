// Stand-in for Unity Ads' banner size (com.unity3d.services.banners.UnityBannerSize).
package com.unity3d.services.banners;

public class UnityBannerSize {
    public static final UnityBannerSize leaderboard = new UnityBannerSize(728, 90);
    public static final UnityBannerSize standard = new UnityBannerSize(320, 50);

    public final int width;
    public final int height;

    public UnityBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
