/*
 * Configures an AndesTextfield from the data of a Flox brick and sends the field's user
 * interactions back out as Flox events. bindBrickData sets the label, helper, counter, state,
 * mask, text and focus events. applyLeftContent and applyRightContent read the brick's left and
 * right content and choose a widget by its type string. Right-content handlers and helper links
 * call the supplied performEvent callback when tapped, and the checkbox also writes its value
 * through the FormsManager. attachTextWatcher feeds typed text back into the brick, and string
 * lookups for tooltip location and textfield state fall back to TOP and IDLE.
 */
package com.quanerex.android.flox.andes_components.andes_textfield.simple

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import com.quanerex.android.jaltebex.checkbox.status.AndesCheckboxStatus
import com.quanerex.android.jaltebex.textfield.AndesTextfield
import com.quanerex.android.jaltebex.textfield.content.AndesTextfieldRightContent
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldState
import com.quanerex.android.jaltebex.tooltip.location.AndesTooltipLocation
import com.quanerex.android.jaltebex.tooltip.style.AndesTooltipStyle
import com.quanerex.android.flox.andes_components.andes_textfield.simple.model.AndesTextfieldBrickData
import com.quanerex.android.flox.andes_components.andes_textfield.simple.model.HelperLinks
import com.quanerex.android.flox.andes_components.andes_textfield.simple.model.RightContentData
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.forms.FormsManager
import com.quanerex.android.flox.utils.Persistence
import app.ui.links.LinkConfig
import app.ui.links.LinkRange

fun AndesTextfield.attachTextWatcher(
    updateBrickValue: (value: String) -> Unit,
    performFloxEvent: () -> Unit
) {
    // Android calls onTextChanged before afterTextChanged, so performFloxEvent runs on each edit
    // before updateBrickValue receives the new text.
    setTextWatcher(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            performFloxEvent()
        }
        override fun afterTextChanged(editable: Editable?) {
            editable?.toString()?.let { updateBrickValue(it) }
        }
    })
}

// Links missing either bound are skipped; the click index refers to the kept links.
fun createHelperLinks(
    links: List<HelperLinks>,
    performEvent: (FloxEvent<*>) -> Unit
): LinkConfig? {
    // Both lists are built from links in the same order, so position i in validLinks and in
    // linksWithRange is the same link. For example, with three links where the second lacks
    // endIndex, two ranges are kept, and a click index of 1 resolves to the third input link.
    val linksWithRange = links.filter { it.startIndex != null && it.endIndex != null }
    val validLinks = links.mapNotNull { link ->
        link.startIndex?.let { start -> link.endIndex?.let { end -> LinkRange(start, end) } }
    }
    // Logs once when any link was dropped; the usable links are still returned.
    if (validLinks.size != links.size) {
        Log.w("AndesTextfieldBrickViewBuilder", "Invalid helper link range detected")
    }
    // Returns null when no link has both bounds, including when the input list is empty.
    return if (validLinks.isNotEmpty()) {
        LinkConfig(validLinks) { clickedIndex ->
            linksWithRange.getOrNull(clickedIndex as Int)?.let { link ->
                link.event?.let { performEvent(it) }
            }
        }
    } else null
}

fun AndesTextfield.applyActionRightContent(
    data: RightContentData?,
    performEvent: (FloxEvent<*>) -> Unit
) = setAction(data?.text ?: "") { _ ->
    data?.event?.let(performEvent)
}

fun AndesTextfield.applyValidatedRightContent() =
    setRightContent(AndesTextfieldRightContent.VALIDATED)

fun AndesTextfield.applyCheckboxRightContent(
    brick: FloxBrick<*>,
    data: RightContentData?,
    formManager: FormsManager,
    performEvent: (FloxEvent<*>) -> Unit
) = setRightCheckbox(
    data?.text ?: "",
    { _ ->
        formManager.updateBrickValue(
            brick,
            data?.value ?: false,
            performEvent,
            true
        )
        // The form value is written first and the event fires after it; the value written is
        // data.value, defaulting to false.
        data?.event?.let(performEvent)
    },
    if (data?.indeterminate == true)
        AndesCheckboxStatus.UNDEFINED else AndesCheckboxStatus.UNSELECTED
)

fun AndesTextfield.applyClearRightContent(
    data: RightContentData?,
    performEvent: (FloxEvent<*>) -> Unit
) =
    setRightContent(AndesTextfieldRightContent.CLEAR).also {
        setOnTextClearedListener {
            data?.event?.let(performEvent)
        }
    }

