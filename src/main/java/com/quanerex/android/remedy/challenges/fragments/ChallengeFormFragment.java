/*
 * Runs a challenge form screen. It builds InputModel entries either from the challenge response in
 * mainViewModel or, in modal mode, from fragment arguments. It shows the visible subset in
 * inputsRecycler and the available actions in actionsRecycler. Callbacks from input views (text,
 * dropdown, checkbox, radio, close) change allInputs and produce a new visibleInputs list, which
 * is handed back to the adapter. Field checks go through validationViewModel: a body is set,
 * observed and validated, and the result or error is written back into on-screen rows by adapter
 * position. Actions can submit the visible values, post one value, open a popup, pass the items to
 * an ItemChangeListener, or become link events on the activity-scoped ActionViewModel.
 */
package com.quanerex.android.remedy.challenges.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.remedy.adapters.ActionAdapter;
import app.remedy.adapters.InputsAdapter;
import remedy.adapter.ActionViewHolder;
import remedy.adapter.SubtitleViewHolder;
import decorations.SpacingItemDecoration;
import app.kyc.KycViewModelFactory;
import inputs.ToggleableInput;
import app.analytics2.Link2;
import app.resources5.DimenIds;
import resources.LayoutIds;
import app.resources5.ViewIds;
import app.logging4.KycChallengeTracker;
import app.debug.KeyboardUtils;
import app.debug.PopupDialogs;
import remedy.view.ActionLinkInputView;
import remedy.view.CheckboxInputView;
import remedy.view.DropdownInputView;
import remedy.view.RadioButtonInputView;
import remedy.view.TextInputView;

