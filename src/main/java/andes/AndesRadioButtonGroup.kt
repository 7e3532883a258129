package andes

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioGroup
import com.quanerex.android.jaltebex.radiobutton.AndesRadioButton
import com.quanerex.android.jaltebex.radiobutton.align.AndesRadioButtonAlign
import com.quanerex.android.jaltebex.radiobuttongroup.distribution.AndesRadioButtonGroupDistribution

/**
 * Design-system group of radio buttons, one per item, of which one at most is selected: a touch
 * selects its button, clears the others and tells the listener its position.
 */
class AndesRadioButtonGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RadioGroup(context, attrs) {

    /** Told the position of the button that the user selects. */
    interface OnRadioButtonCheckedListener {
        fun onRadioButtonChecked(position: Int)
    }

    private var listener: OnRadioButtonCheckedListener? = null
    private var align = AndesRadioButtonAlign.LEFT
    private var items: List<AndesRadioButtonGroupItem> = emptyList()

    /** Position of the selected button, -1 when none is. */
    var selectedPosition: Int = -1
        private set

    init {
        orientation = VERTICAL
    }

    fun setAlign(align: AndesRadioButtonAlign) {
        this.align = align
        for (i in 0 until childCount) (getChildAt(i) as AndesRadioButton).align = align
    }

    fun setDistribution(distribution: AndesRadioButtonGroupDistribution) {
        orientation = if (distribution == AndesRadioButtonGroupDistribution.HORIZONTAL) HORIZONTAL else VERTICAL
    }

    fun setRadioButtons(items: List<AndesRadioButtonGroupItem>) {
        if (items.getOrNull(selectedPosition) != this.items.getOrNull(selectedPosition)) selectedPosition = -1
        this.items = items
        removeAllViews()
        items.forEachIndexed { position, item ->
            val button = AndesRadioButton(context)
            button.id = generateViewId()
            button.text = item.label
            button.type = item.type
            button.align = align
            button.isChecked = position == selectedPosition
            button.setOnClickListener {
                setSelected(position)
                listener?.onRadioButtonChecked(position)
            }
            addView(button)
        }
    }

    /** Selects the button at [position]; a position outside the buttons clears the selection. */
    fun setSelected(position: Int) {
        selectedPosition = if (position in 0 until childCount) position else -1
        for (i in 0 until childCount) (getChildAt(i) as AndesRadioButton).isChecked = i == selectedPosition
    }

    fun setupCallback(listener: OnRadioButtonCheckedListener?) {
        this.listener = listener
    }
}
