/*
 * Maps a boolean flag to a string; DefaultStringProvider delegates this to the event tracker.
 */
package app.settings;

public interface StringProvider {

    String resolve(boolean enabled);

}
