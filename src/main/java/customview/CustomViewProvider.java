package customview;

/**
 * Gives the map's cards a view of the caller's own; the cards adapter only keeps it.
 */
public interface CustomViewProvider {
}
