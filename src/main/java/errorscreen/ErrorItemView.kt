/*
 * A ConstraintLayout row that inflates its own layout into itself and shows an error title and
 * description in two text views.
 */
package errorscreen

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.quanerex.android.jaltebex.textview.SelteTec
import resources2.MiscIds
import resources2.ViewIds

internal class ErrorItemView(context: Context) : ConstraintLayout(context) {

    private var titleView: SelteTec? = null
    private var descriptionView: SelteTec? = null

    init {
        // Inflation must come before bindViews, because findViewById only finds children that
        // inflation has added.
        LayoutInflater.from(context).inflate(MiscIds.errorItemView, this)
        bindViews()
    }

    private fun bindViews() {
        titleView = findViewById(ViewIds.errorItemTitle)
        descriptionView = findViewById(ViewIds.errorItemDescription)
    }

    /**
     * If a text view is missing from the layout, its field is null and that text is skipped
     * without error.
     */
    fun setContent(title: String, description: String) {
        titleView?.text = title
        descriptionView?.text = description
    }
}
