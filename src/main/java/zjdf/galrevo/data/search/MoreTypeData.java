package zjdf.galrevo.data.search;

/**
 * The search's "more" filter panel keeps one of these; the panel reads its options from
 * AbilityConstants and holds the chosen values itself.
 */
public class MoreTypeData {
}
