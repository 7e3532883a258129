package zendavio

import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.AdnPlayerConfigsDTO
import com.quanerex.android.mplay_tv.app.player.uicomponents.zendavio.presentation.ZendaVioViewModel
import com.quanerex.android.mplay_tv.app.player.uicomponents.zendavio.ui.ZendaVioIntentHandler

/**
 * Proveedor interno del sistema.
 */
internal class ZendaVioProvider {

    /**
     * Scope para coroutines; si está asignado se usa antes que el del contexto
     */
    var scope: LifecycleCoroutineScope? = null
        /**
         * Only readable from outside; nothing in this class assigns it, so lookups fall through to
         * the context unless it is set here.
         */
        private set

    /**
     * Busca el LifecycleCoroutineScope en el contexto
     */
    fun findLifecycleScope(context: Context): LifecycleCoroutineScope? {
        // Primero intentamos usar el scope guardado
        scope?.let { return it }

        // Si no, buscamos en el contexto
        val lifecycleOwner = context as? LifecycleOwner
            ?: (context as? ContextWrapper)?.baseContext as? LifecycleOwner

        // Checks the context itself and then one level of baseContext; a deeper wrapper chain
        // returns null.
        return lifecycleOwner?.lifecycleScope
    }

    /**
     * Crea el IntentHandler
     */
    fun createIntentHandler(context: Context): ZendaVioIntentHandler? {
        // Without a lifecycle scope no handler is built, so callers must handle null.
        val scope = findLifecycleScope(context)
        return scope?.let {
            ZendaVioIntentHandler(it)
        }
    }

    /**
     * Busca el ViewModelStoreOwner en el contexto
     */
    private fun findViewModelStoreOwner(context: Context): ViewModelStoreOwner {
        // Unlike the scope lookup, a missing owner throws instead of returning null, because a
        // ViewModel cannot exist without a store.
        return when (val ctx = context) {
            is ViewModelStoreOwner -> ctx
            else -> {
                // Only one wrapper level is unwrapped, matching findLifecycleScope.
                val base = (ctx as? ContextWrapper)?.baseContext
                base as? ViewModelStoreOwner
                    ?: throw IllegalStateException("Context debe ser Activity o Fragment")
            }
        }
    }

    /**
     * Crea el ViewModel
     */
    fun createViewModel(context: Context, adnPlayerConfigs: AdnPlayerConfigsDTO): ZendaVioViewModel {
        // Throws IllegalStateException when the context is neither a ViewModelStoreOwner nor wraps
        // one directly.
        val viewModelStoreOwner = findViewModelStoreOwner(context)
        // The factory is only used the first time; a ZendaVioViewModel already in the store is
        // returned with its original configs.
        val factory = ZendaVioViewModelFactory(adnPlayerConfigs = adnPlayerConfigs)
        return ViewModelProvider(viewModelStoreOwner, factory)[ZendaVioViewModel::class.java]
    }
}
