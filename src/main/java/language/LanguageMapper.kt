package language

import com.quanerex.android.mplay_tv.app.uicomponents.fragment.keyboard.model.KeyboardLanguage

/**
 * The keyboard layout for a site's language code ("es", "pt"); null for a code with no layout.
 */
object LanguageMapper {
    fun fromCode(code: String): KeyboardLanguage? =
        KeyboardLanguage.values().firstOrNull { it.id.equals(code, ignoreCase = true) }
}
