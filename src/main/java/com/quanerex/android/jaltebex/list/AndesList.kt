/*
 * Builds a vertical RecyclerView whose inner adapter asks the delegate for the row count and, for
 * each position, for an AndesListViewItem. The adapter then turns that item into a row inside a
 * padded, focus-outlined container. Size and type are read at bind time, so setDelegate, setSize
 * and setType each rebind every row. Without a delegate the list shows no rows. A custom view in
 * the item replaces the built row entirely, including the end widget that the type would add.
 */
package com.quanerex.android.jaltebex.list

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.jaltebex.list.size.AndesListViewItemSize
import com.quanerex.android.jaltebex.list.type.AndesListType
import com.quanerex.android.jaltebex.list.utils.AndesListDelegate
import com.quanerex.android.mplay_tv.R

/**
 * Design-system list: its delegate gives the rows, the size sets the row height, the type what
 * each row shows at its end (a chevron, a checkbox or a radio button), and a row click goes back to
 * the delegate.
 */
class AndesList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private var delegate: AndesListDelegate? = null
    private var divider: DividerItemDecoration? = null

    private var sizeField: AndesListViewItemSize = AndesListViewItemSize.MEDIUM
    private var typeField: AndesListType = AndesListType.SIMPLE

    /**
     * The setter's JVM name is changed because a property named size would otherwise compile to a
     * setSize that clashes with the function below; both routes store the value and rebind.
     */
    var size: AndesListViewItemSize
        get() = sizeField
        @JvmName("assignSize") set(value) = setSize(value)

    /**
     * Same JvmName arrangement as size, for the same clash with setType.
     */
    var type: AndesListType
        get() = typeField
        @JvmName("assignType") set(value) = setType(value)

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = RowAdapter()
    }

    fun setDelegate(delegate: AndesListDelegate) {
        this.delegate = delegate
        // Rebinds all rows, since both the row count and the row content come from the delegate.
        adapter?.notifyDataSetChanged()
    }

    fun setSize(size: AndesListViewItemSize) {
        sizeField = size
        adapter?.notifyDataSetChanged()
    }

    fun setType(type: AndesListType) {
        typeField = type
        adapter?.notifyDataSetChanged()
    }

    fun setDividerItemEnabled(enabled: Boolean) {
        // Removing the old decoration first keeps at most one divider; disabling leaves none.
        divider?.let { removeItemDecoration(it) }
        divider = if (enabled) {
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL).also { addItemDecoration(it) }
        } else {
            null
        }
    }

    private inner class RowAdapter : Adapter<ViewHolder>() {
        /**
         * No delegate means an empty list.
         */
        override fun getItemCount(): Int = delegate?.getItemCount(this@AndesList) ?: 0

        /**
         * Every row uses the same container type; the row's content is added at bind time.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            object : ViewHolder(FrameLayout(parent.context).apply {
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                // A row is outlined while it has the D-pad's focus, its content padded clear of the outline.
                foreground = ContextCompat.getDrawable(context, R.drawable.button_focus_outline)
                val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()
                setPadding(padding, padding, padding, padding)
            }) {}

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val container = holder.itemView as FrameLayout
            // The delegate gets the container before it is cleared, so its row must come through
            // the returned item; with no delegate, an empty item yields a blank row.
            val item = delegate?.bind(this@AndesList, container, position) ?: AndesListViewItem()
            // Holders are recycled, so the previous row's view is removed first.
            container.removeAllViews()
            // A custom view may still sit in another container from an earlier bind; it is
            // detached there first, because addView throws for a view that already has a parent.
            val row = item.customView?.also { (it.parent as? ViewGroup)?.removeView(it) } ?: buildRow(container.context, item)
            container.addView(row)
            // At density 2.0 a MEDIUM row is at least 112 px tall; taller content still makes the
            // row grow.
            container.minimumHeight = rowHeight()
            // The position is read at click time, so it follows moves; it can be -1 (NO_POSITION)
            // while the row is being removed.
            container.setOnClickListener { delegate?.onItemClick(this@AndesList, holder.bindingAdapterPosition) }
            // Called only after the row is in the container.
            delegate?.onItemBound(this@AndesList, position)
        }
    }

    private fun rowHeight(): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        when (sizeField) {
            AndesListViewItemSize.SMALL -> 40f
            AndesListViewItemSize.MEDIUM -> 56f
            AndesListViewItemSize.LARGE -> 72f
        },
        resources.displayMetrics
    ).toInt()

    private fun buildRow(context: Context, item: AndesListViewItem): View {
        val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        val texts = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        texts.addView(TextView(context).apply {
            text = item.title
            setTextColor(ContextCompat.getColor(context, R.color.andes_text_primary))
        })
        // Only a non-null subtitle adds a second line; an empty string still adds an empty view.
        item.subtitle?.let { subtitle ->
            texts.addView(TextView(context).apply {
                text = subtitle
                setTextColor(ContextCompat.getColor(context, R.color.andes_text_secondary))
            })
        }
        // Zero width with weight 1 lets the texts take the space that the end widget leaves.
        row.addView(texts, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        when (typeField) {
            AndesListType.CHEVRON -> row.addView(ImageView(context).apply {
                setImageResource(android.R.drawable.ic_media_play)
            })
            AndesListType.CHECK_BOX -> row.addView(CheckBox(context).apply {
                isChecked = item.selected
                // Not clickable, so a tap reaches the container's listener and the check follows
                // item.selected alone.
                isClickable = false
            })
            AndesListType.RADIO_BUTTON -> row.addView(RadioButton(context).apply {
                isChecked = item.selected
                isClickable = false
            })
            // SIMPLE adds nothing at the end of the row.
            AndesListType.SIMPLE -> Unit
        }
        return row
    }
}
