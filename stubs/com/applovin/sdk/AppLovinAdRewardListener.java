// Stand-in for AppLovin's reward listener (com.applovin.sdk.AppLovinAdRewardListener).
package com.applovin.sdk;

public interface AppLovinAdRewardListener {
    void validationRequestFailed(AppLovinAd ad, int errorCode);
}
