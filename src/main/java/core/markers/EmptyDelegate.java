/*
 * Stateless Marker implementation with no behavior and only a no-argument constructor.
 */
package core.markers;

public final class EmptyDelegate implements Marker {

    public EmptyDelegate() {

    }

}
