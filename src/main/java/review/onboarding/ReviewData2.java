/*
 * Immutable pair of a ReviewList and a ListRef, which mapReview builds from the list's id; the
 * review widget receives it through reviewLiveData.
 */
package review.onboarding;

import app.review.ListRef;

import com.quanerex.android.remedy.unified_onboarding.dtos.ReviewList;

public class ReviewData2 {

    public final ReviewList reviewList;
    public final ListRef listRef;

    public ReviewData2( ReviewList reviewList,  ListRef listRef) {
        this.reviewList = reviewList;
        this.listRef = listRef;
    }

    @SuppressWarnings("unused")
    public ReviewList getReviewList() {
        return reviewList;
    }

    public ListRef getListRef() {
        return listRef;
    }
}
