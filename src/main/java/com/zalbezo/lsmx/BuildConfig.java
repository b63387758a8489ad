package com.zalbezo.lsmx;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
