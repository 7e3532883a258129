package clipboard.actions

import android.content.ClipboardManager
import android.content.Context
import com.quanerex.android.mivitra.pagenativeactions.actions.clipboard.exceptions.ClipboardProviderException

/**
 * Obtiene el [ClipboardManager] comprobando su validez previamente.
 *
 * @return Un objeto [ClipboardManager] válido.
 * @throws ClipboardProviderException si el [ClipboardManager] no está disponible.
 */
internal fun Context.getClipboardManager(): ClipboardManager {
    // A missing or wrongly typed system service becomes ClipboardProviderException. That exception
    // is not a write or read exception, so the actions here do not catch it.
    return getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: throw ClipboardProviderException()
}
