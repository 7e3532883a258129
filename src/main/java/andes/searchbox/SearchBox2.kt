/*
 * Builds a search box on a ConstraintLayout from an inflated binding that holds an edit text, a
 * search button, a clear image, a dropdown and a divider. All settings live in one immutable
 * SearchboxAttrs held in config. Every setter replaces it with a copy, calls buildConfig to map
 * those attrs plus the current typed text into a SearchboxConfig, and reruns only the setup steps
 * that setting affects. The init block runs the full setup once. Typing flows through a text
 * watcher to onTextChangedListener and to the clear image, and tapping the clear image resets the
 * search and refocuses the field.
 */
package andes.searchbox

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.layout.SearchboxState
import app.resources7.IdResources
import app.resources7.MiscRes
import app.ui.binding3.DropdownBinding
import app.events10.ActionCallbacks
import app.events10.OnItemSelectedListener
import andes.DropdownConfig
import andes.IconConfig
import andes.InputTextConfig
import andes.SearchboxAttrs
import andes.SearchboxConfig
import andes.SearchboxConfigMapper
import andes.AndesSearchboxDismissIconConfig
import com.quanerex.android.jaltebex.dropdown.type.AndesDropdownMenuType
import com.quanerex.android.jaltebex.searchbox.behavior.AndesSearchboxBehavior
import com.quanerex.android.jaltebex.searchbox.size.AndesSearchboxSize
import com.quanerex.android.jaltebex.utils.G
import com.quanerex.android.jaltebex.utils.i
import com.quanerex.android.jaltebex.utils.setConstraints
import thumbnail.ThumbnailState
import typeface.loadFont

/**
 * Takes every setting directly; the secondary constructors forward here with companion defaults
 * and 0 for floatingMenuWidth.
 */
