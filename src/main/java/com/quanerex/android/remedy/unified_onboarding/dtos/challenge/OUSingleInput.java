/*
 * Models a single free-input step of onboarding: the shared challenge data plus an explanation,
 * progress, a UserInput and one main action. Parcel order after the base fields is explanation,
 * progress, input, action in both the constructor and writeToParcel. toString renders the same
 * data for debugging, labelling the input as userInput.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos.challenge;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;
import com.quanerex.android.remedy.unified_onboarding.dtos.Progress;
import com.quanerex.android.remedy.unified_onboarding.dtos.UserInput;

@Model
public class OUSingleInput extends OUChallenge implements Parcelable {

    public static final Creator<OUSingleInput> CREATOR = new Creator<OUSingleInput>() {
        public OUSingleInput createFromParcel(Parcel in) {
            return new OUSingleInput(in);
        }

        public OUSingleInput[] newArray(int size) {
            return new OUSingleInput[size];
        }
    };
    private final Explanation explanation;
    private final UserInput input;
    private final Action mainAction;
    private final Progress progress;

    /**
     * Reads explanation, progress, input, mainAction after super(in). This must match
     * writeToParcel one-for-one, or the casts below see the wrong types.
     */
    public OUSingleInput(Parcel in) {
        super(in);
        this.explanation = (Explanation) in.readParcelable(Explanation.class.getClassLoader());
        this.progress = (Progress) in.readParcelable(Progress.class.getClassLoader());
        this.input = (UserInput) in.readParcelable(UserInput.class.getClassLoader());
        this.mainAction = (Action) in.readParcelable(Action.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public Explanation getExplanation() {
        return this.explanation;
    }

    public UserInput getInput() {
        return this.input;
    }

    public Action getMainAction() {
        return this.mainAction;
    }

    public Progress getProgress() {
        return this.progress;
    }

    /**
     * Prints the token, track strings, progress, explanation, input, action and validations, each
     * wrapped in single quotes. A null value prints as null.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OUSingleInput{");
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
        sb.append(", userInput='");
        sb.append(this.input);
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
     * Mirrors the Parcel constructor: base fields, explanation, progress, input, mainAction.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.explanation, flags);
        dest.writeParcelable(this.progress, flags);
        dest.writeParcelable(this.input, flags);
        dest.writeParcelable(this.mainAction, flags);
    }
}
