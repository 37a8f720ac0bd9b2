package com.fenveno.magicalinstadp;

/**
 * Shares the photo straight to WhatsApp, or shows its own toast when that app is missing.
 */
class WpClickListener extends ShareChooserClickListener {
    WpClickListener(ShareActivity activity) {
        super(activity, "com.whatsapp", "Whatsapp have not been installed.");
    }
}
