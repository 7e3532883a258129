package com.quanerex.android.navigation_manager.tabbar.tab

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import colors.ColorParser
import colors.TabBackgroundDrawable
import colors.TabIndicatorDrawable
import com.quanerex.android.jaltebex.utils.f_2
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.navigation_manager.tabbar.TabBarItemConfiguration
import com.quanerex.android.navigation_manager.tabbar.model.DimmerConfig
import monitoring.ErrorLogger
import app.state2.LevelState
import app.tabbar.accessibility.CollectionInfoAccessibilityDelegate
import navigation.TabbarControllerNavigationBridge

class TabbarUI : ConstraintLayout {

  var navigationView: NavigationView
  private var coordinatorLayout: CoordinatorLayout
  private var visualContainer: View? = null
  internal var animatorTabBar: ObjectAnimator? = null
  private var indicatorViewRef: View? = null
  private var indicatorOverlay: GradientDrawable? = null
  private var indicatorOverlayLayoutListener: View.OnLayoutChangeListener? = null

  internal var shouldApplyMp3Style: Boolean = false

  internal var dimmerConfig: DimmerConfig = DimmerConfig()
  private var originalTabAlphas: MutableMap<View, Float> = mutableMapOf() // Guardar alphas originales para restaurar correctamente

  companion object {
      const val ZERO = 0
      const val MAX_ALPHA = 255
      const val MAX_DEPTH = 10
      const val MAX_RECURSION_DEPTH = 20 // Límite para prevenir recursión infinita
      const val CORNER_RADIUS_16_F = 16f
      const val CORNER_RADIUS_0_F = 0f
      const val ALPHA_1F = 1f
      const val ALPHA_0F = 0f
      const val FEATURE_FLAG_ANIMATION_TAB_BAR = "navigation_tab_bar_animation_slide"
      private const val DEFAULT_INDICATOR_COLOR = 0xFF4850E5.toInt()
      const val KEY_DIMMER_CONFIG = "tabbar_ui_dimmer_config"
      const val KEY_IS_DIMMER_VISIBLE = "tabbar_ui_is_dimmer_visible"

   // Tags para elementos de tab circular
  private const val TAG_FAB_CONTAINER = "fab_container"
  private const val TAG_FAB_BACKGROUND = "fab_background"
  private const val TAG_STROKE_CONTAINER = "stroke_container"
  private const val TAG_FAB_ICON = "fab_icon"
  private const val TAG_MP_CENTER_TAB_CONTAINER = "mp_center_tab_container"
  }

