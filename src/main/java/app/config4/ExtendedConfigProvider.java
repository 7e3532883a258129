/*
 * Marks a ConfigProvider subtype that adds no members of its own.
 */
package app.config4;

public interface ExtendedConfigProvider extends ConfigProvider {
}
