package zjdf.galrevo.utils;

import job.utils.AnalyticsUtils;

/**
 * The older screens' name for {@link AnalyticsUtils}.
 */
public class EventUtils extends AnalyticsUtils {
}
