/*
 * Declares a single close call with no arguments and no result.
 */
package app.web.intercept;

public interface Closeable2 {
    void close();
}
