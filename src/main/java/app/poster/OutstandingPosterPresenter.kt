/*
 * Leanback Presenter for ranking-style "outstanding" posters built from CarouselContent.
 * onCreateViewHolder inflates the binding, then sizes the root by the RANKING poster ratio and
 * makes it focusable. Unlike the live presenter, binding does not require a poster: a missing
 * poster URL or highlight becomes an empty string. The view is filled as long as it is an
 * OutstandingPosterComponent and the item is CarouselContent.
 */
package app.poster

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import galteren.DimensionConverter
import app.pill.model.AttrsPillComponent
import app.ui.binding.OutstandingPosterBinding
import app.ui.poster.AttrsOutstandingPosterComponent
import carousel.CarouselContent
import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.OutstandingPosterComponent
import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.config.PosterTypes
import poster.getRatioByKey

class OutstandingPosterPresenter : Presenter() {

    /**
     * Points at the last inflated binding and is read by configureLayout right after inflation.
     */
    private var binding: OutstandingPosterBinding? = null

    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        binding = OutstandingPosterBinding
            .inflate(LayoutInflater.from(parent?.context), parent, false)

        configureLayout(parent)

        return ViewHolder(binding?.root)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val posterComponent = viewHolder.view as? OutstandingPosterComponent

        val content = item as? CarouselContent
        if (content != null) {
            if (posterComponent != null) {
                val id = content.id

                // A missing poster is passed on as "", so the component is still bound.
                val poster = content.images?.poster ?: ""
                // The displayed title comes from highlight, not from title.
                val title = content.highlight ?: ""
                // A pill with null text becomes an empty string.
                val pill = content.pill?.let {
                    AttrsPillComponent(
                        it.text ?: "",
                        it.type
                    )
                }

                posterComponent.setAttributes(
                    AttrsOutstandingPosterComponent(id, poster, title, pill)
                )
            }
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
    }

    private fun configureLayout(parent: ViewGroup?) {
        val params = binding?.root?.layoutParams
        // The width and height come from the RANKING ratio's first and second values.
        val ratio = getRatioByKey(PosterTypes.RANKING.key)
        params?.width = DimensionConverter.calculateWidth(parent?.context, ratio.first)
        params?.height = DimensionConverter.calculateHeight(parent?.context, ratio.second)

        binding?.root?.run {
            isFocusable = true
            isFocusableInTouchMode = true
            // The selected state follows focus, so selection styling tracks D-pad navigation.
            onFocusChangeListener = View.OnFocusChangeListener { view, isFocused ->
                view.isSelected = isFocused
            }
        }
    }
}
