/*
 * Receives the ad config HTTP response and loads a 200 body into the given AdsManager. It calls
 * HeroSdk.initPlatforms after both success and failure, so startup continues even without a
 * config.
 */
package com.misaza.sdk;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class ConfigResponseHandler extends AsyncHttpResponseHandler {


    public final AdsManager configManager;


    public ConfigResponseHandler(AdsManager adsManager) {
        this.configManager = adsManager;
    }

    @Override
    public void onStart() {
        // called before request is started
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        if (statusCode == 200) {
            try {
                // Decodes the body with the platform's default charset.
                String configJson = new String(response);
                configManager.loadConfig(configJson);
                SdkUtils.logDebug("load config good");
            } catch (Exception ex) {
            }
        }
        // Also runs for non-200 success codes and when loading fails.
        HeroSdk.initPlatforms();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        // called when the request fails
        HeroSdk.initPlatforms();
        SdkUtils.logDebug("load config error");
    }

    @Override
    public void onRetry(int retryNo) {
        // called when request is retried
    }
}
