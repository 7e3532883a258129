/*
 * Models a user-identification step of onboarding: the shared challenge data plus an explanation,
 * progress, a UserIdentificationInput and one main action. After the base fields, the Parcel
 * constructor and writeToParcel both handle explanation, progress, identification input, then
 * action. toString gives a one-line debug view that adds the inherited token, track strings and
 * validations.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos.challenge;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;
import com.quanerex.android.remedy.unified_onboarding.dtos.Progress;
import com.quanerex.android.remedy.unified_onboarding.dtos.UserIdentificationInput;

@Model
public class OUUserIdentification extends OUChallenge implements Parcelable {

    public static final Creator<OUUserIdentification> CREATOR = new Creator<OUUserIdentification>() {
        public OUUserIdentification createFromParcel(Parcel in) {
            return new OUUserIdentification(in);
        }

        public OUUserIdentification[] newArray(int size) {
            return new OUUserIdentification[size];
        }
    };
    private final Explanation explanation;
    private final Action mainAction;
    private final Progress progress;
    private final UserIdentificationInput userIdentificationInput;

    /**
     * Reads explanation, progress, userIdentificationInput, mainAction after super(in). A field
     * written as null is restored as null. If the sequence drifts from writeToParcel, the casts
     * fail or the values shift.
     */
    public OUUserIdentification(Parcel in) {
        super(in);
        this.explanation = (Explanation) in.readParcelable(Explanation.class.getClassLoader());
        this.progress = (Progress) in.readParcelable(Progress.class.getClassLoader());
        this.userIdentificationInput = (UserIdentificationInput) in.readParcelable(UserIdentificationInput.class.getClassLoader());
        this.mainAction = (Action) in.readParcelable(Action.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public Explanation getExplanation() {
        return this.explanation;
    }

    public Action getMainAction() {
        return this.mainAction;
    }

    public Progress getProgress() {
        return this.progress;
    }

    public UserIdentificationInput getUserIdentificationInput() {
        return this.userIdentificationInput;
    }

    /**
     * Every value is wrapped in single quotes behind its label, and a null field prints as null.
     * The flag and errors are not included.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OUUserIdentification{");
        sb.append("token='");
        sb.append(this.token);
        sb.append('\'');
        sb.append(", track_id='");
        sb.append(this.trackId);
        sb.append('\'');
        sb.append(", track_initiative='");
        sb.append(this.trackInitiative);
        sb.append('\'');
        sb.append(", progress='");
        sb.append(this.progress);
        sb.append('\'');
        sb.append(", explanation='");
        sb.append(this.explanation);
        sb.append('\'');
        sb.append(", userIdentificationInput='");
        sb.append(this.userIdentificationInput);
        sb.append('\'');
        sb.append(", action='");
        sb.append(this.mainAction);
        sb.append('\'');
        sb.append(", validations='");
        sb.append(this.validations);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Mirrors the Parcel constructor: base fields, explanation, progress, userIdentificationInput,
     * mainAction, with the flags passed to each nested write.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.explanation, flags);
        dest.writeParcelable(this.progress, flags);
        dest.writeParcelable(this.userIdentificationInput, flags);
        dest.writeParcelable(this.mainAction, flags);
    }
}
