/*
 * Empty marker interface that declares no members.
 */
package app.sessiontracking;

public interface SessionMarker {
}
