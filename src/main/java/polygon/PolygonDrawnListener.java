package polygon;

/**
 * Told when the user has drawn a polygon on the map.
 */
public interface PolygonDrawnListener {
}
