package com.netease.nimlib.s;

public class FileUtil {
    /** The extension after the last dot, "" when there is none. */
    public static String getExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
