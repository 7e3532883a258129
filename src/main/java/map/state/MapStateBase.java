/*
 * Declares an empty abstract class with no state or behavior.
 */
package map.state;

public abstract class MapStateBase {
}
