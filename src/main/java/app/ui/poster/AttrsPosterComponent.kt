package app.ui.poster

import app.pill.model.AttrsPillComponent
import com.quanerex.android.mplay_tv.app.uicomponents.component.badge.AttrsBadgeComponent
import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.PosterComponentType

/**
 * Attributes for a generic poster component.
 *
 * @property id Identifier of the component.
 * @property poster Poster of the component.
 * @property pill Optional pill indicator.
 * @property badge Optional badge indicator.
 * @property type Type of the poster component, defaults to [PosterComponentType.DEFAULT].
 */
data class AttrsPosterComponent(
  val id: String,
  val poster: String,
  val pill: AttrsPillComponent?,
  val badge: AttrsBadgeComponent? = null,
  val type: PosterComponentType = PosterComponentType.DEFAULT
)