fun AndesTextfield.applyLeftContent(brick: FloxBrick<*>) {
    (brick.data as AndesTextfieldBrickData?)?.leftContent?.let {
        val data = it.data
        // Type matching is case-insensitive, and an unknown or null type leaves the field
        // unchanged.
        when (it.type?.uppercase()) {
            "LABEL" -> setPrefix(data?.text ?: "")
            "ICON" -> setLeftIcon(data?.icon ?: "")
        }
    }
}

fun AndesTextfield.applyRightContent(
    brick: FloxBrick<*>,
    formManager: FormsManager,
    performEvent: (FloxEvent<*>) -> Unit
) {
    (brick.data as AndesTextfieldBrickData?)?.rightContent?.let {
        // A missing data object returns from the whole function. So even CHECK and
        // PROGRESS_INDICATOR, which ignore data, are not applied without it.
        val data = (it.data ?: return)
        when (it.type?.uppercase()) {
            "CHECK" -> applyValidatedRightContent()
            "CLEAR" -> applyClearRightContent(data, performEvent)
            "CHECKBOX" -> applyCheckboxRightContent(brick, data, formManager, performEvent)
            "ACTION" -> applyActionRightContent(data, performEvent)
            "PROGRESS_INDICATOR" -> setRightContent(AndesTextfieldRightContent.INDETERMINATE)
            "TOOLTIP" -> applyTooltipRightContent(data)
            "ICON" -> applyIconRightContent(data, performEvent)
        }
    }
}

fun AndesTextfield.applyIconRightContent(
    data: RightContentData?,
    performEvent: (FloxEvent<*>) -> Unit
) = setRightIcon(data?.icon ?: "", { _ ->
    data?.event?.let(performEvent)
}, null)

fun AndesTextfield.applyTooltipRightContent(data: RightContentData?) =
    setRightTooltip(
        data?.text ?: "",
        runCatching { AndesTooltipStyle.valueOf(data?.type ?: "") }.getOrDefault(AndesTooltipStyle.DARK),
        toTooltipLocation(data?.position ?: ""),
        data?.title ?: "",
        data?.accessibilityText ?: ""
    )

fun AndesTextfield.bindBrickData(
    data: AndesTextfieldBrickData,
    performEvent: (FloxEvent<*>) -> Unit
) {
    setLabel(data.label)
    setPlaceholder(data.placeholder)
    setHelper(data.helper)
    setCounter(data.counter ?: 0)
    setState(toTextfieldState(data.state))
    setShowCounter(data.counterIsVisible)

    if (data.valueDidChangeOnUpdate) {
        // Text is only replaced when the brick flags a changed value; otherwise the field keeps
        // its current text.
        setText(data.value)
    }
    setHelperLinks(data.helperLinks?.let { createHelperLinks(it, performEvent) })
    if (data.autofocus == true) {
        Persistence.applyAutofocus(this)
    }
    data.mask?.let {
        // Without allowDigits, the mask accepts the ten decimal digits.
        setTextMask(it.format ?: "", it.allowDigits ?: "0123456789")
    }
    val onFocusEvent = data.onFocus
    val onBlurEvent = data.onBlur
    // No listener is installed when neither event is set. When only one is set, the other focus
    // transition does nothing.
    if (onFocusEvent != null || onBlurEvent != null) {
        setOnFocusChangeListener { _: View, hasFocus: Boolean ->
            (if (hasFocus) onFocusEvent else onBlurEvent)?.let(performEvent)
        }
    }
}

/**
 * Matching lowercases the input, so "Left" maps to LEFT, while empty or unknown strings map to
 * TOP.
 */
fun toTooltipLocation(location: String) = when (location.lowercase()) {
    "top" -> AndesTooltipLocation.TOP
    "left" -> AndesTooltipLocation.LEFT
    "right" -> AndesTooltipLocation.RIGHT
    "bottom" -> AndesTooltipLocation.BOTTOM
    else -> AndesTooltipLocation.TOP
}

fun toTextfieldState(state: String?): AndesTextfieldState =
    state?.let {
        // Any exception from the lookup is logged with the exception itself and yields IDLE, the
        // same result as a null state.
        runCatching { AndesTextfieldState.a(it) }
            .onFailure { Log.w("AndesTextfieldBrickViewBuilder", "Invalid state detected: $it") }
            .getOrElse {
                AndesTextfieldState.IDLE
            }
    } ?: AndesTextfieldState.IDLE
