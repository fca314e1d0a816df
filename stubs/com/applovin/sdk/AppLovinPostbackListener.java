// Stand-in for AppLovin's postback listener (com.applovin.sdk.AppLovinPostbackListener).
package com.applovin.sdk;

public interface AppLovinPostbackListener {
    void onPostbackFailure(String url, int errorCode);
}
