/*
 * Holds an immutable set of bottom sheet title options that can only be made through the nested
 * Builder, because the constructor is private. Callers set builder fields in any order, then
 * build() copies each one into a new config, so later builder changes leave built configs
 * untouched.
 */
package bottomsheet

import android.view.View
import com.quanerex.android.jaltebex.bottomsheet.title.AndesBottomSheetTitleAlignment
import com.quanerex.android.jaltebex.bottomsheet.title.AndesBottomSheetTitleMode

/**
 * Bottom Sheet Title configuration class
 */


data class BottomSheetTitleConfig private constructor(

    val leftIcon: Int?,

    val title: CharSequence?,

    val titleIcon: Int?,

    val alignment: AndesBottomSheetTitleAlignment?,

    val mode: AndesBottomSheetTitleMode?,

    val closeable: Boolean,

    val closeIcon: Int?,

    val closeListener: View.OnClickListener?,

    val leftEnabled: Boolean,

    val primaryIcon: Int?,

    val primaryListener: View.OnClickListener?,

    val primaryVisible: Boolean,

    val primaryTextRes: Int?,

    val subtitleRes: Int?,

    val descriptionRes: Int?
) {
    class Builder {

        var leftIcon: Int? = null

        var title: CharSequence? = null

        var titleIcon: Int? = null

        /**
         * Alignment and mode start non-null but stay nullable, so a caller can clear them and
         * build() passes the null through.
         */
        var alignment: AndesBottomSheetTitleAlignment? =
            AndesBottomSheetTitleAlignment.LEFT_ALIGN

        var mode: AndesBottomSheetTitleMode? = AndesBottomSheetTitleMode.WRAP_CONTENT

        var closeable: Boolean = false

        var closeIcon: Int? = null

        var closeListener: View.OnClickListener? = null

        var leftEnabled: Boolean = false

        var primaryIcon: Int? = null

        var primaryListener: View.OnClickListener? = null

        /**
         * Unlike the other flags, primaryVisible defaults to true, so the primary action shows
         * unless it is turned off.
         */
        var primaryVisible: Boolean = true

        var primaryTextRes: Int? = null

        /**
         * subtitleRes and descriptionRes default to 16 rather than null, so a built config carries
         * 16 for them unless the caller sets another value or null.
         */
        var subtitleRes: Int? = 16

        var descriptionRes: Int? = 16

        fun build(): BottomSheetTitleConfig = BottomSheetTitleConfig(
            leftIcon = leftIcon,
            title = title,
            titleIcon = titleIcon,
            alignment = alignment,
            mode = mode,
            closeable = closeable,
            closeIcon = closeIcon,
            closeListener = closeListener,
            leftEnabled = leftEnabled,
            primaryIcon = primaryIcon,
            primaryListener = primaryListener,
            primaryVisible = primaryVisible,
            primaryTextRes = primaryTextRes,
            subtitleRes = subtitleRes,
            descriptionRes = descriptionRes
        )
    }
}
