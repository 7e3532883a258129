/*
 * Shows a single-input onboarding step with one text input widget and an action button. The view
 * model comes from InputViewModelFactory, built from the challenge response. initViews observes
 * its state, and each ComponentInfo emitted there rebinds the widgets in bindWidget. Input events
 * are tracked and passed back to the view model for validation.
 */
package app.onboarding;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import androidx.lifecycle.ViewModelProvider;

import com.quanerex.android.remedy.unified_onboarding.core.base.ChallengeFragment;
import app.resources5.StringIds;
import app.resources5.ViewIds;
import app.tracking5.TrackingEventData;

import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.unified_onboarding.widgets.ActionWidget;
import com.quanerex.android.remedy.unified_onboarding.widgets.UserInputWidget;

public class InputStepFragment extends ChallengeFragment<InputViewModel> {

    @Override
    public int getLayoutId() {
        return StringIds.singleInputLayout;
    }

    @Override
    public void initViews() {
        // The state LiveData is set by InputViewModel.release, so widgets are bound only after it
        // runs. The observer follows the view lifecycle and stops when the view is destroyed.
        viewModel.getState().observe(getViewLifecycleOwner(), state -> bindWidget((ComponentInfo) state));
    }

    @Override
    public InputViewModel createChallengeViewModel(ChallengeResponse response) {
        // ViewModelProvider keyed to this fragment returns the existing InputViewModel when one is
        // already stored, so the response passed here takes effect only on first creation.
        ViewModelProvider viewModelProvider = new ViewModelProvider(this, new InputViewModelFactory(response));
        return viewModelProvider.get(InputViewModel.class);
    }

    /**
     * Runs once per state emission. Each call sets the listeners again and adds another one-shot
     * scroll listener.
     */
    public final void bindWidget(ComponentInfo input) {
        UserInputWidget inputWidget = rootView.findViewById(ViewIds.userInputWidget);
        inputWidget.setData(input);
        inputWidget.setTextListener(new UserInputWidget.UserInputListener() {
            @Override
            public void onFocusGained(ComponentInfo model, TrackingEventData trackingEventData) {
                dispatchEvent(trackingEventData);
            }

            @Override
            public void onTextChanged(ComponentInfo model, TrackingEventData trackingEventData) {
                dispatchEvent(trackingEventData);
                // Immediate text changes check the step-level validations, while delayed changes
                // check only the field model's own validations.
                viewModel.onInputSaved(model);
            }

            @Override
            public void onDelayedTextChanged(ComponentInfo model, TrackingEventData trackingEventData) {
                dispatchEvent(trackingEventData);
                viewModel.onInputUpdated(model);
            }
        });

        ScrollView scrollView = rootView.findViewById(ViewIds.scrollView);
        // A one-shot layout listener scrolls to the bottom after the next layout pass, then removes itself.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first stops later layout passes, such as those caused by
                // typing, from scrolling again.
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scrollToBottom(scrollView);
            }
        });

        registerComponent(inputWidget);

        // The main button sends the answer: onTextEvent checks the input and posts its payload.
        ActionWidget actionWidget = rootView.findViewById(ViewIds.actionWidget);
        actionWidget.setData(((ChallengeStepData) viewModel.challenge).getAction());
        actionWidget.setActionListener(event -> {
            dispatchEvent(event);
            viewModel.onTextEvent(event);
        });

        viewModel.showErrorComponents();
    }

    private static void scrollToBottom(ScrollView scrollView) {
        scrollView.fullScroll(View.FOCUS_DOWN);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Revalidates on every resume; reload returns early when no challenge has been loaded yet.
        viewModel.reload();
    }

    public static InputStepFragment create() {
        return new InputStepFragment();
    }


}
