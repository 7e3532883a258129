/*
 * Shows search results as poster tiles in a Leanback row. onCreateViewHolder inflates the layout
 * and sizes its root from the ratio stored for the RESULT poster type. It also makes the root
 * focusable, so that gaining or losing focus switches its selected state. onBindViewHolder treats
 * the holder's view as a PosterComponent and the item as SearchContent, and pushes poster, pill
 * and badge attributes only when a non-empty poster list is present. Unbinding does nothing.
 */
package app.poster

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import galteren.DimensionConverter
import androidx.leanback.widget.Presenter
import app.pill.model.AttrsPillComponent
import app.ui.binding.PosterBinding3
import app.ui.poster.AttrsPosterComponent
import com.quanerex.android.mplay_tv.app.uicomponents.component.badge.AttrsBadgeComponent
import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.PosterComponent
import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.config.PosterTypes
import mplay.search.SearchContent
import poster.getRatioByKey

/**
 * [Presenter] that renders search results as focusable posters.
 */
class PosterPresenter2 : Presenter() {

    /**
     * Each onCreateViewHolder call replaces this value, so it holds only the binding inflated most
     * recently, not one binding per tile.
     */
    var binding: PosterBinding3? = null

    /**
     * Copying focus into the selected state lets selected-state drawables follow D-pad focus.
     */
    private fun setFocusSelected(view: View, hasFocus: Boolean) {
        view.isSelected = hasFocus
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val posterComponent = viewHolder.view as? PosterComponent
        val content = item as? SearchContent
        content?.images?.poster?.let {
            // If the poster list is empty, or the holder's view is not a PosterComponent, the
            // method returns without touching the view.
            if (it.isNotEmpty() && posterComponent != null) {
                // A pill or epg entry whose text is null gets an empty string, and a missing pill
                // or epg gives a null pill or badge.
                posterComponent.setAttributes(
                    AttrsPosterComponent(
                        id = content.id,
                        poster = content.images.poster,
                        pill = content.pill?.let { pill ->
                            AttrsPillComponent(
                                text = pill.text ?: "",
                                type = pill.type
                            )
                        },
                        badge = content.epg?.let { badge ->
                            AttrsBadgeComponent(
                                text = badge.text ?: "",
                                type = badge.type
                            )
                        }
                    )
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        binding = PosterBinding3.inflate(LayoutInflater.from(parent?.context), parent, false)

        binding?.let { itemBinding ->

            with(itemBinding.root) {
                // The pair's first value is converted to the width and its second to the height,
                // each scaled separately for the parent's context.
                val newSize = getRatioByKey(PosterTypes.RESULT.key)
                layoutParams?.width = DimensionConverter.toWidthPixels(parent?.context, newSize.first)
                layoutParams?.height =
                    DimensionConverter.toHeightPixels(parent?.context, newSize.second)
                isFocusable = true
                isFocusableInTouchMode = true
                onFocusChangeListener = View.OnFocusChangeListener { focusedView, hasFocus ->
                    setFocusSelected(focusedView, hasFocus)
                }
            }
            return ViewHolder(itemBinding.root)
        }
        return ViewHolder(binding?.root)

    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
        //do nothing on unbind
    }
}
