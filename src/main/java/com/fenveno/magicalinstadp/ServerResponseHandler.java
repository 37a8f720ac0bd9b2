/*
 * Parses a Volley string response and fills Global.adRepository from it. When success is 1, the
 * result object is stored under Global.resultKey, each placement_list item is added as a
 * placement, and each app_list item is added under its array index. Parse failures are sent to
 * Crashlytics.
 */
package com.fenveno.magicalinstadp;

import com.crashlytics.android.Crashlytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ServerResponseHandler implements com.android.volley.Response.Listener<String>{

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jo_root = new JSONObject(response);
            int success = jo_root.getInt("success");
            // Any success value other than 1 leaves the repository untouched.
            if (success == 1) {
                JSONObject result = jo_root.getJSONObject("result");
                // getJSONObject throws instead of returning null when the key is absent, so a
                // missing result goes to the JSONException handler and app_list is never read.
                if(result != null){
                    Global.adRepository.addEntry(result, Global.resultKey);
                    JSONArray placementList = result.getJSONArray("placement_list");
                    if(placementList != null && placementList.length() != 0) {
                        for (int i = 0; i < placementList.length(); i++) {
                            JSONObject placement = placementList.getJSONObject(i);
                            Global.adRepository.addPlacement(placement);
                        }
                    }
                }
                JSONArray adsList = jo_root.getJSONArray("app_list");
                if(adsList != null && adsList.length() != 0) {
                    for (int i = 0; i < adsList.length(); i++) {
                        JSONObject jo_array = adsList.getJSONObject(i);
                        // App entries are keyed by position, so three apps land at 0, 1 and 2;
                        // entries added before a parse failure stay in the repository.
                        Global.adRepository.addEntry(jo_array, i);
                    }
                }
            }
        } catch (JSONException e) {

            Crashlytics.logException(e);
        }catch (Exception e1){
            Crashlytics.logException(e1);
        }
    }

}
