/*
 * Screen for the user-identification challenge. It creates its view model through
 * UserIdentificationViewModelFactory, observes the published ChallengeState, and binds each state
 * to the input widget. Widget callbacks for text, counter and item changes are forwarded to
 * matching view-model methods, which update the shared state and rerun validation. Each bind also
 * scrolls the page to the bottom once, after layout. On every resume the view model revalidates
 * the current challenge.
 */
package onboarding.identification;

import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import androidx.lifecycle.T_2;

import challenge.BaseFragment;
import remedy.R;
import app.tracking5.TrackingEventData;

import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.unified_onboarding.core.base.ChallengeViewModel;
import com.quanerex.android.remedy.unified_onboarding.widgets.UserIdentificationInputWidget;

public class UserIdentificationFragment extends BaseFragment<UserIdentificationViewModel> {

    /**
     * These three static accessors are used by the anonymous listener in bindWidgets to reach this
     * fragment's viewModel field. All three return the same object.
     */
    public static ChallengeViewModel viewModelOnTextChanged(UserIdentificationFragment fragment) {
        return (ChallengeViewModel) fragment.viewModel;
    }

    public static ChallengeViewModel viewModelOnStateRefreshed(UserIdentificationFragment fragment) {
        return (ChallengeViewModel) fragment.viewModel;
    }

    public static ChallengeViewModel viewModelOnItemSelected(UserIdentificationFragment fragment) {
        return (ChallengeViewModel) fragment.viewModel;
    }

    public static void scrollToBottom(ScrollView scrollView) {
        // 130 is View.FOCUS_DOWN, so fullScroll moves to the bottom of the scroll content.
        scrollView.fullScroll(130);
    }

    public static UserIdentificationFragment newInstance() {
        return new UserIdentificationFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_identification;
    }

    @Override
    public void observeViewModel() {
        // Every ChallengeState emitted by getResultLiveData is passed to bindWidgets; the observer
        // is registered against the view lifecycle owner rather than the fragment.
        viewModel.getResultLiveData().k(getViewLifecycleOwner(), state -> bindWidgets((ChallengeState) state));
    }

    @Override
    public UserIdentificationViewModel createViewModel(ChallengeResponse challenge) {
        // Builds the view model through T_2 using a factory that holds the challenge response;
        // that factory assembles every constructor dependency.
        return (UserIdentificationViewModel) new T_2(this, new UserIdentificationViewModelFactory(challenge))
                .a(UserIdentificationViewModel.class);
    }

    public final void bindWidgets(ChallengeState state) {
        UserIdentificationInputWidget widget = (UserIdentificationInputWidget) rootView.findViewById(R.id.user_identification_input);
        // The widget receives the whole state, including the identification field and its item
        // list.
        widget.setData(state);
        // Each callback only delegates to the view model. That view model edits the same
        // ChallengeState it publishes and then reruns validation.
        widget.setListener(new UserIdentificationInputWidget.IdentificationListener() {

            @Override
            public void onTextChanged(String text, TrackingEventData data) {
                ((UserIdentificationViewModel) UserIdentificationFragment.viewModelOnTextChanged(UserIdentificationFragment.this)).onValueChanged(text);
            }

            @Override
            public void onCounterChanged(ChallengeState state) {
                ((UserIdentificationViewModel) UserIdentificationFragment.viewModelOnStateRefreshed(UserIdentificationFragment.this)).onStateRefreshed(state);
            }

            @Override
            public void onItemSelected(IdentificationItem item) {
                ((UserIdentificationViewModel) UserIdentificationFragment.viewModelOnItemSelected(UserIdentificationFragment.this)).onItemSelected(item);
            }
        });
        final ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);
        // A one-shot layout listener scrolls to the bottom after the next layout pass, then removes itself.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scrollToBottom(scrollView);
            }
        });
        // The widget is registered first; after that the view model is asked to show error
        // components.
        addWidget(widget);
        viewModel.showErrorComponents();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Revalidates on each resume; onRefresh returns early while no challenge is loaded.
        viewModel.onRefresh();
    }
}
