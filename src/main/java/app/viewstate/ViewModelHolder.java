package app.viewstate;

import app.errors.ErrorDetails;

/**
 * Error details that also expose a view model through getViewModel.
 */
public interface ViewModelHolder extends ErrorDetails {

    ViewModel getViewModel();
}
