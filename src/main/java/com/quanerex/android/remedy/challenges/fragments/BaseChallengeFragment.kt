/*
 * Shared base for challenge screens. onCreateView gets the activity-scoped MainViewModel, through
 * the overridable createViewModel, and the accessibility service before it hands inflation to the
 * parent, so both lateinit fields are set before later callbacks use them. setupHeader picks a
 * header, either the one passed in or the current challenge's, binds its title, description and
 * icon into views found by id, and then announces the same text to screen readers. Views are found
 * through requireView, so the header and close-button helpers work only once the view exists.
 */
package com.quanerex.android.remedy.challenges.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.callback.NullaryFunction
import com.quanerex.android.remedy.dtos.ChallengeHeader
import com.quanerex.android.remedy.mvvm.viewmodels.MainViewModel
import app.resources5.ViewIds
import app.debug.ImageLoader

abstract class BaseChallengeFragment : RemedyFragment() {

    /**
     * Set in onCreateView; reading it before then throws, because it is lateinit.
     */
    lateinit var mainViewModel: MainViewModel
    private lateinit var accessibilityManager : AccessibilityManager

    /**
     * Scoped to the activity, so each fragment of the same activity gets the same MainViewModel;
     * subclasses may override this to supply another.
     */
    open fun createViewModel() : MainViewModel {
        return ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
    }


    /**
     * Shows the close button and invokes the given callback when it is clicked.
     */
    fun setCloseClickListener(onClick: NullaryFunction) {
        requireView().findViewById<ImageView>(ViewIds.remedy_img_close).apply {
            visibility = View.VISIBLE
            setOnClickListener { onClick.invoke() }
        }
    }

    /**
     * Loads a [ChallengeHeader] within the given layout, falling back to the current challenge's header.
     */
    fun setupHeader(header: ChallengeHeader? = null) {
        // An explicit header wins. Otherwise the current challenge's header is used, and if there
        // is neither, nothing is bound or announced.
        val correctHeader : ChallengeHeader? = header ?: mainViewModel.challengeResponse.value?.challenge?.header
        correctHeader?.apply {
            title.bindTextOrHide(requireView().findViewById(ViewIds.remedy_header_title))
            description.bindTextOrHide(requireView().findViewById(ViewIds.remedy_header_description))
            // The icon view is made visible only when an icon is present, so a missing icon leaves
            // the view as the layout set it.
            icon?.let {
                ImageLoader.load(requireContext(), it, requireView().findViewById(ViewIds.remedy_header_icon))
                requireView().findViewById<ImageView>(ViewIds.remedy_header_icon).visibility = View.VISIBLE
            }
            announceHeader(this)
        }
    }

    /**
     * Announces the title and subtitle of a given header.
     */
    private fun announceHeader(header: ChallengeHeader) {
        // No event is built while accessibility is off. When it is on, the title and then the
        // description are added in that order, and null ones are skipped.
        if (accessibilityManager.isEnabled) {
            val event = AccessibilityEvent.obtain()
            event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
            appendEventText(header.title, event)
            appendEventText(header.description, event)
            accessibilityManager.sendAccessibilityEvent(event)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Both assignments come before delegating, so the lateinit fields are ready for
        // onViewCreated and for any helper that subclasses call from it.
        mainViewModel = createViewModel()
        accessibilityManager = requireActivity().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Appends a given text within an [AccessibilityEvent].
     */
    private fun appendEventText(challengeText: String?, event: AccessibilityEvent) {
        challengeText?.apply { event.text.add(this) }
    }

    /**
     * Shows a text in a view when the text is not null; the view is left untouched otherwise.
     */
    private fun String?.bindTextOrHide(textView: TextView) {
        // Null text leaves the view untouched, so a view hidden in the layout stays hidden.
        this?.let {
            textView.visibility = View.VISIBLE
            textView.text = it
        }
    }

}
