// Stand-in for Unity Ads' banner error codes (com.unity3d.services.banners.BannerErrorCode).
package com.unity3d.services.banners;

public enum BannerErrorCode { UNKNOWN, NATIVE_ERROR, WEBVIEW_ERROR, NO_FILL }
