/*
 * Supplies a WebkitPageConfig through one getter.
 */
package app.webkit4;

public interface ConfigProvider {
    WebkitPageConfig getConfig();
}
