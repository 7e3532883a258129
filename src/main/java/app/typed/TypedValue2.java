/*
 * Value that reports its type as a string.
 */
package app.typed;

public interface TypedValue2 {

    String getType();
}
