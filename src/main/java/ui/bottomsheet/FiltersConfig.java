package ui.bottomsheet;

/**
 * The filters screen's configuration, given to the bottom sheet when it opens.
 */
public class FiltersConfig {
}
