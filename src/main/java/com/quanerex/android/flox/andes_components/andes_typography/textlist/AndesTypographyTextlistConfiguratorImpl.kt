/*
 * Renders a Flox textlist brick into a SelteTec list and redraws it whenever the brick's data
 * changes. After onStartListenDataChanges subscribes, each data emission runs updateView.
 * updateView sets the text color, weight and style, builds the item texts, and passes them to a
 * Bullet marker variant. Each item's text comes from plain text or HTML, and plain text may also
 * get bold and color spans from its ranges. The activity serves both as the observer's lifecycle
 * owner and as the context for resolving colors.
 */
package com.quanerex.android.flox.andes_components.andes_typography.textlist

import android.graphics.Typeface
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.appcompat.app.AppCompatActivity
import bullet.Bullet
import configurator.LangPrefChangeListener
import app.theme2.TextStyleHolder
import app.andes.textview.applyTextColor
import app.andes.textview.parseFontWeight
import com.quanerex.android.jaltebex.textview.SelteTec
import com.quanerex.android.flox.andes_components.andes_typography.textlist.model.AndesTypographyTextlistBrickData
import com.quanerex.android.flox.andes_components.andes_typography.textlist.model.TypographyTextlistItem
import com.quanerex.android.flox.andes_components.andes_typography.typography.model.TypographyRange
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.utils.resolveColor
import java.util.Locale

/**
 * Binds one SelteTec to a brick's data and redraws it each time that data changes; the
 * activity is both the lifecycle owner of the observer and the context for color parsing.
 */
internal class AndesTypographyTextlistConfiguratorImpl(
    private val textView: SelteTec,
    private val brick: FloxBrick<AndesTypographyTextlistBrickData>,
    private val activity: AppCompatActivity
) : LangPrefChangeListener {

    override fun onStartListenDataChanges() {
        // No observer is registered when dataLiveData is null, so the view never updates.
        // Otherwise, updates stop with the activity's lifecycle.
        brick.dataLiveData?.observe(activity, ::updateView)
    }

    companion object

    private fun applyRangeSpans(text: CharSequence, ranges: List<TypographyRange>): CharSequence {
        val spannable = SpannableStringBuilder(text)
        for (range in ranges) {
            // Bounds are clamped to the text. For "Hello" (length 5), a range with start -2 and
            // end 9 becomes 0..5.
            val start = range.start?.coerceAtLeast(0)
            val end = range.end?.coerceAtMost(text.length)

            // Bold needs both bounds to be present, while the color branch below needs only an
            // end.
            if (range.bold == true && start != null && end != null) {
                spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // A color range without an end is not applied, and a missing start falls back to 0;
            // an unparsable color is skipped.
            range.color?.takeIf { end != null }?.let {
                it.resolveColor(activity)?.let { color: Int ->
                    spannable.setSpan(
                        ForegroundColorSpan(color),
                        start ?: 0,
                        end ?: 0,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
        return spannable
    }
    private fun applyMarkers(markerType: String, markerColor: String, items: List<TypographyTextlistItem>?) {
        // A null items list produces no texts, so the view's current list is left unchanged.
        val itemTexts = buildItemTexts(items)
        val color = markerColor.resolveColor(activity)
        if (itemTexts != null) {
            // Unrecognized marker types fall back to the same dot bullet as "dot".
            when (markerType) {
                "dot" -> textView.setTextList(Bullet.BulletItem(itemTexts, color))
                "number" -> textView.setTextList(Bullet.NumberedItem(itemTexts, color))
                "check" -> textView.setTextList(Bullet.CustomItem(itemTexts, color))
                else -> textView.setTextList(Bullet.BulletItem(itemTexts, color))
            }
        }
    }

    private fun buildItemTexts(items: List<TypographyTextlistItem>?) = items?.map { item ->
        val itemText = getItemText(item)
        // Ranges apply only to plain text. Any item with a non-null richText stays unstyled, even
        // when getItemText shows its text field.
        if (item.richText != null || item.ranges.isNullOrEmpty() || itemText.isEmpty()) {
            itemText
        } else {
            applyRangeSpans(itemText, item.ranges)
        }
    }

    fun getItemText(item: TypographyTextlistItem) = try {
        when {
            // Non-empty text wins over richText, and blank richText yields an empty string.
            !item.text.isNullOrEmpty() -> item.text
            !item.richText.isNullOrBlank() -> Html.fromHtml(item.richText ?: "")
            else -> ""
        }
    } catch (e: NullPointerException) {
        // A NullPointerException thrown while choosing or parsing the text is printed, and the
        // item becomes empty.
        e.printStackTrace()
        ""
    }

    /**
     * Size keys are lowercased with the root locale, so "BodyL" matches "bodyl". Unknown keys use
     * the subtitle holder.
     */
    private fun parseStyle(size: String) =
        when (size.lowercase(Locale.ROOT)) {
            "titlexl" -> TextStyleHolder.SmallTextStyleHolder
            "titlexs" -> TextStyleHolder.CaptionTextStyleHolder
            "titlel" -> TextStyleHolder.LabelTextStyleHolder
            "titlem" -> TextStyleHolder.LargeTextStyleHolder
            "titles" -> TextStyleHolder.MediumTextStyleHolder
            "bodyl" -> TextStyleHolder.HeadingTextStyleHolder
            "bodym" -> TextStyleHolder.TitleTextStyleHolder
            "bodys" -> TextStyleHolder.SubtitleTextStyleHolder
            "bodyxs" -> TextStyleHolder.BodyTextStyleHolder
            else -> TextStyleHolder.SubtitleTextStyleHolder
        }

    /**
     * Each attribute is applied only when present, so absent fields keep whatever the view already
     * shows.
     */
    private fun updateView(data: AndesTypographyTextlistBrickData) {
        data.color?.let {
            textView.applyTextColor(it, activity)
        }
        data.weight?.let { textView.setFontWeight((parseFontWeight(it))) }
        data.size?.let { textView.setStyle(parseStyle(it)) }
        // Markers and items are rendered only when both markerType and markerColor are set;
        // otherwise the items are ignored.
        data.markerType?.let { markerType ->
            data.markerColor?.let { markerColor ->
                applyMarkers(markerType, markerColor, data.items)
            } }
    }

}
