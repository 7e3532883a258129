/*
 * Models a store-details step of onboarding: the shared challenge data plus an explanation,
 * progress, address and general Searchables, map coordinates, a show-in-map Checkable, two
 * UserInputs, a disclaimer string and one action. Its ten fields are public and final, and each
 * also has a getter. The Parcel constructor and writeToParcel share one order after the base
 * fields. In that order, the disclaimer is the only plain string and sits between showInMap and
 * action.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos.challenge;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.Checkable;
import com.quanerex.android.remedy.unified_onboarding.dtos.Coordinates;
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;
import com.quanerex.android.remedy.unified_onboarding.dtos.Progress;
import com.quanerex.android.remedy.unified_onboarding.dtos.Searchable;
import com.quanerex.android.remedy.unified_onboarding.dtos.UserInput;

public class OUStore extends OUChallenge implements Parcelable {

    public static final Creator<OUStore> CREATOR = new Creator<OUStore>() {
        public OUStore createFromParcel(Parcel in) {
            return new OUStore(in);
        }

        public OUStore[] newArray(int size) {
            return new OUStore[size];
        }
    };
    /**
     * These fields are public as well as exposed by getters. Being final, each is set once, in the
     * Parcel constructor, and the object holds no other way to build them.
     */
    public final Action action;
    public final Searchable address;
    public final String disclaimer;
    public final Explanation explanation;
    public final Progress progress;
    public final UserInput reference;
    public final Searchable searchable;
    public final Checkable showInMap;
    public final UserInput storeName;
    public final Coordinates userMap;

    /**
     * Reads explanation, progress, address, userMap, reference, storeName, searchable, showInMap,
     * disclaimer, action after super(in). address and searchable share the Searchable type, as do
     * reference and storeName with UserInput. Swapping either pair in only one method would pass
     * the casts but mix up the values silently.
     */
    public OUStore(Parcel in) {
        super(in);
        this.explanation = (Explanation) in.readParcelable(Explanation.class.getClassLoader());
        this.progress = (Progress) in.readParcelable(Progress.class.getClassLoader());
        this.address = (Searchable) in.readParcelable(Searchable.class.getClassLoader());
        this.userMap = (Coordinates) in.readParcelable(Coordinates.class.getClassLoader());
        this.reference = (UserInput) in.readParcelable(UserInput.class.getClassLoader());
        this.storeName = (UserInput) in.readParcelable(UserInput.class.getClassLoader());
        this.searchable = (Searchable) in.readParcelable(Searchable.class.getClassLoader());
        this.showInMap = (Checkable) in.readParcelable(Checkable.class.getClassLoader());
        // The disclaimer goes through readString, not readParcelable, because it is a plain
        // String. It comes back null if null was written.
        this.disclaimer = in.readString();
        this.action = (Action) in.readParcelable(Action.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public Searchable getAddress() {
        return this.address;
    }

    public Searchable getSearchable() {
        return this.searchable;
    }

    public String getDisclaimer() {
        return this.disclaimer;
    }

    public Explanation getExplanation() {
        return this.explanation;
    }

    public Action getAction() {
        return this.action;
    }

    public Progress getProgress() {
        return this.progress;
    }

    public UserInput getReference() {
        return this.reference;
    }

    public Checkable getShowInMap() {
        return this.showInMap;
    }

    public UserInput getStoreName() {
        return this.storeName;
    }

    public Coordinates getUserMap() {
        return this.userMap;
    }

    /**
     * The printed order differs from the parcel order: reference and store_name come after
     * disclaimer here. Null values print as null. The flag and errors are not shown.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OUStore{");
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
        sb.append(", address='");
        sb.append(this.address);
        sb.append('\'');
        sb.append(", user_map='");
        sb.append(this.userMap);
        sb.append('\'');
        sb.append(", searchable='");
        sb.append(this.searchable);
        sb.append('\'');
        sb.append(", show_in_map='");
        sb.append(this.showInMap);
        sb.append('\'');
        sb.append(", disclaimer='");
        sb.append(this.disclaimer);
        sb.append('\'');
        sb.append(", reference='");
        sb.append(this.reference);
        sb.append('\'');
        sb.append(", store_name='");
        sb.append(this.storeName);
        sb.append('\'');
        sb.append(", action='");
        sb.append(this.action);
        sb.append('\'');
        sb.append(", validations='");
        sb.append(this.validations);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Writes the ten fields in the exact order the Parcel constructor reads them, with writeString
     * used only for the disclaimer.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.explanation, flags);
        dest.writeParcelable(this.progress, flags);
        dest.writeParcelable(this.address, flags);
        dest.writeParcelable(this.userMap, flags);
        dest.writeParcelable(this.reference, flags);
        dest.writeParcelable(this.storeName, flags);
        dest.writeParcelable(this.searchable, flags);
        dest.writeParcelable(this.showInMap, flags);
        dest.writeString(this.disclaimer);
        dest.writeParcelable(this.action, flags);
    }
}
