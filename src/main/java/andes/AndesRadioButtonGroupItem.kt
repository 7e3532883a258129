package andes

import com.quanerex.android.jaltebex.radiobutton.type.AndesRadioButtonType

/**
 * One option of an [AndesRadioButtonGroup]: its text and its type (IDLE, DISABLED or ERROR).
 */
data class AndesRadioButtonGroupItem(
    val label: String?,
    val type: AndesRadioButtonType = AndesRadioButtonType.IDLE
)
