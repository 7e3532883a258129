package app.adn.banner

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.callback.BinaryFunction
import app.ui.MapUtils
import app.ui.dpToPx
import app.ui.getIdentifier
import app.ui.hide
import app.ui.pxToDp
import app.ui.show
import com.google.android.material.card.MaterialCardView
import com.quanerex.android.advertising.adn.presentation.utils.image.CanvasImageRequest
import com.quanerex.android.advertising.adn.presentation.utils.image.loadImageByAdnCanvas

/**
 * Unlike the banner binder, text and logo sizes here are derived from the measured height of
 * container, after layout.
 */
object AdnCardBinder {

    /**
     * Fracción de la altura de `container` usada como tamaño de texto de cada etiqueta,
     * junto con el tamaño mínimo que ese valor debe superar para aplicarse.
     */
    private const val COPY_REFERENCE_WIDTH_DP = 110f
    /**
     * Each size below is the design size at a 110 dp reference height. The ratio keeps that
     * proportion at any height.
     */
    private const val CTA_SIZE_DP = 10f
    /**
     * 10 / 110 ≈ 0.0909. A 160 dp container gives about 14.5 sp.
     */
    private const val CTA_RELATIVE_HEIGHT_RATIO = CTA_SIZE_DP / COPY_REFERENCE_WIDTH_DP    // 0.09090909
    private const val CTA_TEXT_MIN_DP = 8f

    /**
     * 13.75 / 110 = 0.125. A 160 dp container gives 20 sp.
     */
    private const val TITLE_SIZE_DP = 13.75f
    private const val TITLE_RELATIVE_HEIGHT_RATIO =
        TITLE_SIZE_DP / COPY_REFERENCE_WIDTH_DP // 0.125
    /**
     * Sizes at or below the minimum are not applied; the XML text size stays instead.
     */
    private const val TITLE_TEXT_MIN_DP = 11f

    /**
     * 8.75 / 110 ≈ 0.0795. A 160 dp container gives about 12.7 sp.
     */
    private const val VOLANTA_SIZE_DP = 8.75f
    private const val VOLANTA_RELATIVE_HEIGHT_RATIO = VOLANTA_SIZE_DP / COPY_REFERENCE_WIDTH_DP // 0.07954545
    private const val VOLANTA_TEXT_MIN_DP = 7f

    /**
     * Maneja la redimensión diferida del logo basado en fracciones aplicándolas a la altura
     * renderizada real. Publicado post-medición para que la altura del contenedor esté resuelta.
     */
    fun scheduleCardResize(cardView: AdnCardView): Unit =
        with(cardView.binding) { container.post { resizeLogoCard(container, card) } }

    /**
     * Ajusta el alto y el ancho de la card del logo según la altura del contenedor.
     */
    private fun resizeLogoCard(container: ConstraintLayout, card: MaterialCardView): Unit {
        // With a 220 px container height: height = 80 px, width = 80 × 1.3125 = 105 px.
        val logoHeightRatio = 0.36363637f
        val logoWidthRatio = 1.3125f

        val maxLogoSize: Int
        val minLogoSize: Int

        // The value is in px, truncated toward zero. It is 0 while the container is unmeasured.
        maxLogoSize = (container.height * logoHeightRatio).toInt()

        // El tamaño del logo se calcula en px; el mínimo es 32dp
        minLogoSize = 32.dpToPx()

        // Solo redimensiona cuando hay una altura usable; de lo contrario deja la card como está.
        if (maxLogoSize > 0 && maxLogoSize > minLogoSize) {
            // The same layoutParams object is mutated and reassigned. The reassignment is what
            // requests a new layout.
            card.layoutParams = (card.layoutParams ).apply {
                height = maxLogoSize
                width = (maxLogoSize * logoWidthRatio).toInt()
            }
        }
    }

    fun applyContextDescriptions(cardView: AdnCardView): Unit =
        with(cardView.binding) {
            val descriptions = cardView.adnTemplate.a11y ?: return
            if (descriptions.isEmpty()) return
            MapUtils.getNonEmptyValue(descriptions, "context_picture")?.let { icon.contentDescription = it }
            MapUtils.getNonEmptyValue(descriptions, "context_logo")?.let { secondaryIcon.contentDescription = it }
        }


