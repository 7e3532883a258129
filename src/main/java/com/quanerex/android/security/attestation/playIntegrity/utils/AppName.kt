/*
 * Declares a fixed internal enum of thirteen constants named by short codes.
 */
package com.quanerex.android.security.attestation.playIntegrity.utils

internal enum class AppName {
    ML, MP, MED, MEL, MEC, MLT, MPT, MEDT, MELT, MECT, MGH, MGHT, UNK
}
