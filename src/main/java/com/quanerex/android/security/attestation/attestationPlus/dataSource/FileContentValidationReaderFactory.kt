/*
 * Opens the named file for buffered reading; FileReader throws FileNotFoundException when the file
 * cannot be opened.
 */
package com.quanerex.android.security.attestation.attestationPlus.dataSource

import java.io.BufferedReader
import java.io.FileReader

internal object FileContentValidationReaderFactory : Function1<String, BufferedReader> {
    override fun invoke(fileName: String): BufferedReader = BufferedReader(FileReader(fileName))
}
