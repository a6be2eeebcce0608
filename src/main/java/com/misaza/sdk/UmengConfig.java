/*
 * Holds the Umeng app key and channel, read from JSON with placeholder defaults, and starts Umeng
 * with them.
 */
package com.misaza.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;

import org.json.JSONObject;

public class UmengConfig {
    public String umengKey = "YOUR_UMENG_APP_KEY";
    public String umengChannel = "error";

    public UmengConfig() {
    }

    /**
     * Missing fields fall back to the defaults; a null json makes this return false.
     */
    public boolean parseUmengConfig(JSONObject json) {
        try {
            this.umengKey = json.optString("umeng_key", "YOUR_UMENG_APP_KEY");
            this.umengChannel = json.optString("umeng_channel", "error");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void initUmeng(Context ctx) {
        try {
            if (!TextUtils.isEmpty(this.umengKey) && !TextUtils.isEmpty(this.umengChannel)) {
                UMConfigure.preInit(ctx, this.umengKey, this.umengChannel);
                // The policy-grant call happens only while the stored "uminit" value is empty, and
                // the value is then saved; init runs on every call.
                if (SdkUtils.readData(ctx, "uminit").isEmpty()) {
                    UMConfigure.submitPolicyGrantResult(ctx, true);
                    SdkUtils.saveData(ctx, "uminit", "success");
                }

                UMConfigure.init(ctx, this.umengKey, this.umengChannel, 1, null);
            }
        } catch (Exception ignored) {
        }

    }
}
