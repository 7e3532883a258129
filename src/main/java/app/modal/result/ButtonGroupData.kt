package app.modal.result

import com.quanerex.android.jaltebex.buttongroup.AndesButtonGroup

/**
 * Class to pass the buttons of the modal.
 *
 */
data class ButtonGroupData(
    /**
     * It is the group of the buttons.
     */
    val buttonGroup: AndesButtonGroup,
    /**
     * It is the index of the main action inside the button group.
     */
    val mainAction: Int? = null
) {
    init {
        // A null main action is allowed; any non-null index must satisfy 0 <= index <
        // buttonsAmount, so with 3 buttons only 0, 1 and 2 pass.
        if (mainAction != null && mainAction >= buttonGroup.buttonsAmount || (mainAction != null && mainAction < 0)) {
            throw IllegalArgumentException("The main action value should be between 0 and the " +
                "amount of buttons passed in the buttonGroup")
        }
    }
}
