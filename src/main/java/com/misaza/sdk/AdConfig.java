/*
 * Parses the base section of the server config into a global config and a map from channel to app
 * id, app key and ad-type-to-position-id entries. It also answers position id lookups for a
 * channel and ad type, falling back to "123" when the channel or the type is unknown.
 */
package com.misaza.sdk;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfig {
  public UmengConfig globalConfig = new UmengConfig();
  public HashMap<String, PlatformConfig> platforms = new HashMap<>();


   public boolean loadConfig(JSONObject json) {
     try {
       // A failed global parse is only logged; channel parsing still runs.
       if (!globalConfig.parseUmengConfig(json)) {
         SdkUtils.logDebug("um config error");
       }
       JSONArray channelList = json.optJSONArray("ad_channel_list");
       if (channelList != null && channelList.length() > 0) {
         for (int i = 0; i < channelList.length(); ++i) {
           JSONObject channelObject = channelList.optJSONObject(i);
           if (channelObject != null) {
             String channel = channelObject.optString("ad_channel", "tt");
             PlatformConfig config = new PlatformConfig();
             boolean channelOk = true;
             // Entries for the "kong" channel are skipped entirely.
             if (channel.equals("kong")) {
               continue;
             } else {
               try {
                 config.appId = channelObject.optString("app_id", "");
                 config.appKey = channelObject.optString("app_key", "");
                 JSONArray posList = channelObject.optJSONArray("pos_list");
                 if (posList != null && posList.length() > 0) {
                   for (int j = 0; j < posList.length(); ++j) {
                     JSONObject posObj = posList.optJSONObject(j);
                     if (posObj != null) {
                       String type = posObj.optString("ad_type_en_name", "RewardedVideo");
                       String name = posObj.optString("pos_id", "123");
                       // Within a channel, a later entry with the same ad type overwrites an
                       // earlier one.
                       config.positions.put(type, name);
                     }
                   }
                 }
               } catch (Exception ex) {
                 // A channel whose fields fail to parse is dropped instead of being stored
                 // half-filled.
                 channelOk = false;
               }
             }
             // The first entry for a channel wins, and later duplicates in the list are ignored;
             // this method never removes entries that earlier loads added.
             if (channelOk && !platforms.containsKey(channel)) {
               platforms.put(channel, config);
             }
           }
         }
       }
     } catch (Exception ex) {
       // An unexpected failure returns false but keeps any channels already added.
       return false;
     }

     return true;
  }

  public final PlatformConfig getPlatformConfig(String channel) {
     if (!platforms.containsKey(channel)) {
       SdkUtils.logDebug(String.format("%s plat cannot found", channel));
       return null;
     }
     return platforms.get(channel);
  }

  public String getPositionId(String channel, String adType) {
    // For channel "tt" with positions {Banner: "b1"}, asking for Banner returns "b1", while asking
    // for Splash logs an error and returns "123".
    String posId = "123";
    PlatformConfig plat = getPlatformConfig(channel);
    if (plat != null) {
      if (plat.positions.containsKey(adType)) {
        posId = plat.positions.get(adType);

      } else {
        SdkUtils.logDebug(String.format("get %s pos id error", adType));
      }

    }
    return posId;
  }
}
