package actions

import com.quanerex.android.jaltebex.buttongroup.AndesButtonGroup

/**
 * The button of an error screen's action, held in its AndesButtonGroup.
 */
class ActionGroup(val buttonGroup: AndesButtonGroup)
