/*
 * Builds a footer list from FooterItem entries, choosing a row layout from each item's type:
 * linkable text, a checkbox, or a spinner that can open a link after a delay. Checkbox rows write
 * the new checked state back into their FooterItem and report it through FooterListener. Spinner
 * rows post a delayed Runnable on a Handler, cancel it while the row is detached and post it again
 * on reattach. When the Runnable fires, the link goes to the optional LinkListener.
 */
package app.remedy.adapters

import android.graphics.Color
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.Link2
import app.extensions.setTextArray
import app.extensions.setTextSizeFromEnum
import com.quanerex.android.mplay_tv.R
import listeners.LinkListener
import com.quanerex.android.jaltebex.checkbox.AndesCheckbox
import com.quanerex.android.jaltebex.checkbox.status.AndesCheckboxStatus
import com.quanerex.android.remedy.dtos.FooterItem
import com.quanerex.android.remedy.dtos.TextArrayAlign
import com.quanerex.android.remedy.dtos.types.FooterType
import com.quanerex.android.remedy.widgets.LinkableLabel

class FooterAdapter(
        private val footerItems: List<FooterItem>,
        private val listener: FooterListener,
        private val linkHandler: LinkListener?
) : RecyclerView.Adapter<FooterAdapter.FooterViewHolder>() {

    /**
     * Called with the item's target and the new checked state each time a checkbox row changes.
     */
    interface FooterListener {
        fun onCheckedChange(id: String?, checked: Boolean)
    }

    override fun getItemCount() = footerItems.size

    /**
     * The FooterType ordinal is the view type, and onCreateViewHolder turns it back into a type by
     * indexing FooterType.values().
     */
    override fun getItemViewType(position: Int) = footerItems[position].type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (FooterType.values()[viewType]) {
        FooterType.TEXT_LINKABLE -> TextFooterViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.remedy_footer_text_row, parent, false)
        )
        FooterType.CHECKBOX ->      CheckboxFooterViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.remedy_footer_checkbox_row, parent, false)
        )
        FooterType.SPINNER    ->    SpinnerFooterViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.remedy_footer_spinner_row, parent, false)
        )
    }

    override fun onBindViewHolder(holder: FooterViewHolder, position: Int) {
        holder.bind(footerItems[position])
    }

    /* ---------------------------------------------------------------------------------------------
        View Holder(s)
    --------------------------------------------------------------------------------------------- */

    abstract class FooterViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        /**
         * Takes Any, so each subclass casts to FooterItem; any other object throws
         * ClassCastException.
         */
        abstract fun bind(footerItem: Any)
    }

    class TextFooterViewHolder(itemView: View): FooterViewHolder(itemView) {
        override fun bind(footerItem: Any) { bindText(footerItem as FooterItem) }

        private fun bindText(footerItem: FooterItem) {
            val textView = itemView.findViewById<LinkableLabel>(R.id.remedy_item_footer_text)
            textView.setTextArray(TextArrayAlign(footerItem.align, footerItem.text))
            // A null size or color skips that call. The color must be a string Color.parseColor
            // accepts, such as "#RRGGBB", or it throws IllegalArgumentException.
            footerItem.size?.let { textView.setTextSizeFromEnum(it) }
            footerItem.color?.let { textView.setTextColor(Color.parseColor(it)) }
        }
    }

    inner class CheckboxFooterViewHolder(itemView: View): FooterViewHolder(itemView) {
        private lateinit var checkbox: AndesCheckbox

        private lateinit var footerItem: FooterItem

        override fun bind(footerItem: Any) { bindCheckbox(footerItem as FooterItem) }

        private fun bindCheckbox(footerItem: FooterItem) {
            // Kept so toggleChecked can write the state back; a later rebind reads isCheckedValue
            // again and restores the box.
            this.footerItem = footerItem
            val labelView = itemView.findViewById<TextView>(R.id.remedy_item_footer_checkbox_text)
            labelView.setTextArray(TextArrayAlign(footerItem.align, footerItem.text))

            checkbox = itemView.findViewById(R.id.remedy_item_footer_checkbox)
            checkbox.status =
                if (footerItem.isCheckedValue) AndesCheckboxStatus.SELECTED
                else                           AndesCheckboxStatus.UNSELECTED

            checkbox.setupCallback { toggleChecked() }

            // A tap anywhere in the row flips the status by hand first, because toggleChecked only
            // reads it. Example: an UNSELECTED box becomes SELECTED and the listener gets (target,
            // true).
            itemView.findViewById<ConstraintLayout>(R.id.remedy_item_footer_checkbox_container).setOnClickListener {
                checkbox.status =
                    if (checkbox.status === AndesCheckboxStatus.UNSELECTED) AndesCheckboxStatus.SELECTED
                    else                                                    AndesCheckboxStatus.UNSELECTED
                toggleChecked()
            }
        }

        /**
         * Derives the checked value from the checkbox's current status, stores it in the item and
         * reports it, without changing the status itself.
         */
        fun toggleChecked() {
            val checkedValue = checkbox.status === AndesCheckboxStatus.SELECTED
            footerItem.isCheckedValue = checkedValue
            listener.onCheckedChange(footerItem.target, checkedValue)
        }
    }

    inner class SpinnerFooterViewHolder(itemView: View): FooterViewHolder(itemView) {
        private lateinit var handler: Handler

        private lateinit var runnable: Runnable

        /**
         * Zero means no link is pending. It becomes positive only after bindSpinner has set up
         * handler and runnable, so the attach listener only touches them once they are
         * initialised.
         */
        private var delayMillis = 0L

        init {
            itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                // On reattach the full delay is posted again, not the time left; removing first
                // keeps at most one callback queued.
                override fun onViewAttachedToWindow(v: View) {
                    if (delayMillis > 0) {
                        handler.removeCallbacks(runnable)
                        handler.postDelayed(runnable, delayMillis)
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    if (delayMillis > 0) handler.removeCallbacks(runnable)
                }
            })
        }

        override fun bind(footerItem: Any) { bindSpinner(footerItem as FooterItem) }

        private fun bindSpinner(footerItem: FooterItem) {
            if (::handler.isInitialized) handler.removeCallbacks(runnable)
            delayMillis = 0L
            // The previous item's callback was removed just above, so an old link cannot fire for
            // this row. The new Handler uses the looper of the thread running the bind.
            handler = Handler()
            runnable = Runnable {
                // Cleared before opening so a later reattach does not post the link a second time.
                delayMillis = 0L
                openLink(footerItem)
            }
            itemView.findViewById<TextView>(R.id.remedy_item_footer_spinner_label).text = footerItem.label
            // Only a positive delay schedules the link; a null or zero delay means the spinner
            // just shows its label. Rebinding removes the earlier callback before posting a new one.
            footerItem.delay?.toInt()?.let {
                if (it > 0) {
                    delayMillis = it.toLong()
                    handler.postDelayed(runnable, delayMillis)
                }
            }
        }

        /**
         * A null linkType falls back to "url"; with no LinkListener nothing happens.
         */
        private fun openLink(footerItem: FooterItem) {
            linkHandler?.onLinkClicked(
                    Link2.LinkBuilder(footerItem.linkType ?: "url", footerItem.link).build()
            )
        }
    }
}
