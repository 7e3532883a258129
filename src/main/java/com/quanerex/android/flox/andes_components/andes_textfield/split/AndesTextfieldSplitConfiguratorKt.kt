/*
 * Binds server-driven brick data onto an AndesTextfield and its split dropdowns. bindBrickData
 * copies label, helper, counter, state, mask and text, then installs focus listeners and picks
 * left and right content by a type string. Each interactive part holds a callback that hands its
 * FloxEvent to the caller's performEvent. setLeftDropdown and setRightDropdown turn dropdown items
 * into ThumbnailState rows through createDropdownItems, and on selection they write the dropdown
 * value through FormsManager before firing the list's onClick event. bindTextWatcher forwards text
 * changes as brick value updates.
 */
package com.quanerex.android.flox.andes_components.andes_textfield.split

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ImageView
import app.ui.links.LinkConfig
import app.ui.links.LinkRange
import com.quanerex.android.jaltebex.textfield.AndesTextfield
import com.quanerex.android.jaltebex.textfield.content.AndesTextfieldRightContent
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldState
import com.quanerex.android.jaltebex.thumbnail.type.AndesThumbnailType
import com.quanerex.android.flox.andes_components.andes_textfield.simple.model.HelperLinks
import com.quanerex.android.flox.andes_components.andes_textfield.simple.model.RightContentData
import com.quanerex.android.flox.andes_components.andes_textfield.split.model.AndesTextfieldSplitBrickData
import com.quanerex.android.flox.andes_components.andes_textfield.split.model.SplitDropdownData
import com.quanerex.android.flox.andes_components.andes_textfield.split.model.SplitDropdownItem
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.forms.FormsManager
import com.quanerex.android.flox.utils.Persistence
import com.quanerex.android.flox.utils.getIconDrawableAsync
import thumbnail.ThumbnailState

/**
 * Applies the brick fields in one pass. Placeholder, helper and helper links are passed through
 * even when null, and a null counter still reaches setCounter.
 */
internal fun AndesTextfield.bindBrickData(
    data: AndesTextfieldSplitBrickData,
    performEvent: (FloxEvent<*>) -> Unit,
) {
    this.label = data.label
    setPlaceholder(data.placeholder)
    setHelper(data.helper)
    // A missing counter is passed as 0 rather than skipped.
    val maxDigits = data.counter ?: 0
    setCounter(maxDigits)

    val state = parseTextfieldState(data.state)
    setState(state)

    // Text is written only when the flag is set; otherwise the field keeps whatever it currently
    // shows.
    if (data.valueDidChangeOnUpdate) {
        setText(data.value)
    }

    val links = data.helperLinks
    val helperLinks = links?.let { createHelperLinks(it, performEvent) }
    setHelperLinks(helperLinks)

    // autofocus is nullable, so only an explicit true triggers it.
    if (data.autofocus == true) {
        Persistence.applyAutofocus(this)
    }

    // Without an explicit set of allowed characters the mask accepts digits only
    data.mask?.let { textfieldMask ->
        setTextMask(
            textfieldMask.format ?: "",
            textfieldMask.allowDigits ?: "0123456789"
        )
    }

    // When onBlur is also present, the listener set below takes over this one, and it
    // re-dispatches onFocus on gaining focus so both events still fire.
    data.onFocus?.let { onFocus ->
        setOnFocusChangeListener { _: View, hasFocus: Boolean ->
            if (hasFocus) {
                performEvent.invoke(onFocus)
            }
        }
    }

    data.onBlur?.let { onBlur ->
        setOnFocusChangeListener { _: View, hasFocus: Boolean ->
            if (!hasFocus) {
                performEvent.invoke(onBlur)
            } else {
                data.onFocus?.let { performEvent.invoke(it) }
            }
        }
    }

    val rightContent = data.rightContent
    // The type is upper-cased, so "icon" and "Icon" both match ICON. A null or unrecognised type
    // leaves the right content untouched.
    when (rightContent?.type?.uppercase()) {
        "CHECK" -> {
            setValidatedRightContent(this)
        }

        "PROGRESS_INDICATOR" -> {
            setRightContent(AndesTextfieldRightContent.INDETERMINATE)
        }

        "ICON" -> {
            setIconRightContent(
                textfield = this,
                rightContent = rightContent?.data,
                performFloxEvent = performEvent,
            )
        }

        "ACTION" -> {
            setActionRightContent(
                textfield = this,
                rightContent = rightContent?.data,
                performFloxEvent = performEvent,
            )
        }

        "CLEAR" -> {
            setClearRightContent(
                textfield = this,
                rightContent = rightContent?.data,
                performFloxEvent = performEvent,
            )
        }
    }

    val leftContent = data.leftContent
    // LABEL sets the prefix text and ICON sets the left icon. A missing text or icon name falls
    // back to an empty string.
    when (leftContent?.type?.uppercase()) {
        "LABEL" -> {
            this.prefix = leftContent?.data?.text ?: ""
        }

        "ICON" -> {
            setLeftIcon(
                leftContent?.data?.icon ?: ""
            )
        }
    }
}

