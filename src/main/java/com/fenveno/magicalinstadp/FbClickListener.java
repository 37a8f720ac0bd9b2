/*
 * Shares the photo straight to the Facebook app, and shows its own toast when that app is missing.
 */
package com.fenveno.magicalinstadp;

class FbClickListener extends ShareChooserClickListener {
    FbClickListener(ShareActivity activity) {
        super(activity, "com.facebook.katana", "Facebook have not been installed.");
    }
}
