package mapping

import android.graphics.drawable.Drawable
import app.modal.result.ModalContent

/**
 * Turns a modal's content into what DialogHelper shows: title, text, image and the confirming
 * button's label (the content's fourth value).
 */
object ModalContentMapper {
    class DialogContent(val title: CharSequence?, val text: CharSequence?, val image: Drawable?, val button: CharSequence?)

    fun map(content: ModalContent): DialogContent =
        DialogContent(content.title, content.subtitle, content.assetDrawable, content.assetContentDescription)
}
