package app.meta;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.github.mmin18.realtimeblurview";
  public static final String BUILD_TYPE = "release";
}
