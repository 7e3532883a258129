/*
 * Checks whether any package the injected parser resolves for an intent begins with one of three
 * listed prefixes.
 */
package app.packages

import android.content.Intent

class IntentChecker(private val packageResolver: IntentParser) {
    fun hasOwnAppTarget(intent: Intent) =
        packageResolver.parse(intent)
            .any {
                it as String
                it.startsWith("com.quanerex") ||
                        it.startsWith("com.mercadopago") ||
                        it.startsWith("com.mercadoenvios")
            }

    companion object
}
