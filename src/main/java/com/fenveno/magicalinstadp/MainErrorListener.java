package com.fenveno.magicalinstadp;

class MainErrorListener implements c.b.a.r.a {
        final MainActivity activity;

        MainErrorListener(MainActivity activity){
            this.activity = activity;
        }

        @Override
        public void a(c.b.a.w error) {
        }
    }
