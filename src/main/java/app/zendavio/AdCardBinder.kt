package app.zendavio

import app.ads4.ErrorCallback
import app.ads4.SuccessCallback
import app.callback.UnaryFunction
import com.quanerex.android.advertising.adn.domain.model.ErrorThrowable
import com.quanerex.android.advertising.adn.presentation.base.viewability.ViewableAdnCardView

/**
 * Binder for [ViewableAdnCardView] listeners.
 */
class AdCardBinder {

    /**
     * Binds the dismiss and success listeners of a [ViewableAdnCardView].
     *
     * @param view [ViewableAdnCardView] to listen to.
     * @param onZendaVioLoaded callback to notify about on ads load
     */
    fun bind(
        view: ViewableAdnCardView,
        onZendaVioLoaded: UnaryFunction
    ) {
        // Both listeners share one callback, which receives false on dismiss or error and true on
        // success.
        view.setOnDismissComponentListener(DismissListener(onZendaVioLoaded))
        view.setOnSuccessComponentListener(SuccessListener(onZendaVioLoaded))
    }

    /**
     * Reports a failed or dismissed ad as false, so the caller can treat both the same way.
     */
    class DismissListener(
        private val onZendaVioLoaded: UnaryFunction
    ) : ErrorCallback {
        override fun onError(throwable: ErrorThrowable) {
            onZendaVioLoaded.invoke(false)
        }
    }

    /**
     * Reports a loaded ad as true.
     */
    class SuccessListener(
        private val onZendaVioLoaded: UnaryFunction
    ) : SuccessCallback {
        override fun onSuccess() {
            onZendaVioLoaded.invoke(true)
        }
    }
}
