package button

import android.view.View

/**
 * The action button of an error screen: its label and what a click does.
 */
class ErrorScreenButton(val label: String, val onClick: View.OnClickListener)
