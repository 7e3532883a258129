/*
 * An empty abstract class with no members, which cannot be instantiated directly.
 */
package reflect.bridge;

public abstract class AbstractMarker {
}
