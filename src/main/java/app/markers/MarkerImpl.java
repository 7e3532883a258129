/*
 * Empty implementation of Marker that adds no state or behaviour.
 */
package app.markers;

public class MarkerImpl implements Marker {
}
