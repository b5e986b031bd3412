/*
 * Holds the app's custom permission names as string constants, each prefixed with the application
 * ID and "permission".
 */
package app.galrevo;

public final class Manifest {
  public static final class Permission {
    public static final String JPUSH_MESSAGE = "zjdf.galrevo.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE = "zjdf.galrevo.permission.MIPUSH_RECEIVE";
    public static final String RECEIVE_MSG = "zjdf.galrevo.permission.RECEIVE_MSG";
  }
}
