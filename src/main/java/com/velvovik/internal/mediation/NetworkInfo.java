/*
 * Identifies an ad network entry by network name and label, and keeps its raw settings JSON along
 * with a copy parsed on first use. getKey joins the name and label and also serves as toString.
 * equals and hashCode use only those two fields, so entries that differ only in settings or type
 * are equal.
 */
package com.velvovik.internal.mediation;

import com.velvovik.mediation.AdNetworkInfo;
import com.velvovik.mediation.NetworkSettings;
import com.solvovia.BannerSize;
import com.solvovia.Checks;
import com.solvovia.StringJoin;

import org.json.JSONException;

public final class NetworkInfo implements AdNetworkInfo {

    public final String network;

    public final String label;

    public final String settings;

    public final int type;

    /**
     * Transient cache for parseSettings; it is not serialized and is rebuilt from settings while
     * it is null.
     */
    public transient NetworkSettings parsedSettings;

    public NetworkInfo(String network, String label, String settings, int type) {
        Checks.checkParameter(network, "net");
        Checks.checkParameter(label, "label");
        Checks.checkParameter(settings, "settings");
        this.network = network;
        this.label = label;
        this.settings = settings;
        this.type = type;
    }

    public final String getKey() {
        String label = this.label;
        // An empty label gives the bare network name; otherwise network "net" with label "b" gives
        // "net_b".
        return label.length() == 0
                ? network
                : network + "_" + label;
    }

    // Builds the placement key for the given format flags, or null when none applies
    public final String getPlacementId(String adUnitId, int format, BannerSize size, boolean forRect, boolean forWideSmart) {
        // Banners pick a key by size, largest first. Height over 249 with forRect gives the MREC
        // key, and height over 89 with width at least 728 and forWideSmart gives LEAD. Any other
        // height over 49 gives the plain key, and null or smaller sizes give none. For example,
        // 728x90 with only forWideSmart set gives LEAD.
        if (format == 1) {
            if (size == null) return null;
            int h = size.height;

            if (forRect && h > 249) {
                return StringJoin.concat3("banner_", adUnitId, "MREC");
            } else if (forWideSmart && h > 89 && size.width >= 728) {
                return StringJoin.concat3("banner_", adUnitId, "LEAD");
            } else if (h > 49) {
                return "banner_".concat(adUnitId);
            } else {
                return null;
            }
        }

        String prefix;
        switch (format) {
            case 1:
                prefix = "banner_";
                break;
            case 2:
                prefix = "inter_";
                break;
            case 4:
                prefix = "reward_";
                break;
            case 8:
                prefix = "native_";
                break;
            case 64:
                prefix = "openapp_";
                break;
            default:
                // Only format 9, banner bit 1 plus native bit 8, passes both tests and gets
                // banner_native_; other values get null.
                if ((format & 8) == 8 && (format & -9) == 1) {
                    prefix = "banner_native_";
                } else {
                    prefix = null;
                }
                break;
        }

        return prefix != null ? prefix.concat(adUnitId) : null;
    }

    /**
     * A JSONException from parsing leaves the cache empty, so the next call parses again.
     */
    public final NetworkSettings parseSettings() throws JSONException {
        NetworkSettings result = parsedSettings;
        if (result == null) {
            String json = settings;
            Checks.checkParameter(json, "json");
            result = parsedSettings = new NetworkSettings(json);
        }
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof NetworkInfo) {
            NetworkInfo info = (NetworkInfo) other;
            return Checks.areEqual(network, info.network) && Checks.areEqual(label, info.label);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = network.hashCode();
        result = 31 * result + label.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return getKey();
    }

    /**
     * Bit 1 of defaultsMask blanks the network and bit 2 blanks the label; settings are empty and
     * type is 0.
     */
    public NetworkInfo(String network, String label, int defaultsMask) {
        this((defaultsMask & 1) != 0 ? "" : network, (defaultsMask & 2) != 0 ? "" : label, "", 0);
    }
}
