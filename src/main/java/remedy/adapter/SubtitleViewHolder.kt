/*
 * Binds a subtitle row. In the title, a configured substring is replaced with the given number.
 * The description shows only when present. A close button appears only when the model carries a
 * dynamic config, and tapping it passes the model to the CloseActionListener.
 */
package remedy.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quanerex.android.remedy.dtos.InputModel
import com.quanerex.android.mplay_tv.R
import remedy.base.BaseViewHolder

class SubtitleViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val titleView: TextView = itemView.findViewById(R.id.subtitleTextTitle)
    private val descriptionView: TextView = itemView.findViewById(R.id.subtitleTextDescription)
    private val closeButton: ImageView = itemView.findViewById(R.id.remedy_subtitle_close_button)
    /**
     * Used as the search text when no replace string is configured, so the title changes only if
     * it contains this exact text.
     */
    private val placeholder: String = "NO_STRING_VALUE"

    fun bind(
        inputModel: InputModel,
        closeActionListener: CloseActionListener,
        item: Int
    ) {

        // Replaces the configured replace text in the title with the given number
        var filteredText = inputModel.title?.replace(
            oldValue = inputModel.dynamicConfig?.replace?.regex ?: placeholder,
            newValue = item.toString(),
            ignoreCase = false
        )

        // For a title "Item #" with replace text "#" and item 3, the shown text is "Item 3". A
        // null title sets null text.
        titleView.text = filteredText

        if (inputModel.description != null) {
            descriptionView.visibility = View.VISIBLE
            descriptionView.text = inputModel.description
        } else {
            descriptionView.visibility = View.GONE
        }

        if (inputModel.dynamicConfig != null) {
            closeButton.visibility = View.VISIBLE
            closeButton.setOnClickListener {
                onCloseClicked(
                    closeActionListener = closeActionListener,
                    inputModel = inputModel,
                    view = it
                )
            }
        } else {
            closeButton.visibility = View.GONE
        }
    }

    private fun onCloseClicked(
        closeActionListener: CloseActionListener,
        inputModel: InputModel,
        view: View
    ) {
        closeActionListener.onCloseAction(inputModel = inputModel)
    }

    interface CloseActionListener {
        fun onCloseAction(inputModel: InputModel)
    }
}
