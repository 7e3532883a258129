package com.quanerex.android.navigation_manager.tabbar.tab

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.quanerex.android.jaltebex.textview.SelteTec
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.navigation_manager.tabbar.model.DimmerConfig

import colors.ColorParser
import monitoring.ErrorLogger

// =============================================================================
// GRUPO 1: Propiedades de UI (dimmer animation)
// =============================================================================


/**
 * Crea el Animator para el View dimmer
 */
fun View.createDimmerAnimator(dimmerConfig: DimmerConfig): ViewPropertyAnimator = animate()
    .alpha(dimmerConfig.alpha)
    .setDuration(dimmerConfig.animationDuration)

/**
 * Actualiza la visibilidad de una View
 */
fun View.setDimmerVisibility(
    isVisible: Boolean,
    dimmerConfig: DimmerConfig
): Boolean = also {
    // Alpha is reset to the config value on show so a view faded by an earlier animation does not
    // reappear at a stale opacity.
    if (isVisible) {
        visibility = View.VISIBLE
        alpha = dimmerConfig.alpha
    } else {
        // GONE rather than INVISIBLE, so a hidden dimmer takes no layout space; alpha is left as
        // is.
        visibility = View.GONE
    }
}.let { isVisible }

/**
 * Busca el contenido del FAB dentro del fab_background.
 */
fun View.findFabContent(): View? =
    this.findViewById<FrameLayout>(R.id.fab_background)?.findViewById(R.id.fab_content)

/**
 * Recolecta todas las vistas del FAB para aplicar gestos.
 * Además aplica el color de texto a los títulos del FAB.
 */
fun View.collectFabViews(): List<View>? {
    // Buscar el contenedor del FAB (usa tag "fab_background" para identificarlo)
    val fabContainer = findFabContainer() ?: return null

    // Only views actually found are added, so the list can be empty but never holds nulls; null is
    // returned only when no FAB container exists.
    return buildList {
        fabContainer.findViewById<View>(R.id.fab_content)?.let { add(it) }
        // These lookups run from the receiver, not from fabContainer, so they may match views
        // outside the FAB background.
        findViewById<View>(R.id.fab_icon)?.let { add(it) }
        findViewById<View>(R.id.fab_view)?.let { add(it) }
        findViewById<ConstraintLayout>(R.id.fab_layout)?.let { add(it) }
        // Titles are recolored but not added to the gesture list.
        findViewById<SelteTec>(R.id.fab_title)?.apply {
            setTextColor(this@collectFabViews.context.getColor(R.color.tabbar_accent_color))
        }

        findViewById<SelteTec>(R.id.fab_subtitle)?.apply {
            setTextColor(this@collectFabViews.context.getColor(R.color.tabbar_accent_color))
        }

    }
}

/**
 * Busca recursivamente el contenedor del FAB usando el tag "fab_background".
 * El tag aplica independientemente de que esté visible o no.
 */
fun View.findFabContainer(): FrameLayout? {
    // Caso 1: Algún hijo tiene el tag "fab_background"
    if (this is ViewGroup) {
        for (i in 0 until childCount) {
            val currentChild = getChildAt(i)
            // The tag is compared as a string, so any tag object whose toString is
            // "fab_background" matches.
            if (currentChild.tag?.toString() == "fab_background") {
                // A tagged child that is not a FrameLayout ends the search with null instead of
                // continuing to other children.
                return currentChild as? FrameLayout
            }
            if (currentChild is ViewGroup) {
                // Depth-first: the first match in child order wins, before later siblings are
                // checked.
                val result = currentChild.findFabContainer()
                if (result != null) return result
            }
        }
    }

    // Caso 2: Busca el fab_background por id dentro del fab_container
    return try {
        // Fallback by ids when no tagged child was found; any exception from the lookup is logged
        // and treated as not found.
        findViewById<View>(R.id.fab_container)?.findViewById<FrameLayout>(R.id.fab_background)
    } catch (e: Exception) {
        ErrorLogger.logger().log("TabbarUi Error findViewById fab_container: $e")
        null
    }
}

