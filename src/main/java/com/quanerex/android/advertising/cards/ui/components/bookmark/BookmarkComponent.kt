/*
 * Shows a bookmark check box for one item and mirrors its state into a BookmarkStore. bind casts
 * the generic DTO and hands it to bindBookmark, which hides the view for a null DTO and otherwise
 * shows it. When the DTO carries an item id, bindBookmark seeds the check state from the store and
 * wires clicks to flip the stored bookmark.
 */
package com.quanerex.android.advertising.cards.ui.components.bookmark

import velvabex.ComponentBinder

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout

import app.callback.UnaryFunction

import storage.BookmarkStore

import com.quanerex.android.advertising.cards.R
import com.quanerex.android.advertising.cards.models.ComponentDTO
import com.quanerex.android.advertising.cards.models.bookmark.BookmarkComponentDTO

class BookmarkComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ComponentBinder {

    private val bookmarkStore = BookmarkStore()
    var checkBox: CheckBox? = null
    var onBookmarkedChangeListener: UnaryFunction<Boolean>? = null

    init {
        inflate(context, R.layout.cui_4_component_bookmark, this)
        checkBox = findViewById(R.id.checkbox)
    }

    fun bindBookmark(componentDTO: BookmarkComponentDTO?) {
        // Stays visible only when both the data and the check box are present
        componentDTO?.let { dto ->
            visibility = View.VISIBLE
            checkBox?.apply {
                dto.itemId?.let { id ->
                    isChecked = bookmarkStore.isBookmarked(id)
                    contentDescription = dto.alt
                    setOnClickListener {
                        // The check box flips its own checked state on click, so the listener only
                        // updates the store, choosing add or remove by what the store holds now.
                        if (bookmarkStore.isBookmarked(id)) bookmarkStore.remove(id) else bookmarkStore.add(id)
                    }
                }
            }
        } ?: run { visibility = View.GONE }
    }

    /**
     * Accepts only a BookmarkComponentDTO or null; any other type throws ClassCastException.
     */
    override fun bind(dto: ComponentDTO?) {
        bindBookmark(dto as BookmarkComponentDTO?)
    }
}
