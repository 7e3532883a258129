/*
 * Creates and binds the date picker view for a brick. build makes the view from the host activity,
 * or returns null without one. bind casts the holder and calls bindView, which observes the
 * brick's LiveData to push each non-null setting into the view and registers a day-click listener.
 * A click formats the day as yyyy-MM-dd, stores it through the form manager, then performs the
 * brick's onChange event if there is one.
 */
package com.quanerex.android.flox.andes_components.andes_datepicker

import android.view.View
import androidx.lifecycle.LiveData
import com.quanerex.android.jaltebex.datepicker2.startofweek.AndesDatePickerStartOfWeek
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import widget.AppHashProvider
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class AndesDatepickerBrickViewBuilder : BrickViewBuilder<View, Any?> {

    override fun bind(flox: Flox, viewHolder: View, brick: FloxBrick<Any?>) {
        bindView(flox, viewHolder as AppHashProvider, brick)
    }

    override fun build(flox: Flox): AppHashProvider? {
        return flox.appCompatActivity?.let { AppHashProvider(it) }
    }

    fun bindView(flox: Flox, androidView: AppHashProvider, brick: FloxBrick<*>) {
        // Without an activity, nothing is observed and no click listener is set.
        val activity = flox.appCompatActivity ?: return

        (brick.dataLiveData as LiveData<AndesDatepickerBrickData?>?)?.observe(
            activity,
            { data: AndesDatepickerBrickData? ->
                data?.run {
                    // Each setter runs only for a non-null field, so a partial emission leaves the
                    // other view settings untouched.
                    startOfWeek?.let {
                        androidView.setStartOfWeek(toStartOfWeek(it))
                    }
                    fromDateNavigation?.let {
                        androidView.setMinDate(parseDateToMillis(it))
                    }
                    toDateNavigation?.let {
                        androidView.setMaxDate(parseDateToMillis(it))
                    }
                    currentMonth?.let {
                        androidView.setStartDate(parseDateToMillis(it))
                    }
                    value?.let {
                        androidView.setSelectedDate(parseDateToMillis(it))
                    }
                }
            }
        )

        // The listener is set once per bindView call, outside the observer, so new data emissions
        // do not re-register it.
        androidView.setOnDayClickListener { calendar: Calendar ->
            onDateSelected(flox, brick, this, calendar)
        }
    }

    // Falls back to 0 when the date can't be parsed.
    fun parseDateToMillis(date: String): Long {
        // DateFormat.parse(String) may stop before the end of the text, so trailing characters
        // after a valid date are ignored; a string like "tomorrow" throws inside runCatching and
        // yields 0.
        return runCatching {
            val dataFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            dataFormat.parse(date)?.time
        }.getOrNull() ?: 0
    }

    fun toStartOfWeek(day: String): AndesDatePickerStartOfWeek {
        // The match is exact and case-sensitive: only "sunday" gives SUNDAY, and "Sunday" or any
        // other string gives MONDAY.
        return when (day) {
            "sunday" -> AndesDatePickerStartOfWeek.SUNDAY
            "monday" -> AndesDatePickerStartOfWeek.MONDAY
            else -> AndesDatePickerStartOfWeek.MONDAY
        }
    }

    fun formatDate(date: Calendar): String {
        // The pattern matches parseDateToMillis, so a formatted date parses back to the same day.
        val dataFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return dataFormat.format(date.time)
    }

    companion object {
        fun onDateSelected(
            flox: Flox,
            brick: FloxBrick<*>,
            builder: AndesDatepickerBrickViewBuilder,
            dateSelected: Calendar,
        ) {
            // The form value is updated before onChange is performed, and flox::performEvent is
            // passed to the form manager as its event callback.
            flox.formManager.updateBrickValue(brick, builder.formatDate(dateSelected), flox::performEvent)
            (brick.data as AndesDatepickerBrickData?)?.onChange?.let {
                flox.performEvent(it)
            }
        }
    }
}