import com.quanerex.android.draftandesui.callbacks.DefaultContentCallback;
import com.quanerex.android.remedy.core.dtos.ErrorResponse;
import com.quanerex.android.remedy.dtos.Accesory;
import com.quanerex.android.remedy.dtos.Action;
import com.quanerex.android.remedy.dtos.Input;
import com.quanerex.android.remedy.dtos.InputModel;
import com.quanerex.android.remedy.dtos.OnItemSelect;
import com.quanerex.android.remedy.dtos.PopUp;
import com.quanerex.android.remedy.dtos.bodies.ChallengeBody;
import com.quanerex.android.remedy.dtos.responses.ValidationResponse;
import com.quanerex.android.remedy.mvvm.viewmodels.ActionViewModel;
import com.quanerex.android.remedy.mvvm.viewmodels.ValidationViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChallengeFormFragment extends BaseChallengeFragment implements TextInputView.TextInputListener,
        DropdownInputView.DropdownListener, ActionLinkInputView.ActionLinkListener, ActionViewHolder.ActionListener,
        CheckboxInputView.CheckboxInputListener, RecyclerView.OnChildAttachStateChangeListener,
        ActionAdapter.ActionListener, SubtitleViewHolder.CloseActionListener,
        RadioButtonInputView.RadioButtonInputListener
{

    /**
     * Tag under which onActionsReceived shows the bottom sheet when more than one action arrives.
     */
    public static final String TAG_BOTTOM_SHEET = "bottom_sheet_fragment_tag";
    /**
     * Argument keys read in onViewCreated. MODAL_MODE switches the input source from the challenge
     * response to these arguments. IS_FOR_EDITING decides whether CONSTANT_INPUTS holds InputModel
     * or Input parcelables.
     */
    public static final String MODAL_MODE = "is_modal_mode";
    public static final String IS_FOR_EDITING = "isForEditing";
    public static final String CONSTANT_INPUTS = "inputs";
    public static final String DYNAMIC_INPUTS = "dynamic_inputs";
    public static final String CHALLENGE_COUNTER = "counter";
    public static final String MODAL_ACTION = "modal_action";
    public static final String EVENT_ADD_DYNAMIC_INPUTS = "add_dynamic_inputs";
    /**
     * View types that handlePostAction skips when checking validity and that applyInputVisibility
     * marks valid when it shows them.
     */
    public static final String VIEW_TYPE_RADIO_BUTTON = "radio_button";
    public static final String VIEW_TYPE_ACTION_LINK = "action_link";
    public static final String VIEW_TYPE_DIVIDER = "divider";
    private static final String CHECK_BOX = "checkbox";
    private static final String SUBTITLE = "subtitle";
    private static final String SHOW = "show";
    private static final String HIDE = "hide";
    /**
     * Status values compared in handleChangeStatus against the checked state: "on" acts only when
     * checked, "off" only when unchecked.
     */
    private static final String ACTION_ON = "on";
    private static final String ACTION_OFF = "off";
    /**
     * Action ids and types matched in the option handlers, handlePostAction and executeAction.
     */
    private static final String ACTION_TYPE_CHANGE_STATUS = "change_status";
    private static final String ACTION_EXTERNAL_REQUEST = "external_request";
    private static final String ACTION_TYPE_OPEN_MODAL = "open-modal";
    private static final String ACTION_POST = "post";
    private static final String ACTION_POST_VALUE = "post-value";
    private static final String ACTION_POST_CHALLENGE = "post-challenge";
    private static final String ACTION_TYPE_DISMISS_MODAL = "dismiss-modal";

    /**
     * Suffix appended to the types of each new dynamic group. It starts at 1 for a new modal, is
     * restored from CHALLENGE_COUNTER when editing, rises by one per addDynamicInputs call and is
     * passed to the listener.
     */
    public int dynamicCounter;
    /**
     * Master list of every input, hidden ones included. Validity checks, submission and the
     * listener all read this list, and applyInputVisibility uses its order as insertion positions.
     */
    public final ArrayList<InputModel> allInputs = new ArrayList<>();
    /**
     * Template for one dynamic group. addDynamicInputs changes these objects and inserts them,
     * then loadDynamicInputs rebuilds the list from arguments so the next group gets new objects.
     */
    public ArrayList<InputModel> dynamicInputs = new ArrayList<>();
    /**
     * Inputs currently handed to the adapter. Each change builds a new list and assigns it here,
     * so this field and the adapter's list must be updated together.
     */
    public ArrayList<InputModel> visibleInputs = new ArrayList<>();
    public InputsAdapter inputsAdapter;

    public RecyclerView inputsRecycler;
    public RecyclerView actionsRecycler;
    public ActionAdapter actionsAdapter;
    public ConstraintLayout actionsContainer;
    public List<Action> actions = new ArrayList<>();
    /**
     * Receives the items on a modal save. It must be set through setItemChangeListener before a
     * post in modal mode, because handlePostAction calls it directly.
     */
    public ItemChangeListener listener;

    public ActionViewModel sharedViewModel;
    public ValidationViewModel validationViewModel;
    /**
     * Cleared when a text row with external validation and an accessory detaches, and set again
     * when one attaches. While it is false, validation responses and errors are ignored.
     */
    public boolean enabled = true;

    /**
     * Kept so onPostValueAction can dismiss the sheet after a choice.
     */
    public ItemListBottomSheet bottomSheetFragment;
    /**
     * Read from the MODAL_ACTION argument. When present, it is the only action shown.
     */
    public Action modalAction;

    public ChallengeFormFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments. For modal mode, arguments must be set on the returned fragment before
     * its view is created, because onViewCreated reads them there.
     */
    public static ChallengeFormFragment newInstance() {
        return new ChallengeFormFragment();
    }

    @Override
    public void onActionSelected(Action action) {
        KeyboardUtils.hideKeyboard(getView());

        switch (action.getType()) {
            // A null value is posted as an empty string here, while executeAction passes the value
            // through unchanged.
            case "post-value":
                mainViewModel.postValue(action.getValue() != null ? action.getValue() : "");
                break;
            // These three types all go to handlePostAction, which chooses between the modal
            // listener and a full submission.
            case "post-challenge":
            case "post":
            case "save-item":
                handlePostAction(action);
                break;
            // The popup opens only if, after the laid-out rows re-validate, every entry in
            // allInputs passes allInputsValid (checkboxes are exempt).
            case "open-modal":
                validateAllViews();
                if (!allInputsValid()) {
                    return;
                }
                showPopUp(action.getPopUp());
                break;
            // Any other type becomes a Link2 built from the type and link and is posted on the
            // activity-scoped view model.
            default:
                sharedViewModel.postEvent(new Link2.LinkBuilder(action.getType(), action.getLink())
                        .build());
                break;
        }
    }

    public void handlePostAction(Action action) {
        // Laid-out rows are validated before the model flags are read below.
        validateAllViews();

        // In modal mode, the first invalid entry of a data type stops the post with no message;
        // otherwise the full allInputs list and counter go to the listener. Outside modal mode,
        // open-modal shows the popup and any other type submits the challenge.
        if (getArguments() != null && getArguments().getBoolean(MODAL_MODE)) {
            for (InputModel input : allInputs) {
                if (!input.isValid() && !CHECK_BOX.equalsIgnoreCase(input.getViewType()) &&
                        !SUBTITLE.equalsIgnoreCase(input.getViewType()) && !VIEW_TYPE_RADIO_BUTTON.equalsIgnoreCase(input.getViewType()) &&
                        !VIEW_TYPE_ACTION_LINK.equalsIgnoreCase(input.getViewType()) && !VIEW_TYPE_DIVIDER.equalsIgnoreCase(input.getViewType())) {
                    return;
                }
            }
            listener.onItemChanged(allInputs, dynamicCounter);
        } else if (ACTION_TYPE_OPEN_MODAL.equals(action.getType())) {
            showPopUp(action.getPopUp());
        } else {
            submitChallenge();
        }
    }

    /**
     * Handles the options returned for a dropdown choice. Each option first updates matching rows
     * through handleExternalEvent. A change_status option then also re-applies show and hide rules
     * from the same map, so one map can hold both enable/disable and show/hide values.
     */
    @Override
    public void onOptionsSelected(List<OnItemSelect> response, String idAction, String idInput) {
        for (OnItemSelect option : response) {
            final String idActionExternal = option.id;
            HashMap<String, String> mapActions = option.actionMap;
            handleExternalEvent(idActionExternal, mapActions, idAction, idInput);
            if (idActionExternal.equalsIgnoreCase(ACTION_TYPE_CHANGE_STATUS)) {
                refreshInputs(mapActions);
            }
        }
    }

    /**
     * Each option passes its own status, so an option with status "on" refreshes visibility only
     * when the box becomes checked, and "off" only when it becomes unchecked.
     */
    @Override
    public void onCheckboxChanged(InputModel inputModel, List<OnItemSelect> options, boolean isChecked) {
        for (OnItemSelect option : options) {
            final String idAction = option.id;
            final String type = option.status;
            HashMap<String, String> map = option.actionMap;
            handleChangeStatus(idAction, map, isChecked, type, false);
        }
    }

    /**
     * Refreshes only for change_status actions whose status matches the checked state. For
     * example, isChecked true with type "on" refreshes, isChecked false with type "off" refreshes,
     * and isChecked false with type "on" does nothing.
     */
    public final void handleChangeStatus(final String idAction, Map<String, String> map, boolean isChecked, final String type, boolean ignoreStatus) {
        final boolean isActionOn = isChecked && ACTION_ON.equalsIgnoreCase(type);
        final boolean isActionOff = !isChecked && ACTION_OFF.equalsIgnoreCase(type);

        if (idAction.equalsIgnoreCase(ACTION_TYPE_CHANGE_STATUS) && (isActionOn || isActionOff)) {
            refreshInputs(map);
        }
    }

    /**
     * Builds a new visible list from the show and hide rules, gives it to the adapter, replaces
     * visibleInputs with it, and scrolls to the last adapter position.
     */
    public final void refreshInputs(Map<String, String> map) {
        final ArrayList<InputModel> inputList = applyInputVisibility(map);

        inputsAdapter.updateInputs(inputList);
        visibleInputs = inputList;
        inputsRecycler.scrollToPosition(inputsAdapter.getItemCount() - 1);
    }

    /**
     * A detached text row with external validation and an accessory is hidden and turns off
     * response handling. The response handlers find rows by layout position, and this row is no
     * longer laid out.
     */
    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (view instanceof TextInputView) {
            TextInputView mView = (TextInputView) view;
            if (mView.mInput.hasExternalValidation() && mView.mInput.getAccessory() != null) {
                mView.setVisibility(false);
                enabled = false;
            }
        }
    }

    @Override
    public void onAccessorySelected(Link2 link) {
        sharedViewModel.postEvent(link);
    }

    @Override
    public boolean shouldHideActionBar() {
        return true;
    }

    /**
     * When a text row reattaches, its error text is restored if the view is in error but the model
     * holds no validation error. An external-validation row with an accessory is shown again,
     * response handling resumes, and the accessory is redrawn from the model.
     */
    @Override
    public void onChildViewAttachedToWindow(View view) {
        if (view instanceof TextInputView) {
            TextInputView mView = (TextInputView) view;
            // The position is NO_POSITION while a row is being removed, so it is checked before
            // indexing the adapter's list.
            final int position = inputsRecycler.getChildAdapterPosition(mView);
            if (mView.isError() && position != RecyclerView.NO_POSITION &&
                    inputsAdapter.getInputs().get(position).getValidationError() == null) {
                mView.setError(mView.mInput.getErrorMessage());
            }
            if (mView.mInput.hasExternalValidation() && mView.mInput.getAccessory() != null) {
                mView.setVisibility(true);
                enabled = true;
                mView.applyAccessory(mView.mInput.getAccessory().viewType, mView.mInput.getAccessory().title, mView.mInput.getAccessory().isChecked);
            }
        }
    }

    /**
     * Two or more actions open a bottom sheet with this fragment as listener. Exactly one is
     * posted as a value if its type is post, and as an action otherwise. The list must not be
     * empty, because the single-action branch reads element 0.
     */
    @Override
    public void onActionsReceived(List<Action> actionList) {
        if (actionList.size() > 1) {
            bottomSheetFragment = ItemListBottomSheet.newInstance(actionList);
            bottomSheetFragment.setListener(this);
            bottomSheetFragment.show(getFragmentManager(), TAG_BOTTOM_SHEET);
        } else {
            if (ACTION_POST.equalsIgnoreCase(actionList.get(0).getType())) {
                mainViewModel.postValue(actionList.get(0).getValue());
            } else {
                sharedViewModel.postAction(actionList.get(0));
            }
        }
    }

    /**
     * Sets a body of challenge id, input id and text on validationViewModel. The observer on
     * getBodyValue then calls submitBody, and showError and applyValidationResponse later read
     * this body's type to find the row.
     */
    @Override
    public void onInputSubmitted(String input, String idInput) {
        validationViewModel.setBodyValue(new ChallengeBody(mainViewModel.getChallengeResponse().getValue().challenge.getId(), idInput, input));
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.challenge_form_fragment;
    }

    /**
     * validationViewModel is scoped to this fragment through the factory, while sharedViewModel is
     * scoped to the activity. Observers use the view lifecycle owner, so they stop when the view
     * is destroyed.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        validationViewModel = new ViewModelProvider(this, KycViewModelFactory.getInstance()).get(ValidationViewModel.class);
        validationViewModel.getErrorLiveData().observe(getViewLifecycleOwner(), this::showError);
        validationViewModel.getLazyValue().observe(getViewLifecycleOwner(), this::applyValidationResponse);
        validationViewModel.getBodyValue().observe(getViewLifecycleOwner(), this::submitBody);

        sharedViewModel = new ViewModelProvider(getActivity()).get(ActionViewModel.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KeyboardUtils.hideKeyboard(getView());
    }

    /**
     * The challenge response in mainViewModel must already hold a value, since it is dereferenced
     * before any branch.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final List<Input> mInputList = mainViewModel.getChallengeResponse().getValue().challenge.getInputForm();

        if (getArguments() != null && getArguments().getBoolean(MODAL_MODE)) {
            // When editing, the arguments hold InputModel entries and the counter saved earlier. A
            // new modal converts Input entries and starts the counter at 1.
            if (getArguments().getBoolean(IS_FOR_EDITING, false)) {
                final ArrayList<InputModel> inputModelList = getArguments().getParcelableArrayList(CONSTANT_INPUTS);
                dynamicCounter = getArguments().getInt(CHALLENGE_COUNTER);
                allInputs.addAll(inputModelList);
            } else {
                final ArrayList<Input> inputList = getArguments().getParcelableArrayList(CONSTANT_INPUTS);
                dynamicCounter = 1;
                allInputs.addAll(InputModel.convertInputList(inputList));
            }

            // The dynamic template is optional; without it, dynamicInputs stays empty.
            if (getArguments().getParcelableArrayList(DYNAMIC_INPUTS) != null) {
                final ArrayList<Input> dynamicInputsArray = getArguments().getParcelableArrayList(DYNAMIC_INPUTS);
                dynamicInputs.addAll(InputModel.convertInputList(dynamicInputsArray));
            }
            modalAction = getArguments().getParcelable(MODAL_ACTION);
        } else {
            // Outside modal mode, the header is set up and the inputs come from the challenge
            // response.
            setupHeader(null);
            allInputs.addAll(InputModel.convertInputList(mInputList));
        }

        // A null isVisible counts as visible. Hidden entries are marked valid so they never block
        // allInputsValid or the modal post check.
        for (InputModel inputModel : allInputs) {
            if (inputModel.isVisible() != null && !inputModel.isVisible()) {
                inputModel.setValid(true);
                inputModel.setVisibility(false);
            } else {
                inputModel.setVisibility(true);
                visibleInputs.add(inputModel);
            }
        }

        // Actions are chosen in this order: the modal action, then the response's action list
        // (used as the same list object), then its single action.
        if (modalAction != null) {
            actions.add(modalAction);
        } else if (mainViewModel.getChallengeResponse().getValue().challenge.getActions() != null) {
            actions = mainViewModel.getChallengeResponse().getValue().challenge.getActions();
        } else if (mainViewModel.getChallengeResponse().getValue().challenge.getAction() != null) {
            actions.add(mainViewModel.getChallengeResponse().getValue().challenge.getAction());
        }

        // This fragment is passed as every listener the adapter takes.
        inputsAdapter = new InputsAdapter(visibleInputs, this, this, this, this, this, this);

        inputsRecycler = view.findViewById(ViewIds.inputs_recycler);
        inputsRecycler.setNestedScrollingEnabled(true);
        inputsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        inputsRecycler.setAdapter(inputsAdapter);
        inputsRecycler.addItemDecoration(new SpacingItemDecoration(
                getResources().getDimensionPixelSize(DimenIds.input_spacing),
                getResources().getDimensionPixelSize(DimenIds.input_spacing),
                getResources().getDimensionPixelSize(DimenIds.input_spacing_last)));
        // Attach and detach callbacks drive the accessory handling and the enabled flag.
        inputsRecycler.addOnChildAttachStateChangeListener(this);

        // The actions area is shown only when there are actions. Otherwise actionsAdapter and
        // actionsRecycler stay null.
        if (actions != null && actions.size() > 0) {
            actionsContainer = view.findViewById(ViewIds.actions_container);
            actionsContainer.setVisibility(View.VISIBLE);
            actionsRecycler = view.findViewById(ViewIds.actions_recycler);
            actionsRecycler.setNestedScrollingEnabled(false);
            actionsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            actionsAdapter = new ActionAdapter(actions, this);
            actionsRecycler.setAdapter(actionsAdapter);
        }
    }

    /**
     * Applies a validation result to laid-out rows only, because findViewByPosition returns null
     * for rows off screen. The text row whose type equals the validated body's type gets its
     * accessory redrawn, is marked valid and has its error cleared. Then, for each text or
     * dropdown row, server inputs with the same type override editable, required and the text
     * value.
     */
    private void applyValidationResponse(ValidationResponse validationResponse) {
        if (!enabled) {
            return;
        }
        for (int x = 0; x < inputsAdapter.getInputs().size(); x++) {
            final View inputView = inputsRecycler.getLayoutManager().findViewByPosition(x);
            if (inputView instanceof TextInputView) {
                TextInputView textView = (TextInputView) inputsRecycler.getLayoutManager().findViewByPosition(x);
                if (textView != null) {
                    // This match is case-sensitive, unlike the case-insensitive match against
                    // server inputs below.
                    if (inputsAdapter.getInputs().get(x).getType().equals(validationViewModel.getBodyValue().getValue().type)) {
                        final Accesory accesory = inputsAdapter.getInputs().get(x).getAccessory();
                        if (accesory == null) {
                            textView.clearAccessory();
                        } else {
                            textView.applyAccessory(
                                    accesory.viewType,
                                    accesory.title,
                                    accesory.isChecked
                            );
                        }
                        setInputValid(true, inputsAdapter.getInputs().get(x).getType(), textView.getText());
                        textView.resetErrorState();
                    }

                    final List<Input> inputList = validationResponse.getInputs();
                    if (inputList != null) {
                        for (Input input : inputList) {
                            if (input.getType().equalsIgnoreCase(inputsAdapter.getInputs().get(x).getType())) {
                                if (input.getEditable() != null) {
                                    inputsAdapter.getInputs().get(x).setEditable(input.getEditable());
                                    if (input.getEditable()) {
                                        textView.enable();
                                    } else {
                                        textView.disable();
                                    }
                                }

                                if (input.getRequired() != null) {
                                    inputsAdapter.getInputs().get(x).setRequired(input.getRequired());
                                }

                                if (input.getValue() != null) {
                                    textView.setText(input.getValue());
                                }

                                // Only the first server input with this type is applied to a text
                                // row.
                                break;
                            }
                        }
                    }
                }
            } else if (inputView instanceof DropdownInputView) {
                // Dropdowns have no break, so every matching server input is applied in turn and
                // the last one wins. Loading stops whether or not editable is given.
                final List<Input> inputList = validationResponse.getInputs();
                if (inputList != null) {
                    for (Input input : inputList) {
                        if (inputsAdapter.getInputs().get(x).getType().equals(input.getType())) {
                            DropdownInputView dropdownView = (DropdownInputView) inputsRecycler.getLayoutManager().findViewByPosition(x);
                            if (dropdownView != null) {
                                dropdownView.stopLoading();
                                if (input.getEditable() != null) {
                                    inputsAdapter.getInputs().get(x).setEditable(input.getEditable());
                                    if (input.getEditable()) {
                                        dropdownView.enableWithItems(input.getItemList());
                                    } else {
                                        dropdownView.disable();
                                    }
                                }

                                if (input.getRequired() != null) {
                                    inputsAdapter.getInputs().get(x).setRequired(input.getRequired());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows a validation error on the first laid-out text row whose type equals the body's type,
     * then stops. Matching dropdown rows before it only stop loading.
     */
    private void showError(ErrorResponse errorResponse) {
        if (!enabled) {
            return;
        }

        for (int x = 0; x < inputsAdapter.getInputs().size(); x++) {
            if (inputsAdapter.getInputs().get(x).getType().equals(validationViewModel.getBodyValue().getValue().type)) {
                final View inputView = inputsRecycler.getLayoutManager().findViewByPosition(x);
                if (inputView instanceof TextInputView) {
                    TextInputView textView = (TextInputView) inputsRecycler.getLayoutManager().findViewByPosition(x);
                    if (textView != null) {
                        final Accesory accesory = inputsAdapter.getInputs().get(x).getAccessory();
                        if (accesory == null) {
                            textView.clearAccessory();
                        } else {
                            textView.applyAccessory(
                                    accesory.viewType,
                                    accesory.title,
                                    accesory.isChecked
                            );
                        }
                        inputsAdapter.getInputs().get(x).setModelErrorMessage(errorResponse.getMessage());
                        // A required field is marked invalid, which also logs a tracking failure
                        // with the typed text. An optional field is marked valid, and its stored
                        // value becomes an empty string because the text passed is not null.
                        if (inputsAdapter.getInputs().get(x).getRequired()) {
                            setInputValid(false, inputsAdapter.getInputs().get(x).getType(), textView.getEditText().getText().toString());
                        } else {
                            setInputValid(true, inputsAdapter.getInputs().get(x).getType(), "");
                        }
                        textView.setError(errorResponse.getMessage());
                        break;
                    }
                } else if (inputView instanceof DropdownInputView) {
                    ((DropdownInputView) inputsRecycler.getLayoutManager().findViewByPosition(x)).stopLoading();
                }
            }
        }
    }

    public void setItemChangeListener(ItemChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Called by input views. It updates every entry whose type matches, ignoring case. A null text
     * keeps the stored value. Unlike setInputValid, it logs nothing.
     */
    @Override
    public void setInputState(boolean isValid, String idInput, String text) {
        for (InputModel input : allInputs) {
            if (input.getType().equalsIgnoreCase(idInput)) {
                input.setValid(isValid);
                if (text != null) {
                    input.setValue(text);
                }
            }
        }
    }

    /**
     * Same update as setInputState, but a failure also sends the challenge track id, the input id,
     * the text and the stored error message to KycChallengeTracker.
     */
    public void setInputValid(boolean isValid, String idInput, String text) {
        for (InputModel input : allInputs) {
            if (input.getType().equalsIgnoreCase(idInput)) {
                input.setValid(isValid);
                if (!isValid) {
                    KycChallengeTracker.getInstance().trackValidationFailure(getContext(), mainViewModel.getChallengeResponse().getValue().challenge.getTrackId(),
                            idInput, text, input.getModelErrorMessage());
                }
                if (text != null) {
                    input.setValue(text);
                }
            }
        }
    }

    /**
     * Only the add-dynamic-inputs event is handled; others are ignored.
     */
    @Override
    public void onEvent(String idEvent, InputModel inputModel) {
        if (idEvent.equalsIgnoreCase(EVENT_ADD_DYNAMIC_INPUTS)) {
            ArrayList<InputModel> newInputs = addDynamicInputs(inputModel);
            inputsAdapter.updateInputs(newInputs);
            visibleInputs = newInputs;
        }
    }

    /**
     * Inserts the template group just above the last visible row whose type matches the trigger,
     * or at 0 if none matches. Example: visible [a, add, b], trigger "add", template [x, y],
     * counter 2. indexBase is 1, x becomes x_2 giving [a, x_2, add, b], the rescan gives indexBase
     * 2, and y becomes y_2 giving [a, x_2, y_2, add, b]. Each inserted entry is also placed in
     * allInputs just before the current trigger entry.
     */
    public ArrayList<InputModel> addDynamicInputs(InputModel input) {
        final ArrayList<InputModel> inputList = new ArrayList<>(visibleInputs);
        int indexBase = 0;

        for (int x = 0; x < visibleInputs.size(); x++) {
            if (visibleInputs.get(x).getType().equalsIgnoreCase(input.getType())) {
                indexBase = x;
            }
        }

        for (int x = 0; x < dynamicInputs.size(); x++) {
            final InputModel inputModel = dynamicInputs.get(x);
            // An empty visible list puts the entry at the front of allInputs.
            allInputs.add(inputList.isEmpty() ? 0 : allInputs.indexOf(inputList.get(indexBase)), inputModel);
            inputModel.setVisibility(true);
            inputModel.setValid(false);
            inputModel.setDynamicInput(true);
            // The counter suffix makes the group's types unique, and onCloseAction and
            // applyInputVisibility later match on it.
            inputModel.setType(inputModel.getType() + "_" + dynamicCounter);
            inputModel.setRequired(true);
            inputModel.setValue(inputModel.getDefaultValue());
            inputModel.setChecked(inputModel.getDefaultIsChecked());
            inputList.add(indexBase, inputModel);

            // visibleInputs is reassigned here so the rescan finds the trigger after it has moved
            // down by one.
            visibleInputs = inputList;
            for (int y = 0; y < visibleInputs.size(); y++) {
                if (visibleInputs.get(y).getType().equalsIgnoreCase(input.getType())) {
                    indexBase = y;
                }
            }
        }

        // The counter rises once per group, not once per inserted input.
        dynamicCounter++;
        loadDynamicInputs();
        return inputList;
    }

    /**
     * Reads the arguments without a null check, so it is only usable when arguments are set, as in
     * modal mode.
     */
    public void loadDynamicInputs() {
        dynamicInputs.clear();
        if (getArguments().getParcelableArrayList(DYNAMIC_INPUTS) != null) {
            final ArrayList<Input> dynamicInputsArray = getArguments().getParcelableArrayList(DYNAMIC_INPUTS);
            dynamicInputs.addAll(InputModel.convertInputList(dynamicInputsArray));
        }
    }

    /**
     * Runs a show pass, then a hide pass, over a copy of the visible list. A key matches an entry
     * whose type equals it, ignoring case, or a dynamic entry whose type contains it, so "name"
     * matches "name_2". Shown entries reset to defaults, become required, and are valid only for
     * the non-data view types. Because hiding runs second, an entry matched by both a show key and
     * a hide key ends up hidden.
     */
    public ArrayList<InputModel> applyInputVisibility(Map<String, String> rulesList) {
        final ArrayList<InputModel> inputList = new ArrayList<>(visibleInputs);
        for (int x = 0; x < allInputs.size(); x++) {
            InputModel inputModel = allInputs.get(x);
            for (String inputKey : rulesList.keySet()) {
                if (((inputModel.getType().contains(inputKey) && inputModel.isDynamicInput() != null && inputModel.isDynamicInput())
                        || inputModel.getType().equalsIgnoreCase(inputKey))
                        && SHOW.equalsIgnoreCase(rulesList.get(inputKey))) {
                    inputModel.setVisibility(true);
                    if (CHECK_BOX.equalsIgnoreCase(inputModel.getViewType()) || SUBTITLE.equalsIgnoreCase(inputModel.getViewType())
                            || VIEW_TYPE_RADIO_BUTTON.equalsIgnoreCase(inputModel.getViewType())
                            || VIEW_TYPE_ACTION_LINK.equalsIgnoreCase(inputModel.getViewType()) || VIEW_TYPE_DIVIDER.equalsIgnoreCase(inputModel.getViewType()))
                        inputModel.setValid(true);
                    else
                        inputModel.setValid(false);
                    inputModel.setRequired(true);
                    inputModel.setValue(inputModel.getDefaultValue());
                    inputModel.setChecked(inputModel.getDefaultIsChecked());
                    if (!inputList.contains(inputModel)) {
                        // The allInputs index is the insertion point. Past the end of the shorter
                        // visible list, the entry is appended.
                        if (x < inputList.size()) {
                            inputList.add(x, inputModel);
                        } else {
                            inputList.add(inputModel);
                        }
                    }
                }
            }
        }
        for (int x = 0; x < allInputs.size(); x++) {
            InputModel inputModel = allInputs.get(x);
            for (String inputKey : rulesList.keySet()) {
                String value = rulesList.get(inputKey);
                if (((inputModel.getType().contains(inputKey) && inputModel.isDynamicInput() != null && inputModel.isDynamicInput())
                        || inputModel.getType().equalsIgnoreCase(inputKey))
                        && HIDE.equalsIgnoreCase(value)) {
                    // A hidden entry is made valid, not required and emptied, so it neither blocks
                    // checks nor carries a stale value.
                    inputModel.setVisibility(false);
                    inputModel.setValid(true);
                    inputModel.setRequired(false);
                    inputModel.setValue("");
                    inputList.remove(inputModel);
                }
            }
        }
        return inputList;
    }

    /**
     * Only laid-out rows are re-validated. An invalid row with external validation has its error
     * cleared first, and that row is cast as a text row.
     */
    public void validateAllViews() {

        for (int x = 0; x < inputsAdapter.getInputs().size(); x++) {
            InputModel inputModel = inputsAdapter.getInputs().get(x);
            View childView = inputsRecycler.getLayoutManager().findViewByPosition(x);
            if (childView != null) {
                if (inputModel.hasExternalValidation() && !inputModel.isValid()) {
                    ((TextInputView) childView).setError(null);
                }
                validateView(childView);
            }
        }
    }

    /**
     * Only text and dropdown rows validate; other view types are left alone.
     */
    public final void validateView(View view) {
        if (view instanceof TextInputView) {
            ((TextInputView) view).validate();
        } else if (view instanceof DropdownInputView) {
            ((DropdownInputView) view).validate();
        }
    }

    /**
     * Checks all entries, hidden ones included. Only checkboxes are exempt, a shorter list than
     * the one handlePostAction uses.
     */
    public boolean allInputsValid() {
        for (InputModel input : allInputs) {
            if (!input.isValid() && !CHECK_BOX.equalsIgnoreCase(input.getViewType())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Resets the adapter's focused position and applies each option's map with the type fixed at
     * "on", so change_status fires only on checking. Every other visible radio row is then
     * unchecked in its view, if laid out, and in its model as "false".
     */
    @Override
    public void onRadioButtonSelected(final InputModel inputModel, final List<OnItemSelect> options, final boolean isChecked) {
        inputsAdapter.focusedPosition = 0;
        for (OnItemSelect option : options) {
            handleChangeStatus(option.id, option.actionMap, isChecked, ACTION_ON, true);
        }
        for (int x = 0; x < visibleInputs.size(); x++) {
            InputModel inputModelField = visibleInputs.get(x);
            if (inputModelField.getViewType() != null && inputModelField.getViewType().equalsIgnoreCase(VIEW_TYPE_RADIO_BUTTON)) {
                if (!inputModel.getType().equalsIgnoreCase(inputModelField.getType())) {
                    View childView = inputsRecycler.getLayoutManager().findViewByPosition(x);
                    if (childView instanceof RadioButtonInputView) {
                        ((RadioButtonInputView) childView).getRadioButton().setChecked(false);
                    }
                    inputModelField.setValue(String.valueOf(false));
                    inputModelField.setChecked(false);
                }
            }
        }
    }

    @Override
    public void onCloseAction(InputModel inputModel) {
        final String inputID = inputModel.getType();
        // The group id is the text after the last underscore of the type. For example, "name_3"
        // gives "3", and every visible dynamic input whose type ends in "_3" is removed with it.
        final String inputIdParsed = inputID.substring(inputID.lastIndexOf('_') + 1);

        // The copy is edited while visibleInputs is iterated. Matching dynamic entries also leave
        // allInputs, so they are not submitted; non-dynamic entries with the same suffix stay.
        final ArrayList<InputModel> inputList = new ArrayList<>(visibleInputs);
        for (int x = 0; x < visibleInputs.size(); x++) {
            InputModel visibleInputModel = visibleInputs.get(x);
            final String inputVisibleIdParsed = visibleInputModel.getType().substring(visibleInputModel.getType().lastIndexOf('_') + 1);
            if (visibleInputModel.isDynamicInput() != null && visibleInputModel.isDynamicInput()
                    && inputVisibleIdParsed.equalsIgnoreCase(inputIdParsed)) {
                allInputs.remove(visibleInputModel);
                visibleInputModel.setVisibility(false);
                visibleInputModel.setValid(true);
                visibleInputModel.setRequired(false);
                visibleInputModel.setValue("");
                inputList.remove(visibleInputModel);
            }
        }

        inputsAdapter.updateInputs(inputList);
        this.visibleInputs = inputList;
    }

    /**
     * Validates each entry of allInputs, hidden ones too, against its stored value; the first
     * failure stops submission with nothing sent. Only visible entries are sent, each with its
     * type, value and the selected prefix type when a prefix exists.
     */
    public void submitChallenge() {
        final List<ChallengeBody> inputsToSubmit = new ArrayList<>();

        for (InputModel input : allInputs) {
            if (input.validateInputModel(input.getValue(), getContext())) {
                if (input.getVisibility()) {
                    inputsToSubmit.add(new ChallengeBody(input.getType(), input.getValue(),
                            input.getPrefix() == null ? null : input.getPrefix().getItemSelected().getType()));
                }
            } else {
                return;
            }
        }
        mainViewModel.submitBodies(inputsToSubmit);
    }

    /**
     * Runs popup buttons. post-value sends the value as is, post-challenge submits the form,
     * dismiss-modal does nothing here, and any other type becomes a link event.
     */
    public final void executeAction(Action action) {
        switch (action.getType()) {
            case ACTION_POST_VALUE:
                mainViewModel.postValue(action.getValue());
                break;
            case ACTION_POST_CHALLENGE:
                submitChallenge();
                break;
            case ACTION_TYPE_DISMISS_MODAL:
                break;
            default:
                sharedViewModel.postEvent(new Link2.LinkBuilder(action.getType(), action.getLink())
                        .build());
                break;
        }
    }

    /**
     * Called by the body observer, so setting a body through onInputSubmitted starts validation.
     */
    public final void submitBody(ChallengeBody challengeBody) {
        validationViewModel.validateInput(challengeBody);
    }

    /**
     * Link and close clicks are ignored; the two buttons go through executeAction. requireActivity
     * throws if the fragment is not attached.
     */
    public final void showPopUp(final PopUp popup) {
        PopupDialogs.showPopup(requireActivity(), popup, new DefaultContentCallback() {
            @Override
            public void onLinkClick(String errorMessage) {
                // do nothing
            }

            @Override
            public void onSecondaryClick() {
                executeAction(popup.getSecondaryButton());
            }

            @Override
            public void onCloseClick() {
                // do nothing
            }

            @Override
            public void onPrimaryClick() {
                executeAction(popup.getPrimaryButton());
            }
        });
    }

    /**
     * The sheet is dismissed only when it exists and is not hidden.
     */
    @Override
    public void onPostValueAction(final Action action) {
        mainViewModel.postValue(action.getValue());

        if (bottomSheetFragment != null && !(bottomSheetFragment.isHidden())) {
            bottomSheetFragment.dismiss();
        }
    }

    /**
     * The position indexes visibleInputs, and the same entry is found in allInputs by indexOf.
     * "enable" acts only on an entry that is not editable, making it editable and required.
     * "disable" always makes it neither, then resets and disables the view. Other states are
     * ignored.
     */
    public void updateInputStatus(String state, int position, ToggleableInput view) {
        switch (state) {
            case "enable":
                final InputModel inputElement = visibleInputs.get(position);
                final int index = allInputs.indexOf(inputElement);

                if (!allInputs.get(index).getEditable()) {
                    allInputs.get(index).setEditable(true);
                    allInputs.get(index).setRequired(true);
                    view.enable();
                }
                break;
            case "disable":
                final InputModel mInputElement = visibleInputs.get(position);
                final int mindex = allInputs.indexOf(mInputElement);
                allInputs.get(mindex).setEditable(false);
                allInputs.get(mindex).setRequired(false);
                view.reset();
                view.disable();
                break;
            case "":
            default:
                // do nothing
                break;
        }
    }

    /**
     * For each visible row whose exact type is a key in the map: change_status sends the value to
     * updateInputStatus when the row is laid out and toggleable. external_request sets a
     * validation body of base under idInput for each matched row, then clears the dropdown row and
     * applies its loading state.
     */
    public void handleExternalEvent(String idActionExternal, Map<String, String> mapActions, String idInput, String base) {
        for (int x = 0; x < visibleInputs.size(); x++) {
            if (mapActions.get(visibleInputs.get(x).getType()) != null) {
                if (idActionExternal.equalsIgnoreCase(ACTION_TYPE_CHANGE_STATUS)) {
                    final View inputView = inputsRecycler.getLayoutManager().findViewByPosition(x);
                    final String state = mapActions.get(visibleInputs.get(x).getType());
                    if (inputView instanceof ToggleableInput && state != null) {
                        updateInputStatus(state, x, (ToggleableInput) inputView);
                    }
                } else if (idActionExternal.equalsIgnoreCase(ACTION_EXTERNAL_REQUEST)) {
                    onInputSubmitted(base, idInput);
                    // The matched row is cast as a dropdown; when it is not laid out, only the
                    // body is set.
                    DropdownInputView externalLoading = (DropdownInputView) inputsRecycler.getLayoutManager().findViewByPosition(x);
                    final String loading = mapActions.get(visibleInputs.get(x).getType());
                    if (externalLoading != null) {
                        externalLoading.clearSelection();
                        setLoading(loading, x);
                    }
                }
            }
        }
    }

    /**
     * The state comes from a non-null map value. Only "loading", ignoring case, starts the
     * spinner.
     */
    public final void setLoading(String state, int position) {
        final DropdownInputView viewToLoad = (DropdownInputView) inputsRecycler.getLayoutManager().findViewByPosition(position);
        if (state.equalsIgnoreCase("loading")) {
            viewToLoad.startLoading();
        }
    }

    /**
     * Receives every entry of allInputs, hidden ones included, and the current counter when a
     * modal post passes its checks.
     */
    public interface ItemChangeListener {
        void onItemChanged(List<InputModel> inputModelArrayList, int counter);
    }
}
