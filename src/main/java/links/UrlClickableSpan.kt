package links

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View
import com.quanerex.android.remedy.widgets.LinkableLabel

/**
 * A link of a remedy label (written from its caller, LinkableLabel): a tap marks the label's touch
 * as a link hit and opens the link.
 */
class UrlClickableSpan(private val url: String, private val context: Context) : ClickableSpan() {

    override fun onClick(widget: View) {
        (widget as? LinkableLabel)?.linkHit = true
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
