package app.adn.banner

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.callback.BinaryFunction
import app.ui.MapUtils
import app.ui.getIdentifier
import app.ui.hide
import app.ui.show
import com.quanerex.android.advertising.adn.presentation.utils.image.CanvasImageRequest
import com.quanerex.android.advertising.adn.presentation.utils.image.loadImageByAdnCanvas

/**
 * Each binder reads only the view's adnTemplate and writes into its binding. Missing or empty
 * template values hide views or leave them unchanged instead of failing.
 */
object AdnBannerBinder {

    /** Aplica las descripciones de accesibilidad de [adnTemplate.a11y][AdnTemplate.a11y] a las vistas del banner. */
    fun applyContextDescriptions(bannerView: AdnBannerView): Unit =
        with(bannerView.binding) {
            // A null a11y map leaves every contentDescription as inflated.
            val descriptions = bannerView.adnTemplate.a11y ?: return
            if (descriptions.isEmpty()) return
            // Keys with a missing or empty value are skipped, so any subset of the three
            // descriptions can be set independently.
            MapUtils.getNonEmptyValue(descriptions, "context_banner")?.let { actionContainer.contentDescription = it }
            MapUtils.getNonEmptyValue(descriptions, "context_picture")?.let { icon.contentDescription = it }
            MapUtils.getNonEmptyValue(descriptions, "context_logo")?.let { secondaryIcon.contentDescription = it }
        }

    /** Cablea `contentContainer` para despachar clicks a [clickListener] con [link][AdnTemplate.link]. */
    fun bindClickListener(bannerView: AdnBannerView): Unit =
        with(bannerView) {
            // With no clickListener set, no click handler is installed. Setting clickListener
            // after attach has no effect until the next attach.
            val listener = clickListener ?: return
            // An empty link is treated like a missing one, so the container stays unclickable.
            val link = adnTemplate.link?.takeIf { it.isNotEmpty() } ?: return
            // The link is captured now. clickUrls are read from the template at click time.
            binding.contentContainer.setOnClickListener { dispatchClick(listener, link, bannerView, it) }
        }

    private fun dispatchClick(listener: BinaryFunction, link: String, bannerView: AdnBannerView, view: View) =
        listener.invoke(link, bannerView.adnTemplate.clickUrls)

    /** Carga la imagen [imageType] sobre [imageView]; oculta la vista si la URL falta o está vacía. */
    fun loadImage(bannerView: AdnBannerView, imageType: String, imageView: ImageView): Unit =
        with(bannerView) {
            // Only a non-empty URL starts a load.
            val url = adnTemplate.images?.get(imageType)?.takeIf { it.isNotEmpty() }
            if (url == null) {
                // This hides the whole banner (the receiver `bannerView`), not just imageView. A missing
                // "logo" or "picture" therefore removes the entire ad.
                hide()
                return
            }

            imageView.loadImageByAdnCanvas(url) {
                configureImageLoad(bannerView, imageView, this)
            }
        }

    private fun configureImageLoad(bannerView: AdnBannerView, view: ImageView, request: CanvasImageRequest): Unit =
        with(request) {
            // Visibility follows the load result: shown on success, hidden on error, so a broken
            // image never leaves an empty slot.
            onSuccess = { onImageLoaded(view) }
            onError = { onImageFailed(view) }
            tag = bannerView.adnTemplate.getIdentifier()
        }

    private fun onImageLoaded(view: ImageView): Unit = view.show()

    private fun onImageFailed(view: ImageView): Unit = view.hide()

    /**
     * Ata una [TextView] al texto de [textKey] (opcionalmente en mayúsculas) con color de [colorKey].
     * Si falta el texto oculta la vista completa cuando [skipWhenMissing], o si no solo la [TextView].
     */
    fun bindText(
        bannerView: AdnBannerView,
        textView: TextView,
        textKey: String,
        colorKey: String,
        uppercase: Boolean = false,
        skipWhenMissing: Boolean = false,
    ) = with(bannerView) {
        // An empty string counts as missing, the same as an absent key or a null texts map.
        val text = getNonBlankValue(adnTemplate.texts, textKey)
        if (text != null) {
            textView.text = if (uppercase) text.uppercase() else text
            // Color is applied only when text exists. Without a color key the TextView keeps its
            // layout color.
            parseColor(adnTemplate.colors, colorKey)?.let { textView.setTextColor(it) }
        } else if (skipWhenMissing) {
            // skipWhenMissing hides the whole banner, not just this label.
            hide()
        } else {
            textView.hide()
        }
    }

    /** Etiqueta CTA — color title_text_color. Oculta la vista si falta. */
    fun bindCtaText(bannerView: AdnBannerView): Unit =
        with(bannerView.binding) {
            bindText(bannerView, priceText, "cta", "title_text_color", skipWhenMissing = true)
        }

    /** Título en mayúsculas — color title_text_color. Oculta la vista si falta. */
    fun bindTitleText(bannerView: AdnBannerView): Unit =
        with(bannerView.binding) {
            bindText(bannerView, titleText, "title", "title_text_color", uppercase = true, skipWhenMissing = true)
        }

    /** Volanta con el nombre del seller — color title_text_color. Oculta solo la etiqueta. */
    fun bindVolantaText(bannerView: AdnBannerView): Unit =
        with(bannerView.binding) {
            bindText(bannerView, subtitleText, "volanta_seller_name", "title_text_color")
        }

    /** A non-empty value that Color.parseColor cannot parse counts as missing (null). */
    private fun parseColor(colors: Map<String, String>?, key: String): Int? =
        colors?.get(key)?.takeIf { it.isNotEmpty() }?.let {
            try { Color.parseColor(it) } catch (e: IllegalArgumentException) { null }
        }

    /** Devuelve el valor de [key] si es non-null, non-empty; null si no. */
    private fun getNonBlankValue(map: Map<String, String>?, key: String): String? =
        map?.get(key)?.takeIf { it.isNotEmpty() }

    /** Carga la imagen "picture". */
    fun bindPicture(bannerView: AdnBannerView): Unit =
        with(bannerView.binding) { loadImage(bannerView, "picture", icon) }

    /** Carga el logo de marca. */
    fun bindLogo(bannerView: AdnBannerView): Unit =
        with(bannerView.binding) { loadImage(bannerView, "logo", secondaryIcon) }

    /**
     * Does nothing when the color key is missing or empty, so the alpha is applied only together
     * with a new color.
     */
    fun applyBackgroundColor(colors: Map<String, String>?, selectColor: String, view: View, alpha: Int?): Unit =
        parseColor(colors, selectColor)?.let { color ->
            view.setBackgroundColor(color)
            // Alpha is 0..255 on the background drawable that setBackgroundColor just installed.
            // For example, 0x66 = 102, about 40% opacity.
            alpha?.let { view.background.alpha = it }
        } ?: Unit

    /** Tonifica el fondo del logo al 40% al color de la card; el contenedor usa el color de la card plano. */
    fun bindBackground(bannerView: AdnBannerView): Unit =
        with(bannerView.binding) {
            val colors = bannerView.adnTemplate.colors ?: return
            // The logo gets the card color at 0x66 (102/255 ≈ 40%). The container uses the same
            // color fully opaque.
            applyBackgroundColor(colors, "card_background_color", secondaryIcon, 0x66)
            applyBackgroundColor(colors, "card_background_color", contentContainer, null)
        }
}
