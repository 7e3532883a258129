package launcher

import androidx.fragment.app.DialogFragment
import com.quanerex.android.flox.engine.FloxFullScreenModal
import com.quanerex.android.flox.engine.FloxModal

/**
 * The legacy modal path: a "full" modal fills the screen, any other type is a card. Written from
 * its caller (ShowModalEventPerformer).
 */
class ModalLauncher {
    fun create(type: String, floxId: String, brickId: String, title: String): DialogFragment =
        if (type == "full") {
            FloxFullScreenModal.newInstance(floxId, brickId, title)
        } else {
            FloxModal.newInstance(floxId, brickId, title)
        }
}