    /** Cablea `container` para despachar clicks a [clickListener] con [link][AdnTemplate.link]. */
    fun bindClickListener(cardView: AdnCardView): Unit =
        with(cardView) {
            val listener = clickListener ?: return
            val link = adnTemplate.link?.takeIf { it.isNotEmpty() } ?: return
            binding.container.setOnClickListener { dispatchClick(listener, link, cardView, it) }
        }

    /**
     * The view parameter is unused. The callback receives only the link and the template's
     * clickUrls.
     */
    private fun dispatchClick(listener: BinaryFunction, link: String, cardView: AdnCardView, view: View) =
        listener.invoke(link, cardView.adnTemplate.clickUrls)

    /** Carga la imagen [imageType] sobre [imageView]; oculta la vista si la URL falta o está vacía. */
    fun loadImage(cardView: AdnCardView, imageType: String, imageView: ImageView): Unit =
        with(cardView) {
            val url = adnTemplate.images?.get(imageType)?.takeIf { it.isNotEmpty() }
            if (url == null) {
                // This hides the whole card, not just imageView.
                hide(); return
            }

            imageView.loadImageByAdnCanvas(url) {
                configureImageLoad(cardView, imageView, this)
            }
        }

    private fun configureImageLoad(cardView: AdnCardView, view: ImageView, request: CanvasImageRequest) =
        with(request) {
            onSuccess = { onImageLoaded(view) }
            onError = { onImageFailed(view) }
            tag = cardView.adnTemplate.getIdentifier()
        }

    private fun onImageLoaded(view: ImageView) = view.show()

    private fun onImageFailed(view: ImageView) = view.hide()

    /**
     * Ata una [TextView] al texto de [textKey] (opcionalmente en mayúsculas) con color de [colorKey].
     * Si falta el texto oculta la vista completa cuando [skipWhenMissing], o si no solo la [TextView].
     */
    fun bindText(
        cardView: AdnCardView,
        textView: TextView,
        textKey: String,
        colorKey: String,
        uppercase: Boolean = false,
        skipWhenMissing: Boolean = false,
    ) = with(cardView.adnTemplate) {
        val text = getNonBlankValue(texts, textKey)
        if (text != null) {
            textView.text = if (uppercase) text.uppercase() else text
            parseColor(colors, colorKey)?.let { textView.setTextColor(it) }
        } else if (skipWhenMissing) {
            // Hides the whole card. Sizing already posted by scheduleTextSize still runs later.
            cardView.hide()
        } else {
            textView.hide()
        }
    }

    /** Etiqueta CTA — color title_text_color. Oculta la vista si falta. */
    fun bindCtaText(cardView: AdnCardView): Unit =
        with(cardView.binding) {
            // The size is posted before the text is bound. It applies after layout regardless of
            // whether the text exists.
            scheduleTextSize(cardView, priceText, CTA_RELATIVE_HEIGHT_RATIO, CTA_TEXT_MIN_DP)
            bindText(cardView, priceText, "cta", "title_text_color", skipWhenMissing = true)
        }

    /** Título en mayúsculas — color title_text_color. Oculta la vista si falta. */
    fun bindTitleText(cardView: AdnCardView): Unit =
        with(cardView.binding) {
            scheduleTextSize(cardView, titleText, TITLE_RELATIVE_HEIGHT_RATIO, TITLE_TEXT_MIN_DP)
            bindText(cardView, titleText, "title", "title_text_color", uppercase = true, skipWhenMissing = true)
        }

    /** Volanta con el nombre del seller — color title_text_color. Oculta solo la etiqueta. */
    fun bindVolantaText(cardView: AdnCardView): Unit =
        with(cardView.binding) {
            scheduleTextSize(cardView, subtitleText, VOLANTA_RELATIVE_HEIGHT_RATIO, VOLANTA_TEXT_MIN_DP)
            bindText(cardView, subtitleText, "volanta_seller_name", "title_text_color")
        }

