/*
 * Keeps one shared ActionBarConfig, which is null until setConfig first runs and is replaced by
 * each later call.
 */
package config.header

import actionbar.config.ActionBarConfig

object NavigationConfigHolder {
    private var config: ActionBarConfig? = null

    fun getConfig(): ActionBarConfig? = config

    fun setConfig(config: ActionBarConfig) {
        this.config = config
    }
}