/**
 * Builds one LinkRange per helper link that has both indices and returns null when none qualify.
 * For example, two links where one lacks endIndex give one range plus a warning.
 */
private fun createHelperLinks(
    links: List<HelperLinks>,
    performFloxEvent: (FloxEvent<*>) -> Unit
): LinkConfig? {
    // Links missing either index are skipped
    val linkRanges = mutableListOf<LinkRange>()
    for (link in links) {
        val start = link.startIndex
        val end = link.endIndex
        if (start != null && end != null) {
            linkRanges.add(LinkRange(start, end))
        }
    }
    if (linkRanges.size != links.size) {
        Log.w(TAG, "Invalid helper link range detected")
    }

    return if (linkRanges.isNotEmpty()) {
        // The callback index counts only the kept links, so the list is filtered the same way
        // before lookup. With links A(0,4), B(null,9) and C(10,15), index 1 maps to C, not B.
        LinkConfig(linkRanges) { index ->
            links.filter { it.startIndex != null && it.endIndex != null }
                .getOrNull(index as Int)?.event?.let { event ->
                performFloxEvent.invoke(event)
            }
        }
    } else {
        null
    }
}

/**
 * Resolves a state name to AndesTextfieldState. It falls back to IDLE when the name is null, when
 * the lookup throws (which is logged), or when the lookup yields null.
 */
private fun parseTextfieldState(stateValue: String?): AndesTextfieldState {
    if (stateValue == null) {
        return AndesTextfieldState.IDLE
    }

    return runCatching {
        AndesTextfieldState.a(stateValue)
    }.getOrElse { error ->
        Log.w(TAG, "Invalid state detected: $error")
        AndesTextfieldState.IDLE
    } ?: AndesTextfieldState.IDLE
}

private const val TAG = "AndesTextfieldBrickViewBuilder"

private fun setValidatedRightContent(textfield: AndesTextfield) {
    textfield.setRightContent(AndesTextfieldRightContent.VALIDATED)
}

private fun setIconRightContent(
    textfield: AndesTextfield,
    rightContent: RightContentData?,
    performFloxEvent: (FloxEvent<*>) -> Unit,
) {
    // An absent icon name becomes an empty string. The tap callback fires the event only if one is
    // configured.
    val rightIcon = rightContent?.icon ?: ""
    textfield.setRightIcon(
        rightIcon,
        { rightContent?.event?.let { event -> performFloxEvent.invoke(event) } },
        null
    )
}

private fun setClearRightContent(
    textfield: AndesTextfield,
    rightContent: RightContentData?,
    performFloxEvent: (FloxEvent<*>) -> Unit,
) {
    // When the text is cleared, the configured event, if any, is dispatched; with no event the
    // listener does nothing.
    textfield.setRightContent(AndesTextfieldRightContent.CLEAR)
    textfield.setOnTextClearedListener {
        rightContent?.event?.let { event -> performFloxEvent.invoke(event) }
    }
}

private fun setActionRightContent(
    textfield: AndesTextfield,
    rightContent: RightContentData?,
    performFloxEvent: (FloxEvent<*>) -> Unit,
) {
    // Missing text gives an empty action label.
    val textLabel = rightContent?.text ?: ""

    textfield.setAction(
        textLabel,
        { rightContent?.event?.let { event -> performFloxEvent.invoke(event) } },
    )
}

