/*
 * Receives Volley errors for main-screen requests and ignores them, so a failed request has no
 * visible effect.
 */
package com.fenveno.magicalinstadp;

class MainErrorListener implements com.android.volley.Response.ErrorListener {
        final MainActivity activity;

        MainErrorListener(MainActivity activity){
            this.activity = activity;
        }

        @Override
        public void onErrorResponse(com.android.volley.VolleyError error) {
        }
    }
