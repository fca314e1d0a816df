// Stand-in for Unity Ads' show options (com.unity3d.ads.UnityAdsShowOptions): carries the object id.
package com.unity3d.ads;

public class UnityAdsShowOptions {
    public String objectId;

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
