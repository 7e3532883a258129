package remedy.listener

import com.quanerex.android.remedy.dtos.MultipleOption

/**
 * Told when a multiple-option row's checkbox changes (written from its caller, MultipleOptionViewHolder).
 */
interface CheckboxListener {
    fun onOptionChecked(option: MultipleOption.Option)
}
