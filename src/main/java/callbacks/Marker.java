/*
 * Declares no members, so implementing it adds no behaviour; it only marks a type that code can
 * require or test for.
 */
package callbacks;

public interface Marker {
}
