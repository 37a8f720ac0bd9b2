package com.fenveno.magicalinstadp;

import android.graphics.Typeface;
import android.text.Layout;
import android.widget.Toast;

class FramesFontCallback extends b.g.f.p.c_2 {
    final FramesActivity activity;

    FramesFontCallback(FramesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int reason) {
        Toast.makeText(activity, activity.getString(R.string.request_failed, new Object[]{Integer.valueOf(reason)}), 1).show();
    }

    @Override
    public void a(Typeface typeface) {
        activity.textTypeface = typeface;

        activity.textSticker = new com.xiaopo.flying.sticker.j(activity);
        activity.textSticker.a(b.g.a.a_2.b(activity.getApplicationContext(), R.drawable.sticker_transparent_background));
        activity.textSticker.a(activity.stickerText);
        activity.textSticker.a(activity.textTypeface);
        activity.textSticker.a(Layout.Alignment.ALIGN_CENTER);

        if (TextSettings.textShader != null) {
            activity.textSticker.a(TextSettings.textShader);
        } else {
            activity.textSticker.a(TextSettings.textColor);
        }
        activity.textSticker.i();

        activity.stickerView.a(activity.textSticker);

    }
}
