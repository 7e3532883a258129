package ui.bottomsheet;

/**
 * Told about the filters chosen on the filters screen.
 */
public interface FiltersListener {
}
