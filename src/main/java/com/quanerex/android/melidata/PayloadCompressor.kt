/*
 * Gzips payload bytes in memory for compress, which logs any IOException and returns null; gzip is
 * open so a subclass can swap the compression step.
 */
package com.quanerex.android.melidata

import com.quanerex.android.melidata.utils.MelidataLogger
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.GZIPOutputStream

open class PayloadCompressor() {
    fun compress(payload: ByteArray?): ByteArray? {
        return try {
            gzip(payload)
                ?.toByteArray()
        } catch (e: IOException) {
            MelidataLogger.error("Melidata track compression failure, data was lost", e)
            null
        }
    }

    fun stringToBytes(data: String?): ByteArray? {
        return data?.toByteArray()
    }

    @Throws(IOException::class)
    open fun gzip(content: ByteArray?): ByteArrayOutputStream {
        val bos = ByteArrayOutputStream()
        val gzip = GZIPOutputStream(bos)
        gzip.write(content)
        // Closing writes the gzip trailer; bos is complete only after it.
        gzip.close()
        return bos
    }
}
