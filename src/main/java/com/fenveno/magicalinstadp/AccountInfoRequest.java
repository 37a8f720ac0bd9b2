/*
 * A Volley string request whose form parameters name this app to the server: a publisher name from
 * the string resources and the installed package name. The activity is held only so getParams can
 * read both values.
 */
package com.fenveno.magicalinstadp;

import java.util.HashMap;
import java.util.Map;

class AccountInfoRequest extends com.android.volley.toolbox.StringRequest {

        final MainActivity activity;

        AccountInfoRequest(MainActivity activity, int method, String url, com.android.volley.Response.Listener<String> listener,
                                 com.android.volley.Response.ErrorListener errorListener){
            super(method, url, listener, errorListener);
            this.activity = activity;
        }

        @Override
        protected Map<String,String> getParams()
        {
            // Params to be sent to the server
            Map<String, String> params = new HashMap<>();
            // Volley puts getParams into the body of POST or PUT requests only, so with GET these
            // values are not sent.
            params.put("pub_name", activity.getResources().getString(R.string.account_name));
            params.put("package_name", activity.getPackageName());
            return params;
        }
    }
