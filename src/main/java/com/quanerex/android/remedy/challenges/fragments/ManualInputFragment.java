/*
 * Runs one input field of a challenge. The field is configured from an Input passed in the
 * fragment arguments, and a validator built for that input checks it. As the user types, a text
 * watcher runs the validator and tells the parent listener to enable or disable next. Submitting
 * hands the text to the validator, which may call back with onSubmit, onAnswer, showErrorMessage
 * or onValidationRequested. A remote validation goes through a fragment-scoped
 * ValidationViewModel, whose result or error is observed and passed on to the parent. Visibility
 * changes enable or disable the field after a 100 ms delay on a shared handler, and onStop cancels
 * those delayed calls.
 */
package com.quanerex.android.remedy.challenges.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.ViewModelProvider;

import app.extensions.TextFieldUtils;
import app.kyc.KycViewModelFactory;
import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import app.debug.KeyboardUtils;
import app.debug.KycPreferences;
import validation.ValidatorListener;
import validatorfactory.ValidatorFactory;
import validators.InputValidator;

import com.quanerex.android.jaltebex.textfield.AndesTextfield;
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldState;
import com.quanerex.android.remedy.core.dtos.ErrorResponse;
import com.quanerex.android.remedy.dtos.Input;
import com.quanerex.android.remedy.dtos.bodies.ChallengeBody;
import com.quanerex.android.remedy.dtos.responses.ValidationResponse;
import com.quanerex.android.remedy.mvvm.viewmodels.MainViewModel;
import com.quanerex.android.remedy.mvvm.viewmodels.ValidationViewModel;
import com.quanerex.android.remedy.widgets.KycTextField;
import com.quanerex.android.remedy.widgets.RemedyTextFieldOption;

import challenge.LinkListener;

/**
 * Fragment for each of the input fields
 */
public class ManualInputFragment extends BaseChallengeFragment implements View.OnKeyListener, ValidatorListener, RemedyTextFieldOption.AccessoryListener, LinkListener {

    /**
     * Interface including actions routed from this fragment to its parent.
     */
    public interface ManualInputListener {
        /**
         * Receives the formatted address taken from a successful remote validation.
         */
        void onValidated(String data);

        void onAnswerChanged(String data);

        void onNextPressed();

        void enableNext();

        void disableNext();
    }

    /**
     * Static Fields to identify bundle variables
     */
    private static final String EXTRA_ITEM_MANUAL_INPUT = "item_manual_input";

    /**
     * Holds the body id given at creation, which is reported in getChallengeBody. It is separate
     * from the bodyId field, which holds the challenge id.
     */
    private static final String EXTRA_BODY_ID = "extra_body_id";

    /**
     * Handler for scheduling runnables disable/enable input field.
     */
    public final Handler handler = new Handler();

    /**
     * Validator of this instance.
     */
    public InputValidator validator;

    public KycTextField textField;

    public AndesTextfield editText;

    /**
     * Listener notified on certain events of this fragment.
     */
    public ManualInputListener listener;

    public ValidationViewModel viewModel;

    /**
     * Holds the challenge id read from MainViewModel, used only in remote validation requests.
     */
    public String bodyId;

    /**
     * Mirrors the accessory's checked state. While true, refreshNavigation always enables next.
     */
    public boolean busy;

    /**
     * Text watcher that will be attached to the edit text.
     */
    public final TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {

            // empty
        }

        @Override
        public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
            // The watcher detaches itself while the validator runs, so any text the validator
            // changes does not trigger it again. It is reattached afterwards.
            textField.getEditText().setTextWatcher(null);
            // The cursor position is read before validation, so the validator sees where the edit
            // happened.
            final int selection = TextFieldUtils.selectionStart(editText);
            final String input = charSequence.toString();
            textField.clearError();
            // A true result calls disableNext and a false result calls enableNext.
            // refreshNavigation uses the same mapping.
            if (validator.validate(input, selection)) {
                listener.disableNext();
            } else {

                listener.enableNext();
            }

