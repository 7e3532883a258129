package remedy.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.InputModel

/**
 * An input shown as a link: its title; a tap hands the input's actions to the form, or the event
 * named by the input's on_click (for example adding a group of dynamic inputs).
 */
class ActionLinkInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    interface ActionLinkListener {
        fun onActionsReceived(actionList: List<@JvmSuppressWildcards Action>)
        fun onEvent(idEvent: String, inputModel: InputModel)
    }

    fun bind(input: InputModel, listener: ActionLinkListener) {
        text = input.title
        setOnClickListener {
            val event = input.onClick
            if (event != null) {
                listener.onEvent(event, input)
            } else if (input.actionList.isNotEmpty()) {
                listener.onActionsReceived(input.actionList)
            }
        }
    }
}
