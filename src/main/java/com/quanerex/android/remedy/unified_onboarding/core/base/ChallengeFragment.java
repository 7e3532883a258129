/*
 * Base screen for one challenge step. When the view is created, it takes the activity-scoped
 * MainViewModel, builds the subclass's ChallengeViewModel from the main model's challenge
 * response, and observes both. Main-model errors become error actions and success triggers a
 * confirm event. Challenge-model actions, error flags and texts are routed to fields, snackbars,
 * the activity's error screen or the shared text value. Open, view and back tracking events go
 * through the challenge model's dispatchEvent.
 */
package com.quanerex.android.remedy.unified_onboarding.core.base;

import app.tracking5.ChallengeEvents;
import app.tracking5.TrackingEventData;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.quanerex.android.remedy.challenges.activities.ChallengeActivity;
import com.quanerex.android.remedy.core.dtos.ErrorResponse;
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.mvvm.viewmodels.MainViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.analytics2.StringUtils;
import fragments.BaseFragment;
import app.resources5.ViewIds;
import app.forms.ResourceText;
import app.debug.KeyboardUtils;
import fields.FormField;
import snackbar.SnackbarMessage;
import validation.result.ErrorMessage;

public abstract class ChallengeFragment<T extends ChallengeViewModel> extends BaseFragment implements BackNavigable {

    /**
     * Fields keyed by their output value's id and filled by registerComponent; handleAction looks
     * its targets up here, not in the view model's own components map.
     */
    public final HashMap components = new HashMap<>();
    public MainViewModel mainViewModel;
    public ChallengeViewModel challengeViewModel;
    public T viewModel;
    public TextView errorView;
    public View rootView;

    /**
     * True once the view event has been sent; it survives recreation through the saved state, so
     * onResume does not send that event again.
     */
    public boolean viewTracked;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        if (savedInstanceState != null) {
            viewTracked = savedInstanceState.getBoolean("VIEW_TRACK_WAS_TRACKED", false);
        }

    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        // The main model must exist first, because getChallengeResponse reads it to build the
        // challenge model below.
        mainViewModel = createViewModel();
        mainViewModel.getErrors().observe(getViewLifecycleOwner(), errors -> submitChallenge((List) errors));
        mainViewModel.getSuccessState().observe(getViewLifecycleOwner(), success -> onToggleEvent(success));


        // Both fields hold the same object; the cast to T is unchecked, so
        // createChallengeViewModel must return the subclass's own type.
        challengeViewModel = viewModel = (T) createChallengeViewModel(getChallengeResponse());
        //noinspection ConstantConditions we are creating the challenge VM
        challengeViewModel.getActions().observe(getViewLifecycleOwner(), actions -> onActionsReceived(actions));
        // An error flag raised while the challenge model was being constructed still arrives here,
        // since LiveData hands its current value to a newly active observer.
        challengeViewModel.getErrorEvents().observe(getViewLifecycleOwner(), errors -> onErrorReceived(errors));
        challengeViewModel.getTextEvents().observe(getViewLifecycleOwner(), text -> onTextReceived(text));

        initViews();

        rootView = inflater.inflate(getLayoutId(), container, false);

