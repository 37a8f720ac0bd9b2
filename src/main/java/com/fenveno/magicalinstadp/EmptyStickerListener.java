package com.fenveno.magicalinstadp;

import c.d.a.g;

class EmptyStickerListener implements g {
    final FramesActivity activity;

    EmptyStickerListener(FramesActivity framesactivity) {
        super();
        this.activity = framesactivity;
    }

    public void a(int i) {
    }
}
