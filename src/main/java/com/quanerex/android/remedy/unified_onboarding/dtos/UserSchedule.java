/*
 * Holds the settings of a schedule component as parcelable data: many display strings (titles,
 * button labels, default open and close values, a time format), a list of Option days, an int
 * limit and two nested schedule objects. All of it rides on a Parcel after the shared component
 * fields, as fifteen strings, one Option list, an int and two nested parcelables. The constructor
 * and writeToParcel must both keep that fixed order.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.remedy.unified_onboarding.dtos.schedule.ScheduleErrorMessages;
import com.quanerex.android.remedy.unified_onboarding.dtos.schedule.ScheduleSelected;

import java.util.List;

/**
 * Rep user schedule
 */

@Model
public class UserSchedule extends OUComponent implements Parcelable {

    public final String daysTitle;
    public final String holidayTitle;
    /**
     * Rebuilt with Option.CREATOR. It sits between holidayTitle and openTitle in the Parcel, so
     * its position must stay the same in both the read and the write.
     */
    public final List<Option> days;
    public final String openTitle;
    public final String closeTitle;
    public final String defaultOpen;
    public final String defaultClose;
    public final String deleteTimeButtonImage;
    public final String addTimeButton;
    public final String deleteButton;
    public final String deleteHolidayButton;
    public final String openAllDayTitle;
    public final String saveButtonTitle;
    public final String cancelButtonTitle;
    public final String addHolidayButton;
    public final String addDayButton;
    public final String openAllDayValue;
    public final String timeFormat;
    /**
     * Parcelled as a plain int with no range check here, so zero or negative values pass through.
     */
    public final int maxTimePeriods;
    public final ScheduleErrorMessages errorMessages;
    /**
     * Both nested objects may be null: writeParcelable records null, and readParcelable returns
     * it.
     */
    public final ScheduleSelected selectedSchedules;

    public UserSchedule(Parcel in) {
        // The superclass reads its fields first, and every read below follows the exact sequence
        // writeToParcel writes.
        super(in);
        daysTitle = in.readString();
        holidayTitle = in.readString();
        days = in.createTypedArrayList(Option.CREATOR);
        openTitle = in.readString();
        closeTitle = in.readString();
        defaultOpen = in.readString();
        defaultClose = in.readString();
        deleteTimeButtonImage = in.readString();
        addTimeButton = in.readString();
        deleteButton = in.readString();
        deleteHolidayButton = in.readString();
        openAllDayTitle = in.readString();
        saveButtonTitle = in.readString();
        cancelButtonTitle = in.readString();
        addHolidayButton = in.readString();
        addDayButton = in.readString();
        openAllDayValue = in.readString();
        timeFormat = in.readString();
        maxTimePeriods = in.readInt();
        // The class loaders let readParcelable resolve the class names that writeParcelable stored
        // ahead of each nested object.
        errorMessages = in.readParcelable(ScheduleErrorMessages.class.getClassLoader());
        selectedSchedules = in.readParcelable(ScheduleSelected.class.getClassLoader());
    }

    public static final Creator<UserSchedule> CREATOR = new Creator<UserSchedule>() {
        @Override
        public UserSchedule createFromParcel(Parcel in) {
            return new UserSchedule(in);
        }

        @Override
        public UserSchedule[] newArray(int size) {
            return new UserSchedule[size];
        }
    };

    @Override
    public String toString() {
        // Lists the inherited id, type, trackId and validations, then every own field under
        // snake_case labels, with errorMessages printed under the singular error_message.
        return "UserSchedule {" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", track_id='" + trackId + '\'' +
                ", validator='" + validations + '\'' +
                ", days_title='" + daysTitle + '\'' +
                ", holiday_title='" + holidayTitle + '\'' +
                ", days='" + days + '\'' +
                ", open_title='" + openTitle + '\'' +
                ", close_title='" + closeTitle + '\'' +
                ", default_open='" + defaultOpen + '\'' +
                ", default_close='" + defaultClose + '\'' +
                ", delete_time_button_image='" + deleteTimeButtonImage + '\'' +
                ", add_time_button='" + addTimeButton + '\'' +
                ", delete_button='" + deleteButton + '\'' +
                ", delete_holiday_button='" + deleteHolidayButton + '\'' +
                ", open_all_day_title='" + openAllDayTitle + '\'' +
                ", save_button_title='" + saveButtonTitle + '\'' +
                ", cancel_button_title='" + cancelButtonTitle + '\'' +
                ", add_holiday_button='" + addHolidayButton + '\'' +
                ", add_day_button='" + addDayButton + '\'' +
                ", open_all_day_value='" + openAllDayValue + '\'' +
                ", time_format='" + timeFormat + '\'' +
                ", max_time_periods='" + maxTimePeriods + '\'' +
                ", error_message='" + errorMessages + '\'' +
                ", selected_schedules='" + selectedSchedules + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data must come first so that super(in) in the Parcel constructor finds it at
        // the start.
        super.writeToParcel(dest, flags);
        dest.writeString(daysTitle);
        dest.writeString(holidayTitle);
        // A typed list stores a count and each element without class names, so reading needs
        // Option.CREATOR. A null list is written as count -1 and read back as null.
        dest.writeTypedList(days);
        dest.writeString(openTitle);
        dest.writeString(closeTitle);
        dest.writeString(defaultOpen);
        dest.writeString(defaultClose);
        dest.writeString(deleteTimeButtonImage);
        dest.writeString(addTimeButton);
        dest.writeString(deleteButton);
        dest.writeString(deleteHolidayButton);
        dest.writeString(openAllDayTitle);
        dest.writeString(saveButtonTitle);
        dest.writeString(cancelButtonTitle);
        dest.writeString(addHolidayButton);
        dest.writeString(addDayButton);
        dest.writeString(openAllDayValue);
        dest.writeString(timeFormat);
        // After the list and all fifteen strings, the int limit and the two nested parcelables
        // close the layout.
        dest.writeInt(maxTimePeriods);
        dest.writeParcelable(errorMessages, flags);
        dest.writeParcelable(selectedSchedules, flags);
    }
}
