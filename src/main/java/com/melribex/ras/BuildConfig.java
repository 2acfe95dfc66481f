package com.melribex.ras;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
