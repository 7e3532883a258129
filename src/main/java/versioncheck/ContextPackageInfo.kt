package versioncheck

import android.content.Context
import java.lang.ref.WeakReference

// Holds the context weakly so it is not leaked.
class ContextPackageInfo {

    private var contextRef: WeakReference<Context?>? = null

    constructor()

    constructor(context: Context) : this() {
        contextRef = WeakReference(context)
    }

    /**
     * Null when built without a context or once it has been collected.
     */
    fun getContext() = contextRef?.get()

}
