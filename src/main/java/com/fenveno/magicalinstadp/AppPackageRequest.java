package com.fenveno.magicalinstadp;

import java.util.HashMap;
import java.util.Map;

final class AppPackageRequest extends c.b.a.a.m {

        final String packageName;

        AppPackageRequest(int method, String url, c.b.a.r.b<String> listener,
                                 c.b.a.r.a errorListener, String packageName){
            super(method, url, listener, errorListener);
            this.packageName = packageName;
        }

        @Override
        protected Map<String,String> r()
        {
            // Params to be sent to the server
            Map<String, String> params = new HashMap<>();
            params.put("app_package", packageName);
            params.put("no_apps", "12");
            return params;
        }
    }
