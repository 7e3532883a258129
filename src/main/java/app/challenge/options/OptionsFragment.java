/*
 * Screen for an options challenge. The fragment builds its view model through a factory that holds
 * the challenge response, observes the view model's options group, and renders each posted group
 * into the options widget. Rendering fills the widget, registers it as a component and tells the
 * view model that content was shown. Selecting an option and resuming the fragment both ask the
 * view model to run the challenge's primary action. The view model skips that request while an
 * earlier action is still processing.
 */
package app.challenge.options;

import app.challenge.base.BaseFragment;
import app.challenge.models.OptionsGroupModel;
import app.resources5.StringIds;
import app.resources5.ViewIds;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.unified_onboarding.widgets.option_widget.OptionsWidget;

public class OptionsFragment extends BaseFragment<OptionsViewModel> {

    @Override
    public int getLayoutId() {
        return StringIds.optionsLayout;
    }

    public static OptionsFragment newInstance() {
        return new OptionsFragment();
    }

    @Override
    public void observeViewModel() {
        OptionsViewModel viewModel = (OptionsViewModel) this.viewModel;
        LiveData<OptionsGroupModel> optionsLiveData = viewModel.getOptionsLiveData();
        // Observing with the view lifecycle owner stops updates once the fragment's view is
        // destroyed, so showOptions never touches a stale rootView.
        optionsLiveData.observe(getViewLifecycleOwner(), obj -> showOptions((OptionsGroupModel) obj));
    }

    @Override
    public OptionsViewModel createViewModel(ChallengeResponse response) {
        // The provider is scoped to this fragment, so the factory runs only when no
        // OptionsViewModel exists yet, and the first response passed in wins.
        ViewModelProvider factory = new ViewModelProvider(this, new OptionsViewModelFactory(response));
        return (OptionsViewModel) factory.get(OptionsViewModel.class);
    }

    public final void showOptions(OptionsGroupModel group) {
        OptionsWidget optionsWidget = (OptionsWidget) rootView.findViewById(ViewIds.optionsWidget);
        optionsWidget.setData(group);
        optionsWidget.setSelectedListener(this::onRetry);
        addComponent(optionsWidget);
        ((OptionsViewModel) viewModel).notifyContentShown();
    }

    public final void onRetry() {
        OptionsViewModel viewModel = (OptionsViewModel) this.viewModel;
        viewModel.loadOptions();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((OptionsViewModel) viewModel).refreshOptions();
    }

}
