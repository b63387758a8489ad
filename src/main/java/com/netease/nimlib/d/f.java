package com.netease.nimlib.d;

/**
 * The library's settings, set by whoever starts the library.
 */
public class f {
    private static String nosServer;

    public static void setNosServer(String address) {
        nosServer = address;
    }

    /** The file store's address. */
    public static String e() {
        return nosServer;
    }
}
