/*
 * A task that reports the agreement answer to the stored protocol listener: 0 when the user agreed
 * and 1 otherwise.
 */
package com.misaza.sdk;

public final class ProtocolCallback implements HeroSdk.Task {
    public final boolean agreed;

    public ProtocolCallback(boolean agreed) {
        this.agreed = agreed;
    }

    @Override
    public void run() {
        if (SdkUtils.protocolListener != null) {
            SdkUtils.logDebug("user protocol callback");
            SdkUtils.protocolListener.onAdsCurrentState(agreed ? 0 : 1);
            // Cleared after reporting so that each registered listener is called at most once.
            SdkUtils.protocolListener = null;
        }
    }
}
