/*
 * Shows the review-data screen of a challenge, filling text views, an icon and one action button
 * from the ReviewData in the shared MainViewModel. The icon is resolved from its name through
 * IconMapper, and the button's look comes from its view type through ButtonHierarchyMapper.
 * Tapping the button answers the challenge only for a "post" action.
 */
package com.quanerex.android.remedy.challenges.fragments;

import resources.LayoutIds;
import app.resources5.ViewIds;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanerex.android.jaltebex.button.AndesButton;
import com.quanerex.android.remedy.dtos.Action;
import com.quanerex.android.remedy.dtos.ReviewData;

import app.analytics2.IconMapper;
import com.quanerex.android.user_blocker.utils.ButtonHierarchyMapper;

public class ReviewDataFragment extends BaseChallengeFragment {

    public static ReviewDataFragment newInstance() {
        return new ReviewDataFragment();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        final ReviewData reviewDataResponse = mainViewModel.getChallengeResponse()
            .getValue().challenge.getReviewData();

        ((TextView) getView().findViewById(ViewIds.q2))
            .setText(reviewDataResponse.getTitle());

        ((TextView) getView().findViewById(ViewIds.n2))
            .setText(reviewDataResponse.getInfo().getHint());

        ((TextView) getView().findViewById(ViewIds.o2))
            .setText(reviewDataResponse.getInfo().getTitle());

        ((TextView) getView().findViewById(ViewIds.m2))
            .setText(reviewDataResponse.getInfo().getDescription());

        ((ImageView) getView().findViewById(ViewIds.l2))
            .setImageResource(IconMapper.getInstance().getIconResId(reviewDataResponse.getIcon().getName(), getContext()));

        // The primary button is read without a null check, so ReviewData must carry one; this
        // screen has no secondary button.
        Action button = reviewDataResponse.getPrimaryButton();
        AndesButton actionButton = getView().findViewById(ViewIds.p2);
        actionButton.setText(button.getLabel());
        actionButton.setHierarchy(ButtonHierarchyMapper.INSTANCE.toButtonHierarchy(button.getViewType()));
        actionButton.setOnClickListener(v -> onActionClicked(button, v));
    }

    public final void onActionClicked(Action action, View view) {
        // Only "post" actions, matched ignoring case, set the text value; any other type makes the
        // tap do nothing.
        if ("post".equalsIgnoreCase(action.getType())) {
            mainViewModel.setTextValue(action.getValue());
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.S;
    }

    @Override
    public boolean shouldHideActionBar() {
        // Unlike the other review screens here, this one asks for the action bar to be hidden.
        return true;
    }
}
