package com.quanerex.android.melidata

import java.util.concurrent.TimeUnit

/**
 * Defaults of the experiments' storage and cache, until the remote configuration sets them.
 */
object MelidataConfig {

    /** How long a stored experiment is kept, in milliseconds. */
    @JvmField
    val PRESERVED_EXPERIMENT_MAX_AGE: Long = TimeUnit.DAYS.toMillis(30)

    /** How long cached assignments are fresh, in milliseconds. */
    @JvmField
    val defaultTtlMillis: Long = TimeUnit.HOURS.toMillis(24)

    @JvmField
    val defaultMaxAgeMillis: Long = PRESERVED_EXPERIMENT_MAX_AGE

    @JvmField
    val defaultPersistEnabled: Boolean = true

    /** No anonymous id is configured: assignments are asked by the device's uid. */
    @JvmField
    val anonymousId: Long? = null
}