/**
 * Searches this view first, then its direct parent's subtree, so a sibling root can also be found.
 */
fun View.findTabBarRoot(): View? =
    findViewById<ConstraintLayout>(R.id.tabbar_root) ?: (parent as? ViewGroup)?.findViewById(R.id.tabbar_root)

/** Verifica si la View contiene un tab */
fun View.hasTabContent(): Boolean {
    return findViewById<View>(R.id.tab_container) != null ||
            findViewById<View>(R.id.tab_layout) != null
}

/**
 * Verifica si la View o alguno de sus hijos contiene el fab_background usando el tag.
 */
fun View.hasFabBackground(): Boolean {
    // Caso 1: Busca recursivamente en hijos usando el tag
    if (this is ViewGroup) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Same tag rule as findFabContainer, but any view type counts here.
            if (child.tag?.toString() == "fab_background") return true
            if (child is ViewGroup && child.hasFabBackground()) return true
        }
    }
    // Also matches by id, including the receiver itself, since findViewById checks the view's own
    // id.
    return try {
        val fabBackground = findViewById<View>(R.id.fab_background)
        fabBackground != null
    } catch (e: Exception) {
        ErrorLogger.logger().log("TabbarUi Error findViewById fab_background: $e")
        false
    }
}

/**
 * Verifica si la View o alguno de sus hijos contiene el fab_container.
 */
fun View.hasFabContainer(): Boolean = findViewById<View>(R.id.fab_container) != null

// Verifica si la View contiene el badge del tab.
fun View.hasTabBadge(): Boolean = findViewById<View>(R.id.tab_badge) != null

/**
 * Valida que la vista esté attached a una ventana activa.
 */
fun View.isViewAttached(): Boolean = isAttachedToWindow && windowToken != null

/**
 * Aplica un color destacado al tab (sin color de texto)
 */
fun View.applyTabColor(colorString: String) {
    // The existing drawable is mutated in place where possible so its shape and corners are kept.
    val currentBackground = background?.mutate()
    // An unparseable color string falls back to the accent color rather than failing.
    val parsedColor = ColorParser.parseColorOrDefault(
        colorString,
        context.getColor(R.color.tabbar_accent_color)
    )

    when (currentBackground) {
        is GradientDrawable -> {
            // Mantener la forma, cambiar el color
            currentBackground.setColor(parsedColor)
            // The stroke uses the same color, so the border blends into the fill.
            currentBackground.setStroke(
                resources.getDimensionPixelSize(R.dimen.tabbar_fab_stroke_width), parsedColor
            )
            // Reassigning the same drawable makes the view pick up the change.
            background = currentBackground
        }

        is StateListDrawable -> {
            // Solo reemplazar si no es la vista del FAB
            if (id != R.id.fab_view) {
                // Tab con StateListDrawable → reemplazar completamente
                val gradientDrawable = GradientDrawable().apply {
                    setColor(parsedColor)
                    setStroke(
                        resources.getDimensionPixelSize(R.dimen.tabbar_fab_stroke_width),
                        parsedColor
                    )
                }
                // A plain GradientDrawable replaces the selector, so pressed and selected state
                // variants are lost for tabs.
                background = gradientDrawable
            }
            // Si es la vista del FAB, no se modifica
        }

        is ColorDrawable -> {
            // Tiene fondo de color simple → actualizar color
            currentBackground.color = parsedColor
            background = currentBackground
        }

        is ShapeDrawable -> {
            // Para otros tipos de shape
            currentBackground.paint.color = parsedColor
            background = currentBackground
        }

        else -> {
            // Solo como último recurso si no hay fondo válido
            val fallbackColor = parsedColor
            // Also reached when background is null; the view then gets a new filled and stroked
            // rectangle.
            background = GradientDrawable().apply {
                setColor(fallbackColor)
                setStroke(
                    resources.getDimensionPixelSize(R.dimen.tabbar_fab_stroke_width), parsedColor
                )
            }
        }
    }
}
