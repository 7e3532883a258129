/*
 * Forwards encode and decode to a transformer, which by default CipherFactory creates at
 * construction.
 */
package app.storage.driver

import android.content.Context

internal class CipherWrapper(
    context: Context,
    private val handler: ByteTransformer = CipherFactory.create(context)
) : ByteTransformer {

    override fun encode(data: ByteArray) = handler.encode(data)

    override fun decode(data: ByteArray) = handler.decode(data)
}
