/*
 * Drives a multi-step challenge inside a ViewPager whose pages are built on demand from the
 * challenge's MultiList. The main list is the first page, and each later page is a list or manual
 * input step appended when a step action asks for it. Each page fragment gets this fragment as its
 * listener. performAction either appends the step named by a "next_step" action and scrolls to it,
 * or submits results for a "post" action. The titles list and the adapter's fragments grow and
 * shrink together, so titles.get(position) is the title of the page at that position, and
 * submitting collects one result per page, in page order, into the shared MainViewModel.
 */
package com.quanerex.android.remedy.challenges.fragments;

import app.resources5.DimenIds;
import app.resources5.DrawableIds;
import resources.LayoutIds;
import app.resources5.ViewIds;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.remedy.adapters.FragmentListPagerAdapter;
import app.debug.KeyboardUtils;

import com.quanerex.android.remedy.dtos.Input;
import com.quanerex.android.remedy.dtos.MultiList;
import com.quanerex.android.remedy.dtos.Step;
import com.quanerex.android.remedy.dtos.StepAction;
import com.quanerex.android.remedy.dtos.StepList;
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.mvvm.viewmodels.MainViewModel;
import com.quanerex.android.remedy.widgets.RemedyViewPager;

import listeners.ChallengeListener;
import providers.ResultProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChallengeStepsFragment extends Fragment implements ViewPager.OnPageChangeListener, ManualInputFragment.ManualInputListener, ChallengeListener {

    /**
     * Enabled and disabled icon pairs for the next and back buttons, loaded once in onViewCreated
     * and swapped in by setNextEnabled and setBackEnabled.
     */
    public Drawable nextIconEnabled;
    public Drawable nextIconDisabled;
    public Drawable backIconEnabled;
    public Drawable backIconDisabled;

    public MultiList multiList;

    public TextView titleView;

    public RemedyViewPager viewPager;

    public ConstraintLayout bottomLayout;
    /**
     * These two are looked up only in addManualInputStep, so they stay null until the first manual
     * input step has been added; setBackEnabled and setNextEnabled, and through them enableNext
     * and disableNext, rely on that.
     */
    public Button backButton;
    public Button nextButton;

    public MainViewModel viewModel;
    /**
     * Page titles, one per adapter fragment and in the same order; onPageSelected indexes it by
     * page position.
     */
    public List titles;

    public FragmentListPagerAdapter stepsAdapter;

    /**
     * The next icon sits in the right-hand compound slot and the back icon in the left one, and
     * each setter changes icon and enabled state together so the two cannot disagree.
     */
    private void setNextEnabled(boolean enabled) {
        nextButton.setCompoundDrawablesWithIntrinsicBounds(null, null, enabled ? nextIconEnabled : nextIconDisabled, null);
        nextButton.setEnabled(enabled);
    }

    private void setBackEnabled(boolean enabled) {
        backButton.setCompoundDrawablesWithIntrinsicBounds(enabled ? backIconEnabled : backIconDisabled, null, null, null);
        backButton.setEnabled(enabled);
    }

    private void onBackPressedClick(final View view) {
        getActivity().onBackPressed();
    }

    public static ChallengeStepsFragment newInstance() {
        return new ChallengeStepsFragment();
    }

    @Override
    public void enableNext() {
        setNextEnabled(true);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
        final Bundle savedInstanceState) {
        // The ViewModel is scoped to the activity, so the challenge data and the submitted values
        // are shared with the activity's other users of MainViewModel; it is fetched here because
        // onViewCreated reads it right away.
        viewModel = new ViewModelProvider(getActivity()).get(MainViewModel.class);
        return inflater.inflate(LayoutIds.B, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KeyboardUtils.hideKeyboard(getView());
    }

    @Override
    public void onAnswerChanged(final String answer) {
    }

    @Override
    public void onValidated(final String answer) {
    }

    @Override
    public void disableNext() {
        setNextEnabled(false);
    }

    @Override
    public void onNextPressed() {
        // Submits every page's result, the same path a "post" action takes in performAction.
        submitResults();
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        // Titles and adapter pages share indices, so the title shown belongs to the selected page.
        titleView.setText((CharSequence) titles.get(position));
        // List pages get the full-width pager constraints and close the keyboard; any other page,
        // which in this class can only be a manual input page, gets the padded constraints.
        if (stepsAdapter.getItem(viewPager.getCurrentItem()) instanceof StepListFragment) {
            applyFullWidthConstraints();
            KeyboardUtils.hideKeyboard(getView());
        } else {
            applyPaddedConstraints();
        }
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().n();
        }

        // The challenge response is read once here; the MultiList holds the main list and the pool
        // of steps that goToNextStep searches by id.
        multiList = ((ChallengeResponse) viewModel.getChallengeResponse().f()).challenge.getMultiList();

        titleView = getView().findViewById(ViewIds.e2);

        titles = new ArrayList();

        viewPager = getView().findViewById(ViewIds.d2);
        viewPager.setClipToPadding(false);
        viewPager.setPagingEnabled(false);
        viewPager.c(this);
        viewPager.setSaveFromParentEnabled(false);

        final View backButtonMenu = getView().findViewById(ViewIds.U1);
        backButtonMenu.setOnClickListener(this::onBackPressedClick);

        bottomLayout = getView().findViewById(ViewIds.t);

        backIconEnabled = ContextCompat.getDrawable(getActivity(), DrawableIds.d);
        backIconDisabled = ContextCompat.getDrawable(getActivity(), DrawableIds.g);
        nextIconDisabled = ContextCompat.getDrawable(getActivity(), DrawableIds.f);
        nextIconEnabled = ContextCompat.getDrawable(getActivity(), DrawableIds.e);


        // The adapter starts empty; pages are added only through addListStep and
        // addManualInputStep, beginning with the main list below.
        ArrayList stepsList = new ArrayList();
        stepsAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), stepsList);
        viewPager.setAdapter(stepsAdapter);

        final String mainTitle = multiList.getMain().getList().getHeader().getTitle();
        // The title of the first page is set directly here.
        titleView.setText(mainTitle);

        // Adds the main list as page 0 and records its title as titles[0].
        addListStep(multiList.getMain().getList(), multiList.getMain().getId());
    }

    public boolean isSingleStep() {
        // True while only the main page is present, that is before any step has been pushed or
        // after every pushed step has been removed again.
        return stepsAdapter.getCount() == 1;
    }

    /**
     * Builds a ConstraintSet for the ViewIds.z3 layout and sets two pager constraints against it
     * with a margin of 0, where applyPaddedConstraints passes the DimenIds.e pixel size instead;
     * the other arguments are the same in both methods.
     */
    public final void applyFullWidthConstraints() {
        ConstraintLayout flow = getView().findViewById(ViewIds.z3);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.s(flow);

        constraintSet.v(ViewIds.d2, 6, ViewIds.z3, 6, 0);
        constraintSet.v(ViewIds.d2, 7, ViewIds.z3, 7, 0);

        constraintSet.i(flow);
    }

    public final void applyPaddedConstraints() {
        ConstraintLayout flow = getView().findViewById(ViewIds.z3);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.s(flow);

        constraintSet
            .v(ViewIds.d2, 6, ViewIds.z3, 6, getResources().getDimensionPixelSize(DimenIds.e));
        constraintSet
            .v(ViewIds.d2, 7, ViewIds.z3, 7, getResources().getDimensionPixelSize(DimenIds.e));

        constraintSet.i(flow);
    }

    /**
     * Takes the first step whose id equals nextStepId ignoring case, so "STEP_2" matches a step
     * with id "step_2". With no match, null is passed on and addStep throws a NullPointerException
     * on getType.
     */
    public final void goToNextStep(String nextStepId) {
        Step nextStep = null;
        for (Step step : multiList.getSteps()) {
            if (step.getId().equalsIgnoreCase(nextStepId)) {
                nextStep = step;
                break;
            }
        }
        // The new page is appended before the move so that currentItem + 1 exists when the pager
        // scrolls to it.
        addStep(nextStep);
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }

    public void goToPreviousPage() {
        // Moves back one page with animation and hides the bottom bar. The last page and its title
        // are removed 200 ms later, so the page being left is still in the adapter while the
        // scroll to the previous one starts.
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        bottomLayout.setVisibility(View.GONE);
        new Handler().postDelayed(() -> removeLastStep(), 200);
    }

    public final void addStep(Step nextStep) {

        // The type is lower-cased with the default locale, so "LIST" and "list" both reach
        // addListStep; any type other than the two below throws AssertionError.
        switch (nextStep.getType().toLowerCase(Locale.getDefault())) {
            case "manual_input":
                addManualInputStep(nextStep.getManualInput(), nextStep.getId());
                break;
            case "list":
                addListStep(nextStep.getList(), nextStep.getId());
                break;
            default:
                throw new AssertionError("invalid step type");
        }
    }

    public final void addManualInputStep(Input input, String id) {
        titles.add(input.getHeader().getTitle());
        // Manual input pages need the back and next bar, so it is shown here; addListStep and
        // goToPreviousPage hide it again.
        bottomLayout.setVisibility(View.VISIBLE);
        backButton = getView().findViewById(ViewIds.a2);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this::onBackButtonClick);

        nextButton = getView().findViewById(ViewIds.Y1);
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setOnClickListener(this::onNextButtonClick);
        // Back starts disabled for each new manual input page; only setBackEnabled can turn it on.
        setBackEnabled(false);


        ManualInputFragment manualInputFragment = ManualInputFragment.newInstance(input, id);
        manualInputFragment.setListener(this);
        stepsAdapter.addFragment(manualInputFragment);

        // Next starts enabled only if the new page's input is already valid; later changes come
        // through enableNext and disableNext.
        if (manualInputFragment.isInputValid()) {
            setNextEnabled(true);
        } else {
            setNextEnabled(false);
        }

    }

    public final void removeLastStep() {
        // Drops the newest page and its title together, keeping both lists the same length.
        stepsAdapter.removeLastFragment();
        titles.remove(titles.size() - 1);
    }

    public final void addListStep(StepList stepList, String id) {

        // List pages are shown without the bottom bar.
        bottomLayout.setVisibility(View.GONE);

        titles.add(stepList.getHeader().getTitle());
        StepListFragment fragment = StepListFragment.newInstance(stepList.getItems(), id);
        fragment.setListener(this);
        stepsAdapter.addFragment(fragment);
    }

    public final void onBackButtonClick(View view) {
        goToPreviousPage();
    }

    public final void onNextButtonClick(View view) {
        // The cast holds because the next button is shown only by addManualInputStep, and the bar
        // is hidden whenever a list page is added or the pager moves back.
        ManualInputFragment fragment = (ManualInputFragment) stepsAdapter.getItem(viewPager.getCurrentItem());
        fragment.submitInput();
    }

    @Override
    public void performAction(final StepAction action) {
        // Action types are lower-cased like step types: "post" submits all results, "next_step"
        // appends and opens the step named by getStepId, and anything else throws AssertionError.
        switch (action.getType().toLowerCase(Locale.getDefault())) {
            case "post":
                submitResults();
                break;
            case "next_step":
                goToNextStep(action.getStepId());
                break;
            default:
                throw new AssertionError("invalid action type");
        }
    }

    public final void submitResults() {
        // Gathers one result per page in adapter order, so a main list followed by one manual
        // input gives a two-element list, and stores it with setListValues. Every page must
        // implement ResultProvider or the cast throws ClassCastException.
        List fragmentValueMap = new ArrayList();
        for (Fragment fragment : (List<Fragment>) stepsAdapter.getFragments()) {
            fragmentValueMap.add(((ResultProvider) fragment).getResult());
        }
        viewModel.setListValues(fragmentValueMap);
    }
}
