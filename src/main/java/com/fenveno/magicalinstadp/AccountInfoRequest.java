package com.fenveno.magicalinstadp;

import java.util.HashMap;
import java.util.Map;

class AccountInfoRequest extends c.b.a.a.m {

        final MainActivity activity;

        AccountInfoRequest(MainActivity activity, int method, String url, c.b.a.r.b<String> listener,
                                 c.b.a.r.a errorListener){
            super(method, url, listener, errorListener);
            this.activity = activity;
        }

        @Override
        protected Map<String,String> r()
        {
            // Params to be sent to the server
            Map<String, String> params = new HashMap<>();
            params.put("pub_name", activity.getResources().getString(R.string.account_name));
            params.put("package_name", activity.getPackageName());
            return params;
        }
    }