        return rootView;
    }

    /**
     * Returns whatever the main model holds right now, which is null if nothing has been set yet.
     */
    public final ChallengeResponse getChallengeResponse() {
        //noinspection ConstantConditions we are creating the parent VM
        return mainViewModel.getChallengeResponse().getValue();
    }

    private void onActionsReceived(final Object actions) {
        // ChallengeViewModel.postActions posts ErrorMessage arrays, hence the cast.
        handleActions((ErrorMessage[]) actions);
    }

    private void onErrorReceived(final Object error) {
        showError((Boolean) error);
    }

    private void onTextReceived(final Object text) {
        showMessage((String) text);
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract ChallengeViewModel createChallengeViewModel(final ChallengeResponse response);

    /**
     * Scoped to the activity, so fragments of the same activity share one MainViewModel.
     */
    public MainViewModel createViewModel() {
        return new ViewModelProvider(getActivity()).get(MainViewModel.class);
    }

    private void handleActions(final ErrorMessage[] actions) {
        for (ErrorMessage action : actions) {
            handleAction(action);
        }

    }

    public final void showError(final Boolean error) {

        // Only a true flag opens the activity's error screen; null or false do nothing.
        if (error != null && error) {
            ((ChallengeActivity) getActivity()).showErrorResponse(new ErrorResponse.Builder().build());
        }

    }

    public final void showMessage(final String text) {
        mainViewModel.setTextValue(text);
    }

    public final void handleAction(final ErrorMessage action) {

        // A general_place message goes to a snackbar whatever its action name; an empty message is
        // replaced by text resolved from the resource id.
        if ("general_place".equals(action.getComponentId())) {
            //noinspection ConstantConditions
            showSnackBar(StringUtils.isNullOrEmpty(action.getMessage()) ?
                    ResourceText.resolveText(getContext(), action.getResourceId()) : action.getMessage());
        } else {

            final FormField field = (FormField) components.get(action.getComponentId());

            // Actions aimed at an unregistered component are dropped.
            if (field == null) {
                return;
            }

            // Matched case-insensitively, so SHOW works like show; unknown action names are
            // ignored.
            switch (action.getAction().toLowerCase(Locale.ENGLISH)) {
                case "show_error_component":
                    final String reason = action.getMessage();
                    // A field without its own error view falls back to the screen's error text or
                    // a snackbar.
                    if (field.hasErrorView()) {
                        field.setError(reason);
                    } else {
                        showErrorMessage(reason);
                    }
                    break;
                case "show":
                    field.show();
                    break;
                case "hide":
                    field.hide();
                    break;
                case "enable":
                    field.enable();
                    break;
                case "disable":
                    field.disable();
                    break;
            }
        }


    }

    public final void showErrorMessage(final String message) {

        // errorView is null before onViewCreated, or when the layout has no view with that id.
        if (errorView == null) {
            showSnackBar(message);
        } else {
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(message);
        }

    }

    public final void showSnackBar(final String message) {

        SnackbarMessage
                .make(getActivity().findViewById(android.R.id.content), message, 0, 2).show();
    }

    public final void submitChallenge(final List errors) {

        // A null error list returns before the loading state is shown.
        if (errors == null) return;

        ((ChallengeActivity) getActivity()).showLoading();

        // Tracks the errors, turns each one into a field or snackbar action, then clears the main
        // model's errors.
        challengeViewModel.dispatchEvent(ChallengeEvents.createErrorEvent(errors));
        challengeViewModel.postErrorActions(errors);

        mainViewModel.clearErrors();
    }

    public final void onToggleEvent(final boolean success) {
        // Only an active challenge confirms; after onViewCreated deactivates it, a success does
        // nothing until activate is called.
        if (success && challengeViewModel.isActive()) {
            challengeViewModel.dispatchEvent(ChallengeEvents.createConfirmEvent(challengeViewModel.isLastChallenge()));
        }
    }

    public void registerComponent(final FormField field) {

        // A field without an output value has no key and is skipped; a second field with the same
        // id replaces the first.
        if (field.getOutputValue() == null) return;

        components.put(field.getOutputValue().getId(), field);
    }

    public void dispatchEvent(final TrackingEventData event) {
        challengeViewModel.dispatchEvent(event);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        setupActionBar();

        // Marks the challenge inactive, so onToggleEvent ignores success until activate runs, then
        // tracks that the screen opened.
        challengeViewModel.deactivate();
        challengeViewModel.dispatchEvent(ChallengeEvents.createOpenEvent());

        errorView = view.findViewById(ViewIds.errorMessage);
    }


    public final void setupActionBar() {

        final FragmentActivity activity = getActivity();

        final ActionBar actionBar = (activity instanceof AppCompatActivity) ?
                ((AppCompatActivity) activity).getSupportActionBar() : null;

        if (actionBar != null) {
            actionBar.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home button tracks a back event but still lets the base class handle the item.
        if (item.getItemId() == android.R.id.home) {
            challengeViewModel.dispatchEvent(ChallengeEvents.createBackEvent());
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBack() {
        challengeViewModel.dispatchEvent(ChallengeEvents.createBackEvent());
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Saves the flag that onCreate restores, keeping the view event from repeating after
        // recreation.
        outState.putBoolean("VIEW_TRACK_WAS_TRACKED", viewTracked);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        KeyboardUtils.hideKeyboard(getView().getRootView());
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!viewTracked) {
            challengeViewModel.dispatchEvent(ChallengeEvents.createViewEvent());
            viewTracked = true;
        }
    }
}
