/*
 * Lists WebViewConfigRow entries in a RecyclerView, each row showing a title, a description, a
 * status switch and a navigation icon. onCreateViewHolder inflates the row layout into a
 * ConfigRowViewHolder, and onBindViewHolder casts the holder and hands it to bind. bind fills the
 * views through bindRow, then sends row taps to rowListener and switch changes to switchListener,
 * each with the row's item. The adapter only forwards these events and never changes the rows
 * itself.
 */
package webview.config

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.jaltebex.switchandes.AndesSwitch
import com.quanerex.android.jaltebex.switchandes.status.AndesSwitchStatus
import com.quanerex.android.developer_mode.data.model.webviewconfig.WebViewConfigRow
import com.quanerex.android.mplay_tv.R
import developermode.ui.hide
import developermode.ui.isChecked
import developermode.ui.makeInvisible
import developermode.ui.show
import developermode.ui.toSwitchStatus
import app.variants.Variant2

class ConfigRowAdapter(
    data: List<WebViewConfigRow>,
    private val rowListener: (WebViewConfigRow) -> Unit,
    private val switchListener: (WebViewConfigRow, Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Looks the row views up once, when the holder is created, so rebinding a recycled row does
     * not search the view tree again.
     */
    class ConfigRowViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val rowView = itemView.findViewById<View>(R.id.developers_webview_config_row_container)
        val titleText = itemView.findViewById<TextView>(R.id.developers_webview_config_row_text)
        val subtitleText = itemView.findViewById<TextView>(R.id.developers_webview_config_row_subtext)
        val statusSwitch = itemView.findViewById<AndesSwitch>(R.id.developers_webview_row_switch)
        val iconView = itemView.findViewById<ImageView>(R.id.developers_webview_row_icon)

        /**
         * The switch shows only when getButtonVariant returns Variant2.Secondary; any other value
         * hides it. Rows without navigation use makeInvisible on the icon instead of hide.
         */
        fun bindRow(webViewConfigRow: WebViewConfigRow) {
            val adButtonState = getButtonVariant(webViewConfigRow)
            if (adButtonState == Variant2.Secondary) {
                statusSwitch.show()
            } else {
                statusSwitch.hide()
            }
            if (webViewConfigRow.hasNavigation) {
                iconView.show()
            } else {
                iconView.makeInvisible()
            }
            // The status is set even when the switch is hidden, so it is already right if a later
            // bind shows it again.
            statusSwitch.status = webViewConfigRow.status.toSwitchStatus()
            titleText.text = webViewConfigRow.name
            subtitleText.text = webViewConfigRow.description
        }
    }

    /**
     * Reassigning this list does not notify the RecyclerView by itself, so rows on screen keep
     * their old content until the adapter is notified.
     */
    internal var items: List<WebViewConfigRow> = data

    override fun getItemCount() = items.size

    /**
     * Holders are recycled, so both listeners are replaced on every bind; each closure captures
     * the item read now, and it keeps reporting that item until the holder is bound again.
     */
    fun bind(holder: ConfigRowViewHolder, position: Int) {

        val item = items[position]
        holder.bindRow(item)

        holder.rowView.setOnClickListener {
            rowListener(item)
        }

        holder.statusSwitch.setOnStatusChangeListener(object : AndesSwitch.b_2 {
            override fun a(andesSwitch: AndesSwitchStatus) {
                switchListener(item, andesSwitch.isChecked)
            }
        })
    }

    /**
     * viewType is ignored, so every row uses the same layout; attachToRoot is false because
     * RecyclerView adds the view to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConfigRowViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.developer_mode_webview_config_row, parent, false)

        return ConfigRowViewHolder(view)
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates ConfigRowViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bind(holder as ConfigRowViewHolder, position)
    }
}
