/*
 * Empty marker interface with no methods to implement.
 */
package app.markers2;

public interface Marker {

}
