package job.utils;

/**
 * The health-care list's name for {@link AnalyticsUtils}.
 */
public class TrackUtil extends AnalyticsUtils {
}
