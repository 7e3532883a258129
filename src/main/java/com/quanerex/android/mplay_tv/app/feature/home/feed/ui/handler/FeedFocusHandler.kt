/*
 * Turns D-pad keys into focus moves between the hero slider and the carousel fragment container of
 * render.binding. Each handler returns true when it consumed the key and null to leave the key to
 * the caller, and a missing binding yields null. focusSlider blocks the slider's descendants when
 * focus goes down into the rows, and moveFocusToHero unblocks them when focus goes back up.
 */
package com.quanerex.android.mplay_tv.app.feature.home.feed.ui.handler

import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.ViewGroup
import app.carousel.state.CarouselUiState
import app.common.callback.OnRetryListener
import app.grid.HubFragment
import app.home.carousel.CarouselPresenter
import app.ui.binding.SliderBinding
import com.quanerex.android.mplay_tv.app.feature.home.feed.presentation.FeedViewModel
import java.lang.ref.WeakReference

class FeedFocusHandler(
    private val listenerRef: WeakReference<OnRetryListener>?,
    private var render: CarouselPresenter,
    private var viewModel: FeedViewModel,
) {

    /**
     * Yields true or null, never false, so a null lets the elvis chains below fall through to the
     * next handler.
     */
    fun isSliderFocused(): Boolean? = render.binding?.takeIf { it.slider.hasFocus() }?.let { true }

    fun handleDirectionKey(keyCode: Int): Boolean? = when (keyCode) {
        KeyEvent.KEYCODE_DPAD_UP -> isSliderFocused() ?: handleUp()
        // Down from the slider enters the rows; otherwise handleDown checks for the last row.
        KeyEvent.KEYCODE_DPAD_DOWN -> focusSlider() ?: handleDown()
        KeyEvent.KEYCODE_DPAD_LEFT -> handleLeft()
        KeyEvent.KEYCODE_DPAD_RIGHT -> handleRight()
        else -> null
    }

    private fun handleLeft(): Boolean? {
        val binding = render.binding
        val carouselFragment = binding?.fragmentContainer
        val selectedId = render.position
        val slider = render.binding?.slider?.getFirstVisibleButton()

        // Left counts only at render.position 0 in the rows, or on the first visible slider
        // button.
        val isCarouselFocused = carouselFragment?.hasFocus() == true && selectedId == 0
        val isSliderFocused = slider?.hasFocus() == true

        if (isCarouselFocused || isSliderFocused) {
            // If the listener has already been collected, the key is still reported as consumed.
            listenerRef?.get()?.onRetry()
            return true
        }
        return null
    }

    private fun focusSlider(): Boolean? {
        render.binding?.let { binding ->
            val fragment = binding.fragmentContainer.getFragment<HubFragment>()
            if (binding.slider.hasFocus()) {
                binding.fragmentContainer.requestFocus()
                // Keeps the slider's buttons out of focus search while the rows are active;
                // moveFocusToHero restores FOCUS_BEFORE_DESCENDANTS.
                binding.slider.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                fragment?.setRowAlpha(true)
                fragment?.notifySelectedItem()
                return true
            }
        }
        return null
    }

    private fun handleUp(): Boolean? {
        val binding = render.binding
        if (binding != null) {
            val data = binding.fragmentContainer.getFragment<HubFragment>()
            if (binding.fragmentContainer.hasFocus() && data.selectedPosition == 0) {
                val result = moveFocusToHero(data)
                // With no hero shown, the container just drops focus and the key goes back to the
                // caller.
                if (result != null) return result
                binding.fragmentContainer.clearFocus()
            }
        }
        return null
    }

    private fun moveFocusToHero(fragment: HubFragment): Boolean? {
        val binding = render.binding

        // Acts only when the hero state is MainHeroShownUiState with a non-null response;
        // otherwise it returns null and changes nothing.
        binding?.let { binding ->
            val state = viewModel.heroUiState().value
            (state as? CarouselUiState.MainHeroUiState.MainHeroShownUiState)?.response?.let {
                render.bindHero(it)
                fragment.setRowAlpha(false)
                render.binding?.fragmentContainer?.clearFocus()
                // Undoes the block set in focusSlider; without it the slider's children could not
                // take the initial focus requested below.
                binding.slider.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
                binding.slider.requestFocus()
                binding.fragmentContainer.clearFocus()
                binding.slider.requestInitialFocus()
                return true
            }
        }
        return null
    }

    private fun handleDown(): Boolean? {
        render.binding?.let { binding ->
            val fragment = binding.fragmentContainer.getFragment<HubFragment>()
            if (binding.fragmentContainer.hasFocus() && fragment.isLastItemSelected()) {
                fragment.setRowAlpha(false)
                // Runs the hero switch 50 ms later on the main thread. This method has already
                // returned null by then, so the default down handling happens first.
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        clearFocusAndSelectFragment(binding, this, fragment)
                    },
                    50
                )
            }
        }

        return null
    }

    private fun clearFocusAndSelectFragment(
        binding: SliderBinding,
        focusHandler: FeedFocusHandler,
        fragment: HubFragment
    ) {
        binding.fragmentContainer.clearFocus()
        // The result is ignored, so if no hero is shown the rows only lose focus.
        focusHandler.moveFocusToHero(fragment)
    }

    private fun handleRight(): Boolean? {
        render.binding?.let { binding ->
            val slider = binding.slider

            val firstButton = slider.getFirstVisibleButton()
            val secondButton = slider.getSecondVisibleButton()
            // Si hay un único botón y está enfocado, retornamos true
            if (secondButton == null && (slider.hasFocus() || firstButton?.hasFocus() == true)) {
                return true
            }

            // Si hay dos botones y el segundo está enfocado, retornamos true
            if (secondButton?.hasFocus() == true) {
                return true
            }
        }
        return null
    }
}
