/*
 * Two priority levels, LOW and HIGH, for SDK activators.
 */
package com.quanerex.android.app_monitoring.setup.infra.activator

enum class SDKActivatorPriority {
    LOW,
    HIGH
}
