package com.zalbezo.lsmx;

public final class Manifest {
  public static final class permission {
    /**
     * Permission name built on the application package com.zalbezo.lsmx.
     */
    public static final String C2D_MESSAGE="com.zalbezo.lsmx.permission.C2D_MESSAGE";
  }
}
