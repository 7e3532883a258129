/*
 * Generic callback that accepts one value and returns nothing.
 */
package app.permission;

public interface Consumer2<T> {
    void accept(T value);
}
