package zjdf.galrevo.utils;

import job.utils.DisplayUtils;

/**
 * The older screens' name for {@link DisplayUtils}.
 */
public class DensityUtils extends DisplayUtils {
}
