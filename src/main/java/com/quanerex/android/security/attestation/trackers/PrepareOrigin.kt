/*
 * Labels where attestation preparation started; toString yields the lowercase value, not the
 * constant name.
 */
package com.quanerex.android.security.attestation.trackers

enum class PrepareOrigin(val value: String) {
    STANDARD("standard"),
    DIALOG_GENERAL("dialog_general"),
    DIALOG_EXCEPTION("dialog_exception");

    override fun toString(): String = value
}
