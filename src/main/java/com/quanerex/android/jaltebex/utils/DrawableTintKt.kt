package com.quanerex.android.jaltebex.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import andes.color.AndesColor

/**
 * The icon as a [size] px square tinted with [color] (written from its caller, the addresses radio
 * group's warning icon, which names the icon's design-system colour too).
 */
@Suppress("UNUSED_PARAMETER")
fun BitmapDrawable.d(context: Context, andesColor: AndesColor, color: Int, size: Int): Drawable =
    BitmapDrawable(context.resources, Bitmap.createScaledBitmap(bitmap, size, size, true)).apply {
        setTint(color)
    }
