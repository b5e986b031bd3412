package job.utils;

/**
 * The older name of {@link DisplayUtils}, still used by the health-care list.
 */
public class ScreenUtil extends DisplayUtils {
}
