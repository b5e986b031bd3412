package zjdf.galrevo.utils;

import job.utils.AppStateUtils;

/**
 * The push receiver's name for {@link AppStateUtils}.
 */
public class ForegroundUtils extends AppStateUtils {
}
