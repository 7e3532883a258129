package app.permission;

/**
 * Accepts a single untyped value.
 */
public interface Consumer2 {
    void accept(Object value);
}
