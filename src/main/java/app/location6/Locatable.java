/*
 * Contract for something that can report its location as a Location2 value.
 */
package app.location6;

public interface Locatable {

    Location2 getLocation();
}
