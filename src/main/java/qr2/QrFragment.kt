/*
 * Shows a QR code and a footer for the current site's legal web address. When the view is created,
 * refreshContent resolves the site id from the context and looks up that site's webLegal string,
 * which is empty if the site is unknown. It passes that string to the QR component and writes it
 * into a formatted footer with the address in bold. The binding lives from onCreateView until
 * onDestroyView, and the helpers do nothing while it is null.
 */
package qr2

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.flags.FlagProvider
import app.site.SiteRegistry
import app.config3.SiteConfig
import app.ui.binding.QrBinding
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.mplay_tv.app.uicomponents.component.qr.QrComponent
import qr.AttrsQrComponent

class QrFragment : Fragment(), FlagProvider {

  private var binding: QrBinding? = null

  override fun getFlag(featureId: Int): Boolean? {
    return when (featureId) {
      4 -> null
      21 -> null
      else -> true
    }
  }

  /**
   * Returns the root of a binding that is still held; otherwise inflates a new one without
   * attaching it to the container and keeps it.
   */
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ) = binding?.root ?: QrBinding.inflate(inflater, container, false).also { binding = it }.root

  override fun onDestroyView() {
    super.onDestroyView()
    // Cleared so the fragment does not hold the destroyed view hierarchy, and later helper calls
    // become no-ops.
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    refreshContent()
  }

  private fun bindQrComponent(webContentData: String): QrComponent? =
    binding?.qr?.apply {
      setAttributes(AttrsQrComponent(webContentData, 21))
    }

  private fun refreshContent() = context?.apply {
    val siteId = SiteConfig.resolveSiteId(this)
    val web = SiteRegistry.sites[siteId]?.webLegal.orEmpty()
    bindQrComponent(web)
    highlightWebText(web)
  }

  private fun highlightWebText(web: String) = binding?.apply {
    // Becomes an empty string when the context or its resources are unavailable.
    val text = context?.resources?.getString(R.string.web_corp_title_format, web).orEmpty()
    val spannable =
      SpannableStringBuilder(text)
      // find the index of the web text in the content
      val start = text.indexOf(web)
      // Only the first match of the address is bolded; if the formatted text lacks it, the footer
      // stays plain.
      if (start >= 0) {
        // apply bold style to inner text
        spannable.setSpan(
          StyleSpan(Typeface.BOLD),
          start,
          start + web.length,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
      }
      footerText.text = spannable
  }

  companion object
}
