package com.bratatia.chaturdroid.feature;

public class ModeConstants {
    public static final int MODE_NONE = 0;

    public static final int MODE_FULL = 3;
}
