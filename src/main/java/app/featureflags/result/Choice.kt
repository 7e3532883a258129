package app.featureflags.result

/**
 * Closed set of singleton options; a when over it needs no else branch.
 */
sealed class Choice {
    object ChoiceA : Choice()
    object ChoiceB : Choice()
    object LoggedIn : Choice()
    object LoggedOut : Choice()
}
