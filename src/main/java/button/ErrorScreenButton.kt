package button

import android.content.Context
import android.view.View
import android.widget.Button
import failureaction.ErrorScreenAction
import failureaction.ErrorScreenActionListener

/**
 * The action button of an error screen: its label and what a click does.
 */
class ErrorScreenButton(val label: String, val onClick: View.OnClickListener) :
    ErrorScreenAction(ErrorScreenActionListener { onClick.onClick(it) }) {

    override fun createView(context: Context): View = Button(context).apply {
        text = label
        setOnClickListener(onClick)
    }
}
