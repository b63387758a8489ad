package com.netease.nimlib.s;

public class m {
    /** The extension after the last dot, "" when there is none. */
    public static String a(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
