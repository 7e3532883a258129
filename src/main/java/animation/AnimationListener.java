package animation;

/**
 * Told about the map's animations; the map view only keeps it.
 */
public interface AnimationListener {
}
