/*
 * Passes each call straight to androidx ContextCompat, so callers reach colours, drawables,
 * permission checks, the main-thread executor and system services through one object; resolve and
 * resolveColor only forward to getColor.
 */
package compat

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import java.util.concurrent.Executor

/**
 * Resources and services of a context, as androidx's ContextCompat gives them on every API level.
 */
object ColorResolver {

    @JvmStatic
    @ColorInt
    fun getColor(context: Context, @ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes drawableRes: Int): Drawable? =
        ContextCompat.getDrawable(context, drawableRes)

    /**
     * Returns ContextCompat's result, PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED, for
     * the given permission.
     */
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)

    /**
     * The executor runs its tasks on the context's main thread, not on a background pool.
     */
    @JvmStatic
    fun getExecutor(context: Context): Executor = ContextCompat.getMainExecutor(context)

    /**
     * Null when the service class has no system service behind it.
     */
    @JvmStatic
    fun <T> getSystemService(context: Context, serviceClass: Class<T>): T? =
        ContextCompat.getSystemService(context, serviceClass)

    @JvmStatic
    @ColorInt
    fun resolve(context: Context, @ColorRes colorRes: Int): Int = getColor(context, colorRes)

    @JvmStatic
    @ColorInt
    fun resolveColor(context: Context, @ColorRes colorRes: Int): Int = getColor(context, colorRes)

    /**
     * Forwards to getDrawable, so its result and failures match it.
     */
    @JvmStatic
    fun resolveDrawable(context: Context, @DrawableRes drawableRes: Int): Drawable? = getDrawable(context, drawableRes)
}
