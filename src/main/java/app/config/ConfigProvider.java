/*
 * Looks up a ConfigRule by string key and reports one enabled flag.
 */
package app.config;

import app.trace.ConfigRule;

public interface ConfigProvider {
    ConfigRule findRule(String key);

    boolean getEnabled();
}
