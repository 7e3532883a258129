package codeview

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldCodeState
import com.quanerex.android.jaltebex.textfield.style.AndesTextfieldCodeStyle
import com.quanerex.android.mplay_tv.R

/**
 * Design-system field for a code of a few digits: a label, one box per digit (grouped as the style
 * says: THREESOME three boxes, FOURSOME four, THREE_BY_THREE two groups of three) and a helper line.
 * A typed digit moves to the next box; the text-change listener hears the whole code after each
 * change and the complete listener hears when every box is filled (and when it no longer is). ERROR
 * shows the helper and the boxes' borders in the negative colour; DISABLED refuses input.
 */
class AndesTextfieldCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface OnCompleteListener {
        fun onComplete(isComplete: Boolean)
    }

    interface OnTextChangeListener {
        fun onChange(text: String)
    }

    val labelView = TextView(context)
    val helperView = TextView(context)
    private val boxesRow = LinearLayout(context)
    private val boxes = mutableListOf<EditText>()
    private var onComplete: OnCompleteListener? = null
    private var onTextChange: OnTextChangeListener? = null
    private var wasComplete = false
    private var filling = false
    private var showKeyboard = true

    private var state = AndesTextfieldCodeState.IDLE
    private var style = AndesTextfieldCodeStyle.THREESOME

    init {
        orientation = VERTICAL
        helperView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        addView(labelView)
        addView(boxesRow)
        addView(helperView)
        setLabel(null)
        setHelper(null)
        setStyle(AndesTextfieldCodeStyle.THREESOME)
    }

    fun getText(): String = boxes.joinToString("") { it.text?.toString() ?: "" }

    /** Fills the boxes with the digits of [text], as many as there are boxes. */
    fun setText(text: String?) {
        filling = true
        boxes.forEachIndexed { i, box -> box.setText(text?.getOrNull(i)?.toString() ?: "") }
        filling = false
        textChanged()
    }

    fun setLabel(label: String?) {
        labelView.text = label
        labelView.visibility = if (label.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setHelper(helper: String?) {
        helperView.text = helper
        helperView.visibility = if (helper.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun getState(): AndesTextfieldCodeState = state

    fun getStyle(): AndesTextfieldCodeStyle = style

    fun setState(state: AndesTextfieldCodeState) {
        this.state = state
        applyState()
    }

    /** Whether the keyboard opens on the first empty box when the field is shown. */
    fun setShowKeyboard(show: Boolean) {
        showKeyboard = show
    }

    fun setStyle(style: AndesTextfieldCodeStyle) {
        val text = getText()
        this.style = style
        boxesRow.removeAllViews()
        boxes.clear()
        val groups = when (style) {
            AndesTextfieldCodeStyle.THREESOME -> listOf(3)
            AndesTextfieldCodeStyle.FOURSOME -> listOf(4)
            AndesTextfieldCodeStyle.THREE_BY_THREE -> listOf(3, 3)
        }
        val density = resources.displayMetrics.density
        groups.forEachIndexed { g, count ->
            repeat(count) { i ->
                val box = AppCompatEditText(context)
                box.id = generateViewId()
                box.gravity = Gravity.CENTER
                box.inputType = InputType.TYPE_CLASS_NUMBER
                box.filters = arrayOf(InputFilter.LengthFilter(1))
                val index = boxes.size
                box.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                    override fun afterTextChanged(s: Editable?) {
                        if (filling) return
                        if (!s.isNullOrEmpty()) boxes.getOrNull(index + 1)?.requestFocus()
                        textChanged()
                    }
                })
                val params = LayoutParams((40 * density).toInt(), LayoutParams.WRAP_CONTENT)
                params.marginEnd = ((if (i == count - 1 && g < groups.size - 1) 16 else 8) * density).toInt()
                boxesRow.addView(box, params)
                boxes += box
            }
        }
        filling = true
        boxes.forEachIndexed { i, box -> box.setText(text.getOrNull(i)?.toString() ?: "") }
        filling = false
        applyState()
    }

    fun setOnCompleteListener(listener: OnCompleteListener?) {
        onComplete = listener
    }

    fun setOnTextChangeListener(listener: OnTextChangeListener?) {
        onTextChange = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (showKeyboard && state != AndesTextfieldCodeState.DISABLED) {
            val box = boxes.firstOrNull { it.text.isNullOrEmpty() } ?: boxes.lastOrNull() ?: return
            box.requestFocus()
            context.getSystemService(InputMethodManager::class.java)?.showSoftInput(box, 0)
        }
    }

    private fun textChanged() {
        val text = getText()
        onTextChange?.onChange(text)
        val complete = text.length == boxes.size
        if (complete != wasComplete) {
            wasComplete = complete
            onComplete?.onComplete(complete)
        }
    }

    private fun applyState() {
        val error = state == AndesTextfieldCodeState.ERROR
        val color = ContextCompat.getColor(context, when (state) {
            AndesTextfieldCodeState.ERROR -> R.color.andes_negative
            AndesTextfieldCodeState.DISABLED -> R.color.andes_text_disabled
            AndesTextfieldCodeState.IDLE -> R.color.andes_text_secondary
        })
        val density = resources.displayMetrics.density
        boxes.forEach { box ->
            box.isEnabled = state != AndesTextfieldCodeState.DISABLED
            box.background = GradientDrawable().apply {
                cornerRadius = 6 * density
                setStroke((if (error) 2 else 1) * density.toInt().coerceAtLeast(1), color)
            }
        }
        helperView.setTextColor(if (error) color else ContextCompat.getColor(context, R.color.andes_text_secondary))
    }
}
