/*
 * Wraps the settings JSON and reads each field with the opt methods, so a missing or unconvertible
 * key gives false or 0 instead of throwing.
 */
package utils;

import org.json.JSONObject;

// The ad settings the server sends (the "result" object of its answer)
public class AdSettings {
    JSONObject json;

    public AdSettings(JSONObject json) {
        this.json = json;
    }

    /**
     * Each Boolean is autoboxed from a primitive optBoolean result, so none of these getters ever
     * returns null.
     */
    public Boolean isAdMobEnabled() { return json.optBoolean("admob_enabled"); }
    public Boolean isFacebookEnabled() { return json.optBoolean("facebook_enabled"); }
    public Boolean isStartAppEnabled() { return json.optBoolean("startapp_enabled"); }
    public Boolean isAdMobBannerEnabled() { return json.optBoolean("admob_banner"); }
    public Boolean isFacebookBannerEnabled() { return json.optBoolean("facebook_banner"); }
    public Boolean isStartAppBannerEnabled() { return json.optBoolean("startapp_banner"); }
    public Boolean isAdMobInterstitial() { return json.optBoolean("admob_interstitial"); }
    public Boolean isFacebookInterstitial() { return json.optBoolean("facebook_interstitial"); }
    public Boolean isStartAppInterstitial() { return json.optBoolean("startapp_interstitial"); }
    public Boolean isStartAppAutoInterstitial() { return json.optBoolean("startapp_auto_interstitial"); }
    public Integer getBannerRefreshLimit() { return json.optInt("banner_refresh_limit"); }
    /**
     * isNull is true both for a missing key and for a JSON null, so either case gives null here
     * rather than a string.
     */
    public String getStoreUrl() { return json.isNull("store_url") ? null : json.optString("store_url"); }
}
