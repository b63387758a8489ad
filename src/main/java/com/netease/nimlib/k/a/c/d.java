package com.netease.nimlib.k.a.c;

public enum d {
    Internal, Crop, External
}
