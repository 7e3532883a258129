/*
 * Base screen for one challenge. When its view is created, it sets the action bar state and
 * fetches the activity-scoped MainViewModel. It then builds the subclass's ChallengeViewModel from
 * the challenge in MainViewModel's current response, and subscribes to that view model's header
 * and value streams. Data flows one way: each string, list or Linkable the challenge view model
 * posts is forwarded into MainViewModel, while header updates fill the title, description and icon
 * views and are announced to accessibility services. Loading starts only in onViewCreated, after
 * every observer has been registered.
 */
package challenge.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.analytics2.Link2 as Linkable
import app.debug.DebugPreferences
import app.debug.ImageLoader
import app.debug.NavigationHelper
import app.resources5.ColorIds
import app.resources5.ViewIds
import com.quanerex.android.remedy.dtos.Challenge
import com.quanerex.android.remedy.dtos.ChallengeHeader
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse
import com.quanerex.android.remedy.mvvm.viewmodels.MainViewModel

abstract class ChallengeFragment<T : ChallengeViewModel> : Fragment() {

    /**
     * Read on each access. It is null when the fragment has no activity or the activity has no
     * support action bar, so every caller goes through ?.
     */
    val actionBarHost: ActionBar?
        get() = (activity as AppCompatActivity?)?.supportActionBar

    lateinit var mainViewModel: MainViewModel

    lateinit var challengeViewModel: T

    private lateinit var accessibilityManager: AccessibilityManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        updateActionBarState()
        mainViewModel = createMainViewModel()
        // Must run after createMainViewModel. The challenge comes from MainViewModel's current
        // response, which must already hold a ChallengeResponse by the time this view is created.
        challengeViewModel = createChallengeViewModel((mainViewModel.challengeResponse.value!! as ChallengeResponse).challenge)
        accessibilityManager = requireActivity().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        observeHeader()
        observeChallengeData()
        // Inflated without attaching, so the container only supplies layout parameters.
        return inflater.inflate(getLayoutResId(), container, false)
    }

    override fun onResume() {
        super.onResume()

        // Returns early when the fragment has no context. With the debug flag on, the screen
        // finishes itself with RESULT_OK after 1000 ms, and the activity?. calls do nothing if the
        // fragment was detached by then.
        if (DebugPreferences.factory.obtain(context ?: return).isRunnerEnabled) {
            // Closes the screen with a positive result after a short delay
            Handler().postDelayed({
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }, 1000)
        }
    }

    abstract fun isResultRequired(): Boolean

    /**
     * True shows the action bar if it is hidden; false hides it if it is shown. Both paths do
     * nothing when there is no action bar.
     */
    fun updateActionBarState() {
        if (isResultRequired()) {
            showScreenAndHideBar()
        } else {
            hideActionBarIfShowing()
        }
    }

    /**
     * Shows the bar, calling launchScreen only on a hidden-to-shown change, so an already visible
     * bar triggers nothing.
     */
    private fun showScreenAndHideBar() {
        actionBarHost?.let {
            if (!it.isShowing()) {
                actionBarHost?.show()
                launchScreen()
            }

        }
    }

    private fun launchScreen() {
        NavigationHelper.track(
            activity,
            ColorIds.action_bar_shown,
            false
        )
    }

    private fun hideActionBarIfShowing() {
        actionBarHost?.let {
            if (it.isShowing()) {
                actionBarHost?.hide()
            }

        }
    }

    abstract fun getLayoutResId(): Int

    open fun createMainViewModel(): MainViewModel {
        return ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
    }

    abstract fun createChallengeViewModel(challenge: Challenge): T

    /**
     * Open so subclasses can replace header handling; by default every header update goes to
     * bindHeader.
     */
    open fun observeHeader() {
        challengeViewModel.headerLiveData.observe(viewLifecycleOwner) {
            bindHeader(it)
        }
    }

    fun observeChallengeData() {
        challengeViewModel.valueLiveData.observe(viewLifecycleOwner) {
            submitValue(it)
        }
        challengeViewModel.valueListLiveData.observe(viewLifecycleOwner) {
            submitValueList(it)
        }
        challengeViewModel.linkableLiveData.observe(viewLifecycleOwner) {
            submitLinkable(it)
        }
    }

    private fun submitValue(value: String) {
        mainViewModel.setTextValue(value)
    }

    private fun submitLinkable(linkable: Linkable) {
        mainViewModel.setLinkable(linkable)
    }

    private fun submitValueList(valueList: List<*>) {
        mainViewModel.setListValues(valueList)
    }

    /**
     * Sends a single announcement event that carries the title and description as separate text
     * entries, skipping nulls. Nothing is sent when accessibility is off.
     */
    fun announceAccessibility(header: ChallengeHeader) {
        if (accessibilityManager.isEnabled) {
            val event = AccessibilityEvent.obtain()
            event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT

            appendEventText(header.title, event)
            appendEventText(header.description, event)

            accessibilityManager.sendAccessibilityEvent(event)
        }
    }

    /**
     * A null header falls back to the header of the challenge in MainViewModel's current response,
     * and if that is null too, nothing is bound or announced. Views for null fields keep their
     * layout visibility, because only present values make their views visible.
     */
    fun bindHeader(header: ChallengeHeader?) {
        var header = header
        if (header == null) {
            val challengeResponse =
                mainViewModel.challengeResponse.value as ChallengeResponse?
            header = challengeResponse?.challenge?.header
        }
        if (header != null) {
            setTextIfPresent(
                header.title,
                requireView().findViewById(ViewIds.remedy_header_title)
            )
            setTextIfPresent(
                header.description,
                requireView().findViewById(ViewIds.remedy_header_description)
            )
            // The icon view is made visible only when there is an icon to load.
            if (header.icon != null) {
                ImageLoader.load(
                    requireContext(),
                    header.icon,
                    requireView().findViewById(ViewIds.remedy_header_icon)
                )
                requireView().findViewById<ImageView>(ViewIds.remedy_header_icon).setVisibility(View.VISIBLE)
            }
            announceAccessibility(header)
        }
    }

    fun appendEventText(challengeText: String?, event: AccessibilityEvent) {
        if (challengeText != null) {
            event.text.add(challengeText)
        }
    }

    fun setTextIfPresent(challengeText: String?, textView: TextView) {
        if (challengeText != null) {
            textView.visibility = View.VISIBLE
            textView.text = challengeText
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // By now onCreateView has registered every observer, and the view that bindHeader reaches
        // through requireView exists.
        challengeViewModel.load()
    }
}
