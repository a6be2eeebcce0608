/*
 * Stand-in for vivo's SDK, which no registry serves: only what HeroSdk and HeroVIVOAds call.
 */
package com.vivo.mobilead.unified.base;

public class AdParams {
    public final String posId;

    AdParams(String posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final String posId;
        public int refreshIntervalSeconds;
        public int videoPolicy;
        public int nativeExpressWidth;

        public Builder(String posId) {
            this.posId = posId;
        }

        public void setRefreshIntervalSeconds(int refreshIntervalSeconds) {
            this.refreshIntervalSeconds = refreshIntervalSeconds;
        }

        public void setVideoPolicy(int videoPolicy) {
            this.videoPolicy = videoPolicy;
        }

        public void setNativeExpressWidth(int nativeExpressWidth) {
            this.nativeExpressWidth = nativeExpressWidth;
        }

        /**
         * Only posId reaches the params; refresh, video policy and width are dropped here, unlike
         * vivo's SDK.
         */
        public AdParams build() {
            return new AdParams(posId);
        }
    }
}
