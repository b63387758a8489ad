package com.netease.nimlib.d;

/**
 * The library's settings, set by whoever starts the library.
 */
public class Config {
    private static String nosServer;

    public static void setNosServer(String address) {
        nosServer = address;
    }

    public static String getNosServer() {
        return nosServer;
    }
}
