package app.tv.buttonlist.state

import androidx.leanback.widget.Presenter
import com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayButtonComponent

/**
 * What ButtonListFragment.saveState keeps of a button list (its selection and row height) so
 * restoreState can put it back once the list is rebuilt.
 */
data class ButtonListState(
    val selectedButton: MPlayButtonComponent?,
    val previousButton: MPlayButtonComponent?,
    val selectedViewHolder: Presenter.ViewHolder?,
    val selectedPosition: Int,
    val rowHeight: Int
)
