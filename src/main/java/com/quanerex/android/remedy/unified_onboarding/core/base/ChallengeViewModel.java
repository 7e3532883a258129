/*
 * Base view model for a challenge screen. Its constructor parses the response's onboarding JSON
 * into the subclass's challenge type, then builds and validates the challenge. On failure it
 * leaves challenge null and raises an error flag instead. Validation results and server errors
 * become ErrorMessage actions posted to one LiveData, each aimed at a registered component or at
 * general_place for a snackbar. Tracking events pass through the event filter before reaching the
 * tracker, and the active flag gates confirmation in the fragment.
 */
package com.quanerex.android.remedy.unified_onboarding.core.base;

import app.tracking5.ChallengeTracker;
import app.tracking5.EventFilter;
import app.tracking5.TrackingEventData;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.brivilix.CrashReporter;

import validation.engine.SavedStateHolder;

import com.google.gson.JsonSyntaxException;
import com.quanerex.android.commons.brivilix.TrackableException;
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.dtos.responses.ExpectedErrorResponse;
import com.quanerex.android.remedy.unified_onboarding.dtos.OUComponent;
import com.quanerex.android.remedy.unified_onboarding.dtos.OUError;
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUChallenge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import challenges.BaseChallengeState;
import json.GsonFactory;
import validation.result.ErrorMessage;
import validation.result.ValidationResult;
import validation.fields.FormField;

import app.analytics2.StringUtils;

abstract public class ChallengeViewModel extends ViewModel {

    public final MutableLiveData textEvents = new MutableLiveData();
    public final MutableLiveData actions = new MutableLiveData();
    public final MutableLiveData errorEvents = new MutableLiveData();

    /**
     * Components keyed by getId; createErrorAction checks this map to decide whether an error can
     * target a field.
     */
    public final Map components;
    public final SavedStateHolder validator;
    public final ChallengeTracker navigator;
    public final EventFilter eventFilter;
    public final BaseChallenge challenge;

    /**
     * Starts false; activate sets it, and deactivate clears it only when a challenge has loaded.
     */
    public boolean active;

    public ChallengeViewModel(final ChallengeResponse response,
                              final SavedStateHolder validator,
                              final ChallengeTracker tracker,
                              final EventFilter eventFilter,
                              final Map components) {

        this.components = components;
        this.validator = validator;
        this.navigator = tracker;
        this.eventFilter = eventFilter;

        // A NullPointerException or IllegalStateException from building or validating the
        // challenge is caught here: the challenge stays null, the error flag is set and
        // onChallengeLoaded is skipped.
        BaseChallenge challenge = null;
        try {
            challenge = createChallenge(parseChallenge(response));
            // Throws IllegalStateException for an empty token or component id, which the catch
            // turns into the error flag.
            validateChallenge(challenge);
        } catch (final NullPointerException | IllegalStateException e) {
            challenge = null;
            errorEvents.setValue(true);
        }

        this.challenge = challenge;
        if (this.challenge != null) {
            onChallengeLoaded();
        }
    }

    public abstract void onChallengeLoaded();

    public final OUChallenge parseChallenge(final ChallengeResponse response) {
        try {
            // A null anywhere along response.challenge.unifiedOnboarding raises a
            // NullPointerException, which lands in the catch below.
            return (OUChallenge) GsonFactory.getInstance().fromJson(response.challenge.unifiedOnboarding.toString(), getChallengeType());
        } catch (final NullPointerException | JsonSyntaxException e) {
            // Falls back to UNKNOWN when the response or its challenge part is missing.
            String type = (response != null && response.challenge != null) ? response.challenge.getType() : "UNKNOWN";
            CrashReporter.recordException(new TrackableException(String.format("Couldn't map challenge response to type %s", type), e));
            // The null goes on to createChallenge, which decides how to handle it.
            return null;
        }
    }

    public abstract BaseChallenge createChallenge(final OUChallenge ouChallenge);

    public List mapErrors(final Iterable ouErrors) {
        List errors = new ArrayList();

        // A null source gives an empty list; each OUError keeps its reason and target component
        // id.
        if (ouErrors != null) {

            for (final OUError error : (Iterable<OUError>) ouErrors) {
                errors.add(new ErrorItem(error.reason, error.toComponentId));
            }

        }

        return errors;
    }

    public abstract Class getChallengeType();

    public void activate() {
        active = true;
    }

    public void deactivate() {

        // With no challenge loaded, nothing is released and the active flag stays as it was.
        if (challenge != null) {
            release();
            active = false;
        }
    }

