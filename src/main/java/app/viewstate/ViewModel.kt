package app.viewstate

/**
 * The content of an error screen built from a caller's screen config (ViewModelHolder). Written
 * from its callers (ErrorScreenViewModel, the screen renderer).
 */
class ViewModel(val screen: ErrorScreenData)
