package login.setter

import app.locale.SetterDataSource

/**
 * Declares no body of its own; everything comes from ICommonsPresenter.
 */
internal class LoginSetterPresenter(setterDataSource: SetterDataSource) : ICommonsPresenter
