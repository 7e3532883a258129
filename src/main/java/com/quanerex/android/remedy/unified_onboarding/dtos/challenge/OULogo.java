/*
 * Models the logo step of onboarding: the shared challenge data plus progress, an explanation, a
 * logo and four actions. All of it round-trips through a Parcel. The four Action fields take their
 * JSON keys from their SerializedName annotations, so the first-to-fourth names only tell the
 * fields apart. For example, mainAction is bound to "action_continue_without" and secondaryAction
 * to "action_add_logo". The Parcel constructor and writeToParcel both run the OUChallenge part
 * first, then handle the seven fields of this class in the same sequence.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos.challenge;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;
import com.quanerex.android.remedy.unified_onboarding.dtos.Logo;
import com.quanerex.android.remedy.unified_onboarding.dtos.Progress;

@Model
public class OULogo extends OUChallenge implements Parcelable {

    public static final Creator<OULogo> CREATOR = new Creator<OULogo>() {
        public OULogo createFromParcel(Parcel in) {
            return new OULogo(in);
        }

        public OULogo[] newArray(int size) {
            return new OULogo[size];
        }
    };
    private final Explanation explanation;
    /**
     * Gson fills each annotated Action field from the JSON key named in the annotation, not from
     * the Java name. Renaming a field keeps parsing working, but changing a key string stops that
     * action from being read.
     */
    @SerializedName("action_edit_logo")
    private final Action fourthAction;
    private final Logo logo;
    @SerializedName("action_continue_without")
    private final Action mainAction;
    private final Progress progress;
    @SerializedName("action_add_logo")
    private final Action secondaryAction;
    @SerializedName("action_continue_with")
    private final Action thirdAction;

    /**
     * After the base fields, reads progress, explanation, logo, then the main, secondary, third
     * and fourth actions, matching writeToParcel. A value written as null comes back as null. If
     * the order drifts, a cast can fail or two actions can swap silently, because four slots share
     * the Action type.
     */
    public OULogo(Parcel in) {
        super(in);
        this.progress = (Progress) in.readParcelable(Progress.class.getClassLoader());
        this.explanation = (Explanation) in.readParcelable(Explanation.class.getClassLoader());
        this.logo = (Logo) in.readParcelable(Logo.class.getClassLoader());
        this.mainAction = (Action) in.readParcelable(Action.class.getClassLoader());
        this.secondaryAction = (Action) in.readParcelable(Action.class.getClassLoader());
        this.thirdAction = (Action) in.readParcelable(Action.class.getClassLoader());
        this.fourthAction = (Action) in.readParcelable(Action.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Returns the same inherited field that OUChallenge.getToken returns.
     */
    @Override
    public String getToken() {
        return this.token;
    }

    public Explanation getExplanation() {
        return this.explanation;
    }

    public Action getFourthAction() {
        return this.fourthAction;
    }

    public Logo getLogo() {
        return this.logo;
    }

    public Action getMainAction() {
        return this.mainAction;
    }

    public Progress getProgress() {
        return this.progress;
    }

    public Action getSecondaryAction() {
        return this.secondaryAction;
    }

    public Action getThirdAction() {
        return this.thirdAction;
    }

    /**
     * Prints the token and the seven fields of this class, each wrapped in single quotes. A null
     * member prints as null. The track strings, the flag, validations and errors are not included.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OULogo{");
        sb.append("token='");
        sb.append(this.token);
        sb.append('\'');
        sb.append(", progress='");
        sb.append(this.progress);
        sb.append('\'');
        sb.append(", explanation='");
        sb.append(this.explanation);
        sb.append('\'');
        sb.append(", logo='");
        sb.append(this.logo);
        sb.append('\'');
        sb.append(", main_action='");
        sb.append(this.mainAction);
        sb.append('\'');
        sb.append(", secondary_action='");
        sb.append(this.secondaryAction);
        sb.append('\'');
        sb.append(", third_action='");
        sb.append(this.thirdAction);
        sb.append('\'');
        sb.append(", fourth_action='");
        sb.append(this.fourthAction);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Writes the base fields through super, then the seven fields in the order the Parcel
     * constructor reads them. The flags are passed unchanged to each nested Parcelable.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.progress, flags);
        dest.writeParcelable(this.explanation, flags);
        dest.writeParcelable(this.logo, flags);
        dest.writeParcelable(this.mainAction, flags);
        dest.writeParcelable(this.secondaryAction, flags);
        dest.writeParcelable(this.thirdAction, flags);
        dest.writeParcelable(this.fourthAction, flags);
    }
}
