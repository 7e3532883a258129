/*
 * Pretty-prints a JSON string into a text view, with colored keys, strings, numbers, booleans and
 * null. setJson formats off the main thread in the lifecycle scope of the view tree's owner, then
 * sets the result. formatJson tries an object, then an array, and otherwise shows the raw text.
 * appendObject, appendArray and appendValue recurse into each other, carrying an indent level that
 * appendIndent turns into spaces.
 */
package com.quanerex.android.request_watcher.core.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import compat.ColorResolver
import databinding.CoreLayoutJsonViewerBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import app.resources7.IdResources

internal class JsonViewer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * LinearLayout.
     */
    private val binding: CoreLayoutJsonViewerBinding = CoreLayoutJsonViewerBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        this,
        true
    )
    /**
     * Colors are resolved once at construction; strings, booleans and null reuse the PUT, POST and
     * DELETE method colors.
     */
    private val keyColor = ColorResolver.getColor(context, IdResources.jsonKeyColor)
    private val stringColor = ColorResolver.getColor(context, IdResources.methodPutColor)
    private val numberColor = ColorResolver.getColor(context, IdResources.jsonNumberColor)
    private val booleanColor = ColorResolver.getColor(context, IdResources.methodPostColor)
    private val nullColor = ColorResolver.getColor(context, IdResources.methodDeleteColor)

    /**
     * Returns the displayed, formatted text, not the string last passed to setJson.
     */
    fun getJson(): String = binding.text.text.toString()

    fun setJson(json: String) {
        // When no lifecycle owner is found in the view tree, the call does nothing and the text
        // stays unchanged.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            val formattedText = formatJson(json)
            // Skips the update if the coroutine was cancelled while formatting, for example after
            // the owner was destroyed.
            if (isActive) {
                binding.text.text = formattedText
            }
        }
    }

    private suspend fun formatJson(json: String): SpannableStringBuilder = withContext(Dispatchers.Default) {
        val spannableBuilder = SpannableStringBuilder()
        // Example: "[1,2]" fails as an object and is formatted as an array, while "hello" fails
        // both and is appended as-is.
        try {
            val jsonObject = JSONObject(json)
            appendObject(spannableBuilder, jsonObject, 0)
        } catch (e: Exception) {
            try {
                val jsonArray = JSONArray(json)
                appendArray(spannableBuilder, jsonArray, 0)
            } catch (e: Exception) {
                spannableBuilder.append(json)
            }
        }
        spannableBuilder
    }


    private fun appendObject(builder: SpannableStringBuilder, jsonObject: JSONObject, indentLevel: Int) {
        builder.append("{\n")
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            appendIndent(builder, indentLevel + 1)
            builder.append(
                "\"$key\": ",
                ForegroundColorSpan(keyColor),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val value = jsonObject.get(key)
            appendValue(builder, value, indentLevel + 1)
            // A comma follows every entry but the last; {"a":1,"b":true} becomes "{", the indented
            // lines "a": 1, and "b": true, then "}".
            if (keys.hasNext()) {
                builder.append(",")
            }
            builder.append("\n")
        }
        appendIndent(builder, indentLevel)
        builder.append("}")
    }

    private fun appendArray(builder: SpannableStringBuilder, jsonArray: JSONArray, indentLevel: Int) {
        builder.append("[\n")
        for (i in 0 until jsonArray.length()) {
            appendIndent(builder, indentLevel + 1)
            val value = jsonArray.get(i)
            appendValue(builder, value, indentLevel + 1)
            // Same rule as for objects: no comma after the final element.
            if (i < jsonArray.length() - 1) {
                builder.append(",")
            }
            builder.append("\n")
        }
        appendIndent(builder, indentLevel)
        builder.append("]")
    }

    /**
     * JSONObject.get never returns null; a JSON null arrives as the JSONObject.NULL sentinel,
     * which is matched by equality in its branch.
     */
    private fun appendValue(builder: SpannableStringBuilder, value: Any, indentLevel: Int) {
        when (value) {
            is JSONObject -> appendObject(builder, value, indentLevel)
            is JSONArray -> appendArray(builder, value, indentLevel)
            is String -> builder.append(
                "\"$value\"",
                ForegroundColorSpan(stringColor),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            is Number -> builder.append(
                value.toString(),
                ForegroundColorSpan(numberColor),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            is Boolean -> builder.append(
                value.toString(),
                ForegroundColorSpan(booleanColor),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            JSONObject.NULL -> builder.append(
                "null",
                ForegroundColorSpan(nullColor),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            else -> builder.append(value.toString())
        }
    }

    /**
     * Two spaces per level, so level 3 adds six spaces.
     */
    private fun appendIndent(builder: SpannableStringBuilder, indentLevel: Int) {
        for (i in 0 until indentLevel) {
            builder.append("  ")
        }
    }
}
