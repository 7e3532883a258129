/*
 * Keeps a SelteTec in step with a typography brick's data: onTypographyChanged observes the
 * brick's LiveData for the activity's lifecycle, and each emission runs updateView. updateView
 * applies color, weight, the whole-text link, style and plain or HTML text, then per-range links,
 * bolds and color spans, and finally the inverted link color. A step runs only when its field is
 * non-null, and the view is never reset, so a field missing from an update leaves the view's
 * earlier state in place.
 */
package com.quanerex.android.flox.andes_components.andes_typography.typography

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import app.text2.BodyBolds
import app.text2.AndesBodyBold
import app.ui.factory.setBodyBolds
import app.text3.LinkGroup
import app.text3.setBodyLinks
import app.ui.links.LinkRange
import app.ui.color.toFloxColorOrNull
import com.quanerex.android.jaltebex.textview.SelteTec
import com.quanerex.android.flox.andes_components.andes_typography.typography.model.AndesTypographyBrickData
import com.quanerex.android.flox.andes_components.andes_typography.typography.model.TypographyLink
import com.quanerex.android.flox.andes_components.andes_typography.typography.model.TypographyRange
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.util.Locale
import app.theme2.TextStyleHolder
import app.andes.textview.applyTextColor
import app.andes.textview.parseFontWeight

internal class AndesTypographyConfiguratorImpl(
    private val view: SelteTec,
    private val brick: FloxBrick<*>,
    private val flox: Flox
) : TypographyListener {

    override fun onTypographyChanged() {
        // With no activity there is no lifecycle owner, so nothing is observed and the view never
        // updates.
        val activity = flox.safeActivity ?: return
        (brick.dataLiveData as androidx.lifecycle.LiveData<AndesTypographyBrickData>?)
            ?.observe(activity, ::updateView)
    }

    /**
     * Matching ignores case; for example "Title" with "XS" gives CaptionTextStyleHolder. An
     * unknown size gives Medium for titles and Subtitle for bodies, and any other type gives
     * Subtitle whatever the size.
     */
    fun styleFor(type: String, size: String): TextStyleHolder =
        when (type.lowercase(Locale.ROOT)) {
            "title" -> {
                when (size.lowercase(Locale.ROOT)) {
                    "xs" -> TextStyleHolder.CaptionTextStyleHolder
                    "s" -> TextStyleHolder.MediumTextStyleHolder
                    "m" -> TextStyleHolder.LargeTextStyleHolder
                    "l" -> TextStyleHolder.LabelTextStyleHolder
                    "xl" -> TextStyleHolder.SmallTextStyleHolder
                    else -> TextStyleHolder.MediumTextStyleHolder
                }
            }

            "body" -> {
                when (size.lowercase(Locale.ROOT)) {
                    "xs" -> TextStyleHolder.BodyTextStyleHolder
                    "s" -> TextStyleHolder.SubtitleTextStyleHolder
                    "m" -> TextStyleHolder.TitleTextStyleHolder
                    "l" -> TextStyleHolder.HeadingTextStyleHolder
                    else -> TextStyleHolder.SubtitleTextStyleHolder
                }
            }

            else -> {
                TextStyleHolder.SubtitleTextStyleHolder
            }
        }

    private fun applyBodyBolds(view: SelteTec, ranges: List<TypographyRange>) {
        // Only ranges with bold exactly true count; a missing start or end becomes 0, and if none
        // qualify the view's bolds are left untouched.
        val boldRanges = ranges.filter { range ->
            range.bold == true
        }
        if (boldRanges.isNotEmpty()) {
            val bodyBolds = BodyBolds(
                boldRanges.map { range ->
                    AndesBodyBold(range.start ?: 0, range.end ?: 0)
                }
            )
            view.setBodyBolds(bodyBolds)
        }
    }

    private fun applyColorSpans(view: SelteTec, ranges: List<TypographyRange>, flox: Flox) {
        // A range needs a color and an end, while a missing start defaults to 0, so a range with
        // end 5 colors characters 0 to 4; indices must lie within the text or setSpan throws.
        val rangesWithColor = ranges.filter { range ->
            range.color != null && range.end != null
        }
        val text = view.text
        // Empty text has nothing to color, and with no colored ranges the text is not replaced.
        if (text.isNullOrEmpty() || rangesWithColor.isEmpty()) {
            return
        }
        val spannableString = SpannableStringBuilder(text)
        rangesWithColor.forEach { range ->
            val color = range.color ?: return@forEach
            val fallbackName = AndesTypographyConfiguratorImpl::class.java.name
            val colorValue = flox.toFloxColorOrNull(color, fallbackName)
            // A color the flox cannot resolve is skipped, leaving that range in the view's current
            // color.
            if (colorValue != null) {
                val colorSpan = ForegroundColorSpan(colorValue)
                spannableString.setSpan(
                    colorSpan,
                    range.start ?: 0,
                    range.end ?: 0,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        // SpannableStringBuilder copies the spans already on the text, so spans added earlier
        // carry into the new text.
        view.setText(spannableString)
    }

    // Turns the whole text into a single link that performs the link's event.
    fun setupLinkListener(link: TypographyLink) {
        // The range covers the text present at call time; in updateView this runs before data.text
        // or richText is applied.
        val text = view.text

        view.setBodyLinks(
            LinkGroup(
                listOf(LinkRange(0, text.length)),
                { flox.performEvent(link.onClick) }
            )
        )
    }

    private fun setupLinks(
        view: SelteTec,
        ranges: List<TypographyRange>,
        performEvent: (FloxEvent<*>) -> Unit
    ) {
        val rangesWithLink = ranges.filter { range ->
            range.link != null
        }
        if (rangesWithLink.isNotEmpty()) {
            val linkGroup = LinkGroup(
                rangesWithLink.map { range ->
                    LinkRange(range.start ?: 0, range.end ?: 0)
                },
                { index ->
                    rangesWithLink[index as Int].link?.onClick?.let(performEvent)
                }
            )
            view.setBodyLinks(linkGroup)
        }
    }

    fun setupRanges(ranges: List<TypographyRange>) {
        // Order is links, then bolds, then color spans.
        setupLinks(view, ranges, flox::performEvent)
        applyBodyBolds(view, ranges)
        applyColorSpans(view, ranges, flox)
    }

    private fun updateView(data: AndesTypographyBrickData) {
        val textColor = data.color
        if (textColor != null) {
            // Returning here skips every later step of this update, not just the color.
            val activity = flox.safeActivity ?: return
            view.applyTextColor(textColor, activity)
        }

        val weight = data.weight
        if (weight != null) {
            view.fontWeight = parseFontWeight(weight)
        }

        val onClick = data.link
        if (onClick != null) {
            setupLinkListener(onClick)
        }

        val size = data.size
        // Style is set only when both size and type are present.
        if (size != null) {
            val type = data.type
            if (type != null) {
                view.style = styleFor(type, size)
            }
        }

        val text = data.text
        if (text != null) {
            view.text = text
        }

        val richText = data.richText
        if (richText != null) {
            // When both text and richText are given, the HTML version wins because it is assigned
            // last.
            view.text = Html.fromHtml(richText)
        }

        val ranges = data.ranges
        if (ranges != null) {
            // Ranges index into the text set just above, so they must follow it.
            setupRanges(ranges)
        }

        val linkColorInverted = data.linkColorInverted
        if (linkColorInverted != null) {
            view.setLinkColorInverted(linkColorInverted)
        }
    }
}
