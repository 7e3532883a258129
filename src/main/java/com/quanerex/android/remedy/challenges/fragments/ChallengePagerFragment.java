/*
 * Runs a multi-step manual-input challenge inside one fragment. It reads the input list from the
 * challenge in the activity-scoped MainViewModel and builds one ManualInputFragment per input,
 * plus a header list in the same order. It hosts those fragments in a pager that the back and next
 * buttons drive. Each child reports back through ManualInputListener to enable or disable next,
 * record an answer, or advance. When next is pressed on the last page, the fragment collects a
 * ChallengeBody from every child and hands the list to MainViewModel.
 */
package com.quanerex.android.remedy.challenges.fragments;

import android.animation.LayoutTransition;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.remedy.adapters.ChallengePagerAdapter;
import app.analytics2.IconMapper;
import resources.AnimIds;
import app.resources5.DimenIds;
import app.resources5.DrawableIds;
import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import app.debug.KeyboardUtils;

import compat.DrawableResolver;

import com.quanerex.android.remedy.dtos.Header;
import com.quanerex.android.remedy.dtos.Input;
import com.quanerex.android.remedy.dtos.bodies.ChallengeBody;
import com.quanerex.android.remedy.mvvm.viewmodels.MainViewModel;
import com.quanerex.android.remedy.widgets.RemedyViewPager;

import pager.PagerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Container having the interface with the backward and forward buttons as well as the block to show humanized results.
 * Hosts the pager for the individual input fields managed by ManualInputFragment
 */
public class ChallengePagerFragment extends Fragment implements PagerView.OnPageChangeListener, ManualInputFragment.ManualInputListener, View.OnClickListener {

    /**
     * Holds answers for every page except the first: the answer for page p is stored at index p -
     * 1.
     */
    public List<String> answers;

    /**
     * Holds one header per input, in pager order, so headers.get(position) is the header of the
     * page at that position.
     */
    public List<Header> headers;

    /**
     * Backward button of the interface.
     */
    public Button backButton;

    /**
     * Forward button of the interface.
     */
    public Button nextButton;

    /**
     * Enabled 'next' icon.
     */
    public Drawable nextEnabledIcon;

    /**
     * Disabled 'next' icon.
     */
    public Drawable nextDisabledIcon;

    /**
     * Enabled 'back' icon.
     */
    public Drawable backEnabledIcon;

    /**
     * Disabled 'back' icon.
     */
    public Drawable backDisabledIcon;

    /**
     * Text view showing the humanized format to the user.
     */
    public TextView answersView;

    /**
     * Text view showing the validation message to the user.
     */
    public TextView messageView;
    /**
     * View pager that hosts the individual inputs.
     */
    public RemedyViewPager pager;

    /**
     * Pager adapter for the inputs.
     */
    public ChallengePagerAdapter pagerAdapter;

    /**
     * Hidden when the header has no icon, and also whenever a header is shown as completed.
     */
    public ImageView headerIcon;

    public TextView titleView;

    public MainViewModel mainViewModel;

    /**
     * Needs no arguments, because the inputs are read from the shared MainViewModel once the view
     * exists.
     */
    public static ChallengePagerFragment newInstance() {
        return new ChallengePagerFragment();
    }

    @Override
    public void enableNext() {
        setNextEnabled(true);
    }

    @Override
    public void disableNext() {
        setNextEnabled(false);
    }

    @Override
    public void onAnswerChanged(final String answer) {
        recordAnswer(answer);
    }

    @Override
    public void onNextPressed() {

        // The last page is found by comparing the current index with the pager's child view count.
        // There the answers from all pages are sent together, and the pager does not move.
        if (pager.getCurrentItem() == pager.getChildCount() - 1) {
            final List<ChallengeBody> listValues = new ArrayList<>();
            // Every page is a ManualInputFragment, because onViewCreated adds nothing else to the
            // adapter.
            for (final ManualInputFragment f : (List<ManualInputFragment>) pagerAdapter.getFragments()) {
                listValues.add(f.getChallengeBody());
            }
            KeyboardUtils.hideKeyboard(getView());
            mainViewModel.setListValues(listValues);
        } else {
            // The navigation is refreshed on the page that has just become current, so the next
            // button matches that page's own input.
            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            ((ManualInputFragment) pagerAdapter.getFragmentAt(pager.getCurrentItem())).refreshNavigation();
        }
    }

