/*
 * Keyboard languages, each carrying a short language code: "es" or "pt".
 */
package com.quanerex.android.mplay_tv.app.uicomponents.fragment.keyboard.model

enum class KeyboardLanguage(val id: String) {
    SPANISH("es"),
    PORTUGUESE("pt")
}
