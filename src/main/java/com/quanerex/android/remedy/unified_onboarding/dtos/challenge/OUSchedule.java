/*
 * Models a scheduling step of onboarding: the shared challenge data plus an explanation, progress,
 * a UserSchedule and one main action. Instances come either from a Parcel or from the ten-argument
 * constructor, which hands the six shared values to OUChallenge. Parcel order is base fields, then
 * explanation, progress, schedule, action on both sides. This differs from OUOptions and
 * OUSingleDropdown, which put progress first, so each class's read/write pair stands on its own.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos.challenge;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;
import com.quanerex.android.remedy.unified_onboarding.dtos.OUError;
import com.quanerex.android.remedy.unified_onboarding.dtos.Progress;
import com.quanerex.android.remedy.unified_onboarding.dtos.UserSchedule;
import com.quanerex.android.remedy.unified_onboarding.dtos.Validation;

import java.util.List;

@Model
public class OUSchedule extends OUChallenge implements Parcelable {

    public static final Creator<OUSchedule> CREATOR = new Creator<OUSchedule>() {
        public OUSchedule createFromParcel(Parcel in) {
            return new OUSchedule(in);
        }

        public OUSchedule[] newArray(int size) {
            return new OUSchedule[size];
        }
    };
    private final Explanation explanation;
    private final Action mainAction;
    private final Progress progress;
    private final UserSchedule schedule;

    /**
     * Reads explanation before progress, which is the reverse of several sibling classes. Copying
     * a sibling's sequence here would cast the wrong object.
     */
    public OUSchedule(Parcel in) {
        super(in);
        this.explanation = (Explanation) in.readParcelable(Explanation.class.getClassLoader());
        this.progress = (Progress) in.readParcelable(Progress.class.getClassLoader());
        this.schedule = (UserSchedule) in.readParcelable(UserSchedule.class.getClassLoader());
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

    public UserSchedule getSchedule() {
        return this.schedule;
    }

    /**
     * Debug string with the token, track strings, the four fields of this class and validations.
     * The printed order (progress before explanation) does not follow the parcel order. Null
     * fields print as null.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OUSchedule{");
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
        sb.append(", user_schedule='");
        sb.append(this.schedule);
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
     * Writes explanation, progress, schedule, mainAction after the base fields, matching the
     * Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.explanation, flags);
        dest.writeParcelable(this.progress, flags);
        dest.writeParcelable(this.schedule, flags);
        dest.writeParcelable(this.mainAction, flags);
    }

    /**
     * The first four parameters are this class's own values; the last six go to OUChallenge in its
     * constructor's order. Java requires the super call before the fields are set. Lists and
     * objects are stored by reference, without copying.
     */
    public OUSchedule(Progress progress, Explanation explanation, UserSchedule schedule, Action mainAction, String token, String trackId, String trackInitiative, boolean isLastChallenge, List<Validation> validations, List<OUError> errors) {
        super(token, trackId, trackInitiative, isLastChallenge, validations, errors);
        this.explanation = explanation;
        this.progress = progress;
        this.schedule = schedule;
        this.mainAction = mainAction;
    }
}
