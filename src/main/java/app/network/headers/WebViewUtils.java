/*
 * Empty abstract class with no members; it cannot be instantiated directly.
 */
package app.network.headers;

public abstract class WebViewUtils {
}