    /**
     * Advances first, so the completed header and the validated value appear for the page that
     * follows. On the last page the index does not change, so the last header is used.
     */
    @Override
    public void onValidated(String value) {
        onNextPressed();
        updateHeader(headers.get(pager.getCurrentItem()), true, value);
    }

    /**
     * Only the back button uses this listener. Next and close are wired to their own methods.
     */
    @Override
    public void onClick(View v) {
        int i = pager.getCurrentItem() - 1;
        pager.setCurrentItem(i, true);
        ManualInputFragment f = (ManualInputFragment) pagerAdapter.getFragmentAt(pager.getCurrentItem());
        f.refreshNavigation();

        updateHeader(headers.get(pager.getCurrentItem()), false, "");
        // Returning to the first page hides the answer summary and the message, because the first
        // page stores no answer.
        if (pager.getCurrentItem() == 0) {
            if (answersView.getVisibility() == View.VISIBLE) {
                answersView.setVisibility(View.GONE);
            }
            if (messageView.getVisibility() == View.VISIBLE) {
                messageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // The view model is scoped to the activity, so each input fragment gets the same
        // MainViewModel instance and the same challenge data.
        final ViewModelProvider provider = new ViewModelProvider(getActivity());
        mainViewModel = provider.get(MainViewModel.class);
        return inflater.inflate(LayoutIds.fragmentChallengePager, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the soft keyboard closes when this view goes away.
        KeyboardUtils.hideKeyboard(getView());
    }

    @Override
    public void onPageSelected(final int position) {
        // The back button is enabled on every page except the first, e.g. position 0 gives false
        // and position 2 gives true.
        final boolean lastField = position > 0;

        setBackEnabled(lastField);

    }

    @Override
    public void onViewCreated(final View v, final Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Load inputs
        final List<Input> inputs = mainViewModel.getChallengeResponse().getValue()
                .challenge.getManualInputList();
        final ViewGroup layoutContainer = getView().findViewById(ViewIds.pagerContainer);

        final LayoutTransition layoutTransition = layoutContainer.getLayoutTransition();
        // Lets the container animate its remaining children when a child goes away, for example
        // when text views are set to GONE.
        layoutTransition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);

        headers = new ArrayList<>();

        headerIcon = getView().findViewById(ViewIds.headerIcon);
        titleView = getView().findViewById(ViewIds.headerTitle);
        answersView = getView().findViewById(ViewIds.answersText);
        messageView = getView().findViewById(ViewIds.messageText);
        pager = getView().findViewById(ViewIds.inputPager);
        pager.setClipToPadding(false);
        // Page changes come from the buttons and the validation callbacks.
        pager.setPagingEnabled(false);
        pager.setPageMargin(getResources().getDimensionPixelOffset(DimenIds.pagerPageMargin));
        pager.addPageChangeListener(this);
        // Keeps the parent's saved state from including the pager's state.
        pager.setSaveFromParentEnabled(false);

        backButton = getView().findViewById(ViewIds.backButton);
        backButton.setOnClickListener(this);

        nextButton = getView().findViewById(ViewIds.nextButton);
        nextButton.setOnClickListener(this::onNextClicked);

        getView().findViewById(ViewIds.closeButton).setOnClickListener(this::onCloseClicked);

        backEnabledIcon = DrawableResolver.getDrawable(getActivity(), DrawableIds.backEnabled);
        backDisabledIcon = DrawableResolver.getDrawable(getActivity(), DrawableIds.backDisabled);
        nextDisabledIcon = DrawableResolver.getDrawable(getActivity(), DrawableIds.nextDisabled);
        nextEnabledIcon = DrawableResolver.getDrawable(getActivity(), DrawableIds.nextEnabled);

        answers = new ArrayList<>();

        // Start with the navigation disabled
        setBackEnabled(false);
        // Both buttons start disabled. The input fragments turn next on through enableNext once
        // their own checks allow it.
        setNextEnabled(false);

        // Load one fragment per input
        final List<Fragment> fragments = new ArrayList<>();
        for (final Input input : inputs) {
            // The input's type is passed as the body id, so getChallengeBody reports it as the
            // field identifier.
            final ManualInputFragment inputFragment = ManualInputFragment.newInstance(input, input.getType());
            inputFragment.setListener(this);

            // Add fragment
            fragments.add(inputFragment);

            // Load field headers
            headers.add(input.getHeader());
        }

        pagerAdapter = new ChallengePagerAdapter(getChildFragmentManager(), fragments);
        pager.setAdapter(pagerAdapter);
        // Asks the pager to keep as many pages beside the current one as there are inputs, so
        // every input fragment stays alive for the final collection.
        pager.setOffscreenPageLimit(inputs.size());

        // Needs at least one input, since headers.get(0) is read without a check.
        updateHeader(headers.get(0), false, "");
    }

    /**
     * Next does not advance directly. The current page's validator decides, and it reports back
     * through the listener callbacks.
     */
    public final void onNextClicked(final View view) {
        ((ManualInputFragment) pagerAdapter.getFragmentAt(pager.getCurrentItem())).submitInput();
    }

    public final void onCloseClicked(final View view) {
        getActivity().onBackPressed();
    }

    /**
     * For example, on page 2 with one stored answer, index 1 equals the size, so the answer is
     * appended. With three stored answers, index 1 is replaced. Pages must be visited in order for
     * the append index to stay valid.
     */
    public void recordAnswer(final String details) {
        // Only fields after the first one store an answer
        if (pager.getCurrentItem() > 0) {
            if (pager.getCurrentItem() - 1 < answers.size()) {
                // Replace the stored answer for this field
                answers.set(pager.getCurrentItem() - 1, details);
            } else {
                // Extend
                answers.add(pager.getCurrentItem() - 1, details);
            }
        }

        answersView.setVisibility(View.VISIBLE);

        final StringBuilder sb = new StringBuilder();
        // Each answer is followed by a space, so ["a", "b"] is shown as "a b " with a trailing
        // space.
        for (final String s : answers) {
            sb.append(s);
            sb.append(' ');
        }

        answersView.setText(sb);
    }

    public void showMessage(final String text) {

        messageView.setVisibility(View.VISIBLE);
        final Animation alphaAnimation = AnimationUtils.loadAnimation(getContext(), AnimIds.messageAppear);
        messageView.startAnimation(alphaAnimation);
        messageView.setText(text);
    }

    /**
     * When completed is true, the icon is hidden even if the header has one, and the message is
     * shown with its fade-in animation.
     */
    public void updateHeader(final Header header, final boolean completed, final String message) {
        if (header.getIcon() == null) {
            headerIcon.setVisibility(View.GONE);
        } else {
            headerIcon.setVisibility(View.VISIBLE);
            headerIcon.setImageResource(
                    IconMapper.getInstance().getIconResource(header.getIcon(), getContext())
            );
        }

        if (completed) {
            answersView.setVisibility(View.VISIBLE);
            headerIcon.setVisibility(View.GONE);
            showMessage(message);
        }

        showTitle(header.getTitle());
    }

    public void showTitle(final String title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    public final void setNextEnabled(final boolean enabled) {
        final Drawable nextIcon = enabled ? nextEnabledIcon : nextDisabledIcon;
        // Places the icon at the end side of the next button, and the enabled state follows the
        // same flag.
        nextButton.setCompoundDrawablesWithIntrinsicBounds(null, null, nextIcon, null);
        nextButton.setEnabled(enabled);
    }

    public final void setBackEnabled(final boolean enabled) {
        final Drawable backIcon = enabled ? backEnabledIcon : backDisabledIcon;
        // Places the icon at the start side, the mirror of the next button.
        backButton.setCompoundDrawablesWithIntrinsicBounds(backIcon, null, null, null);
        backButton.setEnabled(enabled);
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

}
