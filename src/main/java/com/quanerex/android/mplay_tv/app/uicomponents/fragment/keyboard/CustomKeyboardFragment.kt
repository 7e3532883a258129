/*
 * Builds an on-screen keyboard as a grid of KeyComponent views and reports key presses and focus
 * changes through two callback properties. The language travels in the fragment arguments, so it
 * survives recreation and is read again on every start. onCreateView inflates the GridLayout once
 * and keeps it in binding, onStart rebuilds every key from the language's key list with explicit
 * row and column specs, and onDestroyView empties the grid. The lambdas given to each key read
 * onKeyPress and onKeyFocus at call time, so later assignments to them still reach keys already
 * built.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.fragment.keyboard

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import androidx.fragment.app.Fragment
import binding.KeyboardBinding
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.mplay_tv.app.uicomponents.component.key.KeyComponent
import com.quanerex.android.mplay_tv.app.uicomponents.fragment.keyboard.model.KeyboardLanguage
import app.attrs.AttrsKeyComponent as KeyModel
import keyset.KeySet

internal class CustomKeyboardFragment(private val context: Context?, language: KeyboardLanguage) : Fragment() {
    /**
     * The system recreates the fragment through this constructor and then hands back its saved
     * arguments, which hold the language; without a given context the keys use the fragment's own.
     */
    constructor() : this(null, KeyboardLanguage.SPANISH)

    init {
        // The enum name is stored because the language getter parses it back with valueOf under
        // the same key.
        arguments = Bundle().apply { putString(ARG_LANGUAGE, language.name) }
    }

    /**
     * Parsed from the arguments on every access; throws if the entry is missing or names no
     * KeyboardLanguage constant.
     */
    private val language: KeyboardLanguage
        get() = KeyboardLanguage.valueOf(requireArguments().getString(ARG_LANGUAGE)!!)

    /**
     * Kept after onDestroyView, so a later onCreateView reuses the same grid instead of inflating
     * again; the inflated GridLayout serves as both root and grid.
     */
    internal var binding: KeyboardBinding? = null

    /**
     * Receives the value string of the pressed key, such as "action-space"; the default does
     * nothing.
     */
    internal var onKeyPress: (String) -> Unit = {}
    /**
     * Receives the row and column that onStart computed for the focused key.
     */
    internal var onKeyFocus: (Int, Int) -> Unit = { _, _ -> }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (binding == null) {
            val root = inflater.inflate(R.layout.mplay_tv_app_component_keyboard, container, false) as GridLayout
            binding = KeyboardBinding(root, root)
        }
        binding?.grid?.let { grid ->
            grid.columnCount = KEYBOARD_COLUMNS
            grid.rowCount = KEYBOARD_ROWS
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the key views are removed; binding stays set, so the next onCreateView returns this
        // emptied grid and onStart fills it again.
        binding?.grid?.removeAllViews()
    }

    override fun onStart() {
        super.onStart()
        // Spanish inserts "ñ" at index 14 of the base keys and ends with a three-column space and
        // a two-column backspace, while Portuguese ends with two three-column keys.
        val keyboardList = when (language) {
            KeyboardLanguage.SPANISH -> {
                KeySet.baseKeys().apply {
                    add(14, KeyModel(label = "ñ"))

                    addAll(
                        listOf(
                            KeyModel(
                                label = getString(R.string.mplay_tv_app_key_space),
                                icon = R.drawable.mplay_tv_app_ic_key_space_selector,
                                value = "action-space",
                                columnSpan = 3
                            ),
                            KeyModel(
                                label = getString(R.string.mplay_tv_app_key_backspace),
                                icon = R.drawable.mplay_tv_app_ic_key_backspace_selector,
                                value = "action-backspace",
                                columnSpan = 2
                            )
                        )
                    )
                }
            }
            KeyboardLanguage.PORTUGUESE -> {
                KeySet.baseKeys().apply {
                    addAll(
                        listOf(
                            KeyModel(
                                label = getString(R.string.mplay_tv_app_key_space),
                                icon = R.drawable.mplay_tv_app_ic_key_space_selector,
                                value = "action-space",
                                columnSpan = 3
                            ),
                            KeyModel(
                                label = getString(R.string.mplay_tv_app_key_backspace),
                                icon = R.drawable.mplay_tv_app_ic_key_backspace_selector,
                                value = "action-backspace",
                                columnSpan = 3
                            )
                        )
                    )
                }
            }
        }
        val grid = binding?.grid
        // onStart runs again each time the fragment returns from being stopped, so clearing first
        // keeps keys from being added twice.
        grid?.removeAllViews()
        // Each chunk of six keys becomes one grid row; the last chunk may hold fewer.
        keyboardList.chunked(KEYS_PER_ROW).forEachIndexed { rowIndex, row ->
            // Span of the previous key in the row, used to place the next one
            var totalSpan = 1
            row.forEachIndexed { position, key ->
                val component = KeyComponent(context ?: requireContext(), null)
                key.row = rowIndex
                // With span-one keys the column equals the position; if a three-column space sits
                // at position 0 it takes columns 0 to 2, and the key at position 1 gets 1 + 3 - 1
                // = 3.
                key.column = position + totalSpan - 1
                val columnIndex = key.column
                // The casts throw ClassCastException if KeyComponent passes anything other than a
                // String or Ints.
                component.bindAttributes(key, { onKeyPress(it as String) }, { keyRow, keyColumn -> onKeyFocus(keyRow as Int, keyColumn as Int) })
                component.isFocusable = true
                component.isFocusableInTouchMode = true
                component.tag = key.value

                val params = GridLayout.LayoutParams().apply {
                    rowSpec = GridLayout.spec(rowIndex, 1, 1f)
                    columnSpec = GridLayout.spec(columnIndex, key.columnSpan, 1f)
                    // Zero width with a column weight of 1 lets the GridLayout size the key from
                    // the space it spreads across its spanned columns.
                    width = 0
                    // Five percent of the display height in pixels, e.g. 54 on a 1080-pixel-high
                    // screen, or 0 without a context.
                    height = getContext()?.resources?.displayMetrics?.heightPixels?.times(5)?.div(100) ?: 0
                    marginEnd = resources.getDimensionPixelSize(R.dimen.mplay_tv_app_padding_keyboard_buttons)
                    bottomMargin = resources.getDimensionPixelSize(R.dimen.mplay_tv_app_padding_keyboard_buttons)
                    setGravity(Gravity.FILL)
                }
                totalSpan = key.columnSpan
                if (grid != null) {
                    // An exception from adding one key is dropped, so the remaining keys are still
                    // placed.
                    try {
                        grid.addView(component, params)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Each key's start column plus its span must fit within KEYBOARD_COLUMNS for the
         * GridLayout to accept it.
         */
        private const val KEYBOARD_COLUMNS = 10
        private const val KEYBOARD_ROWS = 10
        private const val KEYS_PER_ROW = 6
        private const val ARG_LANGUAGE = "language"
    }
}