            textField.getEditText().setTextWatcher(textWatcher);

        }

        @Override
        public void afterTextChanged(final Editable editable) {

            // empty
        }
    };

    /**
     * The parent passes the input's type as bodyId.
     */
    public static ManualInputFragment newInstance(final Input item, final String bodyId) {
        final Bundle args = new Bundle();
        args.putParcelable(EXTRA_ITEM_MANUAL_INPUT, item);
        args.putString(EXTRA_BODY_ID, bodyId);
        final ManualInputFragment fragment = new ManualInputFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hands the field's type and text over to the validator.
     */
    public void submitInput() {

        // The type must be set before submit, so the validator checks the text against the field's
        // current type.
        validator.setFieldType(textField.getType());

        validator.submit(textField.getText());

    }

    public boolean isInputInvalid() {
        final AndesTextfield field = textField.getEditText();

        final String text = field.getText();

        // Validates with the cursor at the end of the text and negates the result.
        return !validator.validate(text, text.length());

    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Enabling and disabling are delayed by 100 ms, and any call still pending when onStop
        // runs is dropped.
        if (isVisibleToUser) {
            scheduleEnable();
        } else {
            scheduleDisable();
        }

    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This view model is scoped to this fragment, so each page has its own. The observers use
        // the view lifecycle owner, so they stop when the view is destroyed.
        final ViewModelProvider provider = new ViewModelProvider(this, KycViewModelFactory.getInstance());
        viewModel = provider.get(ValidationViewModel.class);

        viewModel.getErrors().observe(getViewLifecycleOwner(), error -> showError(error));

        viewModel.getLazyValue().observe(getViewLifecycleOwner(), validationResponse -> applyValidation(validationResponse));

    }

    @Override
    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {

        // Only the delete key is handled. Returning true consumes the event, so the field's own
        // deletion is skipped when the validator has already handled it.
        if (keyCode == KeyEvent.KEYCODE_DEL) {

            textField.getEditText().setTextWatcher(null);
            if (validator.onDelete(textField.getText(), TextFieldUtils.selectionStart(editText))) {
                // The validator has handled the deletion itself
                textField.getEditText().setTextWatcher(textWatcher);
                return true;
            }

            textField.getEditText().setTextWatcher(textWatcher);
        }

        return false;
    }

    /**
     * Called by the validator when the input is accepted. It moves the parent pager forward or
     * finishes the challenge.
     */
    @Override
    public void onSubmit() {
        listener.onNextPressed();
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.fragmentManualInput;
    }

    @Override
    public ChallengeBody getChallengeBody() {
        // The text is read at call time, so the parent collects whatever the field holds when next
        // is pressed on the last page.
        return new ChallengeBody(getArguments().getString(EXTRA_BODY_ID), textField.getText(), null);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancel any scheduled runnables
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * For example, a validator result of true with busy false calls disableNext, while busy true
     * calls enableNext whatever the text is.
     */
    public void refreshNavigation() {
        final String text = textField.getEditText().getText();

        if (validator.validate(text, text.length()) && !busy) {
            listener.disableNext();
        } else {
            listener.enableNext();
        }
    }

    @Override
    public void onAccessoryClicked() {

    }

    @Override
    public void onLengthChanged(final int length) {
        // Empty
    }

    @Override
    public boolean isScrollable() {
        return false;
    }

    /**
     * Shows a progress accessory, then requests validation. The progress is hidden again in
     * applyValidation or showError, whichever result arrives.
     */
    @Override
    public void onValidationRequested(final String url, final String text, final boolean loading) {
        textField.setAccessory("progress", "", false);
        viewModel.validateInput(new ChallengeBody(bodyId, url, text));
    }

    /**
     * Checking the accessory records an empty answer and enables next. Unchecking disables next
     * and re-enables the input after 100 ms.
     */
    @Override
    public void onAccessoryChecked(final boolean checked) {
        busy = checked;
        if (checked) {
            onAnswer("");
            listener.enableNext();
        } else {
            listener.disableNext();
            scheduleEnable();
        }

    }

    @Override
    public void showErrorMessage(final CharSequence value) {
        String text = value.toString();

        // String.replace swaps every "%@", so "Invalid %@" with type "zip" becomes "Invalid zip".
        if (text.contains("%@")) {
            text = text.replace("%@", textField.getType());
        }

        textField.setError(text);

    }

    @Override
    public void onAnswer(final String data) {
        listener.onAnswerChanged(data);
    }

    @Override
    public void onSuggestionSelected(final CharSequence url) {
        editText.setText(url.toString());
    }

    /**
     * Setter for the listener that this fragment will be notifying to.
     *
     * @param listener Listener to the events that this fragment generates, requires a not null instance.
     */
    public void setListener(final ManualInputListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Keeps this fragment instance across configuration changes, together with its validator
        // and listener.
        setRetainInstance(true);
        // The input argument is required, and without it the view cannot be set up, so its absence
        // throws.
        if (getArguments() != null && getArguments().containsKey(EXTRA_ITEM_MANUAL_INPUT)) {
            textField = view.findViewById(ViewIds.manualInputField);
            textField.setAccesoryListener(this);
            editText = textField.getEditText();

            final MainViewModel mainViewModel = new ViewModelProvider(getActivity()).get(MainViewModel.class);

            // Needs a challenge response already loaded in the activity-scoped MainViewModel.
            bodyId = mainViewModel.getChallengeResponse().getValue().challenge.getId();

            final Input input = getArguments().getParcelable(EXTRA_ITEM_MANUAL_INPUT);

            textField.setUpPrefix(input.getPrefix());
            textField.setPlaceHolder(input.getPlaceholder());
            textField.setHelperText(input.getHint());
            textField.setLabel(input.getTitle());
            if (input.getMask() != null) {
                textField.setMask(input.getMask());
            }
            textField.setInputType(KeyboardUtils.toInputType(input.getInputType()));

            // Build the validator for this input
            validator = ValidatorFactory.create(input, getContext(), this, KycPreferences.getInstance(getContext()).getPreferences().getSiteId());

            // An accessory defined on the input overrides the validator's default accessory type.
            if (input.getAccessory() == null) {
                textField.setAccessory(validator.getAccessoryType(), "", false);
            } else {
                textField.setAccessory(input.getAccessory().viewType, input.getAccessory().title, input.getAccessory().isChecked);
            }

            textField.setMaxCharacters(validator == null ? 0 : validator.getMaxLength());
            // This initial text is set before onViewStateRestored attaches the watcher, so it does
            // not trigger validation.
            textField.setText(validator.getInitialValue().toString());
        } else {
            throw new IllegalStateException("Missing EXTRA_MULTIPLE_MANUAL_INPUT.");
        }

    }

    /**
     * Enables the input after 100 ms.
     */
    public void scheduleEnable() {
        handler.postDelayed(this::enableInput, 100L);
    }

    @Override
    public void onViewStateRestored(final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Attached here, after any restored text is in place, so restoring state does not run the
        // watcher.
        textField.getEditText().setTextWatcher(textWatcher);
    }

    /**
     * Disables the input on the text field after 100 ms.
     */
    public final void scheduleDisable() {
        handler.postDelayed(this::disableInput, 100L);
    }

    /**
     * Switching a plain text class adds the no-suggestions flag to it, keeping the text class.
     */
    public final void enableInput() {
        final AndesTextfield input = textField.getEditText();

        input.setState(AndesTextfieldState.IDLE);
        input.requestFocus();
        // Only an input type equal to plain text gets the no-suggestions flag. Any type that
        // already has variation flags stays unchanged.
        if (InputType.TYPE_CLASS_TEXT == input.getInputType()) {
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }
        final InputMethodManager imm = (InputMethodManager) input.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard for the field that has just taken focus.
        imm.toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT);

    }

    public final void disableInput() {
        textField.getEditText().setState(AndesTextfieldState.DISABLED);
    }

    public final void applyValidation(final ValidationResponse validationResponse) {

        textField.hideProgress();

        final String formatted = validationResponse.getAddress()
                .getFormatted();
        // The parent advances and shows this formatted value as its message.
        listener.onValidated(formatted);

    }

    public final void showError(final ErrorResponse error) {
        textField.hideProgress();
        showErrorMessage(error.businessMessage);
    }

}
