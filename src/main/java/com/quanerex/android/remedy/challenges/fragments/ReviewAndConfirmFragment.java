/*
 * Shows the review-and-confirm screen of a challenge, filling title, optional amount, description,
 * a tappable box and up to two buttons from the ReviewAndConfirm data in the shared MainViewModel.
 * The primary button answers the challenge by setting a text value on MainViewModel. The box and
 * the pop-up opened by the secondary button post Link2 events to the activity-scoped
 * ActionViewModel. The pop-up's data is kept in the popUp field between view creation and the
 * click that shows it, and on displays at most 800 pixels tall four text views take their sizes
 * from other dimension resources.
 */
package com.quanerex.android.remedy.challenges.fragments;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import app.resources5.ColorIds;
import app.resources5.DimenIds;
import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.quanerex.android.jaltebex.button.AndesButton;
import com.quanerex.android.remedy.dtos.PopUp;
import com.quanerex.android.remedy.dtos.ReviewAndConfirm;
import com.quanerex.android.remedy.mvvm.viewmodels.ActionViewModel;

import dialog.CloseAllAction;
import kotlin.Unit;
import app.analytics2.Link2;

public class ReviewAndConfirmFragment extends BaseChallengeFragment implements View.OnClickListener {

    public ActionViewModel viewModel;

    /**
     * Set only when a secondary button exists; onClick and the pop-up actions read it, and they
     * run only from that button.
     */
    public PopUp popUp;

    @Override
    public boolean shouldHideActionBar() {
        return false;
    }

    private void onBackClicked(View view) {
        getActivity().onBackPressed();
    }

    public static ReviewAndConfirmFragment newInstance() {
        return new ReviewAndConfirmFragment();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        trackPageView();

        final ReviewAndConfirm reviewAndConfirm = mainViewModel.getChallengeResponse()
            .getValue().challenge.getReviewAndConfirm();

        // Scoped to the activity, so the Link2 events posted here reach anything else holding the
        // same ActionViewModel.
        viewModel = new ViewModelProvider(getActivity()).get(ActionViewModel.class);

        view.findViewById(ViewIds.M3).setOnClickListener(this::onBackClicked);

        TextView title = view.findViewById(ViewIds.Q3);
        title.setText(reviewAndConfirm.getTitle());

        TextView amount = view.findViewById(ViewIds.L3);
        // A missing amount hides its view instead of showing empty text.
        if (reviewAndConfirm.getAmount() == null) {
            amount.setVisibility(View.GONE);
        } else {
            amount.setText(reviewAndConfirm.getAmount());
        }

        TextView description = view.findViewById(ViewIds.N3);
        description.setText(reviewAndConfirm.getDescription());

        final TextView box = view.findViewById(ViewIds.R3);

        // The link is built once from the box's type, link and title, and the same instance is
        // posted on every tap.
        final Link2 link2 = new Link2.LinkBuilder(reviewAndConfirm.getBox().getType(),
            reviewAndConfirm.getBox().getLink()).title(reviewAndConfirm.getBox().getTitle())
            .webView(reviewAndConfirm.getBox().getTitle(), true).build();
        box.setOnClickListener((v) -> onBoxClicked(link2, v));

        final String boxText = reviewAndConfirm.getBox().getTitle();
        final String highlightText = reviewAndConfirm.getBox().getHighlight();
        // Colors the highlight substring inside the box title: title "Accept the terms" with
        // highlight "terms" gives initIndex 11 and a span from 11 to 16; if the highlight is not
        // found, indexOf returns -1 and the text stays uncolored.
        final int initIndex = boxText.indexOf(highlightText);
        final Spannable whiteSpan = new SpannableString(boxText);
        if (initIndex >= 0) {
            whiteSpan.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(ColorIds.s)),
                initIndex, initIndex + highlightText.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        box.setText(whiteSpan);

        // Each button appears only when its data is present, since it is made visible only inside
        // these blocks.
        if (reviewAndConfirm.getPrimaryButton() != null) {
            AndesButton primaryButton = view.findViewById(ViewIds.O3);
            primaryButton.setVisibility(View.VISIBLE);
            primaryButton.setText(reviewAndConfirm.getPrimaryButton().getLabel());
            primaryButton.setOnClickListener((v) -> onPrimaryButtonClicked(reviewAndConfirm, v));
        }
        if (reviewAndConfirm.getSecondaryButton() != null) {
            AndesButton secondaryButton = view.findViewById(ViewIds.P3);
            secondaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setText(reviewAndConfirm.getSecondaryButton().getLabel());
            popUp = reviewAndConfirm.getSecondaryButton().getPopUp();
            // The fragment itself handles the secondary button's click through onClick.
            secondaryButton.setOnClickListener(this);
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((AppCompatActivity) getContext()).getWindowManager().getDefaultDisplay()
            .getMetrics(displayMetrics);

        final int heightPixels = displayMetrics.heightPixels;
        // An 800 px or shorter display makes the four text views take sizes from DimenIds g, k, j
        // and l, while a 1280 px display keeps the layout's sizes. COMPLEX_UNIT_PX is used because
        // getDimension already returns pixels.
        if (heightPixels <= 800) {
            title.setTextSize(COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.g));
            description.setTextSize(COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.k));
            amount.setTextSize(COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.j));
            box.setTextSize(COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.l));
        }
    }

    public final void onBoxClicked(final Link2 link2, final View v) {
        viewModel.postEvent(link2);
    }

    public final void onPrimaryButtonClicked(final ReviewAndConfirm reviewAndConfirm, final View v) {
        // Answers the challenge with the primary button's value through the shared MainViewModel.
        mainViewModel.setTextValue(reviewAndConfirm.getPrimaryButton().getValue());
    }

    @Override
    public void onClick(final View v) {
        // The confirm and dismiss callbacks are Kotlin functions, so each lambda returns
        // Unit.INSTANCE after calling the matching pop-up action.
        CloseAllAction popUpDialog = new CloseAllAction.CloseAllArgs()
            .setPopUp(popUp)
            .setOnConfirm(action -> { onPrimaryPopUpAction(action); return Unit.INSTANCE; })
            .setOnDismiss(action -> { onSecondaryPopUpAction(action); return Unit.INSTANCE; })
            .build();
        popUpDialog.show(getFragmentManager(), "");
    }

    public final void onSecondaryPopUpAction(final CloseAllAction action) {
        // Without a pop-up secondary button the dialog just closes; otherwise a Link2 built from
        // that button's type and link is posted, and the dialog is not dismissed here.
        if (popUp.getSecondaryButton() == null) {
            action.dismiss();
        } else {
            viewModel.postEvent(new Link2.LinkBuilder(popUp.getSecondaryButton().getType(),
                popUp.getSecondaryButton().getLink()).build());
        }
    }

    public final void onPrimaryPopUpAction(final CloseAllAction action) {
        // Same rule as onSecondaryPopUpAction, applied to the pop-up's primary button.
        if (popUp.getPrimaryButton() == null) {
            action.dismiss();
        } else {
            viewModel.postEvent(new Link2.LinkBuilder(popUp.getPrimaryButton().getType(),
                popUp.getPrimaryButton().getLink()).build());
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.R;
    }
}
