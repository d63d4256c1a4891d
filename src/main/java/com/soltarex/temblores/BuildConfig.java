package com.soltarex.temblores;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
