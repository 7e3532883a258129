/*
 * Inflates a QR-options layout into the base binding's container when constructed, and on each
 * redirect fills it with a QR code of the decoded URL, three numbered option titles with hints, an
 * instruction line with an inline icon and a bold phrase, and the host name split by a hyphen.
 * Each bind step first checks the binding, and the steps that need resources also read the
 * fragment's context through the weak reference. If the fragment was gone at construction, nothing
 * is inflated and every later bind step does nothing. Inflation happens once, from init.
 */
package app.login5

import optiontitle.OptionTitleAttributes
import resolver.ColorResolver
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import app.resources.DrawableIds
import app.resources.StringResources
import app.ui.binding.ErrorLoaderBinding2
import app.ui.binding.QrOptionsBinding
import com.quanerex.android.mplay_tv.app.feature.sessions.login.ui.login.LoginFragment
import qr.AttrsQrComponent
import java.lang.ref.WeakReference
import java.net.URLDecoder

class LoginOptionsPresenter(
    private val baseBinding: ErrorLoaderBinding2,
    private val fragment: WeakReference<LoginFragment>
) : LoginView {
    /**
     * Stays null when initBinding finds no fragment, which turns every bind step into a no-op.
     */
    private var binding: QrOptionsBinding? = null

    init {
        initBinding()
    }

    override fun onRedirect(url: String?, hostName: String?) {
        if (fragment.get()?.context != null) {
            // The redirect URL arrives percent-encoded and is decoded as UTF-8 before being
            // encoded into the QR code; for example, "%2F" becomes "/".
            val decodedUrl = URLDecoder.decode(url, "UTF-8")
            bindQrCode(decodedUrl)
            bindOptionTitles()
            bindSpannableText()
            bindMaskedEmail(hostName)
        }
    }

    private fun bindQrCode(decodedUrl: String) {
        binding?.let { qrOptionsBinding ->
            qrOptionsBinding.qrCode.setAttributes(AttrsQrComponent(decodedUrl, 42))
        }
    }

    private fun bindOptionTitles() {
        binding?.let { qrOptionsBinding ->
            fragment.get()?.context?.let { context ->
                val firstTitle = context.resources.getString(StringResources.optionTitle, "1")
                val firstHint = context.resources.getString(StringResources.optionOneHint)
                qrOptionsBinding.firstOption.setAttributes(OptionTitleAttributes(firstTitle, firstHint))

                val secondTitle = context.resources.getString(StringResources.optionTitle, "2")
                val secondHint = context.resources.getString(StringResources.optionTwoHint)
                qrOptionsBinding.secondOption.setAttributes(OptionTitleAttributes(secondTitle, secondHint))

                val thirdTitle = context.resources.getString(StringResources.optionTitle, "3")
                val thirdHint = context.resources.getString(StringResources.optionThreeHint)
                qrOptionsBinding.thirdOption.setAttributes(OptionTitleAttributes(thirdTitle, thirdHint))
            }
        }
    }

    private fun bindSpannableText() {
        binding?.let { qrOptionsBinding ->
            fragment.get()?.context?.let { context ->
                val firstPart = context.resources.getString(StringResources.iconLabelText) + "  "
                val firstWord = SpannableString(firstPart)
                val smsIcon = ColorResolver.getDrawable(context, DrawableIds.optionIcon)
                // ImageSpan draws the drawable within its bounds, so they are set here: the left
                // edge starts at 3 and the right and bottom edges come from the intrinsic size.
                smsIcon?.setBounds(3, 0, smsIcon.intrinsicWidth, smsIcon.intrinsicHeight)

                // Add the icon at the end of the first part and then the other part of the text
                firstWord.setSpan(
                    smsIcon?.let { ImageSpan(it, ImageSpan.ALIGN_BASELINE) },
                    firstWord.length - 1,
                    firstWord.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                val fullText = context.resources.getString(StringResources.instructionsText)
                val secondWord = SpannableString(fullText)

                // Bold text added to the second word
                val boldWord = StyleSpan(Typeface.BOLD)
                val specificWord = context.resources.getString(StringResources.highlightedText)
                // The highlighted string must occur inside the instruction text; otherwise indexOf
                // returns -1, and setSpan rejects a negative start.
                val spannableStart = fullText.indexOf(specificWord)
                secondWord.setSpan(
                    boldWord,
                    spannableStart,
                    spannableStart + specificWord.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // The final text is the label followed by the icon, then a single space, then the
                // instruction text with its bold phrase.
                val completeText: SpannableStringBuilder = SpannableStringBuilder().apply {
                    append(firstWord)
                    append(" ")
                    append(secondWord)
                }

                qrOptionsBinding.secondOptionHint.text = completeText
            }
        }
    }

    private fun bindMaskedEmail(hostName: String?) {
        binding?.let {
            val maskedEmail = hostName?.let {
                // Even-length names are split in half with a hyphen, so "abcdef" becomes
                // "abc-def". Odd-length names stay as they are, for example "abcde", and a null
                // name gives "".
                if (it.length % 2 == 0) {
                    "${it.substring(0, it.length / 2)}-${it.substring(it.length / 2)}"
                } else {
                    it
                }
            } ?: ""

            it.thirdOptionHint.text = " watch.example/login"
            // The same masked value is shown in both the footer hint and the QR hint.
            it.footerHint.text = maskedEmail
            it.qrHint.text = maskedEmail
        }
    }

    // Init
    private fun initBinding() = baseBinding.takeIf { binding == null && fragment.get() != null }?.let {
        // Proceeds only when no binding exists yet and the fragment can still be reached; the
        // layout is inflated with the fragment's layoutInflater into loginFragmentContainer.
        val container = baseBinding.loginFragmentContainer
        binding = fragment.get()?.let { loginFragment ->
            QrOptionsBinding.inflate(loginFragment.layoutInflater, container)
        }
    }

    companion object
}
