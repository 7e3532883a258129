/*
 * Keeps only the most recently set Context, held weakly so this holder does not keep that Context
 * alive against garbage collection.
 */
package app.context.holder

import android.content.Context
import java.lang.ref.WeakReference

internal class ContextHolder {
    companion object {
        private var contextRef: WeakReference<Context?> = WeakReference(null)

        fun setContext(context: Context): Unit = setContextRef(WeakReference(context))

        private fun setContextRef(value: WeakReference<Context?>): Unit {
            contextRef = value
        }
    }
}
