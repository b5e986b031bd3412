package job.utils;

/**
 * Another name for {@link LogConfig}.
 */
public class LogTag extends LogConfig {
}
