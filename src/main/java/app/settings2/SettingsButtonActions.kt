/*
 * Groups the three callbacks that the settings button factory attaches to its buttons.
 */
package app.settings2

data class SettingsButtonActions(
    val onContentRestriction: app.callback.NullaryFunction,
    val onLegalAdvice: app.callback.NullaryFunction,
    val onSession: app.callback.NullaryFunction
)