class SearchBox2(
  context: Context,
  placeholder: String?,
  size: AndesSearchboxSize,
  behavior: AndesSearchboxBehavior,
  animateLtr: Boolean,
  searchboxEnabled: Boolean,
  type: SearchboxState,
  floatingMenuWidth: Int
): ConstraintLayout(context.i()) {

  /**
   * Uses small size, expanded behavior, the with-icon type, animateLtr set to true, the enabled
   * state and a floating menu width of 0.
   */
  constructor(context: Context, placeholder: String?) :
    this(context, placeholder, DEFAULT_SIZE, DEFAULT_BEHAVIOR, true, true, DEFAULT_TYPE, 0)

  /**
   * Keeps the caller's size, behavior, animateLtr and enabled flag, and defaults only type and
   * floatingMenuWidth.
   */
  constructor(
    context: Context,
    placeholder: String?,
    size: AndesSearchboxSize,
    behavior: AndesSearchboxBehavior,
    animateLtr: Boolean,
    searchboxEnabled: Boolean
  ) : this(context, placeholder, size, behavior, animateLtr, searchboxEnabled, DEFAULT_TYPE, 0)

  /**
   * Inflated on first access, which happens inside init when buildConfig reads the edit text;
   * every later view lookup goes through this one binding.
   */
  private val binding: DropdownBinding by lazy { inflateBinding(this) }

  /**
   * Source settings for every derived config. It must be declared before init, because property
   * initializers and init blocks run in declaration order and buildConfig reads this during init.
   */
  private var config = SearchboxAttrs(
    placeholder, size, behavior, animateLtr, searchboxEnabled, type,floatingMenuWidth
  )

  init {
    setupComponents(config = buildConfig())
  }

  /**
   * Changing size only recalculates the dimensions of the icons, edit text and dropdown plus the
   * chevron margin; background and constraints stay as they were.
   */
  var size: AndesSearchboxSize
    get() = config.size
    set(value) {
      config = config.copy(size = value)
      updateDimens(config = buildConfig())
    }

  /**
   * Behavior changes only run the container action that the mapper derives, not the dimension or
   * visibility setup.
   */
  var behavior: AndesSearchboxBehavior
    get() = config.behavior
    set(value) {
      config = config.copy(behavior = value)
      applyContainer(buildConfig())
    }

  var onSearchListener: OnSearchListener?
    get() = null
    set(value) {}

  var onSearchboxCloseClickedListener: OnSearchboxCloseClickedListener?
    get() = null
    set(value) {}

  /**
   * Invoked by the text watcher on every edit with the whole current text; while null, changes are
   * not reported.
   */
  var onTextChangedListener: OnTextChangedListener? = null

  /**
   * The getter reads the hint currently on the edit text rather than config, so it reflects what
   * setupPlaceHolder last applied.
   */
  var placeholder: String?
    get() = searchEditText.hint.toString()
    set(value) {
      config = config.copy(placeholder = value)
      setupPlaceHolder(buildConfig().inputText)
    }

  /**
   * Passed straight to the dropdown and not stored in config, so no setter or buildConfig call
   * reapplies it.
   */
  fun setDropdownMaxWidth(value: Int) {
    binding.dropdown.setMaxWidthDropdown(value)
  }

  /**
   * A new type can change dropdown visibility, dimensions and the item list at once, so all three
   * are rerun from one built config.
   */
  var type: SearchboxState
    get() = config.type
    set(value) {
      config = config.copy(type = value)
      buildConfig().let { config ->
        setupVisibilityDropdown(config = config)
        updateDimens(config = config)
        setupInternalList(config = config)
      }
    }

  /**
   * Read live from the dropdown, so it matches the last list given to setItems.
   */
  val listItems: List<ThumbnailState>
    get() = binding.dropdown.items

  /**
   * The enabled flag feeds the four inner views, the dropdown, the container background and the
   * clear image visibility, so each is refreshed from the same built config.
   */
  fun setSearchboxEnabled(value: Boolean) {
    config = config.copy(searchboxEnabled = value)
    buildConfig().let { config ->
      setupIsSearchboxEnabled(config = config)
      setupDropdownEnabled(config = config)
      setupContainer(config = config)
      setupClearImageVisibility(config.dismissIcon)
    }
  }

  /**
   * Only the container constraints depend on this flag, so they alone are reapplied.
   */
  var animateLtr: Boolean
    get() = config.animateLtr
    set(value) {
      config = config.copy(animateLtr = value)
      setupConstraints(config = buildConfig())
    }

  /**
   * Stored on the dropdown itself rather than in config.
   */
  var dropdownDelegate: OnItemSelectedListener
    get() = binding.dropdown.delegate
    set(value) {
      binding.dropdown.delegate = value
    }

  var floatingMenuWidth: Int
    get() = config.floatingMenuWidth
    set(value) {
      // Stored in config and forwarded to the dropdown right away.
      config = config.copy(floatingMenuWidth = value)
      setupFloatingMenuWidth(config = buildConfig())
    }

  /**
   * Also set on the edit text, because it handles its own touches and taps on the text field would
   * otherwise not reach this listener.
   */
  override fun setOnClickListener(listener: OnClickListener?) {
    super.setOnClickListener(listener)
    searchEditText.setOnClickListener(listener)
  }

  fun onSearchReset() {}

  /**
   * The divider shares the dropdown's visibility, so it is shown or hidden together with the
   * dropdown.
   */
  private fun setupVisibilityDropdown(config: SearchboxConfig) {
    binding.dropdown.visibility = config.dropdownVisibility
    binding.dropdownDivider.visibility = config.dropdownVisibility
  }

  private fun setupClearImageVisibility(dismiss: AndesSearchboxDismissIconConfig) {
    binding.clearImage.visibility = dismiss.visibility
  }

  private val searchEditText: EditText
    get() = binding.andesSearchboxEdittext

  /**
   * Inflates the layout with this view as parent; it is called once, through the lazy binding.
   */
  private fun inflateBinding(searchBox: SearchBox2): DropdownBinding =
    DropdownBinding.inflate(LayoutInflater.from(searchBox.context), searchBox)

  /**
   * Drops both horizontal anchors of the container, then connects the side named by config.margin
   * to the same side of the parent. config.margin serves as a ConstraintSet side constant for both
   * ends, so the container ends up pinned to exactly one parent edge.
   */
  private fun applyConstraints(searchBox: SearchBox2,
                               config: SearchboxConfig,
                               constraintSet: ConstraintSet) {
    constraintSet.clear(searchBox.binding.searchboxContainer.id, ConstraintSet.END)
    constraintSet.clear(searchBox.binding.searchboxContainer.id, ConstraintSet.START)
    constraintSet.connect(searchBox.binding.searchboxContainer.id,
                          config.margin,
                          ConstraintSet.PARENT_ID,
                          config.margin)
  }

  /**
   * Full setup, used only from init; the setters call subsets of these steps. Visibility, enabled
   * state and items all come from the same config passed in here.
   */
  private fun setupComponents(config: SearchboxConfig) {
    setupContainer(config)
    setupAndesDropdownStandAlone(config)
    setupEditText(config.inputText)
    setupClearImage(config.dismissIcon)
    setupSearchButton(config.searchButtonIcon)
    setupDropdownDimens(config.dropdown)
    setupFloatingMenuWidth(config)
    setupConstraints(config)
    setupInitialState(config)
    setupIsSearchboxEnabled(config)
    setupDropdownEnabled(config)
    setupInternalList(config)
    setupMenuStateListener()
  }

  /**
   * Replaces the dropdown's items with config.items.
   */
  private fun setupInternalList(config: SearchboxConfig) {
    binding.dropdown.setItems(config.items)
  }

  private fun setupFloatingMenuWidth(config: SearchboxConfig) {
    binding.dropdown.setFloatingMenuWidth(config.floatingMenuWidth)
  }

  /**
   * The width is written into the existing layout params in place, which does not start a layout
   * pass by itself, hence the requestLayout call.
   */
  private fun setupInitialState(config: SearchboxConfig) {
    binding.searchboxContainer.layoutParams.width = config.containerWidth
    binding.searchboxContainer.visibility = config.visibility
    binding.searchboxContainer.alpha = config.alpha
    requestLayout()
  }

  /**
   * Padding, size and divider are set together, so the divider always matches the dropdown built
   * from the same config.
   */
  private fun setupDropdownDimens(dropdown: DropdownConfig) {
    binding.dropdown.setPadding(dropdown.dropDownPaddingLeftSplit,
                                dropdown.dropDownPaddingTopSplit,
                                dropdown.dropDownPaddingRightSplit,
                                dropdown.dropDownPaddingBottomSplit)
    binding.dropdown.setSize(dropdown.dropdownSize)
    binding.dropdown.requestLayout()
    setupDividerDimens(dropdown)
  }

  /**
   * The cast requires the divider's parent to give it margin layout params, or it throws. The left
   * margin comes from itemDividerWidthSplit and the other margins are reset to 0, and reassigning
   * layoutParams makes the view lay out again with the new size.
   */
  private fun setupDividerDimens(dropdown: DropdownConfig) {
    with(binding.dropdownDivider) {
      val dropdownDividerParams = layoutParams
      dropdownDividerParams.height = dropdown.itemDividerHeight
      dropdownDividerParams.width = dropdown.itemDividerWidth
      (dropdownDividerParams as ViewGroup.MarginLayoutParams)
        .setMargins(dropdown.itemDividerWidthSplit, 0, 0, 0)
      setBackgroundColor(dropdown.itemDividerColor)
      layoutParams = dropdownDividerParams
    }
  }

  /**
   * The menu type is always the floating menu from the companion, whatever the config holds; only
   * the visibility comes from config.
   */
  private fun setupAndesDropdownStandAlone(config: SearchboxConfig) {
    binding.dropdown.setMenuType(DEFAULT_DROPDOWN_TYPE)
    setupVisibilityDropdown(config)
  }

  private fun setupConstraints(config: SearchboxConfig) =
    setConstraints { applyConstraints(this@SearchBox2, config, this) }

  /**
   * setAddStatesFromChildren lets the container's background reflect child states such as focus,
   * so the edit text gaining focus shows on the container.
   */
  private fun setupContainer(config: SearchboxConfig) {
    binding.searchboxContainer.background = config.background
    binding.searchboxContainer.setAddStatesFromChildren(true)
  }

  private fun setupDropdownEnabled(config: SearchboxConfig) {
    binding.dropdown.isEnabled = config.enabled
  }

  /**
   * Dimensions come first, then the click listener, visibility and tint. The visibility set here
   * is only the initial one, because the text watcher overrides it on each edit.
   */
  private fun setupClearImage(dismiss: AndesSearchboxDismissIconConfig) {
    setupClearImageDimens(dismiss)
    setupClearClickListener()
    setupClearImageVisibility(dismiss)
    setupClearImageColor(dismiss)
  }

  /**
   * SRC_IN paints the icon's opaque pixels with dismiss.color and keeps its transparency.
   */
  private fun setupClearImageColor(dismiss: AndesSearchboxDismissIconConfig) {
    binding.clearImage.setColorFilter(dismiss.color, PorterDuff.Mode.SRC_IN)
  }

  private fun setupEditText(input: InputTextConfig) {
    setupEditTextDimens(input)
    setupPlaceHolder(input)
    setupTextWatcher()
    setupEditorActionListener()
  }

  /**
   * Each call replaces the clear image's click listener.
   */
  fun setupClearClickListener() {
    binding.clearImage.setOnClickListener { onClearClicked(this) }
  }

  /**
   * Confirming a dropdown choice drops focus from the container, and cancelling returns focus to
   * it.
   */
  fun setupMenuStateListener() {
    binding.dropdown.setOnMenuStateChangedListener(object : ActionCallbacks {
      override fun onConfirm() {
        binding.searchboxContainer.clearFocus()
      }

      override fun onCancel() {
        binding.searchboxContainer.requestFocus()
      }
    })
  }

  private fun onClearClicked(searchBox: SearchBox2) {
    searchBox.resetSearch()
  }

  private fun setupIsSearchboxEnabled(config: SearchboxConfig) {
    binding.searchButton.isEnabled = config.enabled
    binding.andesSearchboxEdittext.isEnabled = config.enabled
    binding.clearImage.isEnabled = config.enabled
    binding.searchboxContainer.isEnabled = config.enabled
  }

  /**
   * ColorStateList picks the first matching row. An enabled view uses searchInputTextColor, while
   * a disabled one fails the first row, matches the negated state and gets the disabled text
   * color. The typeface is reloaded on every call.
   */
  private fun setupPlaceHolder(input: InputTextConfig) {
    val states = arrayOf<IntArray>(
      intArrayOf(android.R.attr.state_enabled),
      intArrayOf(-android.R.attr.state_enabled))
    val colors = intArrayOf(
      input.searchInputTextColor,
      context.resources.getColor(IdResources.textColorDisabled))

    searchEditText.typeface = this.context.loadFont(MiscRes.defaultFont)
    searchEditText.hint = input.placeHolderText
    searchEditText.setHintTextColor(input.placeHolderTextColor)
    searchEditText.setTextColor(ColorStateList(states, colors))
  }

  /**
   * Writes input.editTextGoneMarginEnd into the edit text's layout params and reassigns them so
   * the change is laid out. The text size is given in raw pixels.
   */
  private fun setupEditTextDimens(input: InputTextConfig) {
    val editTextParams = searchEditText.layoutParams
    (editTextParams as LayoutParams).B = input.editTextGoneMarginEnd
    searchEditText.layoutParams = editTextParams
    searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, input.textSize)
  }

  /**
   * Only IME_ACTION_SEARCH is consumed by returning true; any other action returns false, so the
   * platform's default handling still runs.
   */
  fun setupEditorActionListener() {
    searchEditText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
      override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
          EditorInfo.IME_ACTION_SEARCH -> {
            // The search listener is only read; it never receives a callback
            onSearchListener
            view?.G()
            return true
          }
          else -> return false
        }
      }
    })
  }

  /**
   * addTextChangedListener adds rather than replaces, so each extra call to this public method
   * registers another watcher and doubles the callbacks.
   */
  fun setupTextWatcher() {
    searchEditText.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(oldText: CharSequence, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        onTextChangedListener?.onTextChanged2(charSequence.toString())
      }

      // Example: clearing the field leaves an empty Editable, so the clear image becomes GONE;
      // typing one character makes it VISIBLE again.
      override fun afterTextChanged(text: Editable?) {
        binding.clearImage.visibility = when (text.isNullOrEmpty()) {
          true -> View.GONE
          else -> View.VISIBLE
        }
      }
    })
  }

  private fun setupSearchButton(icon: IconConfig) {
    setupSearchButtonDimens(icon)
    setupSearchButtonColor(icon)
  }

  /**
   * Width and height go into the button's existing layout params before the padding is set, and
   * requestLayout makes the new sizes take effect.
   */
  private fun setupSearchButtonDimens(icon: IconConfig) {
    val lytParams = binding.searchButton.layoutParams
    (lytParams as LayoutParams).width = icon.width
    lytParams.height = icon.height
    binding.searchButton.layoutParams = lytParams
    binding.searchButton.setPadding(icon.paddingLeft,
                                    icon.paddingTop,
                                    icon.paddingRight,
                                    icon.paddingTop)
    binding.searchButton.requestLayout()
  }

  /**
   * Tinted the same way as the clear image, which keeps the icon's transparency.
   */
  private fun setupSearchButtonColor(icon: IconConfig) {
    binding.searchButton.setColorFilter(icon.color,PorterDuff.Mode.SRC_IN)
  }

  /**
   * Top and bottom padding both use the same paddingTopBottom value.
   */
  private fun setupClearImageDimens(dismiss: AndesSearchboxDismissIconConfig) {
    val dismissButtonParams = binding.clearImage.layoutParams
    (dismissButtonParams as LayoutParams).width = dismiss.width
    dismissButtonParams.height = dismiss.height
    binding.clearImage.layoutParams = dismissButtonParams
    binding.clearImage.setPadding(dismiss.paddingLeft,
                                  dismiss.paddingTopBottom,
                                  dismiss.paddingRight,
                                  dismiss.paddingTopBottom)
    binding.clearImage.requestLayout()
  }

  /**
   * Reapplies every size-dependent part from one config; the size and type setters use it.
   */
  fun updateDimens(config: SearchboxConfig) {
    setupClearImageDimens(config.dismissIcon)
    setupSearchButtonDimens(config.searchButtonIcon)
    setupEditTextDimens(config.inputText)
    setupDropdownDimens(config.dropdown)
    setupMarginLeftChevronDropdown(config)
  }

  /**
   * The mapper supplies the container change as an action that runs on the container view.
   */
  fun applyContainer(config: SearchboxConfig) {
    config.applyContainerAction(binding.searchboxContainer)
  }

  private fun setupMarginLeftChevronDropdown(config: SearchboxConfig) {
    binding.dropdown.setMarginLeftChevronInSearchBox(config.marginLeftChevron)
  }

  /**
   * Clearing fires the text watcher, so onTextChangedListener receives an empty string and the
   * clear image hides.
   */
  fun clearText() {
    searchEditText.text.clear()
  }

  /**
   * Clears the text, then returns focus to the field so the user can type again.
   */
  fun resetSearch() {
    clearText()
    searchEditText.requestFocus()
    onSearchReset()
  }

  /**
   * Rebuilds the full config on each call from the context, the current attrs and the text now in
   * the edit text, so the result tracks the typed text as well as the settings.
   */
  fun buildConfig(): SearchboxConfig = with(SearchboxConfigMapper) {
    create(context, config, binding.andesSearchboxEdittext.text)
  }

  /**
   * Defaults used by the secondary constructors; DEFAULT_DROPDOWN_TYPE is applied to the dropdown
   * on every setup.
   */
  companion object {
    val DEFAULT_BEHAVIOR = AndesSearchboxBehavior.EXPANDED
    val DEFAULT_SIZE = AndesSearchboxSize.SMALL
    val DEFAULT_TYPE = SearchboxState.SearchboxStateWithIcon
    val DEFAULT_DROPDOWN_TYPE = AndesDropdownMenuType.FLOATINGMENU
  }

  interface OnSearchboxCloseClickedListener {
  }

  interface OnTextChangedListener {
    /**
     * Receives the full text after each change, not just the changed range.
     */
    fun onTextChanged2(text: String)
  }

  interface OnSearchListener {
  }
}