  // Constructors
  @JvmOverloads
  constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
      context,
      attrs,
      defStyleAttr
  ) {
    /* Coordinator layout que contiene al navigationView */
    coordinatorLayout = CoordinatorLayout(context).apply {
      id = R.id.idSlot14
      layoutParams = LayoutParams(
          LayoutParams.MATCH_PARENT,
          LayoutParams.WRAP_CONTENT
      ).apply {
        leftToLeft = LayoutParams.PARENT_ID
        rightToRight = LayoutParams.PARENT_ID
        topToTop = LayoutParams.PARENT_ID
      }
    }
    navigationView = NavigationView(context, attrs).apply {
      layoutParams =
        CoordinatorLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
          gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        }
      setBackgroundColor(
          context.getColor(R.color.colorSlot12)
      )
      minimumHeight = context.resources.getDimensionPixelSize(
          R.dimen.dimenSlot3
      )
      elevation = context.resources.getDimension(
          R.dimen.dimenSlot1
      )

      importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
    }
      setBackgroundColor(
          context.getColor(R.color.colorSlot12)
      )
  }

  // Template method para cancelar animaciones recursivamente con límite de depth
  internal fun cancelAnimationsRecursive(viewGroup: ViewGroup) {
    cancelAnimationsRecursiveInternal(viewGroup, 0)
  }

  private fun cancelAnimationsRecursiveInternal(viewGroup: ViewGroup, depth: Int) {
    // Recursion stops past MAX_RECURSION_DEPTH levels; deeper children keep their animations.
    if (depth > MAX_RECURSION_DEPTH) {
      ErrorLogger.logger().log("TabbarUi cancelAnimationsRecursive: Max depth reached")
      return
    }

    try {
      for (i in 0 until viewGroup.childCount) {
          val child = viewGroup.getChildAt(i)
          child.animate().cancel()
          if (child is ViewGroup) {
              cancelAnimationsRecursiveInternal(child, depth + 1)
          }
      }
    } catch (e: IndexOutOfBoundsException) {
      ErrorLogger.logger().log("TabbarUi indexOutOfBounds in cancelAnimationsRecursive: $e")
    }
  }

  // Template method para disable accessibility recursivamente con límite de depth
  internal fun disableAccessibilityRecursive(view: View) {
    disableAccessibilityRecursiveInternal(view, 0)
  }

  private fun disableAccessibilityRecursiveInternal(view: View, depth: Int) {
    if (depth > MAX_RECURSION_DEPTH) {
      ErrorLogger.logger().log("TabbarUi disableAccessibilityRecursive: Max depth reached")
      return
    }

    // The whole subtree is hidden from accessibility services, not only the root view.
    view.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    if (view is ViewGroup) {
      try {
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            disableAccessibilityRecursiveInternal(child, depth + 1)
        }
      } catch (e: IndexOutOfBoundsException) {
        ErrorLogger.logger().log("TabbarUi IndexOutOfBounds in disableAccessibilityRecursive: $e")
      }
    }
  }

  // Template method para enable accessibility recursivamente con límite de depth
  internal fun enableAccessibilityRecursive(view: View) {
    enableAccessibilityRecursiveInternal(view, 0)
  }

  private fun enableAccessibilityRecursiveInternal(view: View, depth: Int) {
    if (depth > MAX_RECURSION_DEPTH) {
      ErrorLogger.logger().log("TabbarUi enableAccessibilityRecursive: Max depth reached")
      return
    }

    view.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
    if (view is ViewGroup) {
      try {
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            enableAccessibilityRecursiveInternal(child, depth + 1)
        }
      } catch (e: IndexOutOfBoundsException) {
        ErrorLogger.logger().log("TabbarUi IndexOutOfBounds in enableAccessibilityRecursive: $e")
      }
    }
  }

  private fun setUpIndicator(shouldApplyMp3Style: Boolean, indicatorColor: String?): View {
    val height = if (shouldApplyMp3Style) {
        context.resources.getDimension(R.dimen.dimenSlot4)
    } else {
        context.resources.getDimension(R.dimen.dimenSlot7)
    }
      val tabBarIndicator = View(context)

      tabBarIndicator.layoutParams = LayoutParams(
          LayoutParams.WRAP_CONTENT,
          height.toInt()
      ).apply {
          topToBottom = coordinatorLayout.id
          topToTop = LayoutParams.PARENT_ID

          if (shouldApplyMp3Style) {
              topMargin = -tabBarIndicator.context.resources.getDimension(R.dimen.dimenSlot6).toInt()
          }
      }

      tabBarIndicator.background = if (shouldApplyMp3Style) {
          // A missing or unparsable color falls back to the default indicator color.
          val fillColor = ColorParser.parseColorOrDefault(indicatorColor, DEFAULT_INDICATOR_COLOR)
          TabIndicatorDrawable(tabBarIndicator.context, fillColor)
      } else {
          ShapeDrawable(
              RoundRectShape(
                  floatArrayOf(
                      CORNER_RADIUS_0_F, CORNER_RADIUS_0_F,
                      CORNER_RADIUS_0_F, CORNER_RADIUS_0_F, // Top corners (left-top, right-top)
                      CORNER_RADIUS_16_F, CORNER_RADIUS_16_F,
                      CORNER_RADIUS_16_F, CORNER_RADIUS_16_F
                  ),
                  null,
                  null
              )
          ).apply {
              paint.color = f_2.e(
                  tabBarIndicator.context,
                  R.attr.attrSlot
              )
          }
      }

      // The indicator starts hidden; the navigation view is handed it and is expected to show it.
      tabBarIndicator.visibility = View.GONE

      if (shouldApplyMp3Style) {
          setUpMp3IndicatorInitialPosition(tabBarIndicator)
      }

      return tabBarIndicator
  }

    /**
     *  Coloca el indicador debajo de la primera tab sin animación
     */
    private fun setUpMp3IndicatorInitialPosition(indicator: View) {
        navigationView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on the first layout, so the indicator is placed only
                // once.
                navigationView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // With no tabs the indicator keeps its default position.
                if (navigationView.childCount == ZERO) return

                val firstTab = navigationView.getChildAt(ZERO)

                val indicatorWidth = context.resources.getDimension(R.dimen.dimenSlot5).toInt()

                indicator.layoutParams.width = indicatorWidth
                // Example: a first tab at x 0 and width 200 with a 40 px indicator places it at x
                // 80, centered.
                indicator.x = (firstTab.x + (firstTab.width - indicatorWidth) / 2)
                indicator.y = firstTab.y + context.resources.getDimension(R.dimen.dimenSlot6)
                indicator.requestLayout()
            }
        })
    }

  private fun setUpVisualContainer() {
    val barContainerHeight = context.resources.getDimensionPixelSize(
        R.dimen.dimenSlot3
    )
    val indicatorHeight = context.resources.getDimensionPixelSize(
        R.dimen.dimenSlot8
    )
    // The background is drawn tall enough to cover both the bar and the indicator above it.
    val containerHeight = barContainerHeight + indicatorHeight

    visualContainer = View(context).apply {
      layoutParams = LayoutParams(
          LayoutParams.MATCH_PARENT,
          containerHeight
      ).apply {
        leftToLeft = LayoutParams.PARENT_ID
        rightToRight = LayoutParams.PARENT_ID
        topToTop = LayoutParams.PARENT_ID
      }

      background = TabBackgroundDrawable(context, barContainerHeight)
    }

    addView(visualContainer)

    val indicatorTopMargin =
        context.resources.getDimension(R.dimen.dimenSlot6)

    // The top padding makes room for the indicator, which is pulled upward by the same dimension
    // through a negative margin.
    setPadding(paddingLeft, indicatorTopMargin.toInt(), paddingRight, paddingBottom)

    // Clipping is turned off so the raised indicator can draw outside the bar bounds.
    clipToPadding = false
    clipChildren = false

    coordinatorLayout.clipChildren = false
  }

    fun setUp(
        tabBarItemConfigurations: Collection<TabBarItemConfiguration>,
        tabbarControllerNavigationBridge: TabbarControllerNavigationBridge,
        shouldApplyMp3Style: Boolean = false,
        indicatorColor: String?
    ) {
        // The visual container is added before the coordinator, so it is drawn behind the bar.
        if (shouldApplyMp3Style) {
            setUpVisualContainer()
        }
        this.shouldApplyMp3Style = shouldApplyMp3Style

        // The indicator is added after the coordinator so it is drawn above the bar.
        coordinatorLayout.addView(navigationView)
        addView(coordinatorLayout)
        val currentIndicatorViewRef = setUpIndicator(shouldApplyMp3Style, indicatorColor)
        indicatorViewRef = currentIndicatorViewRef

        currentIndicatorViewRef?.let { indicatorView ->
          addView(indicatorView)
          navigationView.setItems(tabBarItemConfigurations, tabbarControllerNavigationBridge, indicatorView, shouldApplyMp3Style)
          navigationView.setAccessibilityDelegate(CollectionInfoAccessibilityDelegate(tabBarItemConfigurations.size))
        }
    }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()

    // Cancel animations of all children of navigationView
    for (i in 0 until navigationView.childCount) {
      val child = navigationView.getChildAt(i)
      child.animate().cancel()

      if (child is ViewGroup) {
        cancelAnimationsRecursive(child)
      }
    }

    // Dropping the saved alphas releases references to tab views after detach; isDimmerVisible
    // then reports false.
    originalTabAlphas.clear()
    animatorTabBar?.cancel()
    animatorTabBar = null
  }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Every height change is published to the shared level state.
        LevelState.instance.setLevel(h)
    }

    fun visibility(visibility: Boolean) {
        this.visibility = if (visibility) View.VISIBLE else View.GONE
        navigationView.visibility(visibility)
        coordinatorLayout.visibility = if (visibility) View.VISIBLE else View.GONE
        visualContainer?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    /* === DIMMER === */

    fun getDimmerConfig(): DimmerConfig = dimmerConfig

    /**
     * Reemplaza la configuración del dimmer y actualiza su estado
     */
    fun setDimmerConfig(config: DimmerConfig) {
        dimmerConfig = config
        updateDimmerState()
    }

    /**
     * Habilita o deshabilita el dimmer y actualiza su estado
     */
    fun setDimmerEnabled(enabled: Boolean) {
        dimmerConfig = dimmerConfig.copy(isEnabled = enabled)
        updateDimmerState()
    }

    /**
     * Aplica o quita el dimmer según la configuración actual
     */
    internal fun updateDimmerState() {
        if (dimmerConfig.isEnabled) {
            applyDimmerToTabs()
        } else {
            removeDimmerFromTabs()
        }
        updateIndicatorOverlay()
    }

    /**
     * Aplica o quita el overlay del dimmer sobre el indicador
     */
    private fun updateIndicatorOverlay() {
        val indicatorView = indicatorViewRef ?: return

        fun applyBounds(drawable: GradientDrawable, view: View) {
            drawable.setBounds(0, 0, view.width, view.height)
        }

        if (dimmerConfig.isEnabled) {
            val dimmerColor = ColorParser.parseColorOrDefault(
                dimmerConfig.getColorString(context),
                context.getColor(R.color.colorSlot4)
            )
            // Example: an alpha of 0.4 becomes 102 out of 255; values outside 0..1 are clamped
            // first.
            val dimmerAlpha = (dimmerConfig.alpha.coerceIn(ALPHA_0F, ALPHA_1F) * MAX_ALPHA).toInt()

            // One overlay drawable is reused across calls so the layout listener always updates
            // the same instance.
            val overlayDrawable = indicatorOverlay ?: GradientDrawable().also { indicatorOverlay = it }
            overlayDrawable.shape = GradientDrawable.RECTANGLE
            // The radius is scaled by density, so 16 becomes 48 px at density 3.0.
            overlayDrawable.cornerRadius = context.resources.displayMetrics.density * CORNER_RADIUS_16_F
            overlayDrawable.setColor(dimmerColor)
            overlayDrawable.alpha = dimmerAlpha
            applyBounds(overlayDrawable, indicatorView)

            // Clearing first keeps a repeated call from stacking several overlays on the
            // indicator.
            indicatorView.overlay.clear()
            indicatorView.overlay.add(overlayDrawable)

            // Mantener los bounds del overlay al cambiar el layout del indicador
            if (indicatorOverlayLayoutListener == null) {
                val listener = View.OnLayoutChangeListener { changedView, _, _, _, _, _, _, _, _ ->
                    if (changedView === indicatorView) {
                        applyBounds(overlayDrawable, indicatorView)
                    }
                }
                indicatorOverlayLayoutListener = listener
                indicatorView.addOnLayoutChangeListener(listener)
            }
        } else {
            indicatorView.overlay.clear()
            indicatorOverlay = null
            indicatorOverlayLayoutListener?.let { indicatorView.removeOnLayoutChangeListener(it) }
            indicatorOverlayLayoutListener = null
        }
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(KEY_DIMMER_CONFIG, dimmerConfig)
        outState.putBoolean(KEY_IS_DIMMER_VISIBLE, isDimmerVisible())
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.getParcelable<DimmerConfig>(KEY_DIMMER_CONFIG)?.let { dimmerConfig = it }

        // The dimmer is reapplied only when it was both enabled and visible when saved.
        if (savedInstanceState.getBoolean(KEY_IS_DIMMER_VISIBLE, false) && dimmerConfig.isEnabled) {
            // Posting defers the dimmer until the view is laid out; the check inside skips it if
            // the view was detached or hidden in the meantime.
            post {
                if (isAttachedToWindow && navigationView.isVisible) {
                    updateDimmerState()
                }
            }
        }
    }

    /**
     * Obtiene información de debugging sobre el dimmer
     */
    internal fun getDimmerStateInfo(): String {
        return "DimmerConfig(isEnabled=${dimmerConfig.isEnabled}, alpha=${dimmerConfig.alpha}, animationDuration=${dimmerConfig.animationDuration}, enableAnimation=${dimmerConfig.enableAnimation}), isDimmerVisible=${isDimmerVisible()}"
    }

    /**
     * Verifica si el dimmer está actualmente visible
     */
    fun isDimmerVisible(): Boolean {
        // Visibility is inferred from the saved-alpha map being non-empty, so clearing the map (on
        // detach or removal) makes this report false even if the config is still enabled.
        return dimmerConfig.isEnabled && originalTabAlphas.isNotEmpty()
    }

    /**
     * Aplica el dimmer a las tabs del NavigationView según el tipo de tab
     */
    internal fun applyDimmerToTabs() {
        // Preinicializar valores originales antes de aplicar cambios
        initializeOriginalAlphas()

        if (navigationView.isVisible) {
            val visibleTabs = navigationView.getVisibleTabs()
            visibleTabs.forEachIndexed { index, tabView ->
                applyDimmer(tabView, index, visibleTabs.size)
            }
        }
    }

    internal fun applyDimmer(tabView: View, index: Int, totalTabs: Int) {
        if (isCircularTab(tabView)) {
            applySubtleDimmerToCircularTab(tabView)
        } else {
            // With a single tab, index 0 is both first and last; the radius table below then takes
            // the first branch.
            val isFirstOrLast = index == 0 || index == totalTabs - 1
            if (shouldApplyMp3Style && isFirstOrLast) {
                applyDimmerWithRoundedCorners(tabView, index, totalTabs)
            } else {
                dimerizarShow(tabView)
            }
        }
    }

    /**
     * Aplica dimmer a tabs normales con esquinas redondeadas según su posición
     */
    internal fun applyDimmerWithRoundedCorners(tabView: View, index: Int, totalTabs: Int) {
        tabView.findTabBarRoot()?.let { item ->
            if (item.background !is ShapeDrawable || item.getTag(R.id.idSlot15) != true) {
                // Example: at density 2.0 the corner radius is 32 px.
                val cornerRadius = 16f * context.resources.displayMetrics.density

                // Radios (x, y) por esquina: superior izquierda, superior derecha, inferior derecha, inferior izquierda
                val radii = when (index) {
                    0 -> { // Primer item - esquina superior izquierda redondeada
                        floatArrayOf(
                            cornerRadius, cornerRadius, // top-left
                            0f, 0f, // top-right
                            0f, 0f, // bottom-right
                            0f, 0f // bottom-left
                        )
                    }
                    totalTabs - 1 -> { // Último item - esquina superior derecha redondeada
                        floatArrayOf(
                            0f, 0f, // top-left
                            cornerRadius, cornerRadius, // top-right
                            0f, 0f, // bottom-right
                            0f, 0f // bottom-left
                        )
                    }
                    else -> { // Items del medio - sin esquinas redondeadas
                        floatArrayOf(
                            0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f
                        )
                    }
                }

                // Crear nueva instancia del drawable con el RoundRectShape apropiado
                item.background = ShapeDrawable(
                    RoundRectShape(radii, null, null)
                )
                item.setTag(R.id.idSlot15, true)
            } else {
                dimerizarShow(tabView)
                return
            }
        }

        dimerizarShow(tabView)
    }

    /**
     * Muestra el dimmer en una tab específica
     */
    internal fun dimerizarShow(tabView: View) {
        tabView.findOverlay()?.let { overlay ->
            animateOverlayVisibility(overlay, true)
            overlay.applyTabColor(dimmerConfig.getColorString(context))
        }
    }

    /**
     * Oculta el dimmer de una tab específica
     */
    internal fun dimerizarHide(tabView: View) {
        tabView.findOverlay()?.let { overlay ->
            animateOverlayVisibility(overlay, false)
        }
    }

    /**
     * Encuentra el overlay apropiado según el tipo de tab
     */
    internal fun View.findOverlay(): View? =
        if (isCircularTab(this)) this.findFabContent() else this.findTabBarRoot()

    /**
     * Anima la visibilidad del overlay
     */
    internal fun animateOverlayVisibility(overlay: View?, show: Boolean) {
        if (overlay == null) return

        // A detached view has no running frame loop, so the state is applied immediately instead
        // of through an animator.
        if (!overlay.isViewAttached()) {
            // Si no está attached, aplicar sin animación
            if (overlay.setDimmerVisibility(show, dimmerConfig)) {
                disableInteractivityUnderOverlay(overlay, true)
            } else {
                disableInteractivityUnderOverlay(overlay, false)
            }
            return
        }

        // Cancelar animaciones previas para evitar conflictos
        overlay.animate().cancel()

        // The alpha is read before the animation starts, because the show path overwrites the
        // stored value at its end.
        val originalAlpha = getOriginalAlpha(overlay)
        val result = runCatching {
            if (show) showWithAnimation(overlay) else hideWithAnimation(overlay, originalAlpha)
        }
        // If building or starting the animator throws, the same final state is applied without
        // animation, so the overlay never stays half shown.
        result.onFailure { error ->
            ErrorLogger.logger().log("TabbarUi error in animateOverlayVisibility: $error")
            if (overlay.setDimmerVisibility(show, dimmerConfig)) {
                disableInteractivityUnderOverlay(overlay, true)
            } else {
                disableInteractivityUnderOverlay(overlay, false)
            }
        }
    }

    /**
     * Obtiene el alpha original de un view
     */
    internal fun getOriginalAlpha(view: View): Float {
        return originalTabAlphas[view] ?: view.alpha
    }

    /**
     * Establece el alpha original de un view
     */
    internal fun setOriginalAlpha(view: View, alpha: Float) {
        originalTabAlphas[view] = alpha
    }

    /**
     * Anima la visibilidad del overlay (mostrar)
     */
    internal fun showWithAnimation(view: View) {
        if (dimmerConfig.enableAnimation) {
            view.createDimmerAnimator(dimmerConfig)
                .alpha(dimmerConfig.alpha)
                .withStartAction {
                        // Asegurar que el dimmer esté visible
                        view.isVisible = true
                        // Deshabilitar interactividad del padre
                        disableInteractivityUnderOverlay(view, true)
                    }
                .withEndAction {
                    // Guardar el nuevo alpha original
                    setOriginalAlpha(view, dimmerConfig.alpha)
                }
                .start()
        } else {
            view.apply {
                alpha = dimmerConfig.alpha
                isVisible = true
            }
            setOriginalAlpha(view, dimmerConfig.alpha)
            // Deshabilitar interactividad del padre
            disableInteractivityUnderOverlay(view, true)
        }
    }

    /**
     * Anima la visibilidad del overlay (ocultar)
     */
    internal fun hideWithAnimation(view: View, originalAlpha: Float) {
        if (dimmerConfig.enableAnimation) {
            view.createDimmerAnimator(dimmerConfig)
                .alpha(ALPHA_0F)
                .withEndAction {
                    // Anti-crash: verificar que la vista todavía esté adjunta
                    if (view.isAttachedToWindow && view.windowToken != null) {
                        view.isGone = true
                        view.alpha = originalAlpha
                        disableInteractivityUnderOverlay(view, false)
                    }
                }
                .start()
        } else {
            view.apply {
                isGone = true
                alpha = originalAlpha
            }
            // Habilitar interactividad del padre
            disableInteractivityUnderOverlay(view, false)
        }
    }

    /**
     * Encuentra el padre de un overlay.
     * Busca el ID específico del tabView, ya que el overlay puede variar dependiendo del tipo de tab.
     */
    internal fun findParentTabView(overlay: View): View? {
        var parent: ViewParent? = overlay.parent
        var depth = 0
        val visited = mutableSetOf<ViewParent>() // Prevenir referencias circulares

        // The walk gives up after MAX_DEPTH ancestors, and the visited set stops a cycle in the
        // parent chain from looping.
        while (parent != null && depth < MAX_DEPTH) {
            // Verificar si estamos en un ciclo infinito
            if (visited.contains(parent)) {
                ErrorLogger.logger().log("TabbarUi findParentTabView: Circular reference detected")
                return null
            }
            visited.add(parent)

            if (parent is View) {
                val view = parent as View
                when {
                    view.id == R.id.idSlot22 -> return view
                    view.id == R.id.idSlot21 -> return view
                    view.id == R.id.idSlot20 -> return view
                    view.id == R.id.idSlot24 -> return view
                    view.id == R.id.idSlot12 -> return view
                    view.id == R.id.idSlot25 -> return view
                    view.id == R.id.idSlot4 -> return view
                    view.id == R.id.idSlot18 -> return view
                }
            }

            parent = parent.parent
            depth++
        }

        // This is also reached when the real tab is more than MAX_DEPTH levels up.
        if (depth >= MAX_DEPTH) {
            ErrorLogger.logger().log("TabbarUi findParentTabView: Max depth reached, possible circular reference")
        }

        return null
    }

    /**
     * Habilita o deshabilita la interactividad de un view.
     * Si es un overlay, el overlay captura los toques y su tab padre queda deshabilitada (o al revés).
     */
    internal fun disableInteractivity(view: View, disable: Boolean, isOverlay: Boolean = false) {
        try {
            // For an overlay the two views swap roles: the overlay becomes the touch target and
            // its parent tab is blocked and hidden from accessibility, or the reverse when
            // enabling.
            if (isOverlay) {
                val parentTab = findParentTabView(view)
                if (disable) {
                    view.isClickable = true
                    view.isFocusable = true
                    // Returning true consumes every touch so nothing passes to views below.
                    view.setOnTouchListener { _, _ -> true }
                    parentTab?.let { parent ->
                        parent.isClickable = false
                        parent.isFocusable = false
                        parent.setOnTouchListener { _, _ -> true }
                        disableAccessibilityRecursive(parent)
                    }
                } else {
                    view.isClickable = false
                    view.isFocusable = false
                    view.setOnTouchListener(null)
                    parentTab?.let { parent ->
                        parent.isClickable = true
                        parent.isFocusable = true
                        parent.setOnTouchListener(null)
                        enableAccessibilityRecursive(parent)
                    }
                }
            } else if (disable) {
                view.isClickable = false
                view.isFocusable = false
                view.setOnTouchListener { _, _ -> true }
                disableAccessibilityRecursive(view)
            } else {
                view.isClickable = true
                view.isFocusable = true
                view.setOnTouchListener(null)
                enableAccessibilityRecursive(view)
            }
        } catch (e: Exception) {
            ErrorLogger.logger().log("TabbarUi error in disableInteractivity: $e")
        }
    }

    /**
     * Habilita o deshabilita la interactividad del padre clickeable
     */
    internal fun disableInteractivityUnderOverlay(overlay: View, disable: Boolean) {
        disableInteractivity(overlay, disable, isOverlay = true)
    }

    /**
     * Quita el dimmer de una tab específica
     */
    internal fun removeDimmer(view: View) {
        if (isCircularTab(view)) {
            dimerizarHide(view)
            restoreCircularTabElements(view)
        } else {
            // Only the MP3 style swaps the tab background, so only it needs the background
            // restored.
            if (shouldApplyMp3Style) {
                view.findTabBarRoot()?.let { item ->
                    item.background = context.getDrawable(R.drawable.drawableSlot1)
                    // Clearing the tag forces a fresh rounded background the next time the dimmer
                    // is applied.
                    item.setTag(R.id.idSlot15, null) // Limpiar el tag
                }
            }
            dimerizarHide(view)
        }
    }

    /**
     * Quita el dimmer de todas las tabs registradas
     */
    internal fun removeDimmerFromTabs() {
        // When the navigation view is hidden nothing is restored and the map is kept, so a later
        // call can still undo the dimmer.
        if (!navigationView.isVisible) return

        // Only tabs recorded in the saved-alpha map are restored; a tab that became visible after
        // the dimmer was applied is not reached here.
        originalTabAlphas.forEach { (tabView, _) ->
            removeDimmer(tabView)
        }

        originalTabAlphas.clear()
    }

    /**
     * Aplica dimmer al FAB de una tab circular
     */
    internal fun applySubtleDimmerToCircularTab(tabView: View) {
        // Siempre deshabilitar la interactividad original (sin dimmer) para que solo el dimmer sea interactivo (con dimmer)
        disableTabInteractivity(tabView, true)

        // Para tab grande específicamente, resetear estado del AnimatedFabDrawable antes de aplicar dimmer
        if (tabView.id == R.id.idSlot24) {
            resetAnimatedFabDrawableState(tabView)
        }

        // Aplicar dimmer al FAB
        tabView.collectFabViews()?.let { overlays ->
            overlays.forEach { overlay ->
                overlay.applyTabColor(dimmerConfig.getColorString(context))
                animateOverlayVisibility(overlay, true)
            }
        } ?: tabView.findFabContainer()?.let { overlay -> dimerizarShow(overlay) }

        // Aplicar color del dimmer al fab_container para que TabBar QR tenga el color correcto
        if (isQrTab(tabView)) {
            tabView.findFabContainer()?.let { fabContainer ->
                // Crear un drawable circular con el color del dimmer
                val circularDrawable = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(ColorParser.parseColorOrDefault(dimmerConfig.getColorString(context), context.getColor(R.color.colorSlot4)))
                }
                fabContainer.background = circularDrawable
            }
        }

    }


    internal fun restoreCircularTabElements(tabView: View) {
        // Solo habilitar interactividad si el dimmer NO está habilitado, ya que si está habilitado, habilitamos solo el dimmer (applySubtleDimmerToCircularTab)
        if (!dimmerConfig.isEnabled) {
            disableTabInteractivity(tabView, false)
            restoreOnClickListenersRecursive(tabView)
        }

        // Ocultar dimmer del FAB
        tabView.collectFabViews()?.let { overlays ->
            overlays.forEach { overlay ->
                animateOverlayVisibility(overlay, false)
            }
        } ?: tabView.findFabContainer()?.let { overlay -> dimerizarHide(overlay) }

        // Restaurar colores originales del fab_container según el tipo de tab
        if (isQrTab(tabView)) {
            tabView.findFabContainer()?.let { fabContainer ->
                if (tabView.id == R.id.idSlot24) {
                    // Tab grande - restaurar drawableSlot3 y resetear estado
                    fabContainer.background = context.getDrawable(R.drawable.drawableSlot3)

                    // Resetear estado del AnimatedFabDrawable según el valor de isSelected del MpCenterTabUiConfig
                    resetAnimatedFabDrawableState(tabView)

                    // Sincronizar el estado de MpCenterTabUi y restaurar su interactividad
                    synchronizeMpCenterTabUiState(tabView)
                    restoreMpCenterTabInteractivity(tabView)

                } else {
                    // Tab QR - restaurar drawableSlot2
                    fabContainer.background = context.getDrawable(R.drawable.drawableSlot2)
                }
            }
        }
    }

    /**
     * Restaura los click listeners de un elemento de MpCenterTab
     */
    internal fun restoreMpCenterTabElementClickListeners(view: View) {
        try {
            // Encontrar el contenedor padre del tab mp_center
            val mpCenterParent = findMpCenterTabParent(view)

            // Clicks are delegated only when the container has a listener to receive them.
            if (mpCenterParent != null && mpCenterParent.hasOnClickListeners()) {
                // Restaurar interactividad del elemento (anula la deshabilitación del dimmer)
                view.isClickable = true
                view.isFocusable = true
                view.setOnTouchListener(null)

                // Delegar el click al contenedor padre mp_center
                view.setOnClickListener {
                    mpCenterParent.performClick()
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logger().log("TabbarUI Error restoring mp_center_tab element click listeners: $e")
        }
    }

    /**
     * Encuentra el contenedor padre del tab mp_center para un elemento específico
     */
    internal fun findMpCenterTabParent(view: View): View? {
        var currentParent = view.parent as? View
        var depth = 0

        // The walk stops after ten ancestors, so an element nested deeper is not matched.
        while (currentParent != null && depth < MAX_DEPTH) {
            val tag = currentParent.tag?.toString()

            // Es el contenedor mp_center_tab
            if (tag == TAG_MP_CENTER_TAB_CONTAINER) {
                return currentParent
            }

            try {
                if (currentParent.id == R.id.idSlot24 || currentParent.id == R.id.idSlot21) {
                    return currentParent
                }
            } catch (e: Exception) {
                ErrorLogger.logger().log("TabbarUI findMpCenterTabParent: R.id not available, using tag only $e")
            }

            if (isMpCenterTabElement(currentParent)) {
                return currentParent
            }

            // Seguir subiendo en la jerarquía
            currentParent = currentParent.parent as? View
            depth++
        }
        return null
    }

    /**
     * Verifica si un view es un elemento del tab mp_center (por tag o por ID)
     */
    internal fun isMpCenterTabElement(view: View): Boolean {
        val tag = view.tag?.toString()
        return tag == TAG_FAB_CONTAINER ||
                tag == TAG_FAB_BACKGROUND ||
                tag == TAG_STROKE_CONTAINER ||
                tag == TAG_FAB_ICON ||
                tag == TAG_MP_CENTER_TAB_CONTAINER ||
                try {
                    view.id == R.id.idSlot5 ||
                    view.id == R.id.idSlot4 ||
                    view.id == R.id.idSlot18 ||
                    view.id == R.id.idSlot7 ||
                    view.id == R.id.idSlot24
                } catch (e: Exception) {
                    ErrorLogger.logger().log("TabbarUI isMpCenterTabElement: R.id not available in Release, using tag only $e")
                    false
                }
    }

    /**
     * Restaura la interactividad de todos los elementos del tab mp_center
     */
    internal fun restoreMpCenterTabInteractivity(tabView: View) {
        try {
            val openTargetView = tabView.findViewById<View>(R.id.idSlot5)
            val imageContainer = tabView.findViewById<View>(R.id.idSlot4)
            val imageView = tabView.findViewById<View>(R.id.idSlot18)
            val fabContainer = tabView.findViewById<View>(R.id.idSlot7)

            // Restaurar interactividad de cada elemento
            openTargetView?.let { target ->
                target.isClickable = true
                target.isFocusable = true
                target.setOnTouchListener(null)
            }

            imageContainer?.let { container ->
                container.isClickable = true
                container.isFocusable = true
                container.setOnTouchListener(null)
            }

            imageView?.let { image ->
                image.isClickable = true
                image.isFocusable = true
                image.setOnTouchListener(null)
            }

            fabContainer?.let { fab ->
                fab.isClickable = true
                fab.isFocusable = true
                fab.setOnTouchListener(null)
            }

            // Restaurar click listeners específicos para cada elemento
            restoreMpCenterTabElementClickListeners(openTargetView!!)
            restoreMpCenterTabElementClickListeners(imageContainer!!)
            restoreMpCenterTabElementClickListeners(imageView!!)
            restoreMpCenterTabElementClickListeners(fabContainer!!)

            // Restaurar también los elementos padre
            restoreOnClickListenersRecursive(tabView)

            // Sincronizar el estado del MpCenterTabUi con la UI visible
            synchronizeMpCenterTabUiState(tabView)

        } catch (e: Exception) {
            ErrorLogger.logger().log("TabbarUI Error restoring mp_center_tab interactivity: $e")
        }
    }

    internal fun restoreOnClickListenersRecursive(view: View) {
        restoreOnClickListenersRecursiveInternal(view, 0)
    }

    /**
     * Restaura recursivamente los click listeners delegando el click a la tab padre
     */
    internal fun restoreOnClickListenersRecursiveInternal(view: View, depth: Int) {
        if (depth > MAX_RECURSION_DEPTH) {
            ErrorLogger.logger().log("TabbarUi restoreOnClickListenersRecursive: Max depth reached")
            return
        }

        // Con dimmer activo solo se restaura el tab mp_center
        if (dimmerConfig.isEnabled && view.id != R.id.idSlot24) {
            return
        }

        if (isMpCenterTabElement(view)) {
            val parentTab = findParentTabView(view)
            // Elements inside the QR tab forward clicks to that tab; elsewhere the mp_center
            // container is used.
            if (parentTab != null && parentTab.id == R.id.idSlot20) {
                // Existing listeners are kept; a delegate is added only where none is set.
                if (!view.hasOnClickListeners() && parentTab.hasOnClickListeners()) {
                    view.setOnClickListener { parentTab.performClick() }
                }
            } else {
                restoreMpCenterTabElementClickListeners(view)
            }
        } else if (!view.hasOnClickListeners() && isCircularTab(view)) {
            findParentTabView(view)?.let { parentTab ->
                if (parentTab.hasOnClickListeners()) {
                    view.setOnClickListener { parentTab.performClick() }
                }
            }
        } else if (isCircularTab(view) && !view.isClickable) {
            findParentTabView(view)?.let { parentTab ->
                if (parentTab.hasOnClickListeners()) {
                    view.setOnClickListener { parentTab.performClick() }
                }
            }
        }

        if (view is ViewGroup) {
            try {
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    restoreOnClickListenersRecursiveInternal(child, depth + 1)
                }
            } catch (e: IndexOutOfBoundsException) {
                ErrorLogger.logger().log("TabbarUi IndexOutOfBounds in restoreOnClickListenersRecursive: $e")
            }
        }
    }

    /**
     * Habilita o deshabilita completamente la interactividad de una tab
     */
    internal fun disableTabInteractivity(tabView: View, disable: Boolean) {
        disableInteractivity(tabView, disable, isOverlay = false)
        
        // Si es MpCenterTab, aplicar también a sus elementos internos
        if (tabView.id == R.id.idSlot24) {
            tabView.findViewById<View>(R.id.idSlot5)?.apply {
                if (disable) {
                    isClickable = false
                    isFocusable = false
                    setOnTouchListener { _, _ -> true }
                } else {
                    isClickable = true
                    isFocusable = true
                    setOnTouchListener(null)
                }
            }
            
            tabView.findViewById<View>(R.id.idSlot4)?.apply {
                if (disable) {
                    isClickable = false
                    isFocusable = false
                    setOnTouchListener { _, _ -> true }
                } else {
                    isClickable = true
                    isFocusable = true
                    setOnTouchListener(null)
                }
            }
            
            tabView.findViewById<View>(R.id.idSlot18)?.apply {
                if (disable) {
                    isClickable = false
                    isFocusable = false
                    setOnTouchListener { _, _ -> true }
                } else {
                    isClickable = true
                    isFocusable = true
                    setOnTouchListener(null)
                }
            }
            
            tabView.findViewById<View>(R.id.idSlot7)?.apply {
                if (disable) {
                    isClickable = false
                    isFocusable = false
                    setOnTouchListener { _, _ -> true }
                } else {
                    isClickable = true
                    isFocusable = true
                    setOnTouchListener(null)
                }
            }
        }
    }

    /**
     * bool qr tab
     */
    internal fun isQrTab(tabView: View): Boolean {
        // Verifica si el tab es el nuevo tab grande o el QR
        return tabView.id == R.id.idSlot20 || tabView.id == R.id.idSlot24
    }

    /**
     * bool circular item tab
     */
    internal fun isCircularTab(tabView: View): Boolean {
        // Verificar múltiples condiciones para identificar tabs circulares
        return tabView.hasFabContainer() ||
                tabView.hasFabBackground() ||
                tabView.hasTabBadge() ||
                tabView.hasTabContent()
    }

    /**
     * Inicializa los alphas originales solo si no están ya inicializados
     */
    internal fun initializeOriginalAlphas() {
        // Alphas are captured only on the first application; later calls keep the pre-dimmer
        // values so a second apply does not record the already dimmed alpha as the original.
        if (originalTabAlphas.isEmpty()) {
            val visibleTabs = navigationView.getVisibleTabs()
            visibleTabs.forEach { tabView ->
                originalTabAlphas[tabView] = tabView.alpha
            }
        }
    }

    /**
     * Encuentra una vista por su tag específico en toda la jerarquía
     */
    internal fun findViewByTag(parent: ViewGroup, tag: String): View? {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child.tag?.toString() == tag) {
                return child
            }
            // Buscar recursivamente en ViewGroups
            if (child is ViewGroup) {
                // The search is depth-first and returns the first match, with no depth limit.
                val found = findViewByTag(child, tag)
                if (found != null) return found
            }
        }
        return null
    }

    /**
     * Obtiene los colores del MpCenterTab usando reflexión
     */
    internal fun getMpCenterTabColors(tabView: View): Pair<Int, Int> {
        try {
            val tabItem = navigationView.findTabItemByView(tabView)

            if (tabItem is MpCenterTabUi) {
                // Both color fields are read by name through reflection; if either is missing, the
                // catch below falls back to the resource colors.
                val config = tabItem::class.java.getDeclaredField("idleColor")
                val configSelected = tabItem::class.java.getDeclaredField("selectedColor")

                config.isAccessible = true
                configSelected.isAccessible = true

                val idleColor = config.getInt(tabItem)
                val selectedColor = configSelected.getInt(tabItem)

                return Pair(idleColor, selectedColor)
            }
        } catch (e: Exception) {
            ErrorLogger.logger().log("TabbarUI Error getting MpCenterTab colors: $e")
        }

        // Si no es MpCenterTabUi o hubo un error, usar defaults
        val idleColor = context.getColor(R.color.colorSlot5)
        val selectedColor = context.getColor(R.color.colorSlot6)
        return Pair(idleColor, selectedColor)
    }

    /*
     * Sincroniza el estado del MpCenterTabUi con su configuración interna
     *
     * - tabView: La vista del tab que se debe sincronizar
     */
    internal fun synchronizeMpCenterTabUiState(tabView: View) {
        try {
            // Obtener el tabItem asociado a este tab
            val tabItem = navigationView.findTabItemByView(tabView)

            if (tabItem == null) {
                ErrorLogger.logger().log("TabbarUI synchronizeMpCenterTabUiState: tabItem is null")
                return
            }

            if (tabItem is MpCenterTabUi) {
                // Acceso al campo config.isSelected del MpCenterTabUi usando reflexión
                try {
                    val configField = tabItem::class.java.getDeclaredField("config")
                    configField.isAccessible = true
                    // The field is read reflectively by name, so renaming it on the tab class
                    // makes this throw; the catch then leaves the UI state unsynchronized.
                    val config = configField.get(tabItem)

                    val isSelectedField = config::class.java.getDeclaredField("isSelected")
                    isSelectedField.isAccessible = true
                    val configIsSelected = isSelectedField.getBoolean(config)

                    val uiState = if (configIsSelected) {
                        NavigationUiState.SELECTED
                    } else {
                        NavigationUiState.UNSELECTED
                    }

                    // Sincronizar el estado del MpCenterTabUi con el estado real que se debe mostrar
                    tabItem.updateUiState(context, uiState)

                    // Only the selected state resets the FAB drawable here.
                    if (configIsSelected) {
                        resetAnimatedFabDrawableState(tabView)
                    }
                } catch (e: Exception) {
                    ErrorLogger.logger().log("TabbarUi Error getting MpCenterTabUi config.isSelected: $e")
                }

            } else {
                // Para tabs no MpCenterTabUi, usar el estado del tab view
                val uiState = if (tabView.isSelected) {
                    NavigationUiState.SELECTED
                } else {
                    NavigationUiState.UNSELECTED
                }

                // Sincronizar el estado del tab con el estado de la UI
                tabItem.updateUiState(context, uiState)
            }
        } catch (e: Exception) {
            ErrorLogger.logger().log("TabbarUI Error synchronizing MpCenterTabUi state: $e")
        }
    }

    /**
     * Resetea el estado del AnimatedFabDrawable y sincroniza con el estado del MpCenterTabUiConfig
     */
    internal fun resetAnimatedFabDrawableState(tabView: View) {
        try {
            // Acceder directamente al AnimatedFabDrawable del MpCenterTabUi
            val animatedFabDrawable = getAnimatedFabDrawableFromMpCenterTabUi(tabView)
            
            // Obtener el valor de isSelected del MpCenterTabUiConfig
            val isSelected = getMpCenterTabUiIsSelected(tabView)
            
            if (animatedFabDrawable != null) {
                // Resetear el estado del AnimatedFabDrawable
                animatedFabDrawable.resetState()
                
                val (idleColor, selectedColor) = getMpCenterTabColors(tabView)
                // Si el tab está seleccionado, actualizar colores y animar a selected
                if (isSelected) {
                    animatedFabDrawable.updateColors(idleColor, selectedColor)
                    animatedFabDrawable.animateToSelected()
                } else {
                    // Si no está seleccionado, animar a idle
                    animatedFabDrawable.animateToIdle()
                }
                
                // También actualizar el background del contenedor si es necesario
                val fabContainer = tabView.findViewById<FrameLayout>(R.id.idSlot4)
                // The container background is replaced only when it differs, to avoid resetting a
                // drawable that is already set.
                if (fabContainer != null && fabContainer.background != animatedFabDrawable) {
                    fabContainer.background = animatedFabDrawable
                }
            } else {
                // Fallback: buscar en el contenedor si no se puede obtener del MpCenterTabUi
                val fabContainer = tabView.findViewById<View>(R.id.idSlot4)
                val backgroundDrawable = fabContainer?.background
                
                val fallbackAnimatedFabDrawable = findAnimatedFabDrawable(backgroundDrawable)
                if (fallbackAnimatedFabDrawable != null) {
                    fallbackAnimatedFabDrawable.resetState()
                    
                    val (idleColor, selectedColor) = getMpCenterTabColors(tabView)
                    if (isSelected) {
                        fallbackAnimatedFabDrawable.updateColors(idleColor, selectedColor)
                        fallbackAnimatedFabDrawable.animateToSelected()
                    } else {
                        fallbackAnimatedFabDrawable.animateToIdle()
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logger().log("TabbarUI Error resetting AnimatedFabDrawable state: $e")
        }
    }

    /**
     * Obtiene el AnimatedFabDrawable del MpCenterTabUi usando reflexión
     */
    internal fun getAnimatedFabDrawableFromMpCenterTabUi(tabView: View): AnimatedFabDrawable? {
        return try {
            val tabItem = navigationView.findTabItemByView(tabView)

            if (tabItem is MpCenterTabUi) {
                // A missing field or a value of another type yields null here, and the caller then
                // searches the container background instead.
                val animatedFabDrawableField = tabItem::class.java.getDeclaredField("animatedFabDrawable")
                animatedFabDrawableField.isAccessible = true
                animatedFabDrawableField.get(tabItem) as? AnimatedFabDrawable
            } else {
                null
            }
        } catch (e: Exception) {
            ErrorLogger.logger().log("TabbarUI Error getting AnimatedFabDrawable from MpCenterTabUi: $e")
            null
        }
    }

    /**
     * Obtiene el valor de isSelected del MpCenterTabUiConfig usando reflexión
     */
    internal fun getMpCenterTabUiIsSelected(tabView: View): Boolean {
        return try {
            val tabItem = navigationView.findTabItemByView(tabView)
            
            if (tabItem is MpCenterTabUi) {
                // Acceder al config de MpCenterTabUi
                val configField = tabItem::class.java.getDeclaredField("config")
                configField.isAccessible = true
                val config = configField.get(tabItem)
                
                // Obtener el campo isSelected del config
                val isSelectedField = config::class.java.getDeclaredField("isSelected")
                isSelectedField.isAccessible = true
                // Any failure to read the flag reports "not selected", so the FAB animates to idle
                // rather than staying stuck.
                isSelectedField.getBoolean(config)
            } else {
                false // Default si no es MpCenterTabUi
            }
        } catch (e: Exception) {
            ErrorLogger.logger().log("TabbarUI Error getting MpCenterTabUi isSelected: $e")
            false // Default en caso de error
        }
    }

    /**
     * Busca recursivamente el AnimatedFabDrawable en el drawable actual
     */
    internal fun findAnimatedFabDrawable(drawable: Drawable?): AnimatedFabDrawable? {
        return when (drawable) {
            // Only nested LayerDrawables are searched; any other wrapper type returns null.
            null -> null
            is AnimatedFabDrawable -> drawable
            is LayerDrawable -> {
                // Buscar en cada layer del LayerDrawable
                (0 until drawable.numberOfLayers).firstNotNullOfOrNull { i ->
                    findAnimatedFabDrawable(drawable.getDrawable(i))
                }
            }
            else -> null
        }
    }

}
