/*
 * Marker interface with no methods, usable only as a type.
 */
package app.lifecycle;

public interface Tag {
}
