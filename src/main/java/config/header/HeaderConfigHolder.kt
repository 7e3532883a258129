/*
 * Keeps one shared HeaderColorConfig, which is null until setConfig first runs and is replaced by
 * each later call.
 */
package config.header

import actionbar.config.HeaderColorConfig

object HeaderConfigHolder {
    private var config: HeaderColorConfig? = null

    fun getConfig(): HeaderColorConfig? = config

    fun setConfig(config: HeaderColorConfig) {
        this.config = config
    }
}
