package com.fenveno.magicalinstadp;

class ProgressCallback implements c.d.a.g {
    final TextActivity activity;

    ProgressCallback(TextActivity act) {
        this.activity = act;
    }

    @Override
    public void a(int i) {
    }
}
