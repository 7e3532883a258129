/*
 * Leanback Presenter that inflates live-channel poster views and fills them from CarouselContent
 * items. onCreateViewHolder inflates the binding, sizes the root by the LIVE_CHANNELS poster ratio
 * and makes it focusable. onBindViewHolder maps id, poster URL, title, progress, pill and schedule
 * label into AttrsLivePosterComponent. Binding is skipped unless the view is a LivePosterComponent
 * and the item has a poster.
 */
package app.poster

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import galteren.DimensionConverter
import app.pill.model.AttrsPillComponent
import app.ui.binding.LivePosterBinding
import app.ui.poster.AttrsLivePosterComponent
import carousel.CarouselContent
import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.LivePosterComponent
import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.config.PosterTypes
import poster.getRatioByKey

class LivePosterPresenter : Presenter() {

    /**
     * Holds only the most recently inflated binding. configureLayout reads it, so it must run
     * after inflation.
     */
    private var binding: LivePosterBinding? = null

    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        binding = LivePosterBinding
            .inflate(LayoutInflater.from(parent?.context), parent, false)

        configureLayout(parent)

        return ViewHolder(binding?.root)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        // If either cast fails, binding does nothing and the view keeps whatever it showed before.
        val livePosterComponent = viewHolder.view as? LivePosterComponent
        val content = item as? CarouselContent

        if (content != null) {
            val id = content.id

            val posterUrl = content.images?.poster

            // Items without a poster URL are skipped entirely, not shown blank.
            if (posterUrl != null && livePosterComponent != null) {
                val title = content.title ?: ""
                val progress = content.progress
                // A pill with null text gets an empty string. Its type is passed through
                // unchanged.
                val pill = content.pill?.let {
                    AttrsPillComponent(
                        it.text ?: "",
                        it.type
                    )
                }

                val attributes = AttrsLivePosterComponent(
                    id,
                    posterUrl.toString(),
                    title,
                    progress,
                    pill,
                    content.progress?.scheduleTimeLabel
                )

                livePosterComponent.setAttributes(attributes)
            }
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}

    fun configureLayout(parent: ViewGroup?) {
        val params = binding?.root?.layoutParams
        // The ratio's first value sets the width and its second value sets the height, each
        // converted for the parent's context.
        val ratio = getRatioByKey(PosterTypes.LIVE_CHANNELS.key)
        params?.width = DimensionConverter.calculateWidth(parent?.context, ratio.first)
        params?.height = DimensionConverter.calculateHeight(parent?.context, ratio.second)

        binding?.root?.run {
            isFocusable = true
            isFocusableInTouchMode = true
            // Focus is mirrored into the selected state so that selector drawables react to D-pad
            // focus.
            onFocusChangeListener = View.OnFocusChangeListener { view, isFocused ->
                view.isSelected = isFocused
            }
        }
    }
}
