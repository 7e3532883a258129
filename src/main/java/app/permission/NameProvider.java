/*
 * Supplies a title string through a single getter with no arguments.
 */
package app.permission;

public interface NameProvider {
    String getTitle();
}
