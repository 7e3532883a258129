/*
 * Parcelable option that adds an Action to the fields its parent OUOptions reads and writes, so
 * the parent's fields and the action make one parcel.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos.challenge;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.remedy.unified_onboarding.dtos.Action;

public class ActionOption extends OUOptions implements Parcelable {

    public static final Creator<ActionOption> CREATOR = new Creator<ActionOption>() {
        @Override
        public ActionOption createFromParcel(final Parcel in) {
            return new ActionOption(in);
        }

        @Override
        public ActionOption[] newArray(final int size) {
            return new ActionOption[size];
        }
    };

    public final Action action;

    public ActionOption(final Parcel in) {
        super(in);
        // The read order must match writeToParcel: parent fields first, then the action. Swapping
        // either side would misread the parcel.
        action = in.readParcelable(Action.class.getClassLoader());
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(action, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
