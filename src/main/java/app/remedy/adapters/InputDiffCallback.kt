/*
 * Tells DiffUtil how two InputModel lists differ. Rows count as the same item when their type
 * strings match ignoring case, and their contents match when the models are equal. A null list
 * counts as size zero.
 */
package app.remedy.adapters

import androidx.recyclerview.widget.DiffUtil
import com.quanerex.android.remedy.dtos.InputModel

class InputDiffCallback(
    private val oldItems: ArrayList<InputModel?>?,
    private val newItems: ArrayList<InputModel?>?
) :
    DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldItems?.size ?: 0
    }

    override fun getNewListSize(): Int {
        return newItems?.size ?: 0
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return newItems?.get(newItemPosition)
            ?.type
            ?.equals(oldItems?.get(oldItemPosition)?.type, true)!!
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return newItems?.get(newItemPosition)?.equals(oldItems?.get(oldItemPosition))!!
    }
}
