/*
 * Lists WebViewAddCookieRow entries in a RecyclerView, each row showing a title, a description,
 * and either a status switch or an icon. onCreateViewHolder inflates the cookie row layout into a
 * CookieRowViewHolder, and onBindViewHolder casts the holder and passes it to bind. bind fills the
 * views through bindRow, then sends row taps to rowListener and switch changes to switchListener
 * with the bound item.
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
import com.quanerex.android.developer_mode.data.model.webviewconfig.WebViewAddCookieRow
import com.quanerex.android.mplay_tv.R
import developermode.ui.hide
import developermode.ui.isChecked
import developermode.ui.show
import developermode.ui.toSwitchStatus
import app.variants.Variant2

class CookieRowAdapter(
    data: List<WebViewAddCookieRow>,
    private val rowListener: (WebViewAddCookieRow) -> Unit,
    private val switchListener: (WebViewAddCookieRow, Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Looks the row views up once per inflated row; recycled holders reuse these references on
     * every bind.
     */
    class CookieRowViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val rowView = itemView.findViewById<View>(R.id.developers_webview_cookie_row_container)
        val titleText = itemView.findViewById<TextView>(R.id.developers_webview_cookie_row_text)
        val subtitleText = itemView.findViewById<TextView>(R.id.developers_webview_cookie_row_subtext)
        val statusSwitch = itemView.findViewById<AndesSwitch>(R.id.developers_webview_row_switch)
        val iconView = itemView.findViewById<ImageView>(R.id.developers_webview_row_icon)

        /**
         * The switch and the icon take turns: Variant2.Secondary shows the switch and hides the
         * icon, and any other variant does the opposite, so the two are never visible together.
         */
        fun bindRow(webViewAddCookiesRow: WebViewAddCookieRow) {
            val adButtonState = getButtonVariant(webViewAddCookiesRow)
            if (adButtonState == Variant2.Secondary) {
                statusSwitch.show()
                iconView.hide()
            } else {
                statusSwitch.hide()
                iconView.show()
            }
            // The status is written whether or not the switch is visible, so it matches the row if
            // a later bind shows the switch.
            statusSwitch.status = webViewAddCookiesRow.status.toSwitchStatus()
            titleText.text = webViewAddCookiesRow.name
            subtitleText.text = webViewAddCookiesRow.description
        }
    }

    /**
     * Its type is inferred from data; swapping the list does not refresh visible rows unless the
     * adapter is notified.
     */
    internal var items = data

    override fun getItemCount() = items.size

    /**
     * Each bind installs new listeners that capture this position's item, replacing those left by
     * the holder's previous row.
     */
    fun bind(holder: CookieRowViewHolder, position: Int) {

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
     * One layout serves every viewType; it is inflated with attachToRoot false so RecyclerView can
     * attach it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CookieRowViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.developer_mode_webview_cookie_rows, parent, false)
        return CookieRowViewHolder(view)
    }

    /**
     * The cast holds because onCreateViewHolder creates nothing but CookieRowViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bind(holder as CookieRowViewHolder, position)
    }
}
