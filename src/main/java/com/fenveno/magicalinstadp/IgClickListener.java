/*
 * Shares the photo straight to the Instagram app, and shows a toast saying so when it is not
 * installed.
 */
package com.fenveno.magicalinstadp;

class IgClickListener extends ShareChooserClickListener {
    IgClickListener(ShareActivity activity) {
        super(activity, "com.instagram.android", "Instagram have not been installed.");
    }
}
