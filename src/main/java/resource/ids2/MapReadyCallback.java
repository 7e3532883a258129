package resource.ids2;

/**
 * A map view listener its callers set; the map view takes it without calling it.
 */
public interface MapReadyCallback {
}
