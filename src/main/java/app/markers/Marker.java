/*
 * Empty interface declaring no methods; implementing it adds no obligations.
 */
package app.markers;

public interface Marker {
}
