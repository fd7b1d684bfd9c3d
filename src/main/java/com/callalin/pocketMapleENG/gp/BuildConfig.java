package com.callalin.pocketMapleENG.gp;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
