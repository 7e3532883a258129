/*
 * RecyclerView adapter that renders a ReviewList as one row per group; each row holds a title and
 * a newly built ReviewItemView for every item in the group. Groups are sorted by ordinal once, in
 * the constructor, and a group's items are sorted by ordinal each time that group is bound. A
 * click on an item view goes from ReviewItemView through onItemClick to the ItemClickListener
 * given at construction, carrying the item id.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets.review_widget;

import resources.LayoutIds;
import app.resources5.ViewIds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanerex.android.remedy.unified_onboarding.dtos.ReviewItem;
import com.quanerex.android.remedy.unified_onboarding.dtos.ReviewItems;
import com.quanerex.android.remedy.unified_onboarding.dtos.ReviewList;

import java.util.Collections;
import java.util.List;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ReviewGroupViewHolder> {
    public Context context;
    public final List<ReviewItems> groups;
    public final ItemClickListener listener;

    public interface ItemClickListener {
        void onClick(String id);
    }

    public ReviewAdapter(ReviewList reviewList, ItemClickListener itemClickListener) {
        // Keeps the ReviewList's own list rather than a copy, so the sort below reorders
        // reviewList.items in place for everyone holding it.
        this.groups = reviewList.items;
        this.listener = itemClickListener;
        Collections.sort(this.groups, (first, second) -> compareGroups(first, second));
    }

    @Override
    public ReviewGroupViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context parentContext = viewGroup.getContext();
        // Kept for bindGroup, which builds item views with it. RecyclerView creates a holder
        // before binding it, so this field is set by the time bindGroup runs.
        this.context = parentContext;
        return new ReviewGroupViewHolder(LayoutInflater.from(parentContext).inflate(LayoutIds.review_group_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ReviewGroupViewHolder reviewGroupViewHolder, int position) {
        bindGroup(reviewGroupViewHolder, position);
    }

    @Override
    public int getItemCount() {
        return this.groups.size();
    }

    public void bindGroup(ReviewGroupViewHolder reviewGroupViewHolder, int position) {
        ReviewItems reviewItems = this.groups.get(position);
        reviewGroupViewHolder.titleView.setText(reviewItems.title);
        // Holders are reused across positions, so the previous group's item views must be dropped
        // before this group's items are added.
        reviewGroupViewHolder.itemsContainer.removeAllViews();
        List<ReviewItem> list = reviewItems.items;
        Collections.sort(list, (first, second) -> compareItems(first, second));
        for (ReviewItem reviewItem : list) {
            ReviewItemView reviewItemView = new ReviewItemView(this.context);
            reviewItemView.setData(reviewItem);
            reviewItemView.setOnDetailClickListener(id -> onItemClick(id));
            reviewGroupViewHolder.itemsContainer.addView(reviewItemView);
        }
    }

    public static int compareGroups(ReviewItems reviewItems, ReviewItems reviewItems2) {
        // Ascending by ordinal. For groups with ordinals 3 and 1 this returns 2, a positive
        // result, so the group with ordinal 1 comes first.
        return reviewItems.ordinal - reviewItems2.ordinal;
    }

    public static int compareItems(ReviewItem reviewItem, ReviewItem reviewItem2) {
        return reviewItem.ordinal - reviewItem2.ordinal;
    }

    public final void onItemClick(String id) {
        ItemClickListener itemClickListener = this.listener;
        // With no listener the click is dropped.
        if (itemClickListener != null) {
            itemClickListener.onClick(id);
        }
    }

    public class ReviewGroupViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemsContainer;
        public TextView titleView;

        public ReviewGroupViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(ViewIds.title);
            this.itemsContainer = (LinearLayout) view.findViewById(ViewIds.items_container);
        }
    }
}