/**
 * Maps each item to a ThumbnailState synchronously. The drawables arrive later through
 * getIconDrawableAsync callbacks that write into the already returned state objects. A missing
 * avatar passes a null icon name and an empty type and scale.
 */
fun createDropdownItems(items: List<SplitDropdownItem>, context: Context): List<ThumbnailState> =
    items.map { item ->
        ThumbnailState().apply {
            label = item.title ?: ""

            val leftThumbnailData = item.avatar
            context.getIconDrawableAsync(
                leftThumbnailData?.name,
            ) {
                leftDrawable = it
            }

            context.getIconDrawableAsync(
                item.icon,
            ) {
                rightDrawable = it
            }

            // An unrecognised type yields null through runCatching instead of throwing.
            thumbnailType = runCatching {
                AndesThumbnailType.a(leftThumbnailData?.type ?: "")
            }.getOrNull()

            val check = leftThumbnailData?.scale ?: ""

            val scale = toScaleType(check)
            scaleType = scale
        }
    }

/**
 * Installs the dropdown only when the list content is present. On selection, the dropdown's
 * configured value, not the selected index, is written to the brick first, and then the list's
 * onClick event fires.
 */
internal fun AndesTextfield.setLeftDropdown(
    brick: FloxBrick<AndesTextfieldSplitBrickData>,
    context: Context,
    formsManager: FormsManager,
    performEvent: (FloxEvent<*>) -> Unit,
) {
    val leftDropdown: SplitDropdownData? = brick.data?.leftDropdown
    leftDropdown?.list?.content?.let { contentList ->
        setLeftDropdown(createDropdownItems(contentList, context)) { selectedIndex ->
            formsManager.updateBrickValue(brick, leftDropdown.value, performEvent, true)
            leftDropdown.list?.onClick?.let { event ->
                performEvent.invoke(event)
            }
        }
    }
}

/**
 * Mirrors setLeftDropdown for the right side, reading rightDropdown instead.
 */
internal fun AndesTextfield.setRightDropdown(
    brick: FloxBrick<AndesTextfieldSplitBrickData>,
    context: Context,
    formsManager: FormsManager,
    performEvent: (FloxEvent<*>) -> Unit,
) {
    val rightDropdown: SplitDropdownData? = brick.data?.rightDropdown
    rightDropdown?.list?.content?.let { contentList ->
        setRightDropdown(createDropdownItems(contentList, context)) { selectedIndex ->
            formsManager.updateBrickValue(brick, rightDropdown.value, performEvent, true)
            rightDropdown.list?.onClick?.let { event ->
                performEvent.invoke(event)
            }
        }
    }
}

/**
 * Maps a scale name without regard to case; for example "FIT_XY" lowercases to fit_xy and gives
 * FIT_XY. An empty or unknown name gives null, which createDropdownItems assigns as is.
 */
fun toScaleType(type: String): ImageView.ScaleType? {
    return when (type.lowercase()) {
        "center" -> ImageView.ScaleType.CENTER
        "center_crop" -> ImageView.ScaleType.CENTER_CROP
        "center_inside" -> ImageView.ScaleType.CENTER_INSIDE
        "fit_center" -> ImageView.ScaleType.FIT_CENTER
        "fit_start" -> ImageView.ScaleType.FIT_START
        "fit_end" -> ImageView.ScaleType.FIT_END
        "fit_xy" -> ImageView.ScaleType.FIT_XY
        "matrix" -> ImageView.ScaleType.MATRIX
        else -> null
    }
}

/**
 * TextWatcher calls onTextChanged before afterTextChanged, so performFloxEvent runs on each change
 * before updateBrickValue receives the new text. A null Editable skips the value update.
 */
internal fun AndesTextfield.bindTextWatcher(
    updateBrickValue: (String) -> Unit,
    performFloxEvent: () -> Unit,
) {
    setTextWatcher(object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, countAfter: Int) {
            performFloxEvent.invoke()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(s: Editable?) {
            s?.toString()?.let { updateBrickValue.invoke(it) }
        }
    })
}
