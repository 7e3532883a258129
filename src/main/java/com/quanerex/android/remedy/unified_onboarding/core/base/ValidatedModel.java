/*
 * Base for form models that carry a validations list and travel as Parcelables. A subclass passes
 * the list to the constructor and, as SearchableModel does, calls super first when writing and
 * reading, so the validations lead the Parcel. isValid here returns true whatever the content.
 */
package com.quanerex.android.remedy.unified_onboarding.core.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.remedy.unified_onboarding.core.model.ValidationModel;

import java.util.List;

public class ValidatedModel implements Parcelable {

    protected final List<ValidationModel> validations;

    public ValidatedModel(final List validations) {
        this.validations = validations;
    }

    public ValidatedModel(final Parcel in) {
        // Each ValidationModel is rebuilt through its CREATOR; a list written as null reads back
        // as null.
        validations = in.createTypedArrayList(ValidationModel.CREATOR);
    }

    public List getValidations() {
        return validations;
    }

    public boolean isValid() {
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeTypedList(validations);
    }

    public static final Parcelable.Creator<ValidatedModel> CREATOR = new Parcelable.Creator<ValidatedModel>() {
        @Override
        public ValidatedModel createFromParcel(final Parcel in) {
            return new ValidatedModel(in);
        }

        @Override
        public ValidatedModel[] newArray(final int size) {
            return new ValidatedModel[size];
        }
    };
}
