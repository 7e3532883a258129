package com.quanerex.android.security.attestation.commons

/**
 * Lowercases the key's name, so ABC_DEF becomes abc_def.
 */
internal fun FeatureFlagKey.keyName(): String = name.lowercase()
