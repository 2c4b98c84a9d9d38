package com.lorrelix.glsl.filament.runtime;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int Theme_Glsl_ProbeTransparent = 2131952149;

        private style() {
        }
    }
}
