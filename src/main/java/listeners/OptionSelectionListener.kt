package listeners

import com.quanerex.android.remedy.dtos.MultipleOption
import remedy.listener.CheckboxListener

/**
 * A multiple-options list told of each selection (written from its caller, OptionsAdapter, which
 * its rows report to as their CheckboxListener).
 */
interface OptionSelectionListener : CheckboxListener {
    fun onOptionSelected(option: MultipleOption.Option)

    override fun onOptionChecked(option: MultipleOption.Option) = onOptionSelected(option)
}
