/*
 * Holds the data shared by the onboarding challenge steps: a token, two track strings, a last-step
 * flag, validations and errors. It converts that data to and from an Android Parcel. Each subclass
 * in this package calls the Parcel constructor and writeToParcel here before touching its own
 * fields, so these six values lead the parcel and subclass data follows. Instances can also be
 * built directly with the six-argument constructor.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos.challenge;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.remedy.unified_onboarding.dtos.OUError;
import com.quanerex.android.remedy.unified_onboarding.dtos.Validation;

import java.util.List;

@Model
public class OUChallenge implements Parcelable {

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel;
     * newArray returns an array whose slots are all null.
     */
    public static final Creator<OUChallenge> CREATOR = new Creator<OUChallenge>() {
        public OUChallenge createFromParcel(Parcel in) {
            return new OUChallenge(in);
        }

        public OUChallenge[] newArray(int size) {
            return new OUChallenge[size];
        }
    };

    protected final List<OUError> errors;
    protected final boolean isLastChallenge;
    protected final String token;
    protected final String trackId;
    protected final String trackInitiative;
    protected final List<Validation> validations;

    /**
     * Reads three strings, one byte and two typed lists in exactly the order writeToParcel writes
     * them. Changing one side without the other shifts every later read, including the subclass
     * fields read after super(in).
     */
    public OUChallenge(Parcel in) {
        this.token = in.readString();
        this.trackId = in.readString();
        this.trackInitiative = in.readString();
        // Any non-zero byte reads as true; writeToParcel writes only 1 or 0.
        this.isLastChallenge = in.readByte() != (byte) 0;
        // A list written as null is read back as null, not as an empty list.
        this.validations = in.createTypedArrayList(Validation.CREATOR);
        this.errors = in.createTypedArrayList(OUError.CREATOR);
    }

    public List getErrors() {
        return this.errors;
    }

    /**
     * Returning 0 declares that the flattened data holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public String getToken() {
        return this.token;
    }

    public String getTrackIdentifier() {
        return this.trackId;
    }

    public String getTrackInitiative() {
        return this.trackInitiative;
    }

    public List getValidations() {
        return this.validations;
    }

    public boolean isLastChallenge() {
        return this.isLastChallenge;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.token);
        dest.writeString(this.trackId);
        dest.writeString(this.trackInitiative);
        dest.writeByte(this.isLastChallenge ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.validations);
        dest.writeTypedList(this.errors);
    }

    /**
     * Keeps the given lists by reference, so later changes the caller makes to them show through
     * the getters.
     */
    public OUChallenge(String token, String trackId, String trackInitiative, boolean isLastChallenge, List<Validation> validations, List<OUError> errors) {
        this.token = token;
        this.trackId = trackId;
        this.trackInitiative = trackInitiative;
        this.isLastChallenge = isLastChallenge;
        this.validations = validations;
        this.errors = errors;
    }
}
