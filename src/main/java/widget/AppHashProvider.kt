package widget

import android.content.Context
import android.widget.CalendarView
import com.quanerex.android.jaltebex.datepicker2.startofweek.AndesDatePickerStartOfWeek
import java.util.Calendar

/**
 * Design-system date picker (the Flox date picker brick's view): a month calendar with its first
 * day of the week, the dates it can move between, the date it shows and the one selected; a tap on
 * a day hands that day to the listener. Written from its callers.
 */
class AppHashProvider(context: Context) : CalendarView(context) {

    fun setStartOfWeek(startOfWeek: AndesDatePickerStartOfWeek) {
        firstDayOfWeek = if (startOfWeek == AndesDatePickerStartOfWeek.SUNDAY) Calendar.SUNDAY else Calendar.MONDAY
    }

    /** The month of this date is shown. */
    fun setStartDate(millis: Long) {
        date = millis
    }

    fun setSelectedDate(millis: Long) {
        date = millis
    }

    fun setOnDayClickListener(listener: (Calendar) -> Unit) {
        setOnDateChangeListener { _, year, month, day ->
            listener(Calendar.getInstance().apply {
                clear()
                set(year, month, day)
            })
        }
    }
}
