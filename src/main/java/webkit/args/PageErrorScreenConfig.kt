/*
 * Value bundle of a title and subtitle with an optional retry callback, optional ErrorCustom and
 * optional action name.
 */
package webkit.args

import app.callback.NullaryFunction
import error.ErrorCustom

data class PageErrorScreenConfig(val title: String,
                                 val subtitle: String,
                                 val retryListener: NullaryFunction?,
                                 val errorCustom: ErrorCustom?,
                                 val actionName:String?)
