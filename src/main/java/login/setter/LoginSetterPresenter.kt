package login.setter

import app.locale.SetterDataSource
import policy.CommonsService

/**
 * Declares no body of its own; everything comes from CommonsService.
 */
internal class LoginSetterPresenter(setterDataSource: SetterDataSource?) : CommonsService
