/*
 * Extends the Flox engine with helpers that read form values out of brick views, refresh or
 * rearrange the hosting activity's layouts, and show errors as overlays. Values are looked up by
 * brick id. getBrickValue checks the brick's data type first and gathers nested form values
 * through collectFormValues, which in turn calls getBrickValue and getBrickName. When the data
 * type settles nothing, it falls back to the on-screen view found by its tag. Errors are shown by
 * building an error brick view over an AddressesFormView. With no error data, the form fragments
 * are refreshed instead. The layout helpers look up activity views by layout id and change nothing
 * when those views are absent.
 */
package addresses.flox.bridge

import addresses.constraints2.FormBrickContent
import addresses.flox.getView
import addresses.mapper.toErrorBrickData
import addresses.resources.LayoutIds
import android.view.View
import android.view.ViewGroup
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.BaseBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.data.FormData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.HiddenBrickData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.TextFieldExtendedAttributes
import com.quanerex.android.addresses.core.presentation.view.form.AddressesFormView
import com.quanerex.android.addresses.core.presentation.widgets.AddressesBody
import com.quanerex.android.addresses.core.presentation.widgets.AddressesSelectorMap
import com.quanerex.android.addresses.core.presentation.widgets.AndesTextInputFloxWrapper
import com.quanerex.android.addresses.core.presentation.widgets.FormInputView
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.error.ErrorBrickData
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import errorview.ErrorVisualModel

/**
 * Extension that allows to get the view associated to a brick id
 * @param brickId brick id of the View desired
 * @return View brick view with the specified id
 * (Not named findBrickView: the engine's member of that name builds a new view for a brick type and
 * would hide this extension.)
 */
internal fun Flox.findBrickViewById(brickId: String) =
    getView()?.container?.findViewWithTag<View>(BaseBrickViewBuilder.getTag(brickId))

/**
 * Extension to get value from a brick
 * @return The Object with the value of the brick
 */
internal fun Flox.getBrickValue(brickId: String): Any? {
    // A missing brick gives null data and goes to the view lookup, which yields null when no view
    // carries the brick's tag.
    val brick = getBrick(brickId)
    // A text input with a null value yields "" rather than null, while a FormInputView's value
    // passes through unchanged.
    return when (val data = brick?.data) {
        is FormData -> brick?.collectFormValues(this)
        is HiddenBrickData -> data.value
        else ->
            when (val view = findBrickViewById(brickId)) {
                is AndesTextInputFloxWrapper -> view.value ?: ""
                is AddressesSelectorMap -> view.currentCoordinates
                is FormInputView -> view.value
                else -> null
            }
    }
}

/**
 * Collects the name/value pairs of the input bricks below this brick, recursively
 */
internal fun FloxBrick<*>.collectFormValues(flox: Flox): List<Pair<String, Any?>> =
    mutableListOf<Pair<String, Any?>>().also { values ->
        bricks.forEach {
            // Each child adds its own pairs, then those of its descendants, so the list is in
            // depth-first pre-order, and repeated names stay as separate pairs.
            values.addAll(
                when (val data = it.data) {
                    is TextFieldExtendedAttributes ->
                        (flox.findBrickViewById(it.id) as AndesTextInputFloxWrapper?)?.run {
                            // Example: a field named "street" whose left component is a brick
                            // named "number" yields [street to its value, number to
                            // leftBrickValue]. Components without a FormBrickContent name are
                            // dropped. If no view has the brick's tag, the field adds nothing.
                            listOfNotNull(
                                data.name?.let { name -> name to (value ?: "") },
                                data.leftComponent
                                    ?.let(flox::getBrickName)
                                    ?.let { it to leftBrickValue },
                                data.rightComponent
                                    ?.let(flox::getBrickName)
                                    ?.let { it to rightBrickValue }
                            )
                        } ?: emptyList()
                    is FormBrickContent ->
                        listOfNotNull(data.name?.let { name -> name to flox.getBrickValue(it.id) })
                    is HiddenBrickData -> listOfNotNull(data.name?.let { it to data.value })
                    else -> emptyList()
                } + it.collectFormValues(flox)
            )
        }
    }

/**
 * Acts only when the activity is an AddressesFormView.
 */
internal fun Flox.dismissFormView() {
    (activity as? AddressesFormView)?.refreshFloxFragments()
}

/**
 * Yields null when the activity or top container is missing, otherwise the Unit result of
 * refreshBodyLayout.
 */
internal fun Flox.getBodyData(): Unit? {
    return activity?.findViewById<AddressesBody>(LayoutIds.topContainer)?.refreshBodyLayout()
}

/**
 * Replaces the container two levels above the reactive container with its first child
 */
internal fun Flox.moveFirstChildUp() {
    // Example: for root > C > P > reactive container, C's first child is appended to root's
    // children and C is removed. Any missing step returns with no change.
    val reactiveContainer =
        activity.findViewById<View>(LayoutIds.flox_reactive_container) as? ViewGroup
    val container = reactiveContainer?.parent?.parent as? ViewGroup
        ?: return
    val rootLayout = container.parent as? ViewGroup ?: return
    val firstChild = container.getChildAt(0)
        ?: return
    // The child must leave its old parent first, since Android rejects adding a view that still
    // has a parent.
    container.removeView(firstChild)
    rootLayout.removeView(container)
    rootLayout.addView(firstChild)
}

/**
 * With data, an error brick with id "default_error" and type "error" is built. If building yields
 * null or the activity is not an AddressesFormView, nothing is shown and the form is not refreshed
 * either.
 */
internal fun Flox.showError(data: ErrorBrickData?) {
    data?.also {
        buildBrickView(
            FloxBrick.FloxBrickBuilder()
                .setData(it)
                .build("default_error", "error")
        )?.let { view -> (activity as? AddressesFormView)?.showOverlay(view) }
    } ?: dismissFormView()
}

/**
 * A null handler produces null data, so showError refreshes the form fragments.
 */
internal fun Flox.showErrorWithMessage(uIErrorHandler: ErrorVisualModel?, events: List<FloxEvent<*>>) {
    showError(uIErrorHandler?.toErrorBrickData(this, events))
}

/**
 * Null when the brick is missing or its data is not FormBrickContent.
 */
internal fun Flox.getBrickName(brickId: String) =
    (getBrick(brickId)?.data as? FormBrickContent)?.name
