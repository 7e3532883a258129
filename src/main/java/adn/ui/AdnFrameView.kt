/*
 * A frame layout that inflates the guidelines layout into itself at construction; the binding
 * getter applies !! to the backing field.
 */
package adn.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding2.GuidelinesLayoutBinding

internal class AdnFrameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var _binding: GuidelinesLayoutBinding? =
        GuidelinesLayoutBinding.inflate(LayoutInflater.from(context), this)

    private val binding: GuidelinesLayoutBinding
        get() = _binding!!
}
