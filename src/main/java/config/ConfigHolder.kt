/*
 * Exposes the ScopedSessions object as defaultConfig through each ConfigHolder instance.
 */
package config

import auth.velnonix.ScopedSessions

internal class ConfigHolder {
    val defaultConfig = ScopedSessions

    companion object
}
