package app.galrevo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "zjdf.galrevo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zhuge";
  public static final int VERSION_CODE = 55500;
  public static final String VERSION_NAME = "5.5.5";
}
