package com.fenveno.magicalinstadp;

final class SilentErrorListener implements c.b.a.r.a {
        @Override
        public void a(c.b.a.w error) {
        }
    }
