/*
 * Holds process-wide state for the dynamic server failure screen: a lazily built config repository
 * and remote-resource use case, shared by every screen it creates, plus the last screen and a weak
 * reference to its context. getOrCreateScreen refreshes that screen when the root's context is the
 * same object; otherwise it builds and stores a new one.
 */
package app.errorhandler.views

import android.content.Context
import android.view.ViewGroup
import app.dynamicconfig.GetDynamicConfigUseCase
import com.quanerex.android.errorhandler.v2.core.components.screen.DynamicServerFailureScreen
import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.data.FailureScreenType
import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.data.repositories.FSDynamicConfigRepository
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext
import com.quanerex.android.errorhandler.v2.core.model.GetRemoteResourceUseCase
import com.quanerex.android.errorhandler.v2.core.model.ScreenConfig
import java.lang.ref.WeakReference

internal class DynamicScreenHolder {
    companion object {
        /**
         * Created on the first getRepository call. Kotlin's lazy is synchronized by default, so
         * concurrent first calls still produce a single instance.
         */
        private val repositoryLazy = lazy { FSDynamicConfigRepository() }
        fun getRepository() = repositoryLazy.value

        private val useCaseLazy = lazy { GetRemoteResourceUseCase() }
        fun getUseCase() = useCaseLazy.value

        @Volatile
        private var screen: DynamicServerFailureScreen? = null

        /**
         * Held weakly. Once the context is collected, get() returns null, which never matches a
         * root's context, so the next call builds a new screen.
         */
        @Volatile
        private var screenContext: WeakReference<Context>? = null

        // Reuses the current screen of the same context, updating it, or creates and remembers a new one.
        fun getOrCreateScreen(
            root: ViewGroup,
            errorContext: ErrorContext,
            screenConfig: ScreenConfig,
            errorKey: Int?
        ): DynamicServerFailureScreen =
            screen?.takeIf { screenContext?.get() === root.context }?.apply {
                updateScreenState(errorContext, screenConfig, errorKey)
            } ?: run {
                DynamicServerFailureScreen(
                    root.context,
                    errorContext,
                    screenConfig,
                    errorKey,
                    GetDynamicConfigUseCase(getRepository(), FailureScreenType.TYPE_DEFAULT),
                    getUseCase()
                ).also {
                    screen = it
                    screenContext = WeakReference(root.context)
                }
            }
    }
}
