/*
 * Method-less interface that Locatable.getLocation returns.
 */
package app.location6;

public interface Location2 {

}
