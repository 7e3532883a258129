/*
 * Lays out a frame with a scrollable content column and a footer, optionally wrapped in a
 * pull-to-refresh layout. inflateLayout must run first: it picks the wrap-content or match-parent
 * layout and finds the child views, and until then the methods needing them return null or do
 * nothing. The chosen Height mode decides the rest. In wrap-content mode, added children trigger a
 * deferred height recalculation and the footer is pinned by rewriting constraints in place. In
 * match-parent mode, the footer is moved between the main container and the bottom container. The
 * refresh listener is attached on start and detached on stop.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quanerex.android.addresses.core.presentation.widgets.extensions.setMeasuredHeight
import resources.AdButtonState
import resources.LayoutIds
import resources.RowLayoutType

class AddressesBody(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), AddressesLifecycleObserver {

    /**
     * Only a scroll view that already exists receives the new value; before inflateLayout the
     * value is just stored.
     */
    var scrollable: Boolean = true
        set(value) {
            field = value
            scrollView?.enableScrolling = value
        }

    /**
     * Last applied footer state; setFooterFixedAtBottom compares against it, so repeated calls
     * with the same value change no constraints.
     */
    private var footerFixedAtBottom: Boolean = false

    private var height: Height = Height.MATCH_PARENT

    private var container: ConstraintLayout? = null

    var scrollView: AddressesScrollView? = null
        private set

    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    private var content: LinearLayout? = null

    private var bottomContainer: ConstraintLayout? = null

    private var footer: LinearLayout? = null

    /**
     * Kept so onStart can reattach the listener after onStop cleared it.
     */
    private var refreshListener: SwipeRefreshLayout.OnRefreshListener? = null

    init {
        id = LayoutIds.body
        onStart()
    }

    fun inflateLayout(
        useWrapContent: Boolean,
        refreshListener: SwipeRefreshLayout.OnRefreshListener?
    ) {
        height = if (useWrapContent) Height.WRAP_CONTENT else Height.MATCH_PARENT
        this.refreshListener = refreshListener

        // With a listener, the layout is inflated inside a new SwipeRefreshLayout added to this
        // frame; without one, it goes straight into this frame.
        val rootView = if (refreshListener == null) {
            this
        } else {
            SwipeRefreshLayout(context).also {
                addView(it)
                swipeRefreshLayout = it
                it.setOnRefreshListener(refreshListener)
            }
        }

        val layoutId = if (useWrapContent) RowLayoutType.wrapContentBody else RowLayoutType.matchParentBody

        LayoutInflater.from(context).inflate(layoutId, rootView)

        container = findViewById(LayoutIds.container)
        content = findViewById(LayoutIds.content)
        footer = findViewById(LayoutIds.footer)
        scrollView = findViewById(LayoutIds.scrollView)
        bottomContainer = findViewById(LayoutIds.bottomContainer)
    }

    /**
     * Returns null when the body children are not yet inflated, and Unit after the current Height
     * mode has refreshed them.
     */
    fun refreshBodyLayout(): Unit? {
        val bodyChildren = getBodyChildren() ?: return null
        height.refreshLayout(bodyChildren)
        return Unit
    }

    fun setFooterFixedAtBottom(fixedAtBottom: Boolean): Unit? {
        // Missing children return null early, leaving the stored footer state unchanged.
        val bodyChildren = getBodyChildren() ?: return null

        // Constraints are touched only on a change; starting from false, a first call with false
        // does nothing beyond storing the value.
        if (footerFixedAtBottom != fixedAtBottom) {
            height.setIsFooterFixedAtBottom(
                isFixedAtBottom = fixedAtBottom,
                bodyChildren = bodyChildren
            )
        }

        this.footerFixedAtBottom = fixedAtBottom
        return Unit
    }

    /**
     * Container, content and footer are required; the scroll view and bottom container may be
     * null, and each Height mode handles their absence.
     */
    private fun getBodyChildren(): BodyChildren? {
        val container = container ?: return null
        val content = content ?: return null
        val footer = footer ?: return null

        return BodyChildren(
            container = container,
            scrollView = scrollView,
            bottomContainer = bottomContainer,
            content = content,
            footer = footer
        )
    }

    fun addToFooter(view: View): Unit? {
        return footer?.addView(view)
    }

    fun setContentPadding(paddingEnabled: Boolean) {
        // Enabled applies the AdButtonState.contentPadding dimension to left, top and right, while
        // disabled sets them to 0; the bottom padding is always kept.
        val padding = if (paddingEnabled) resources.getDimensionPixelSize(AdButtonState.contentPadding) else 0
        content?.run {
            setPadding(padding, padding, padding, paddingBottom)
        }
    }

    override fun addView(view: View?) {
        // Before inflation content is null, so the view goes to the frame itself; afterwards it
        // goes into the content column, and the layout is refreshed in both cases.
        content?.addView(view) ?: super.addView(view)
        refreshBodyLayout()
    }

    override fun onStart() {
        swipeRefreshLayout?.setOnRefreshListener(refreshListener)
    }

    override fun onStop() {
        swipeRefreshLayout?.setOnRefreshListener(null)
    }

    override fun setBackgroundColor(color: Int) {
        content?.setBackgroundColor(color)
    }

    fun setFooterBackgroundColor(color: Int) {
        footer?.setBackgroundColor(color)
    }

    /**
     * Snapshot of the inflated views, handed to a Height mode so it works on non-null references
     * for the required children.
     */
    class BodyChildren(
        val container: ConstraintLayout,
        val scrollView: AddressesScrollView?,
        val bottomContainer: ConstraintLayout?,
        val content: View,
        val footer: View
    )

    enum class Height {
        WRAP_CONTENT {
            override fun refreshLayout(bodyChildren: BodyChildren) {
                // Deferred until the content has been laid out
                bodyChildren.content.post { applyWrapContentConstraints(bodyChildren) }
            }

            override fun setIsFooterFixedAtBottom(
                isFixedAtBottom: Boolean,
                bodyChildren: BodyChildren
            ) {
                // Cloned from the container so existing constraints are kept and only the footer
                // and content edges below change.
                val constraints = ConstraintSet().apply { clone(bodyChildren.container) }

                val footerId = bodyChildren.footer.id
                val contentId = bodyChildren.content.id

                // When fixed, the footer's bottom goes to the parent's bottom and the content ends
                // at the footer's top; otherwise the footer loses its bottom link and the
                // content's bottom is left free.
                if (isFixedAtBottom) {
                    constraints.clear(footerId, ConstraintSet.TOP)
                    constraints.connect(
                        footerId,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM
                    )
                    constraints.connect(
                        contentId,
                        ConstraintSet.BOTTOM,
                        footerId,
                        ConstraintSet.TOP
                    )
                } else {
                    constraints.clear(footerId, ConstraintSet.BOTTOM)
                    constraints.connect(footerId, ConstraintSet.TOP, footerId, ConstraintSet.BOTTOM)
                    constraints.clear(contentId, ConstraintSet.BOTTOM)
                }

                constraints.applyTo(bodyChildren.container)
            }

            private fun applyWrapContentConstraints(bodyChildren: BodyChildren) {
                bodyChildren.content.setMeasuredHeight()
                bodyChildren.container.setMeasuredHeight()
            }
        },
        MATCH_PARENT {
            // Nothing is recomputed in this mode; added children only go into the content column.
            override fun refreshLayout(bodyChildren: BodyChildren) {}

            override fun setIsFooterFixedAtBottom(
                isFixedAtBottom: Boolean,
                bodyChildren: BodyChildren
            ) {
                // A view can have only one parent, so the footer is detached before being added to
                // its new container.
                val footerParent = bodyChildren.footer.parent as? ViewGroup
                footerParent?.removeView(bodyChildren.footer)
                // Fixed moves the footer into the bottom container and anchors the scroll view to
                // it; not fixed moves it back into the main container, anchored to the content. If
                // the bottom container or scroll view is needed but null, the method returns here.
                val newParent = if (isFixedAtBottom) {
                    bodyChildren.bottomContainer ?: return
                } else {
                    bodyChildren.container
                }
                val anchor = if (isFixedAtBottom) {
                    bodyChildren.scrollView ?: return
                } else {
                    bodyChildren.content
                }

                newParent.addView(bodyChildren.footer)

                // Cloned after adding the footer, so the set includes it alongside the new
                // parent's other children.
                val constraints = ConstraintSet().apply { clone(newParent) }

                if (isFixedAtBottom) {
                    constraints.clear(bodyChildren.footer.id, ConstraintSet.TOP)
                    constraints.connect(
                        bodyChildren.footer.id,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM
                    )
                    constraints.connect(
                        anchor.id,
                        ConstraintSet.BOTTOM,
                        bodyChildren.footer.id,
                        ConstraintSet.TOP
                    )
                } else {
                    constraints.clear(bodyChildren.footer.id, ConstraintSet.BOTTOM)
                    constraints.connect(
                        bodyChildren.footer.id,
                        ConstraintSet.TOP,
                        bodyChildren.footer.id,
                        ConstraintSet.BOTTOM
                    )
                    constraints.clear(anchor.id, ConstraintSet.BOTTOM)
                }

                constraints.applyTo(newParent)
            }
        };

        abstract fun refreshLayout(bodyChildren: BodyChildren)

        abstract fun setIsFooterFixedAtBottom(
            isFixedAtBottom: Boolean,
            bodyChildren: BodyChildren
        )
    }
}
