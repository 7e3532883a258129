/*
 * Maps each security level to a factory that builds a ByteTransformer for a Context, usable as a
 * plain function. DefaultSecurity and EncryptedSecurity both build a CipherWrapper, while
 * PlainSecurity returns a PassthroughCipher. A fresh transformer is created on every call.
 */
package app.routing

import android.content.Context
import app.storage.driver.ByteTransformer
import app.storage.driver.CipherWrapper
import app.storage.driver.PassthroughCipher

sealed class SecurityType : (Context) -> ByteTransformer {

    object DefaultSecurity : SecurityType() {
        override fun createStorage(context: Context): ByteTransformer {
            return CipherWrapper(context = context)
        }
    }

    object EncryptedSecurity : SecurityType() {
        override fun createStorage(context: Context): ByteTransformer {
            return CipherWrapper(context = context)
        }
    }

    object PlainSecurity : SecurityType() {
        override fun createStorage(context: Context): ByteTransformer {
            return PassthroughCipher()
        }
    }

    protected abstract fun createStorage(context: Context): ByteTransformer

    /**
     * Lets callers write securityType(context), or pass the object wherever a (Context) ->
     * ByteTransformer is expected. The call goes straight to the object's createStorage.
     */
    override operator fun invoke(context: Context): ByteTransformer {
        return createStorage(context)
    }
}
