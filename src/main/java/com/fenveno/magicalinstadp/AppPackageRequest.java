/*
 * A Volley string request that sends, as form parameters, a package name given at construction and
 * a fixed no_apps value.
 */
package com.fenveno.magicalinstadp;

import java.util.HashMap;
import java.util.Map;

final class AppPackageRequest extends com.android.volley.toolbox.StringRequest {

        final String packageName;

        AppPackageRequest(int method, String url, com.android.volley.Response.Listener<String> listener,
                                 com.android.volley.Response.ErrorListener errorListener, String packageName){
            super(method, url, listener, errorListener);
            this.packageName = packageName;
        }

        @Override
        protected Map<String,String> getParams()
        {
            // Params to be sent to the server
            Map<String, String> params = new HashMap<>();
            params.put("app_package", packageName);
            // The count is sent as the string "12". Like all getParams values, it goes only into
            // POST or PUT bodies.
            params.put("no_apps", "12");
            return params;
        }
    }
