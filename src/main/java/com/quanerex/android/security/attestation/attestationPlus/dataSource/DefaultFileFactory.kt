/*
 * Wraps a path in a File without checking the disk.
 */
package com.quanerex.android.security.attestation.attestationPlus.dataSource

import java.io.File

internal class DefaultFileFactory : AttestationFileSource {
    override fun getFile(path: String): File = File(path)
}
