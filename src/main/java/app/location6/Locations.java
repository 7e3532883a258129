/*
 * Interface with a nested, stateless NoLocation singleton as an implementation.
 */
package app.location6;

public interface Locations {

    final class NoLocation implements Locations {
        public static final Locations.NoLocation INSTANCE = new Locations.NoLocation();
    }


}
