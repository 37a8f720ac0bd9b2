/*
 * Keeps three tables: JSON objects by key, placement values by name, and an ordered list of apps.
 * loadSettings wraps the object stored under Global.resultKey, so it gives null until an entry
 * with that key is added.
 */
package utils;

import com.fenveno.magicalinstadp.Global;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

// The store that the server's answer fills: the settings object, the ad unit ids by placement name, the other apps
public class AdRepository {
    HashMap<String, JSONObject> entries = new HashMap<String, JSONObject>();
    HashMap<String, AdConfigEntry> placements = new HashMap<String, AdConfigEntry>();
    ArrayList<AdEntry> apps = new ArrayList<AdEntry>();

    public void addEntry(JSONObject entry, String key) {
        entries.put(key, entry);
    }

    public void addEntry(JSONObject app, int index) throws JSONException {
        AdEntry entry = new AdEntry(app.getString("link"), app.getString("image_url"));
        // An index already in the list replaces that app, and any larger index appends. For
        // example, index 5 on a list of 2 lands at position 2, with no gap.
        if (index < apps.size()) {
            apps.set(index, entry);
        } else {
            apps.add(entry);
        }
    }

    public void addPlacement(JSONObject placement) throws JSONException {
        // A repeated name overwrites the earlier value, and a missing name or value throws
        // JSONException.
        placements.put(placement.getString("name"), new AdConfigEntry(placement.getString("value")));
    }

    public AdConfigEntry getEntry(String name) {
        return placements.get(name);
    }

    public ArrayList<AdEntry> getApps() {
        return apps;
    }

    public AdSettings loadSettings() {
        JSONObject settings = entries.get(Global.resultKey);
        return settings == null ? null : new AdSettings(settings);
    }
}
