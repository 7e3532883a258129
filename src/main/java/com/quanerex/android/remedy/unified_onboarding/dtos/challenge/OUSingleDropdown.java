/*
 * Models a single-dropdown step of onboarding: the shared challenge data plus progress, an
 * explanation, a Searchable and one main action. The Parcel constructor reads, and writeToParcel
 * writes, the base fields and then progress, explanation, searchable, action. The two lists must
 * stay aligned. toString produces a one-line debug view of these fields along with the inherited
 * token, track strings and validations.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos.challenge;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;
import com.quanerex.android.remedy.unified_onboarding.dtos.Progress;
import com.quanerex.android.remedy.unified_onboarding.dtos.Searchable;

@Model
public class OUSingleDropdown extends OUChallenge implements Parcelable {

    public static final Creator<OUSingleDropdown> CREATOR = new Creator<OUSingleDropdown>() {
        public OUSingleDropdown createFromParcel(Parcel in) {
            return new OUSingleDropdown(in);
        }

        public OUSingleDropdown[] newArray(int size) {
            return new OUSingleDropdown[size];
        }
    };
    private final Explanation explanation;
    private final Action mainAction;
    private final Progress progress;
    private final Searchable searchable;

    /**
     * After super(in), reads progress, explanation, searchable, mainAction in that order. A null
     * written slot reads back as null.
     */
    public OUSingleDropdown(Parcel in) {
        super(in);
        this.progress = (Progress) in.readParcelable(Progress.class.getClassLoader());
        this.explanation = (Explanation) in.readParcelable(Explanation.class.getClassLoader());
        this.searchable = (Searchable) in.readParcelable(Searchable.class.getClassLoader());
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

    public Searchable getSearchable() {
        return this.searchable;
    }

    /**
     * Each value appears in single quotes after a snake_case label. Null fields print as null. The
     * flag and errors are not shown.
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
        sb.append(", searchable='");
        sb.append(this.searchable);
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
     * Writes base fields, then progress, explanation, searchable, mainAction, exactly as the
     * Parcel constructor reads them.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.progress, flags);
        dest.writeParcelable(this.explanation, flags);
        dest.writeParcelable(this.searchable, flags);
        dest.writeParcelable(this.mainAction, flags);
    }
}
