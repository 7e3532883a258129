/*
 * Selects how each contingency entry is applied during loading.
 */
package com.quanerex.android.app_monitoring.setup.infra.moduleTracking

enum class Strategy {
    New,
    PreviousInitiative
}
