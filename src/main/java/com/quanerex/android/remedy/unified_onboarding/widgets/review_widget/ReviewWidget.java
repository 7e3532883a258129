/*
 * Vertical RecyclerView form field that shows a review summary. setReviewData wraps the data's
 * ReviewList in a ReviewAdapter and forwards that adapter's item clicks, with the clicked item id,
 * to a ReviewClickListener.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets.review_widget;

import form.FormField;

import review.ReviewData;

import widget.ReviewFormField;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanerex.android.remedy.unified_onboarding.dtos.ReviewList;

public class ReviewWidget extends RecyclerView implements ReviewFormField {

    public interface ReviewClickListener {
        void onReviewClick(String id);
    }

    public ReviewWidget(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ReviewWidget(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // LinearLayoutManager defaults to a vertical list, so group rows stack one below another.
        setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setData(Object data) {
    }

    @Override
    public FormField getOutputValue() {
        return null;
    }

    public void setReviewData(ReviewData reviewData, ReviewClickListener reviewClickListener) {
        ReviewList reviewList = reviewData.getReviewList();
        // Without a review list the widget keeps its current visibility and adapter.
        if (reviewList != null) {
            setVisibility(0);
            ReviewAdapter.ItemClickListener itemClickListener = id -> dispatchReviewClick(reviewClickListener, id);
            // Each call installs a new adapter, replacing any list shown before.
            setAdapter(new ReviewAdapter(reviewList, itemClickListener));
        }
    }

    public static void dispatchReviewClick(ReviewClickListener reviewClickListener, String id) {
        // A null listener drops the click.
        if (reviewClickListener != null) {
            reviewClickListener.onReviewClick(id);
        }
    }
}
