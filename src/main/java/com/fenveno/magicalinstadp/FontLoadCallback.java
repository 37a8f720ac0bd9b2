package com.fenveno.magicalinstadp;

import android.graphics.Typeface;
import android.widget.Toast;

class FontLoadCallback extends b.g.f.p.c_2{
    final TextActivity activity;

    FontLoadCallback(TextActivity act) {
        this.activity = act;
    }

    @Override
    public void a(Typeface typeface) {
        activity.typeface = typeface;
        activity.textInput.setTypeface(typeface);
    }

    @Override
    public void a(int reason) {
        Toast.makeText(this.activity,this.activity.getString(R.string.request_failed,reason),Toast.LENGTH_LONG).show();
    }
}
