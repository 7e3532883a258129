/*
 * Shows the review-info screen of a challenge: a title, an icon resolved by name through
 * IconMapper, up to two action buttons, and two containers of text built at run time from the
 * body's headers and descriptions. Each header and each description becomes its own TextView,
 * appended in list order, with a fixed font, color and size per group. Every button tap goes
 * through handleAction, which answers the challenge on MainViewModel for "post" actions and hands
 * any other action to the activity-scoped ActionViewModel.
 */
package com.quanerex.android.remedy.challenges.fragments;

import static android.util.TypedValue.COMPLEX_UNIT_PX;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import app.resources5.ColorIds;
import app.resources5.DimenIds;
import resources.LayoutIds;
import app.resources5.ViewIds;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.quanerex.android.jaltebex.button.AndesButton;
import com.quanerex.android.remedy.dtos.Action;
import com.quanerex.android.remedy.dtos.ReviewInfo;
import com.quanerex.android.remedy.mvvm.viewmodels.ActionViewModel;
import com.quanerex.android.ui.font.Font;

import fonts.FontHelper;
import app.analytics2.IconMapper;
import com.quanerex.android.user_blocker.utils.ButtonHierarchyMapper;

public class ReviewInfoFragment extends BaseChallengeFragment {

    /**
     * Assigned in onActivityCreated rather than onViewCreated; it is read only in handleAction,
     * which runs on button taps.
     */
    public ActionViewModel viewModel;

    @Override
    public boolean shouldHideActionBar() {
        return false;
    }

    private void onBackClicked(View view) {
        getActivity().onBackPressed();
    }

    private void handleAction(Action action) {
        // Matching ignores case, so "POST" and "post" both set the text value; everything else,
        // including a null type, goes to postAction.
        if ("post".equalsIgnoreCase(action.getType())) {
            mainViewModel.setTextValue(action.getValue());
        } else {
            viewModel.postAction(action);
        }
    }

    public static ReviewInfoFragment newInstance() {
        return new ReviewInfoFragment();
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(getActivity()).get(ActionViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        trackPageView();

        final ReviewInfo reviewInfo = mainViewModel.getChallengeResponse()
            .getValue().challenge.getReviewInfo();

        getView().findViewById(ViewIds.r2).setOnClickListener(this::onBackClicked);
        ((TextView) getView().findViewById(ViewIds.x2))
            .setText(reviewInfo.getTitle());

        ((ImageView) getView().findViewById(ViewIds.u2))
            .setImageResource(IconMapper.getInstance().getIconResId(reviewInfo.getIcon().getName(), getContext()));
        // Buttons are optional; a button is bound and made visible only when its action exists.
        if (reviewInfo.getPrimaryButton() != null) {
            AndesButton primaryButton = getView().findViewById(ViewIds.v2);
            bindButton(primaryButton, reviewInfo.getPrimaryButton());
            primaryButton.setOnClickListener(v -> onPrimaryClicked(reviewInfo, v));
        }

        if (reviewInfo.getSecondaryButton() != null) {
            AndesButton secondaryButton = getView().findViewById(ViewIds.w2);
            bindButton(secondaryButton, reviewInfo.getSecondaryButton());
            secondaryButton.setOnClickListener(v -> onSecondaryClicked(reviewInfo, v));
        }

        LinearLayout headers = getView().findViewById(ViewIds.t2);
        // One TextView per header string in list order; an empty list leaves the container empty.
        for (String header : reviewInfo.getBody().getHeaders()) {
            headers.addView(createTextView(header, Font.REGULAR, ColorIds.g,
                getResources().getDimension(DimenIds.h)));
        }

        LinearLayout descriptions = getView().findViewById(ViewIds.s2);
        for (String description : reviewInfo.getBody().getDescriptions()) {
            descriptions.addView(createTextView(description, Font.REGULAR, ColorIds.j,
                getResources().getDimension(DimenIds.i)));
        }
    }

    /**
     * The color argument is a color resource id resolved with ContextCompat.getColor. textSize is
     * in pixels because callers pass getDimension results, which is why COMPLEX_UNIT_PX is used.
     * The view gets wrap-content size and the given font through FontHelper.
     */
    public final TextView createTextView(final String text, Font font, int color, float textSize) {
        TextView textView = new TextView(getContext());
        textView.setTextColor(ContextCompat.getColor(getContext(), color));
        textView.setTextSize(COMPLEX_UNIT_PX, textSize);
        textView.setText(text);
        textView.setLayoutParams(new ViewGroup.LayoutParams(WRAP_CONTENT,
            WRAP_CONTENT));
        FontHelper.applyFont(textView, font);
        return textView;
    }

    private void bindButton(AndesButton button, Action action) {
        // Shows the button with the action's label and maps its view type to a button hierarchy.
        button.setVisibility(View.VISIBLE);
        button.setText(action.getLabel());
        button.setHierarchy(ButtonHierarchyMapper.INSTANCE.toButtonHierarchy(action.getViewType()));
    }

    public final void onPrimaryClicked(ReviewInfo info, View view) {
        // Both click handlers pass their action to handleAction, so primary and secondary follow
        // the same rule for "post" and other types.
        handleAction(info.getPrimaryButton());
    }

    public final void onSecondaryClicked(ReviewInfo info, View view) {
        handleAction(info.getSecondaryButton());
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.T;
    }
}
