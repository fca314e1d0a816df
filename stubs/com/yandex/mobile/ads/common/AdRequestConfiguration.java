// Stand-in for Yandex Mobile Ads' request configuration (com.yandex.mobile.ads.common.AdRequestConfiguration).
package com.yandex.mobile.ads.common;

import java.util.Map;

public final class AdRequestConfiguration {
    public final String adUnitId;
    public final Map<String, String> parameters;

    private AdRequestConfiguration(Builder builder) {
        adUnitId = builder.adUnitId;
        parameters = builder.parameters;
    }

    public static final class Builder {
        private final String adUnitId;
        private Map<String, String> parameters;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder setParameters(Map<String, String> parameters) {
            this.parameters = parameters;
            return this;
        }

        public AdRequestConfiguration build() {
            return new AdRequestConfiguration(this);
        }
    }
}
