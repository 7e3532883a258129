/*
 * Shows a time range as two dropdowns, opening and closing, with times in 30-minute steps. The
 * opening dropdown also offers an all-day choice, and a remove button is shown beside them. The
 * constructor builds an immutable TimeRangeModel, applies the status and wordings, and then calls
 * setUp to wire the dropdowns. Each selection replaces the model with a copy, rebuilds both option
 * lists through updateDropdowns, and posts a change notification to the listener. Each list is
 * limited by the other dropdown's current value, and the range state is applied to both dropdowns.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.debug.ImageLoader
import app.dropdown.CardItemsDelegate
import app.events10.OnItemSelectedListener
import app.resources.R
import com.quanerex.android.jaltebex.dropdown.AndesDropDownForm
import com.quanerex.android.jaltebex.dropdown.state.AndesDropdownState
import com.quanerex.android.jaltebex.dropdown.type.AndesDropdownMenuType
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.TimeModel
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.TimeRangeModel
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.TimeRangeState
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.TimeRangeWordings
import thumbnail.ThumbnailState
import java.util.UUID

class TimeRangeWidget : ConstraintLayout {

    interface TimeRangeListener {
        fun onTimeRangeChanged(widget: TimeRangeWidget)
        fun onRemoveClicked(widget: TimeRangeWidget)
    }

    var listener: TimeRangeListener? = null

    /**
     * The setter returns early when the value is unchanged. It maps NORMAL, DISABLED and ERROR
     * onto the dropdown states ENABLED, DISABLED and ERROR.
     */
    var state: TimeRangeState = TimeRangeState.NORMAL
        set(value) {
            if (value == field) return
            field = value
            val dropdownState = when (value) {
                TimeRangeState.NORMAL -> AndesDropdownState.ENABLED
                TimeRangeState.DISABLED -> AndesDropdownState.DISABLED
                TimeRangeState.ERROR -> AndesDropdownState.ERROR
            }
            openingDropdown.setState(dropdownState)
            closingDropdown.setState(dropdownState)
        }

    constructor(
        context: Context,
        opening: TimeModel,
        closing: TimeModel,
        status: TimeRangeState,
        allDay: Boolean,
        wordings: TimeRangeWordings?
    ) : super(context) {
        model = TimeRangeModel(opening = opening, closing = closing, allDay = allDay)
        // Assigning a status other than NORMAL here reaches the lazy dropdowns, which inflates the
        // layout before setUp runs.
        this.state = status
        this.wordings = wordings
        setUp()
    }

    private val layout by lazy {
        LayoutInflater.from(context).inflate(R.layout.time_range_widget, this)
    }

    private val openingDropdown by lazy {
        layout.findViewById<AndesDropDownForm>(R.id.openingDropdown)
    }

    private val closingDropdown by lazy {
        layout.findViewById<AndesDropDownForm>(R.id.closingDropdown)
    }

    private val removeHourButton by lazy {
        layout.findViewById<View>(R.id.removeHourButton)
    }

    /**
     * This flag is kept because updateDropdowns reapplies the button's visibility after every
     * rebuild.
     */
    private var removeHourVisible = true

    fun showRemoveHourButton(visible: Boolean) {
        removeHourVisible = visible
        removeHourButton.visibility = if (removeHourVisible) View.VISIBLE else View.GONE
    }

    var model: TimeRangeModel
        private set

    private var wordings: TimeRangeWordings?

    var widgetId: UUID
        get() = model.id
        set(value) {
            // Only the id changes; the times and the all-day flag are copied unchanged.
            model = model.copy(id = value)
        }

    private fun setUp() {
        wordings?.let {
            openingDropdown.setLabel(it.openingTitle)
            closingDropdown.setLabel(it.closingTitle)
            val icon = it.removeIconODR
            ImageLoader.load(context, icon, layout.findViewById<ImageView>(R.id.removeHourIcon))
        }

        openingDropdown.setMenuType(AndesDropdownMenuType.FLOATINGMENU)
        closingDropdown.setMenuType(AndesDropdownMenuType.FLOATINGMENU)
        removeHourButton.setOnClickListener(::onRemoveHourClicked)
        updateDropdowns()

        openingDropdown.setDelegate(object : OnItemSelectedListener {
            override fun onItemSelected(andesDropDown: CardItemsDelegate, i: Int) {
                // Index 0 is the all-day entry that openingOptionsFor puts first. Choosing it
                // keeps the previous opening time in the model and only sets allDay.
                model = if (i == 0 /* All-day */) {
                    model.copy(allDay = true)
                } else {
                    // Other entries are turned back into a TimeModel by parsing their label text.
                    val opening = TimeModel.parse(
                        (openingDropdown.items[i] as ThumbnailState).label
                    )
                    model.copy(opening = opening, allDay = false)
                }
                updateDropdowns()
                // The notification is queued on the view, so the listener runs after this callback
                // returns and sees the new model.
                post { notifyChanged(this@TimeRangeWidget) }
            }
        })

        closingDropdown.setDelegate(object : OnItemSelectedListener {
            override fun onItemSelected(andesDropDown: CardItemsDelegate, i: Int) {
                val closing = TimeModel.parse(
                    (closingDropdown.items[i] as ThumbnailState).label
                )
                model = model.copy(closing = closing)
                updateDropdowns()
                post { notifyChanged(this@TimeRangeWidget) }
            }
        })
    }

    private fun updateDropdowns() {
        val openingOptions = openingOptionsFor(model.closing)
        // When no label matches, indexOfFirst gives -1, and that value is passed on as-is.
        val openingIndex = if (!model.allDay) {
            openingOptions.indexOfFirst { it.label == model.opening.toString() }
        } else {
            0
        }
        openingDropdown.l0(openingOptions, openingIndex)

        val closingOptions = closingOptionsFor(model.opening)
        val closingIndex = closingOptions.indexOfFirst { it.label == model.closing.toString() }
        closingDropdown.l0(closingOptions, closingIndex)

        // The closing dropdown is hidden while all-day is selected, but model.closing keeps its
        // value.
        closingDropdown.visibility = if (model.allDay) View.GONE else View.VISIBLE

        removeHourButton.visibility = if (removeHourVisible) View.VISIBLE else View.GONE
    }

    /**
     * Drops the 00:00 slot and keeps only times strictly after the opening. For example, an
     * opening of 09:30 gives 10:00 through 23:30.
     */
    private fun closingOptionsFor(model: TimeModel): List<ThumbnailState> {
        return AVAILABLE_HOURS
            .drop(1)
            .filter { it > model }
            .map { time -> ThumbnailState().apply { label = time.toString() } }
    }

    private fun openingOptionsFor(model: TimeModel): List<ThumbnailState> {
        // Uses the wording's all-day title, or "24 hs." when no wordings were given.
        val allDayOption = ThumbnailState().apply { label = wordings?.allDayTitle ?: "24 hs." }

        // Drops the 23:30 slot, so there is always a later closing time to choose.
        var hours = AVAILABLE_HOURS.dropLast(1)
        // A midnight closing applies no limit and offers 00:00 through 23:00. A closing of 18:00
        // offers all-day plus 00:00 through 17:30.
        if (!model.isMidnight) {
            // Only offer openings earlier than the selected closing
            hours = hours.filter { it < model }
        }

        return listOf(allDayOption) + hours
            .map { time -> ThumbnailState().apply { label = time.toString() } }
    }

    private fun onRemoveHourClicked(view: View) =
        listener?.onRemoveClicked(this)

    companion object {
        // Holds 48 slots, from 00:00 to 23:30, built once and shared by every widget.
        private val AVAILABLE_HOURS by lazy {
            (0..23).flatMap { hour ->
                (0..59 step 30).map { minute -> TimeModel(hour, minute) }
            }
        }

        // Reads the listener only when the posted call runs, so a listener cleared before then is
        // not called.
        private fun notifyChanged(item: TimeRangeWidget) =
            item.listener?.onTimeRangeChanged(item)
    }
}
