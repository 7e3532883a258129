/*
 * Empty marker interface; it declares no members.
 */
package app.webkit4;

public interface Labeled {
}
