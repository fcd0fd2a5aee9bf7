package com.lanvilor.hindi.proverbs;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
