// Stand-in for Unity Ads' load options (com.unity3d.ads.UnityAdsLoadOptions): carries the object id.
package com.unity3d.ads;

public class UnityAdsLoadOptions {
    public String objectId;

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
