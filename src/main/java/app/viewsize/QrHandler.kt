package app.viewsize

import androidx.fragment.app.Fragment
import app.barcode.image.BarcodeGeneratorFactory
import databinding.LoginFragmentBinding
import java.lang.ref.WeakReference

/**
 * Shows a login challenge on the login screen: its QR (the URL it encodes) and its code.
 */
interface QrHandler {
    fun show(qr: String?, code: String?)
}

/**
 * Shows the challenge while the fragment is still added: the QR view shows the code of the URL,
 * drawn by the barcode generator (the one the settings' QR page uses) at the view's size inside
 * its padding, and carries the URL as its description.
 */
open class QrHandlerSimple(
    private val binding: LoginFragmentBinding,
    private val fragment: WeakReference<Fragment>,
) : QrHandler {
    override fun show(qr: String?, code: String?) {
        if (fragment.get()?.isAdded != true) return
        binding.loginFragmentQrComponent.apply {
            contentDescription = qr
            val size = layoutParams.width - paddingLeft - paddingRight
            setImageBitmap(qr?.let { BarcodeGeneratorFactory.create(size, "mercadolibre").loadBitmap(it) })
        }
        binding.loginFragmentEnterCodeText.text = code
    }
}

/**
 * The new-login (shortcut) screen's handler: it also knows the login type and the content that
 * asked for the login.
 */
class QrHandlerWithContext(
    binding: LoginFragmentBinding,
    fragment: WeakReference<Fragment>,
    val context: android.content.Context?,
    val loginType: String,
    val image: String?,
    val contentId: String?,
    val needTrack: Boolean,
    val restrictedBy: ArrayList<String>?,
) : QrHandlerSimple(binding, fragment)
