package dropdown

import android.content.Context
import android.view.View
import android.widget.EditText
import com.quanerex.android.flox.andes_components.andes_dropdown.model.AndesSearchDropdownData

/**
 * The search box of a standalone dropdown: a plain field with the data's placeholder (the design
 * system's SearchBox2 is not in the build). Written from its caller.
 */
internal fun AndesSearchDropdownData.toAndesSearchbox(context: Context): View =
    EditText(context).apply {
        hint = placeholder.orEmpty()
        isSingleLine = true
    }
