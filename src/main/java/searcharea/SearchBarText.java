package searcharea;

/**
 * The map search bar's text; the map view only keeps it.
 */
public interface SearchBarText {
}
