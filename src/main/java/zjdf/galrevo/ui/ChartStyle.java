package zjdf.galrevo.ui;

/**
 * How ChartItemView draws its shares: a full pie or a ring.
 */
public enum ChartStyle {
    PIE, ANNULAR
}
