package feedbackactions

import android.view.View
import com.quanerex.android.jaltebex.buttongroup.AndesButtonGroup

/**
 * The actions of a feedback screen: its button group and what its close button does, if it has
 * one (written from its caller).
 */
class ButtonGroupHolder(val buttonGroup: AndesButtonGroup, val onClickListener: View.OnClickListener?)
