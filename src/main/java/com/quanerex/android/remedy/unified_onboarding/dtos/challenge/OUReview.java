/*
 * Models a review step of onboarding: the shared challenge data plus an explanation, a ReviewList
 * and one main action. Unlike most sibling steps, it carries no Progress. The Parcel constructor
 * and writeToParcel pair up on the order explanation, review list, action, placed after the base
 * fields.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos.challenge;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;
import com.quanerex.android.remedy.unified_onboarding.dtos.ReviewList;

@Model
public class OUReview extends OUChallenge implements Parcelable {

    public static final Creator<OUReview> CREATOR = new Creator<OUReview>() {
        public OUReview createFromParcel(Parcel in) {
            return new OUReview(in);
        }

        public OUReview[] newArray(int size) {
            return new OUReview[size];
        }
    };
    private final Explanation explanation;
    private final Action mainAction;
    private final ReviewList reviewList;

    public int describeContents() {
        return 0;
    }

    /**
     * Reads explanation, then reviewList, then mainAction after super(in). This order differs from
     * the field declaration order and must match writeToParcel, not the declarations.
     */
    public OUReview(Parcel in) {
        super(in);
        this.explanation = (Explanation) in.readParcelable(Explanation.class.getClassLoader());
        this.reviewList = (ReviewList) in.readParcelable(ReviewList.class.getClassLoader());
        this.mainAction = (Action) in.readParcelable(Action.class.getClassLoader());
    }

    public Explanation getExplanation() {
        return this.explanation;
    }

    public Action getMainAction() {
        return this.mainAction;
    }

    public ReviewList getReviewList() {
        return this.reviewList;
    }

    /**
     * Debug string with the token, track strings, the three fields of this class and validations,
     * each value in single quotes. Null values print as null.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OUReview{");
        sb.append("token='");
        sb.append(this.token);
        sb.append('\'');
        sb.append(", track_id='");
        sb.append(this.trackId);
        sb.append('\'');
        sb.append(", track_initiative='");
        sb.append(this.trackInitiative);
        sb.append('\'');
        sb.append(", explanation='");
        sb.append(this.explanation);
        sb.append('\'');
        sb.append(", review_list='");
        sb.append(this.reviewList);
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
     * Mirrors the constructor: base fields, explanation, reviewList, mainAction.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.explanation, flags);
        dest.writeParcelable(this.reviewList, flags);
        dest.writeParcelable(this.mainAction, flags);
    }
}
