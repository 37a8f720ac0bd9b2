/*
 * A Volley error listener that drops every error. Nothing is logged or shown.
 */
package com.fenveno.magicalinstadp;

final class SilentErrorListener implements com.android.volley.Response.ErrorListener {
        @Override
        public void onErrorResponse(com.android.volley.VolleyError error) {
        }
    }
