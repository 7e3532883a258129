/*
 * Contract for anything that can report a name as a string.
 */
package app.replay;

public interface Named {
    String getName();

}