    public abstract void release();


    public void dispatchEvent(final TrackingEventData event) {
        // Events the filter rejects are dropped before they reach the tracker.
        if (eventFilter.accepts(event)) {
            navigator.track(event);
        }
    }

    /**
     * The challenge's main action was taken: its event is tracked; a screen that answers with it
     * sends its answer after this.
     */
    public void onSelected(final TrackingEventData event) {
        dispatchEvent(event);
    }

    public void addComponent(final FormField component) {
        // Null components are ignored; a duplicate id replaces the earlier entry.
        if (component != null) {
            components.put(component.getId(), component);
        }
    }

    public final void validateChallenge(final BaseChallenge challenge) {

        // Also false for null, so a null challenge passes without an exception.
        if (challenge instanceof BaseChallenge) {

            if (StringUtils.isNullOrEmpty(challenge.token)) {
                throw new IllegalStateException();
            }

            // A challenge that carries a component must also have one with a non-empty id.
            if (challenge instanceof BaseChallengeState) {
                validateComponent(((BaseChallengeState) challenge).getComponent());
            }

        }
    }

    public void validateComponent(final OUComponent component) {
        if (component == null || StringUtils.isNullOrEmpty(component.id)) {
            throw new IllegalStateException();
        }
    }


    public void showErrorComponents() {

        // Each stored error becomes a show_error_component action for its component; with no
        // errors, an empty array is still posted.
        Collection<ErrorMessage> errorMessages = new ArrayList<>();

        if (challenge != null && challenge.getErrors() != null) {

            for (final ErrorItem item : (List<ErrorItem>) challenge.getErrors()) {
                errorMessages.add(new ErrorMessage.ErrorMessageBuilder(item.getComponentId(), "show_error_component")
                        .setReason(item.reason)
                        .build());
            }

        }

        postActions(errorMessages.toArray(new ErrorMessage[0]));

    }

    public void postAction(final ErrorMessage action) {
        postActions(new ErrorMessage[]{action});
    }

    public final void postActions(final ErrorMessage[] actions) {
        this.actions.setValue(actions);
    }

    public boolean validateFields(final List fields) {
        // Errors are posted even when empty, so the fragment sees every validation pass.
        ValidationResult result = validator.validate(fields);
        postActions(result.getErrors());
        return result.isValid();
    }

    public boolean validateBoth(final List errors, final List challenges) {

        final ValidationResult result = validator.validate(errors);
        final ValidationResult alfa = validator.validate(challenges);
        // Errors from the first list come before those from the second in the posted array.
        final List<ErrorMessage> all = new ArrayList<>(Arrays.asList(result.getErrors()));
        all.addAll(Arrays.asList(alfa.getErrors()));
        postActions(all.toArray(new ErrorMessage[0]));
        // Only the first list decides the returned validity
        return result.isValid();
    }

    public final ErrorMessage createErrorAction(final ExpectedErrorResponse response) {

        // Defaults to a snackbar. For example, a reason with toComponentId "email" targets that
        // field only if a component keyed "email" is registered; otherwise it still shows as a
        // snackbar.
        String componentId = "general_place";
        String action = "show_error_snack_bar";

        if (!StringUtils.isNullOrEmpty(response.getToComponentId()) &&
                components.containsKey(response.getToComponentId())) {

            componentId = response.getToComponentId();
            action = "show_error_component";
        }

        return new ErrorMessage.ErrorMessageBuilder(componentId, action)
                .setReason(response.getReason())
                .build();
    }


    public LiveData getActions() {
        return actions;
    }

    public boolean isLastChallenge() {
        return challenge != null && challenge.lastChallenge;
    }

    public LiveData getErrorEvents() {
        return errorEvents;
    }

    public LiveData getTextEvents() {
        return textEvents;
    }

    public void postErrorActions(final Iterable errors) {
        final List<ErrorMessage> actions = new ArrayList<>();

        // Every entry must be an ExpectedErrorResponse, as the cast requires; the resulting
        // actions are posted together as one array.
        for (final ExpectedErrorResponse error : (Iterable<ExpectedErrorResponse>) errors) {
            actions.add(createErrorAction(error));
        }

        postActions(actions.toArray(new ErrorMessage[0]));
    }

    public boolean isActive() {
        return active;
    }

    /**
     * True when no challenge was built or the one built failed validation in the constructor.
     */
    public boolean hasNoChallenge() {
        return challenge == null;
    }
}
