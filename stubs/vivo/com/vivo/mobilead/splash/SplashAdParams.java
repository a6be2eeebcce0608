/*
 * Stand-in for vivo's SDK, which no registry serves: only what HeroSdk and HeroVIVOAds call.
 */
package com.vivo.mobilead.splash;

public class SplashAdParams {
    public final String posId;

    SplashAdParams(String posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final String posId;
        public int fetchTimeout;
        public String appTitle;
        public String appDesc;
        public int splashOrientation;

        public Builder(String posId) {
            this.posId = posId;
        }

        public void setFetchTimeout(int fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
        }

        public void setAppTitle(String appTitle) {
            this.appTitle = appTitle;
        }

        public void setAppDesc(String appDesc) {
            this.appDesc = appDesc;
        }

        public void setSplashOrientation(int splashOrientation) {
            this.splashOrientation = splashOrientation;
        }

        /**
         * Only posId reaches the params; timeout, title, description and orientation are dropped
         * here, unlike vivo's SDK.
         */
        public SplashAdParams build() {
            return new SplashAdParams(posId);
        }
    }
}
