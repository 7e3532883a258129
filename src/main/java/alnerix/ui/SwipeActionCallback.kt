/*
 * Turns a rightward drag on a RecyclerView row into one callback with the row's adapter position.
 * The callback fires when the gesture ends, not through ItemTouchHelper's swipe completion.
 * onChildDraw damps the drag and paints a colored strip with a white icon behind the row. It also
 * sets swipeTriggered once the finger passes 60% of the row width. clearView then reports the
 * position if the flag is set and resets it.
 */
package alnerix.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import compat.ColorResolver
import app.math.MathUtils
import app.resources7.DrawableRes
import app.resources7.IdResources
import kotlin.math.abs

internal class SwipeActionCallback(private val onSwipeAction: (Int) -> Unit) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
    private var swipeTriggered = false

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // No se maneja porque usamos clearView() para ejecutar la acción
    }

    /**
     * Scaling the default by Integer.MAX_VALUE puts the fling speed needed for a swipe out of
     * reach.
     */
    override fun getSwipeEscapeVelocity(defaultValue: Float) = defaultValue * Integer.MAX_VALUE

    /**
     * A value above 1 asks for a drag beyond the row's full width before ItemTouchHelper counts a
     * swipe.
     */
    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder) = 1.1f

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val itemView = viewHolder.itemView
        val context = recyclerView.context

        val icon = ColorResolver.getDrawable(context, DrawableRes.swipeIcon)!!
        val maxSwipeDistance = itemView.width * 1.1f
        val limitedDX = MathUtils.clamp(dX, 0f, maxSwipeDistance)
        val fraction = 1 - abs(limitedDX) / maxSwipeDistance
        // Worked example for a 1000px row: the maximum is 1100. A dX of 550 gives fraction 0.5 and
        // adjustedDX 550 × 0.75 = 412.5. A dX of 1100 or more gives fraction 0 and adjustedDX 550.
        // Leftward dX is clamped to 0.
        val adjustedDX = limitedDX * (0.5f + 0.5f * fraction)

        drawBackgroundColor(
            canvas,
            itemView,
            ColorResolver.getColor(context, IdResources.swipeBackgroundColor),
            adjustedDX
        )
        drawIcon(icon, canvas, adjustedDX, itemView)

        // Detectar la señal sin ejecutar la acción inmediatamente
        if (!swipeTriggered && abs(dX) > itemView.width * 0.6 && isCurrentlyActive) {
            // For a 1000px row, the flag is set once the raw, undamped offset exceeds 600px while
            // the finger is still down.
            swipeTriggered = true // Marcar que la acción debe ejecutarse
        }

        super.onChildDraw(canvas, recyclerView, viewHolder, adjustedDX, dY, actionState, isCurrentlyActive)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        if (swipeTriggered) {
            onSwipeAction(viewHolder.bindingAdapterPosition) // Ejecutar la acción al finalizar el gesto
        }
        swipeTriggered = false // Resetear el estado para futuros gestos
    }

    private fun drawBackgroundColor(
        canvas: Canvas,
        itemView: View,
        color: Int,
        dX: Float
    ) {
        val left = itemView.left
        val right = itemView.left + dX.toInt()
        canvas.clipRect(left, itemView.top, right, itemView.bottom)
        canvas.drawColor(color)
    }

    private fun drawIcon(
        icon: Drawable,
        canvas: Canvas,
        dX: Float,
        itemView: View
    ) {
        val iconTop = itemView.top + (itemView.height - icon.intrinsicHeight) / 2
        val iconBottom = iconTop + icon.intrinsicHeight
        // The icon is centered on the middle of the revealed strip. For example, left 0 and dX 400
        // put its center at x 200.
        val iconCenterX = (itemView.left + dX / 2).toInt()

        icon.setBounds(
            iconCenterX - icon.intrinsicWidth / 2,
            iconTop,
            iconCenterX + icon.intrinsicWidth / 2,
            iconBottom
        )
        icon.colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
        icon.draw(canvas)
    }
}
