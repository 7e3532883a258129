package bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the remedy bottom sheets (written from its callers, the pop-up and RRN sheets): the
 * sheet shows the subclass's layout and [dismissSheet] closes it.
 */
abstract class BottomSheetFragment : BottomSheetDialogFragment() {

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    fun dismissSheet() = dismiss()
}
