package com.misaza.sdk;

import java.util.HashMap;

/**
 * One ad channel from the config: its app id and key, and the pos id of each ad type.
 */
public class PlatformConfig {
    public String appId = "";
    public String appKey = "";
    /**
     * Keyed by ad type name. A type that is not in the map gets null from get.
     */
    public HashMap<String, String> positions = new HashMap<>();
}
