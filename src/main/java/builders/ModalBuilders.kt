/*
 * ModalBuilders wraps a content function in a CardModalBuilder or a FullModalBuilder. Each builder
 * creates its fragment at construction, and the chained setters write straight onto that fragment,
 * while the chosen content variation is kept aside. build() calls the content function with that
 * variation and stores the resulting Context-to-View function as the fragment's content, so
 * contentVariation must be called before build. For list and item content, any variation other
 * than NONE turns images on; the view builders ignore the variation.
 */
package builders

import android.view.View
import app.buttongroup.ButtonGroupFactory
import app.callback.NullaryFunction
import com.quanerex.android.jaltebex.modal.card.CardModalFragment
import com.quanerex.android.jaltebex.modal.common.contentvariation.AndesModalCardContentVariation
import com.quanerex.android.jaltebex.modal.common.contentvariation.AndesModalFullContentVariation
import com.quanerex.android.jaltebex.modal.full.fragment.FullModalFragment
import component.ModalComponent

/**
 * Builders of the design system's card and full modals, by the content they show: a list of
 * items, one item or a view. Written from their callers (the Flox modal brick and performer).
 */
object ModalBuilders {
    /**
     * The outer lambda takes the variation when build runs; the inner one takes a Context, so no
     * view is made until something calls the stored function.
     */
    fun cardListBuilder(items: ArrayList<*>) = CardModalBuilder { variation ->
        { context -> ModalContentViews.list(context, items, variation != AndesModalCardContentVariation.NONE) }
    }

    fun cardItemBuilder(component: ModalComponent) = CardModalBuilder { variation ->
        { context -> ModalContentViews.item(context, component, variation != AndesModalCardContentVariation.NONE) }
    }

    /**
     * Ignores both the variation and the Context and returns the same view, detached from any
     * parent it had.
     */
    fun cardViewBuilder(view: View) = CardModalBuilder { { ModalContentViews.given(view) } }

    fun fullListBuilder(items: ArrayList<*>) = FullModalBuilder { variation ->
        { context -> ModalContentViews.list(context, items, variation != AndesModalFullContentVariation.NONE) }
    }

    fun fullItemBuilder(component: ModalComponent) = FullModalBuilder { variation ->
        { context -> ModalContentViews.item(context, component, variation != AndesModalFullContentVariation.NONE) }
    }

    fun fullViewBuilder(view: View) = FullModalBuilder { { ModalContentViews.given(view) } }
}

class CardModalBuilder internal constructor(
    private val content: (AndesModalCardContentVariation) -> (android.content.Context) -> View
) {
    /**
     * One fragment per builder: every setter changes it and build returns it, so a second build
     * returns the same fragment with its content replaced.
     */
    private val fragment = CardModalFragment()
    /**
     * NONE by default, so list and item content show no images unless contentVariation picks
     * another value.
     */
    private var variation = AndesModalCardContentVariation.NONE

    fun headerFixed(fixed: Boolean) = apply { fragment.headerFixed = fixed }

    fun contentVariation(variation: AndesModalCardContentVariation) = apply { this.variation = variation }

    fun title(title: String?) = apply { fragment.title = title }

    /**
     * The card modal maps this onto isCancelable, while the full modal sets its own dismissible
     * property.
     */
    fun dismissible(dismissible: Boolean) = apply { fragment.isCancelable = dismissible }

    fun onModalShow(callback: NullaryFunction) = apply { fragment.showCallback = callback }

    fun onModalDismiss(callback: NullaryFunction) = apply { fragment.dismissCallback = callback }

    fun buttonGroup(factory: ButtonGroupFactory) = apply { fragment.buttonGroup = factory }

    /**
     * The content is worked out here from the variation as it stands at this call; changing the
     * variation later does not reach the returned fragment unless build is called again.
     */
    fun build(): CardModalFragment = fragment.also { it.content = content(variation) }
}

class FullModalBuilder internal constructor(
    private val content: (AndesModalFullContentVariation) -> (android.content.Context) -> View
) {
    private val fragment = FullModalFragment()
    private var variation = AndesModalFullContentVariation.NONE

    fun headerFixed(fixed: Boolean) = apply { fragment.headerFixed = fixed }

    fun contentVariation(variation: AndesModalFullContentVariation) = apply { this.variation = variation }

    fun title(title: String?) = apply { fragment.title = title }

    fun dismissible(dismissible: Boolean) = apply { fragment.dismissible = dismissible }

    fun onModalShow(callback: NullaryFunction) = apply { fragment.showCallback = callback }

    fun onModalDismiss(callback: NullaryFunction) = apply { fragment.dismissCallback = callback }

    fun buttonGroup(factory: ButtonGroupFactory) = apply { fragment.buttonGroup = factory }

    fun build(): FullModalFragment = fragment.also { it.content = content(variation) }
}
