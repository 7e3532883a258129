package launcher

import androidx.fragment.app.DialogFragment
import com.quanerex.android.flox.engine.FloxFullScreenModal
import com.quanerex.android.flox.engine.FloxModal

/**
 * Creates the modal that shows a flow's brick: a full screen one for the "full" type, a card one
 * otherwise. Written from its caller (ShowModalEventPerformer).
 */
class ModalLauncher {

    fun create(type: String, floxId: String, brickId: String, title: String): DialogFragment =
        if (type.equals(FULL, ignoreCase = true)) {
            FloxFullScreenModal.newInstance(floxId, brickId, title)
        } else {
            FloxModal.newInstance(floxId, brickId, title)
        }

    private companion object {
        const val FULL = "full"
    }
}
