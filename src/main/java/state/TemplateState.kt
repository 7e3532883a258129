package state

import com.quanerex.android.advertising.adn.domain.model.ErrorThrowable
import com.quanerex.android.advertising.adn.domain.model.PreviewTemplateType

/**
 * What an ADN component shows: its placeholder, its loaded template or its error.
 */
sealed class TemplateState<out T>(val wrapper: T? = null) {
    class Preview(val previewTemplate: PreviewTemplateType) : TemplateState<Nothing>()

    class Loaded<T>(wrapper: T) : TemplateState<T>(wrapper)

    class Error(val error: ErrorThrowable? = null) : TemplateState<Nothing>()
}
