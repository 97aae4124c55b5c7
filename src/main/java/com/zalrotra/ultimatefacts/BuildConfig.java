package com.zalrotra.ultimatefacts;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
