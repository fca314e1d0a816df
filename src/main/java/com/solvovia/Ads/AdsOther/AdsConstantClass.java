package com.solvovia.Ads.AdsOther;

/** Where the wallpaper files are served from. */
public final class AdsConstantClass {
    /** Set at start from the app_base_url setting; ends with "/". */
    public static String baseUrl;
}
