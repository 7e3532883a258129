/*
 * Builds and binds an ErrorSnackbar for a Flox snackbar brick. build creates the view against the
 * activity's content root with neutral type, empty text and long duration as starting values. bind
 * casts the view back to ErrorSnackbar, and bindSnackbar overwrites text, type, duration and
 * action from the brick's data. The action click and the show and dismiss callbacks each pass
 * their optional event to flox.dispatchEvent, so nothing is dispatched when the data leaves that
 * event unset.
 */
package app.fenrerio.snackbar

import android.view.View
import com.quanerex.android.jaltebex.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.jaltebex.snackbar.type.AndesSnackbarType
import com.quanerex.android.flox.andes_components.andes_snackbar.AndesSnackbarBrickData
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import app.clickable.ClickableText
import snackbar.ErrorSnackbar
import snackbarcallback.SnackbarListener
import java.util.Locale

class SnackbarBrickViewBuilder : BrickViewBuilder<View, Any?> {

    override fun bind(flox: Flox, view: View, brick: FloxBrick<Any?>) =
        bindSnackbar(flox, view as ErrorSnackbar, brick)

    /**
     * Returns null when Flox has no AppCompatActivity, because the parent content view is looked
     * up through that activity.
     */
    override fun build(flox: Flox): ErrorSnackbar? =
        flox.appCompatActivity?.let { activity ->
            ErrorSnackbar(
                activity,
                activity.findViewById(android.R.id.content),
                AndesSnackbarType.NEUTRAL,
                "",
                AndesSnackbarDuration.LONG,
            )
        }

    fun bindSnackbar(flox: Flox, view: ErrorSnackbar, brick: FloxBrick<*>) {
        // A brick with null data returns early and leaves the view as built. Non-null data of
        // another type makes the cast throw.
        val data = brick.data as AndesSnackbarBrickData? ?: return
        view.setText(data.text ?: "")
        view.type = AndesSnackbarType.fromString(mapColorToType(data.color))
        // A missing duration falls back to SHORT, not the LONG set in build.
        view.duration = AndesSnackbarDuration.fromString(data.duration ?: "SHORT")
        view.setAction(
            ClickableText(
                text = data.action?.text ?: "",
                onClickListener = { onActionClick(data, flox, it) },
            ),
        )
        setDismissCallback(view, data, flox)
    }

    fun setDismissCallback(view: ErrorSnackbar, data: AndesSnackbarBrickData, flox: Flox) {
        view.setCallback(SnackbarActionCallback(data, flox))
    }

    /**
     * Upper-cases with the ROOT locale so the match ignores case: "green" gives SUCCESS, while
     * null or any other colour gives NEUTRAL.
     */
    fun mapColorToType(color: String?): String =
        when (color?.uppercase(Locale.ROOT)) {
            "RED" -> "ERROR"
            "GREEN" -> "SUCCESS"
            else -> "NEUTRAL"
        }

    /**
     * Bound once per bindSnackbar call. Null onShow or onDismiss events are skipped.
     */
    private class SnackbarActionCallback(
        private val data: AndesSnackbarBrickData,
        private val flox: Flox,
    ) : SnackbarListener {

        override fun onShow() {
            data.onShow?.let { flox.dispatchEvent(it) }
        }

        override fun onDismiss() {
            data.onDismiss?.let { flox.dispatchEvent(it) }
        }
    }

    companion object {
        private fun onActionClick(data: AndesSnackbarBrickData, flox: Flox, it: View) {
            data.action?.onClick?.let { flox.dispatchEvent(it) }
        }
    }
}
