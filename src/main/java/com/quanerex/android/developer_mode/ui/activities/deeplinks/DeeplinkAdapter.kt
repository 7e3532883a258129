/*
 * Shows each dispatched deeplink as a dismissable message row in a RecyclerView. As a ListAdapter
 * it diffs every submitted list through DeeplinkDiffCallback. Each bind hands the row the two
 * constructor callbacks: a tap goes to itemListener and a dismiss goes to removeListener, each
 * with the row's DeeplinkData. The row's title, body and message type come from the entry's
 * description and status.
 */
package com.quanerex.android.developer_mode.ui.activities.deeplinks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.jaltebex.message.type.AndesMessageType
import app.deeplink.model.DeeplinkData
import com.quanerex.android.developer_mode.data.model.deeplinks.DispatchResult
import developermode.ui.show
import app.ui.binding2.MessageBinding
import viewids.Ids

class DeeplinkAdapter(
    private val itemListener: (DeeplinkData) -> Unit,
    private val removeListener: (DeeplinkData) -> Unit,
) : ListAdapter<DeeplinkData, DeeplinkAdapter.DeeplinkViewHolder>(DeeplinkDiffCallback) {

    /**
     * getItem reads from the list most recently passed to submitList. The callbacks are wired
     * again on every bind, so a recycled holder acts on the item it shows now.
     */
    private fun bindHolder(holder: DeeplinkViewHolder, position: Int) {
        holder.bind(getItem(position), itemListener, removeListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeeplinkViewHolder {
        return DeeplinkViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: DeeplinkViewHolder, position: Int) {
        bindHolder(holder, position)
    }

    class DeeplinkViewHolder(private val viewBinding: MessageBinding) : RecyclerView.ViewHolder(viewBinding.root) {

        fun bind(
            data: DeeplinkData,
            onClick: (DeeplinkData) -> Unit,
            onRemove: (DeeplinkData) -> Unit,
        ) {
            val deeplinkMessage = viewBinding.message
            // The lambda captures this bind's data, so a dismiss reports the entry currently shown
            // rather than one the row held earlier.
            deeplinkMessage.setupDismissableCallback { onRemoveClick(onRemove, data, it) }
            // The title and body are made non-clickable, non-focusable and non-selectable so that
            // taps on the text don't stop at the text views and instead reach the message's own
            // click listener.
            deeplinkMessage.findViewById<TextView>(Ids.messageTitleText).disableTextInteraction()
            deeplinkMessage.findViewById<TextView>(Ids.messageBodyText).disableTextInteraction()
            deeplinkMessage.setOnClickListener { onItemClick(onClick, data, it) }
            deeplinkMessage.show()

            if (data.description == null) {
                deeplinkMessage.setTitle("")
                deeplinkMessage.setBody(data.deeplink)
            } else {
                deeplinkMessage.setTitle(data.deeplink)
                deeplinkMessage.setBody(data.description)
            }

            // Status picks the colour type: HANDLED maps to success, DISAMBIGUATION to neutral,
            // UNHANDLED to warning and ERROR to error.
            deeplinkMessage.setType(
                when (data.status) {
                    DispatchResult.HANDLED -> AndesMessageType.SUCCESS
                    DispatchResult.DISAMBIGUATION -> AndesMessageType.NEUTRAL
                    DispatchResult.UNHANDLED -> AndesMessageType.WARNING
                    DispatchResult.ERROR -> AndesMessageType.ERROR
                },
            )
        }

        private fun onRemoveClick(
            removeListener: (DeeplinkData) -> Unit,
            deeplinkData: DeeplinkData,
            view: View,
        ) {
            removeListener(deeplinkData)
        }

        private fun onItemClick(
            itemListener: (DeeplinkData) -> Unit,
            deeplinkData: DeeplinkData,
            view: View,
        ) {
            itemListener(deeplinkData)
        }

        private fun TextView.disableTextInteraction() {
            isClickable = false
            isFocusable = false
            setTextIsSelectable(false)
        }

        companion object {
            fun create(parent: ViewGroup): DeeplinkViewHolder {
                // attachToRoot is false because RecyclerView attaches the row view itself.
                val binding = MessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return DeeplinkViewHolder(binding)
            }
        }
    }
}
