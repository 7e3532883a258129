/*
 * Models an options-selection step of onboarding: the shared challenge data plus progress, an
 * explanation, one main action and an OptionsGroup. The Parcel constructor and writeToParcel each
 * handle the base fields first, then progress, explanation, action and options. The two methods
 * must keep that order in step. toString gives a one-line debug view that also shows the inherited
 * token, track strings and validations.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos.challenge;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;
import com.quanerex.android.remedy.unified_onboarding.dtos.OptionsGroup;
import com.quanerex.android.remedy.unified_onboarding.dtos.Progress;

@Model
public class OUOptions extends OUChallenge implements Parcelable {

    public static final Creator<OUOptions> CREATOR = new Creator<OUOptions>() {
        public OUOptions createFromParcel(Parcel in) {
            return new OUOptions(in);
        }

        public OUOptions[] newArray(int size) {
            return new OUOptions[size];
        }
    };
    private final Explanation explanation;
    private final Action mainAction;
    private final OptionsGroup options;
    private final Progress progress;

    /**
     * Reads progress, explanation, mainAction, options after super(in), mirroring writeToParcel. A
     * field written as null is restored as null.
     */
    public OUOptions(Parcel in) {
        super(in);
        this.progress = (Progress) in.readParcelable(Progress.class.getClassLoader());
        this.explanation = (Explanation) in.readParcelable(Explanation.class.getClassLoader());
        this.mainAction = (Action) in.readParcelable(Action.class.getClassLoader());
        this.options = (OptionsGroup) in.readParcelable(OptionsGroup.class.getClassLoader());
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

    public OptionsGroup getOptions() {
        return this.options;
    }

    public Progress getProgress() {
        return this.progress;
    }

    /**
     * Labels use snake_case keys, and every value, strings or not, is wrapped in single quotes.
     * Null fields print as null. The flag and errors are left out.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OUOptions{");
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
        sb.append(", action='");
        sb.append(this.mainAction);
        sb.append('\'');
        sb.append(", options='");
        sb.append(this.options);
        sb.append('\'');
        sb.append(", validations='");
        sb.append(this.validations);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Writes in the same sequence the Parcel constructor reads: base fields, then progress,
     * explanation, mainAction, options.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.progress, flags);
        dest.writeParcelable(this.explanation, flags);
        dest.writeParcelable(this.mainAction, flags);
        dest.writeParcelable(this.options, flags);
    }
}