    private fun parseColor(colors: Map<String, String>?, key: String): Int? =
        colors?.get(key)?.takeIf { it.isNotEmpty() }?.let {
            try { Color.parseColor(it) } catch (e: IllegalArgumentException) { null }
        }

    private fun getTemplateValue(colors: Map<String, String>?, key: String): String? =
        colors?.get(key)

    /** Devuelve el valor de [key] si es non-null, non-empty; null si no. */
    private fun getNonBlankValue(map: Map<String, String>?, key: String): String? =
        map?.get(key)?.takeIf { it.isNotEmpty() }

    /** Carga la imagen "picture". */
    fun bindPicture(cardView: AdnCardView): Unit =
        with(cardView.binding) { loadImage(cardView, "picture", icon) }

    /** Carga el logo de marca. */
    fun bindLogo(cardView: AdnCardView): Unit =
        with(cardView.binding) { loadImage(cardView, "logo", secondaryIcon) }

    /** Con card blanca ("#FFFFFF") pone negro al ~10% detrás del logo;
     * si no, el color de la card al 40%. */
    private fun bindLogoBackground(cardView: AdnCardView, colors: Map<String, String>): Unit =
        with(cardView.binding) {
            // An exact string comparison. Other spellings of white (lowercase, "#FFF", with alpha)
            // take the 40% branch.
            val isWhite = getTemplateValue(colors, "card_background_color") == "#FFFFFF"
            if (isWhite) {
                // 0x19 = 25/255 ≈ 10% black, so the logo area stays distinguishable on a white
                // card.
                applyBackgroundColor(
                    color = Color.BLACK,
                    view = secondaryIcon,
                    alpha = 0x19
                )
            } else {
                // Card color at 0x66 (≈40%). This is a no-op when the key is empty.
                AdnBannerBinder.applyBackgroundColor(colors, "card_background_color", secondaryIcon, 0x66)
            }
        }

    /**
     * Unlike the map-based overload, the color is already resolved, so this always sets a
     * background.
     */
    fun applyBackgroundColor(color: Int, view: View, alpha: Int?) {
        view.setBackgroundColor(color)
        alpha?.let { view.background.alpha = it }
    }

    /** Ajusta el fondo del logo según el color de la card; el contenedor usa el color de la card plano. */
    fun bindBackground(cardView: AdnCardView): Unit =
        with(cardView.binding) {
            val colors = cardView.adnTemplate.colors ?: return
            bindLogoBackground(cardView, colors)
            AdnBannerBinder.applyBackgroundColor(colors, "card_background_color", container, null)
        }

    /**
     * Difiere el ajuste de tamaño de [view] hasta que `container` tenga su altura medida;
     * [copyHeightRatio] es la fracción de esa altura y [minSizeDp] el mínimo por etiqueta.
     */
    fun scheduleTextSize(
        cardView: AdnCardView,
        view: TextView,
        copyHeightRatio: Float,
        minSizeDp: Float,
    ): Unit = with(cardView.binding) {
        // Each label posts its own runnable. They run in posting order on the UI thread and read
        // the container height at that time.
        container.post { applyTextSize(container, copyHeightRatio, minSizeDp, view) }
    }

    /**
     * Fija el tamaño de texto (sp) como fracción de la altura del contenedor,
     * solo si el resultado supera [minSizeDp].
     */
    private fun applyTextSize(
        container: ConstraintLayout,
        copyHeightRatio: Float,
        minSizeDp: Float,
        view: TextView,
    ): Unit = with(container) {
        // Converts the container height to dp so the ratio matches the 110 dp reference regardless
        // of density.
        val layoutHeightDp = height.pxToDp() // pxToDp normaliza las medidas de la UI al estándar dp
        val targetSizeDp = layoutHeightDp * copyHeightRatio // fracción de la altura del contenedor
        // A target at or below the minimum (including 0 before layout) leaves the current size
        // untouched. The dp value is applied as sp.
        if (targetSizeDp > 0f && targetSizeDp > minSizeDp) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, targetSizeDp)
        }
    }
}
