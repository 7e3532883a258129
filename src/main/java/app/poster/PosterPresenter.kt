/*
 * Leanback Presenter for generic posters whose size and style depend on the posterTypeKey given at
 * construction. onCreateViewHolder inflates the binding, sizes the root from the ratio for that
 * key and makes it focusable. onBindViewHolder builds AttrsPosterComponent from items that have a
 * poster. getPosterComponentType chooses the icon style from the same key.
 */
package app.poster

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.pill.model.AttrsPillComponent
import app.ui.binding.PosterBinding
import app.ui.poster.AttrsPosterComponent
import carousel.CarouselContent
import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.PosterComponent
import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.PosterComponentType
import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.config.PosterTypes
import poster.getRatioByKey

class PosterPresenter(private val posterTypeKey: String?) : Presenter() {

    private var binding: PosterBinding? = null

    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        binding = PosterBinding
            .inflate(LayoutInflater.from(parent?.context), parent, false)

        val params = binding?.root?.layoutParams
        // The same key drives both the size here and the component type at bind time. A null key
        // is passed to getRatioByKey as it is.
        val ratio = getRatioByKey(posterTypeKey)
        params?.width = galteren.DimensionConverter.calculateWidth(parent?.context, ratio.first)
        params?.height = galteren.DimensionConverter.calculateHeight(parent?.context, ratio.second)

        // Focus is copied into the selected state so that selectors respond to D-pad focus.
        binding?.root?.run {
            isFocusable = true
            isFocusableInTouchMode = true
            onFocusChangeListener = View.OnFocusChangeListener { view, isFocused ->
                view.isSelected = isFocused
            }
        }

        return ViewHolder(binding?.root)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        // If the root view is not itself a PosterComponent, the poster child is looked up through
        // PosterBinding instead.
        val posterComponent = viewHolder.view as? PosterComponent ?: PosterBinding.bind(viewHolder.view).poster

        val content = item as? CarouselContent
        if (content != null) {
            // Items without a poster URL are skipped, so the view keeps its previous content.
            if (content.images?.poster != null && posterComponent != null) {
                val id = content.id
                val posterUrl = content.images?.poster
                // A null key falls back to DEFAULT. A KEEP_WATCHING key gives PLAY_ICON, and any
                // other key gives DEFAULT.
                val posterTypeComponent = posterTypeKey?.let {
                    getPosterComponentType(it)
                } ?: PosterComponentType.DEFAULT
                val pill = content.pill?.let {
                    AttrsPillComponent(
                        it.text ?: "",
                        it.type
                    )
                }

                posterComponent.setAttributes(
                    AttrsPosterComponent(
                        id = id,
                        poster = posterUrl.toString(),
                        pill = pill,
                        badge = content.badges?.firstOrNull(),
                        type = posterTypeComponent
                    )
                )
            }
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}

    fun getPosterComponentType(key: String): PosterComponentType {
        return if (key == PosterTypes.KEEP_WATCHING.key) {
            PosterComponentType.PLAY_ICON
        } else {
            PosterComponentType.DEFAULT
        }
    }
}
