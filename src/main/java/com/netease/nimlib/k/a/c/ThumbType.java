/*
 * Thumbnail modes. The lowercase name of each one becomes the thumb query value in a URL.
 */
package com.netease.nimlib.k.a.c;

public enum ThumbType {
    Internal, Crop, External
}
